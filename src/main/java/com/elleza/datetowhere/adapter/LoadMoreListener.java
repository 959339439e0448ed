/*
 * Takes no arguments, so the implementer must work out which page to fetch.
 */
package com.elleza.datetowhere.adapter;

/**
 * Called when the detail list stops at its last row and load-more is enabled.
 */
public interface LoadMoreListener {

    void onLoadMore();
}
