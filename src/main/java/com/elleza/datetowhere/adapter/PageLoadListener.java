/*
 * pageOffset is the page number, item count divided by pageSize, not an item index.
 * MineListAdapter passes PAGE_SIZE, 10, as pageSize.
 */
package com.elleza.datetowhere.adapter;

/**
 * Asked by MineListAdapter for the next page of its list.
 */
public interface PageLoadListener {
    void onPageRequested(int pageOffset, int pageSize);
}
