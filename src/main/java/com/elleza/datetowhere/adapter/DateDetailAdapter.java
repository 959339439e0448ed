/*
 * Fills a ListView with one row per NoticeItem, showing the row's 1-based position, the item's
 * link and subtitle, and a background image. The constructor puts a DateDetailScrollListener on
 * the list. That listener calls loadMoreListener when the list comes to rest on its last row while
 * loading more is enabled. Positions already in the inherited bitmap cache are drawn from it.
 * Other positions are fetched by ImageLoader, and DateDetailImageListener passes each finished
 * bitmap to cacheBitmap under the position kept in the image view's tag.
 */
package com.elleza.datetowhere.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elleza.basiclibrary.adapter.BitmapCacheAdapter;
import com.elleza.datetowhere.R;
import com.elleza.datetowhere.model.NoticeItem;
import com.elleza.datetowhere.util.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DateDetailAdapter extends BitmapCacheAdapter {

    /** Sub-pages asked for at a time. */
    public static int pageSize = 5;

    LoadMoreListener loadMoreListener;
    private String categoryName;
    /**
     * Starts true, so each stop on the last row asks for more until setLoadMoreEnabled(false) is
     * called.
     */
    private boolean loadMoreEnabled = true;

    public DateDetailAdapter(Context context, List list, ListView listView,String categoryName){

        super(context, list);
        this.categoryName = categoryName;
        // A ListView holds one OnScrollListener, so this replaces any listener set on the list
        // before.
        listView.setOnScrollListener(new DateDetailScrollListener(this));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DateDetailHolder holder;

        if (convertView == null) {
            holder = new DateDetailHolder(this);
            convertView = inflater.inflate(R.layout.fragment_date_detail_list, null);
            holder.numText = (TextView) convertView.findViewById(R.id.date_detail_item_num);
            holder.titleText = (TextView) convertView.findViewById(R.id.date_detail_item_title);
            holder.descText = (TextView) convertView.findViewById(R.id.date_detail_item_description);
            holder.bgImage = (ImageView) convertView.findViewById(R.id.date_detail_item_bg);
            holder.bgImage.setOnClickListener(new DateDetailClickListener(this));
            convertView.setTag(holder);
        } else {

            holder = (DateDetailHolder) convertView.getTag();
        }
        // A recycled row keeps its holder in its tag, so only binding runs for it.
        return bindView(holder, position, convertView, parent);
    }

    public View bindView(DateDetailHolder holder, int position, View convertView, ViewGroup parent) {

        // The tag must be reset on every bind because a recycled row moves to a new position, and
        // the image listener reads the position from it.
        holder.bgImage.setTag(position);
        // Position 0 shows "1", position 4 shows "5".
        holder.numText.setText(String.valueOf(position+1));
        holder.titleText.setText(((NoticeItem) items.get(position)).getLink());
        holder.descText.setText(((NoticeItem) items.get(position)).getSubtitle());
        // The stub goes in first so a recycled row never shows the previous position's picture
        // while the new one loads.
        holder.bgImage.setImageResource(R.mipmap.icon_stub);
        if (!super.getBitmapCache().containsKey(position)) {

            // The URL is appointmentUrl, then categoryName, "/" and the item's title, so category
            // "food" and title "a.jpg" give appointmentUrl followed by "food/a.jpg".
            String url = AppConfig.appointmentUrl  + categoryName + "/" + ((NoticeItem) items.get(position)).getTitle();
            ImageLoader.getInstance().displayImage(url, holder.bgImage, new DateDetailImageListener(this));
        } else {

            holder.bgImage.setImageBitmap((Bitmap) super.getBitmapCache().get(position));
        }
        return convertView;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener){

        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }
}
