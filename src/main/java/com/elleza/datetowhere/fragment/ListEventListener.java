/*
 * Passes each page request from the list adapter straight to CollectionFragment.loadPage, with the
 * offset and size unchanged.
 */
package com.elleza.datetowhere.fragment;

import com.elleza.datetowhere.adapter.PageLoadListener;

class ListEventListener implements PageLoadListener {

    final CollectionFragment owner;

    ListEventListener(CollectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageRequested(int pageOffset, int pageSize) {
        owner.loadPage(pageOffset, pageSize);
    }
}
