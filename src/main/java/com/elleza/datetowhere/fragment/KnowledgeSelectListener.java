/*
 * Passes an item chosen in KnowledgeAdapter to showKnowledgeDetail, which opens it unless a detail
 * dialog is already added.
 */
package com.elleza.datetowhere.fragment;

import com.elleza.datetowhere.adapter.SelectionCallback;
import com.elleza.datetowhere.model.KnowledgeItem;

class KnowledgeSelectListener implements SelectionCallback {
    final KnowledgeFragment fragment;

    KnowledgeSelectListener(KnowledgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(KnowledgeItem item) {
        fragment.showKnowledgeDetail(item);
    }
}
