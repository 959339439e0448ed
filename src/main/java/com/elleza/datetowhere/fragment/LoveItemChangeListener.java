/*
 * Forwards MineListAdapter's page requests to MineLoveFragment.loadPage, which starts a
 * PageLoadTask with only the page number.
 */
package com.elleza.datetowhere.fragment;

import com.elleza.datetowhere.adapter.PageLoadListener;

class LoveItemChangeListener implements PageLoadListener {
    final MineLoveFragment fragment;

    LoveItemChangeListener(MineLoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageRequested(int page, int pageSize) {
        fragment.loadPage(page, pageSize);
    }
}
