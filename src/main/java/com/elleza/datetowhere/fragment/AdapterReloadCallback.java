/*
 * Calls refreshFavourites on the fragment's adapter when dismissed, which is the same single call
 * AdapterRefreshCallback makes.
 */
package com.elleza.datetowhere.fragment;

import com.elleza.basiclibrary.fragment.DismissCallback;

class AdapterReloadCallback implements DismissCallback {

	final DateListFragment fragment;

	AdapterReloadCallback(final DateListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.adapter.refreshFavourites();
	}
}
