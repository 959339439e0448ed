/*
 * Keeps the four child views of one DateDetailAdapter row, plus the adapter, so a recycled row is
 * rebound without new lookups.
 */
package com.elleza.datetowhere.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.elleza.basiclibrary.adapter.AdapterHolder;

public class DateDetailHolder extends AdapterHolder {

    final DateDetailAdapter owner;
    TextView numText;
    TextView titleText;
    TextView descText;
    ImageView bgImage;

    public DateDetailHolder(DateDetailAdapter adapter){

        super(adapter);
        this.owner = adapter;
    }
}
