/*
 * Lists KnowledgeItems. Each row shows an image, a line taken from picUrl, and a header with the
 * item's content shown only for favourite items past the first row. Images come from the inherited
 * bitmap cache when the position is present, or else from ImageLoader, and KnowledgeImageListener
 * passes each loaded bitmap to cacheBitmap. KnowledgeScrollListener pauses loading while the list
 * moves. A tap on an image goes through KnowledgeClickListener to the SelectionCallback.
 */
package com.elleza.datetowhere.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elleza.basiclibrary.adapter.BitmapCacheAdapter;
import com.elleza.datetowhere.R;
import com.elleza.datetowhere.model.KnowledgeItem;
import com.elleza.datetowhere.util.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class KnowledgeAdapter extends BitmapCacheAdapter {

    /** Items asked for at a time. */
    public static final int PAGE_SIZE = 10;

    private String channelName="";
    SelectionCallback listener;

    public KnowledgeAdapter(Context context, PullToRefreshListView listView, List list) {

        super(context, list);
        // A null list is allowed. Then no scroll listener is set, and image loads are not paused
        // while scrolling.
        if(listView!=null) {
            listView.setOnScrollListener(new KnowledgeScrollListener(this));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder(this);
            convertView = inflater.inflate(R.layout.fragment_knowledge_list, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.knowledge_item_date);
            holder.iconView = (ImageView) convertView.findViewById(R.id.knowledge_item_bg);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.knowledge_item_title);
            holder.iconView.setOnClickListener(new KnowledgeClickListener(this));
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // A recycled row reuses the holder kept in its tag, so only binding runs.
        return bindView(holder, position, convertView, parent);
    }

    public View bindView(HeaderViewHolder holder, int position, View convertView, ViewGroup parent){

        // The tag is reset on every bind. Both the image listener and the click listener read the
        // position from it.
        holder.iconView.setTag(position);
        // Position 0 never shows the header, even when favourite. A favourite item at position 3
        // shows its content.
        if(((KnowledgeItem) items.get(position)).isFavourite() && position!=0){
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(((KnowledgeItem) items.get(position)).getContent());
        }else{
            // The text is cleared as well as hidden so a recycled row keeps no header from its
            // last position.
            holder.titleView.setVisibility(View.GONE);
            holder.titleView.setText("");
        }
        holder.subtitleView.setText(((KnowledgeItem) items.get(position)).getPicUrl());
        // The stub hides the previous position's picture while the new one loads.
        holder.iconView.setImageResource(R.mipmap.icon_stub);

        if(!super.getBitmapCache().containsKey(position)){
            // The URL is knowledgeUrl, then the item's content, "/" and its title.
            String url = AppConfig.knowledgeUrl+((KnowledgeItem) items.get(position)).getContent()+"/"+((KnowledgeItem) items.get(position)).getTitle();
            ImageLoader.getInstance().displayImage(url, holder.iconView, new KnowledgeImageListener(this));
        }else{
            holder.iconView.setImageBitmap((Bitmap)super.getBitmapCache().get(position));
        }
        return convertView;
    }

    /**
     * May stay null, since KnowledgeClickListener checks for null before calling.
     */
    public void setListener(SelectionCallback listener) {

        this.listener = listener;
    }

}
