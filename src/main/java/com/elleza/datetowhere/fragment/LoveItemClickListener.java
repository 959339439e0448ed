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
    public void onItemClick(AdapterView adapterview, View view, int index, long id) {
        // index counts the list's header row, so the item comes from the list view itself.
        DateItem dateItem = (DateItem) adapterview.getItemAtPosition(index);
        fragment.showDateDetail(dateItem);
    }
}
