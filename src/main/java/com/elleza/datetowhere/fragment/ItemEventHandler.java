/*
 * Passes list item events to the fragment: favour clicks by item id, and item clicks with the
 * clicked tag.
 */
package com.elleza.datetowhere.fragment;

import com.elleza.datetowhere.adapter.DateItemListener;
import com.elleza.datetowhere.model.DateItem;

class ItemEventHandler implements DateItemListener{

	
	final DateListFragment fragment;
	
	ItemEventHandler(final DateListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onFavourClick(DateItem item) {
		// Only the id is passed on, not the DateItem itself.
		fragment.favourDate(item.getId());
	}

	@Override
	public void onItemClick(DateItem item, String clickedTag) {
		fragment.showDateDetail(item, clickedTag);
	}
	
	
	
}
