package com.elleza.datetowhere.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elleza.basiclibrary.adapter.AdapterHolder;

/**
 * Child views of one DateListAdapter row. The holder is stored in the row's tag and reused when
 * the row is recycled.
 */
public class DateItemHolder extends AdapterHolder{

    final DateListAdapter owner;
    TextView dateText;
    TextView descText;
    TextView lineText;
    TextView innerLineText;
    ImageView bgImage;
    ImageView heartImage;
    LinearLayout collectionLayout;
    TextView countText;

    public DateItemHolder(DateListAdapter adapter){

        super(adapter);
        this.owner = adapter;
    }
}
