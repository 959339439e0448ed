package com.elleza.datetowhere.adapter;

import com.elleza.datetowhere.model.DateItem;

/**
 * Callbacks from DateListAdapter. onItemSelected fires when a favour is added, and
 * onItemSelectedWithTitle fires when the image is tapped.
 */
public interface DateItemListener {

    void onItemSelected(DateItem item);
    void onItemSelectedWithTitle(DateItem item,String title);
}
