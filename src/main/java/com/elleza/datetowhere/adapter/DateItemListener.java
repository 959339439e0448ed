package com.elleza.datetowhere.adapter;

import com.elleza.datetowhere.model.DateItem;

/**
 * Callbacks from DateListAdapter. onFavourClick fires when a favour is added, and
 * onItemClick fires when the image is tapped.
 */
public interface DateItemListener {

    void onFavourClick(DateItem item);
    void onItemClick(DateItem item,String title);
}
