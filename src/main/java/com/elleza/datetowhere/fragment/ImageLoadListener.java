/*
 * Receives the loading callbacks for the detail page's background image, which ImageLoader fetches
 * in KnowledgeDetailFragment.loadContent. Every callback is empty, so start, failure, completion
 * and cancellation cause no extra action. ImageLoader itself puts the image into the view.
 */
package com.elleza.datetowhere.fragment;

import android.graphics.Bitmap;
import android.view.View;

/**
 * description: 图片加载监听器，当加载图片完成后会发生回调
 *
 */
class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	
	final KnowledgeDetailFragment owner;
	
	ImageLoadListener(KnowledgeDetailFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onLoadingStarted(String uri, View view) {
	}

	@Override
	public void onLoadingFailed(String uri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
	}

	@Override
	public void onLoadingCancelled(String uri, View view) {
	}
}
