/*
 * Callback for a tap on a banner item, given the item, its position and the tapped view.
 */
package com.elleza.datetowhere.view;

import android.view.View;

import com.elleza.datetowhere.model.PhotoItem;

public interface ImageCycleViewListener {

	void onImageClick(PhotoItem info, int position, View imageView);

}
