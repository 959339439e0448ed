package com.elleza.datetowhere.adapter;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses ImageLoader while a DateListAdapter list is dragged or flung and resumes it when the list
 * stops. getInstance() returns the shared loader, so the pause holds back every pending load, not
 * only this list's.
 */
class DateScrollListener implements AbsListView.OnScrollListener {

    final DateListAdapter owner;
    /**
     * Holds the most recent state passed to onScrollStateChanged.
     */
    int scrollState;

    DateScrollListener(DateListAdapter owner) {

        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        this.scrollState = scrollState;

        // image loading is paused while the list moves and resumed when it stops
        switch (scrollState) {
            case SCROLL_STATE_IDLE:

                ImageLoader.getInstance().resume();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:

                ImageLoader.getInstance().pause();
                break;
            case SCROLL_STATE_FLING:

                ImageLoader.getInstance().pause();
                break;
        }
    }
}
