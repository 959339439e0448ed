/*
 * Binds DateItem rows for a pull-to-refresh list. getView inflates a row or reuses it with its
 * holder. bindView fills the row for a position, and refreshFavourites repaints counts and hearts
 * on visible rows after a change. A picture goes through the Universal Image Loader unless the
 * inherited bitmap cache already holds that position, and DateImageLoadListener receives the load
 * events. Picture taps go to DateItemClickListener and taps on the count area go to
 * FavourAnimClickListener.
 */
package com.elleza.datetowhere.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elleza.basiclibrary.adapter.BitmapCacheAdapter;
import com.elleza.datetowhere.R;
import com.elleza.datetowhere.model.DateItem;
import com.elleza.datetowhere.model.ResultItem;
import com.elleza.datetowhere.util.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter for DateItem rows showing a favour count and heart. Background bitmaps are kept in the
 * inherited cache, keyed by row position.
 */
public class DateListAdapter extends BitmapCacheAdapter {

    /** Dates asked for at a time. */
    public static int pageSize = 10;

    /**
     * Stays null when the adapter was built without a list view.
     */
    private PullToRefreshListView listView;
    /**
     * Package-private so DateItemClickListener can read it. It is null until setListener runs.
     */
    DateItemListener listener;

    public DateListAdapter(Context context, PullToRefreshListView listView, List list){

        super(context, list);
        // A null list view is accepted. No scroll listener is attached, and refreshFavourites then
        // does nothing.
        if(listView!=null) {
            this.listView = listView;
            listView.setOnScrollListener(new DateScrollListener(this));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DateItemHolder holder;

        // A new row is inflated and its click listeners are attached only once. Recycled rows
        // reuse the holder stored in the view's tag.
        if (convertView == null) {

            // With a null parent, the row root's layout attributes are ignored and the list
            // supplies default layout params.
            convertView = inflater.inflate(R.layout.fragment_date_item_list2, null);
            holder = new DateItemHolder(this);
            holder.dateText = (TextView) convertView.findViewById(R.id.date_item_date);
            holder.descText = (TextView) convertView.findViewById(R.id.date_item_description);
            holder.bgImage = (ImageView) convertView.findViewById(R.id.date_item_bg);
            holder.collectionLayout = (LinearLayout) convertView.findViewById(R.id.date_item_collection_layout);
            holder.countText = (TextView) convertView.findViewById(R.id.date_item_collection);
            holder.heartImage = (ImageView) convertView.findViewById(R.id.date_item_collection_img);
            holder.lineText = (TextView) convertView.findViewById(R.id.date_item_line);
            holder.innerLineText = (TextView) convertView.findViewById(R.id.date_item_inner_line);
            holder.bgImage.setOnClickListener(new DateItemClickListener(this));
            holder.collectionLayout.setOnClickListener(new FavourAnimClickListener(this));
            loading = false;
            convertView.setTag(holder);
        } else {

            holder = (DateItemHolder) convertView.getTag();
        }
        // bindView runs for new and recycled rows alike, so every field must be rewritten there.
        // Any field skipped would show data from an earlier position.
        View ret =bindView(holder, position, convertView, parent);
        isLowMemory();
        return ret;
    }

    /**
     * items must hold only DateItem objects, or the casts throw ClassCastException.
     */
    public View bindView(DateItemHolder holder, int position, View convertView, ViewGroup parent) {

        // A recycled row serves another position. Retagging these views lets the shared click
        // listeners and refreshFavourites find the current item.
        holder.bgImage.setTag(position);
        holder.collectionLayout.setTag(position);
        holder.countText.setTag(position);

        // A favourite row starts a group: it shows header text taken from picUrl and a separator
        // line. Position 0 gets no line. Other rows show only the inner line.
        if (((DateItem) items.get(position)).isFavourite()) {
            holder.dateText.setVisibility(View.VISIBLE);
            // The group header text is the item's picUrl, which also names its picture folder.
            holder.dateText.setText(((DateItem) items.get(position)).getPicUrl());
            holder.innerLineText.setVisibility(View.GONE);
            if(position!=0) {
                holder.lineText.setVisibility(View.VISIBLE);
            }else{
                // Both branches set all three views' visibility, because a recycled row may carry
                // the other branch's state.
                holder.lineText.setVisibility(View.GONE);
            }
        } else {
            holder.dateText.setText("");
            holder.dateText.setVisibility(View.GONE);
            holder.lineText.setVisibility(View.GONE);
            holder.innerLineText.setVisibility(View.VISIBLE);
        }
        holder.descText.setText(((DateItem) items.get(position)).getContent());
        // Only levelHigh shows the filled heart. Every other level, including stateNone, shows the
        // empty one.
        if(((DateItem) items.get(position)).getViewCount()== ResultItem.levelHigh){
            holder.heartImage.setBackgroundResource(R.mipmap.favour_heart_click);
        }else{
            holder.heartImage.setBackgroundResource(R.mipmap.favour_heart);
        }
        // String.valueOf is needed because setText with an int would treat the count as a string
        // resource id.
        holder.countText.setText(String.valueOf(((DateItem) items.get(position)).getFavourCount()));
        // The stub is set first so a recycled row never shows the previous position's picture
        // while the new one loads.
        holder.bgImage.setImageResource(R.mipmap.icon_stub);
        // A cached position is drawn from memory and no request is made.
        if (!super.getBitmapCache().containsKey(position)) {

            // The URL is appointmentUrl + picUrl + "/" + title. For example, picUrl "a" and title
            // "b.jpg" give appointmentUrl + "a/b.jpg".
            String url = AppConfig.appointmentUrl  + ((DateItem) items.get(position)).getPicUrl()
                    + "/" + ((DateItem) items.get(position)).getTitle();
            // The load is asynchronous, and the stub stays until it completes.
            ImageLoader.getInstance().displayImage(url, holder.bgImage, new DateImageLoadListener(this));
        } else {

            // Cached values are cast to Bitmap, so only bitmaps may be stored in the cache.
            holder.bgImage.setImageBitmap((Bitmap) super.getBitmapCache().get(position));
        }
        return convertView;
    }

    public void setListener(DateItemListener listener) {

        this.listener = listener;
    }

    /**
     * Re-reads counts and hearts for the rows currently on screen only, using the position tag on
     * each count text. Rows off screen pick up changes when they are bound again.
     */
    public void refreshFavourites(){

        if(listView!=null) {
            for (int i = 0; i < listView.getRefreshableView().getChildCount(); i++) {
                // Children without the count view or its tag throw and are skipped silently.
                try {
                    View child = listView.getRefreshableView().getChildAt(i);
                    TextView text = (TextView) child.findViewById(R.id.date_item_collection);
                    // The tag holds the absolute position set by bindView, not the child index i.
                    // The first visible child is usually not position 0.
                    int index = (Integer) text.getTag();
                    text.setText(String.valueOf(((DateItem) items.get(index)).getFavourCount()));
                    // This is the same heart rule as in bindView, so both paths show the same
                    // picture for a level.
                    if (((DateItem) items.get(index)).getViewCount() == ResultItem.levelHigh) {
                        ((ImageView) child.findViewById(R.id.date_item_collection_img)).setBackgroundResource(R.mipmap.favour_heart_click);
                    } else {
                        ((ImageView) child.findViewById(R.id.date_item_collection_img)).setBackgroundResource(R.mipmap.favour_heart);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
