/*
 * Watches the scroll state of a DateDetailAdapter list and asks the adapter's load-more listener
 * for the next page when the list comes to rest.
 */
package com.elleza.datetowhere.adapter;

import android.widget.AbsListView;

class DateDetailScrollListener implements AbsListView.OnScrollListener {

    final DateDetailAdapter owner;

    DateDetailScrollListener(DateDetailAdapter owner) {

        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int newState) {

        // Only SCROLL_STATE_IDLE acts. With 10 rows, getCount() is 10, so the call happens only
        // when the last visible position is 9. Every idle stop there calls again, so onLoadMore
        // can be called repeatedly before new rows arrive.
        switch (newState) {
            case SCROLL_STATE_IDLE:

                // the list stopped on its last row: ask for the next page
                if (view.getLastVisiblePosition() == view.getCount() - 1)
                    if (owner.loadMoreListener != null && owner.isLoadMoreEnabled()) {
                        owner.loadMoreListener.onLoadMore();
                    }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:

                break;
            case SCROLL_STATE_FLING:

                break;
        }
    }
}
