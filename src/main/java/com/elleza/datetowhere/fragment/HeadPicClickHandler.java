package com.elleza.datetowhere.fragment;

import android.view.View;

import com.elleza.datetowhere.model.KnowledgeItem;
import com.elleza.datetowhere.model.PhotoItem;
import com.elleza.datetowhere.view.ImageCycleViewListener;

class HeadPicClickHandler implements ImageCycleViewListener {

	final DateListFragment fragment;
	
	HeadPicClickHandler(final DateListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onImageClick(PhotoItem info, int position, View imageView) {
		KnowledgeItem item = fragment.host.getKnowledgeById(info.getPosition());
		// The banner item's position holds the knowledge id; an item that is not loaded is
		// fetched, and its detail opens when it arrives.
		if (item != null) {
			fragment.host.showKnowledgeDetail(item);
		}
	}

}
