/*
 * Each row gets its own instance, which forwards the tapped DateItem to the adapter's
 * DateItemListener.
 */
package com.elleza.datetowhere.adapter;

import android.view.View;

import com.elleza.basiclibrary.util.ClickGuard;
import com.elleza.datetowhere.model.DateItem;

/**
 * Opens a tapped row. The item and its picUrl, passed as the title, go to the adapter's listener.
 */
class DateItemClickListener implements View.OnClickListener {

    final DateListAdapter owner;

    DateItemClickListener(DateListAdapter owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are ignored. With no listener set, a tap does nothing.
        if (!ClickGuard.isFastClick()) {
            if(owner.listener!=null){
                // The tag is read at tap time, not captured, because bindView retags recycled rows
                // with their new position.
                int index = (Integer)v.getTag();
                owner.listener.onItemClick((DateItem) owner.items.get(index), ((DateItem) owner.items.get(index)).getPicUrl());
            }
        }
    }
}
