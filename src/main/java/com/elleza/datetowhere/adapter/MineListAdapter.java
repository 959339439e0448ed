package com.elleza.datetowhere.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elleza.basiclibrary.adapter.BitmapCacheAdapter;
import com.elleza.datetowhere.R;
import com.elleza.datetowhere.model.DateItem;
import com.elleza.datetowhere.model.KnowledgeItem;
import com.elleza.datetowhere.util.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The two "mine" lists: loved dates (DateItem) and collected knowledge (KnowledgeItem), each row
 * with its text and the picture saved when it was collected. Reaching the last row asks for the
 * next page while there is more.
 */
public class MineListAdapter extends BitmapCacheAdapter {
    public static final int PAGE_SIZE = 10;

    private PageLoadListener pageListener;
    /**
     * While this is false, binding the last row asks for nothing.
     */
    private boolean hasMore = true;
    /** The last page offset asked for, so that one page is asked for once. */
    private int requestedPage = 0;

    public MineListAdapter(Context context, List items, PullToRefreshListView listView) {
        super(context, items);
    }

    public void setPageListener(PageLoadListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (hasMore) {
            // Resetting to 0 forgets the last request, so the same page can be asked for again
            // when the last row binds.
            requestedPage = 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_mine_list_item, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.mine_item_text);
        ImageView image = (ImageView) convertView.findViewById(R.id.mine_item_image);
        Object item = items.get(position);
        String picture;
        // Any item that is not a DateItem is cast to KnowledgeItem, so the list may hold only
        // these two types.
        if (item instanceof DateItem) {
            DateItem date = (DateItem) item;
            text.setText(date.getContent());
            // For example, picUrl "day" and title "p.jpg" give loveDir + "day/p.jpg".
            picture = AppConfig.loveDir + date.getPicUrl() + "/" + date.getTitle();
        } else {
            KnowledgeItem knowledge = (KnowledgeItem) item;
            // For knowledge, picUrl is the shown text and content is the folder, the reverse of
            // DateItem's roles.
            text.setText(knowledge.getPicUrl());
            picture = AppConfig.collectionDir + knowledge.getContent() + "/" + knowledge.getTitle();
        }
        image.setImageResource(R.mipmap.icon_stub);
        ImageLoader.getInstance().displayImage("file://" + picture, image);

        // Integer division gives the offset: 10 items give 1 and 25 give 2. Fewer than 10 items
        // give 0, which equals the initial requestedPage, so no request is made.
        int page = getCount() / PAGE_SIZE;
        if (position == getCount() - 1 && hasMore && page != requestedPage && pageListener != null) {
            // The page is recorded before the call, so binding the last row again while scrolling
            // does not ask twice.
            requestedPage = page;
            pageListener.onPageRequested(page, PAGE_SIZE);
        }
        return convertView;
    }
}
