package com.elleza.datetowhere.adapter;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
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

/**
 * Toggles favour on a DateListAdapter row and plays the heart animation on the icon.
 */
class FavourAnimClickListener implements View.OnClickListener {

    final DateListAdapter owner;

    FavourAnimClickListener(DateListAdapter owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastClick()) {
            // The layout's tag holds the Integer position set in bindView.
            DateItem item = (DateItem) owner.items.get((Integer)v.getTag());

            // Items at stateNone are ignored before any animation starts.
            if(item.getViewCount() == ResultItem.stateNone){
                return;
            }
            // First child is the heart image and second child is the count TextView.
            LinearLayout parent = (LinearLayout) v;
            Animation animation = AnimationUtils.loadAnimation(owner.context, R.anim.click_heart);
            parent.getChildAt(0).startAnimation(animation);

            // The record passes the item id as the page, the user name as the message and the
            // login way ordinal as the page size. With no user, the message is empty and the page
            // size is LoginWay.NONE.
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
            // Tapping levelHigh lowers the count by one and sets levelLow. Any other level adds
            // one and sets levelHigh.
            if (item.getViewCount() == ResultItem.levelHigh) {
                item.setFavourCount(item.getFavourCount() - 1);
                item.setViewCount(ResultItem.levelLow);
                parent.getChildAt(0).setBackgroundResource(R.mipmap.favour_heart);
                if(UserSession.getInstance().getUser() != null){
                    ClickZanDao.getInstance((Activity)owner.context).deleteZan(resultItem);
                }else{
                    ClickZanDao.getInstance((Activity) owner.context).deleteByTarget(item.getId());
                }
            } else {
                item.setFavourCount(item.getFavourCount() + 1);
                item.setViewCount(ResultItem.levelHigh);
                parent.getChildAt(0).setBackgroundResource(R.mipmap.favour_heart_click);
                ClickZanDao.getInstance((Activity) owner.context).insertZan(resultItem);
                // The listener gets onFavourClick only when a favour is added.
                if(owner.listener !=null){
                    owner.listener.onFavourClick(item);
                }
            }

            ((TextView) parent.getChildAt(1)).setText(String.valueOf(item.getFavourCount()));
        }
    }
}
