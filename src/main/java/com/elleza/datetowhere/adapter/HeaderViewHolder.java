/*
 * Has three package-private view fields, with the constructor passing the KnowledgeAdapter to
 * AdapterHolder.
 */
package com.elleza.datetowhere.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.elleza.basiclibrary.adapter.AdapterHolder;

/**
 * Child views of one KnowledgeAdapter row, kept in the row's tag.
 */
public class HeaderViewHolder extends AdapterHolder {

    TextView titleView;
    ImageView iconView;
    TextView subtitleView;

    public HeaderViewHolder(KnowledgeAdapter adapter) {
        super(adapter);
    }
}
