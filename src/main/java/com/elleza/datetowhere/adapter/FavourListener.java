/*
 * Callbacks for a change in a DateItem's favour state, with or without a title.
 */
package com.elleza.datetowhere.adapter;

import com.elleza.datetowhere.model.DateItem;

public interface FavourListener {

    void onFavourChanged(DateItem item);
    void onFavourChangedWithTitle(DateItem item,String title);
}
