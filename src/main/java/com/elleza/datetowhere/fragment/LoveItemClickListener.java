package com.elleza.datetowhere.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.elleza.datetowhere.model.DateItem;

class LoveItemClickListener implements AdapterView.OnItemClickListener {
    final MineLoveFragment fragment;

    LoveItemClickListener(MineLoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int index, long arg3) {
        // index is used unadjusted, so loves must line up with the list rows. An out-of-range
        // index throws.
        DateItem dateItem = (DateItem) fragment.loves.get(index);
        fragment.showDateDetail(dateItem);
    }
}
