/*
 * Opens the detail view for a tapped row. The row's adapter item is cast to KnowledgeItem and
 * handed to the owning CollectionFragment's showDetail; a row holding anything else throws
 * ClassCastException.
 */
package com.elleza.datetowhere.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.elleza.datetowhere.model.KnowledgeItem;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final CollectionFragment owner;

    ItemClickListener(CollectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KnowledgeItem item = (KnowledgeItem) parent.getItemAtPosition(position);
        owner.showDetail(item);
    }
}
