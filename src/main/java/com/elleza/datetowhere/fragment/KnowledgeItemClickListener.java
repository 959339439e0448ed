/*
 * Row clicks reach an empty onItemClick and do nothing. Details open through the adapter's
 * SelectionCallback or the header carousel instead.
 */
package com.elleza.datetowhere.fragment;

import android.view.View;
import android.widget.AdapterView;

class KnowledgeItemClickListener implements AdapterView.OnItemClickListener {
    final KnowledgeFragment fragment;

    KnowledgeItemClickListener(KnowledgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int index, long id) {
    }
}
