/*
 * One listener serves a DateDetailAdapter's pictures. Each view's tag holds its item index, and
 * that item's imageUrl is opened with an ACTION_VIEW intent.
 */
package com.elleza.datetowhere.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.elleza.datetowhere.model.NoticeItem;

/**
 * A tap on a sub-page's picture opens that sub-page's link.
 */
class DateDetailClickListener implements View.OnClickListener {

    final DateDetailAdapter owner;

    DateDetailClickListener(DateDetailAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer index into owner.items, and that item a NoticeItem, or a cast
        // throws.
        String link = ((NoticeItem) owner.items.get((Integer) v.getTag())).getImageUrl();
        // A null or empty link does nothing.
        if (!TextUtils.isEmpty(link)) {
            owner.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
