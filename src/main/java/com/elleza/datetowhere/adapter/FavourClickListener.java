/*
 * Toggles the favour state of a DateListAdapter row when its favour layout is tapped. The item's
 * viewCount serves as the flag: stateNone blocks toggling, levelHigh means favoured, and any other
 * value counts as not favoured. Each toggle updates the item's favour count, the icon, the count
 * text and the local ClickZanDao record. Only adding a favour notifies the adapter's listener.
 */
package com.elleza.datetowhere.adapter;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elleza.basiclibrary.util.ClickGuard;
import com.elleza.datetowhere.R;
import com.elleza.datetowhere.activity.UserSession;
import com.elleza.datetowhere.database.ClickZanDao;
import com.elleza.datetowhere.model.DateItem;
import com.elleza.datetowhere.model.LoginWay;
import com.elleza.datetowhere.model.ResultItem;

class FavourClickListener implements View.OnClickListener {

    final DateListAdapter owner;

    FavourClickListener(DateListAdapter owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickGuard.isFastClick() reports as too quick is dropped whole.
        if (!ClickGuard.isFastClick()) {
            // The tapped view's tag must hold the row position as an Integer.
            DateItem item = (DateItem) owner.items.get((Integer) v.getTag());

            // Items in stateNone return before any count, icon or store change.
            if(item.getViewCount()==ResultItem.stateNone){
                return;
            }
            // The view must be a LinearLayout whose child 0 is the icon and child 1 is the count
            // TextView.
            LinearLayout parent = (LinearLayout) v;
            AnimationUtils.loadAnimation(owner.context, R.anim.click_favour);

            // The record passes the item id as the page, the user's name as the message and
            // the login way ordinal as the page size. With no user, the message is empty and the
            // page size is LoginWay.NONE.
            ResultItem resultItem = new ResultItem();
            resultItem.setCode(ResultItem.codeFavour);
            resultItem.setPage(item.getId());
            if (UserSession.getInstance().getUser() != null) {
                resultItem.setMessage(UserSession.getInstance().getUser().getName());
                resultItem.setPageSize(UserSession.getInstance().getUser().getLoginWay().ordinal());
            }else{

                resultItem.setMessage("");
                resultItem.setPageSize(LoginWay.NONE.ordinal());
            }
            // Unfavouring: a favoured item with count 7 drops to 6 and goes to levelLow.
            if (item.getViewCount() == ResultItem.levelHigh) {
                item.setFavourCount(item.getFavourCount() - 1);
                item.setViewCount(ResultItem.levelLow);
                parent.getChildAt(0).setBackgroundResource(R.mipmap.viewpager_two);
                // With a user, the record built above is deleted. With no user, every row whose
                // target is this item id is deleted.
                if(UserSession.getInstance().getUser() != null){
                    ClickZanDao.getInstance((Activity) owner.context).deleteZan(resultItem);
                }else{
                    ClickZanDao.getInstance((Activity) owner.context).deleteByTarget(item.getId());
                }
            } else {
                // Favouring: count 3 becomes 4 and the item goes to levelHigh. The record is
                // inserted whether or not a user is signed in.
                item.setFavourCount(item.getFavourCount() + 1);
                item.setViewCount(ResultItem.levelHigh);
                parent.getChildAt(0).setBackgroundResource(R.mipmap.viewpager_two_click);
                ClickZanDao.getInstance((Activity) owner.context).insertZan(resultItem);
                if(owner.listener!=null){
                    owner.listener.onFavourClick(item);
                }
            }

            ((TextView) parent.getChildAt(1)).setText(String.valueOf(item.getFavourCount()));
        }
    }
}
