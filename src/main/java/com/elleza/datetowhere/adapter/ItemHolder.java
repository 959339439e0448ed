package com.elleza.datetowhere.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elleza.basiclibrary.adapter.AdapterHolder;

/**
 * Holds the child views of one DateListAdapter row, together with the adapter that owns it.
 */
public class ItemHolder extends AdapterHolder {

    final DateListAdapter owner;
    ImageView image;
    ImageView icon;
    TextView count;
    TextView label;
    LinearLayout container;

    public ItemHolder(DateListAdapter adapter) {

        super(adapter);
        this.owner = adapter;
    }
}
