/*
 * Default click callback that ImageCycleView installs in its constructor. It shows a short toast
 * with the tapped item's id, and only when the view is in cycle mode.
 */
package com.elleza.datetowhere.view;

import android.view.View;
import android.widget.Toast;

import com.elleza.datetowhere.model.PhotoItem;

class ItemClickListener implements ImageCycleViewListener {
	final ImageCycleView imageCycleView;

	ItemClickListener(ImageCycleView imageCycleView) {
		this.imageCycleView = imageCycleView;
	}

	@Override
	public void onImageClick(PhotoItem info, int position, View imageView) {
		if (imageCycleView.isCycle()) {
			// Uses the activity stored on the view as the toast's context.
			Toast.makeText(imageCycleView.activity, "position-->" + info.getId(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
