package com.elleza.datetowhere.fragment;

import android.graphics.Bitmap;
import android.view.View;

/**
 * description: 图片加载监听器，当加载图片完成后会发生回调
 *
 */
class ImageLoadListener implements com.b.a.b.f.a {
	
	/**
	 * All four callbacks are empty, so no load result changes the fragment.
	 */
	final KnowledgeDetailFragment owner;
	
	ImageLoadListener(KnowledgeDetailFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void a(String uri, View view) {
	}

	@Override
	public void a(String uri, View view, com.b.a.b.a.b reason) {
	}

	@Override
	public void a(String uri, View view, Bitmap bitmap) {
	}

	@Override
	public void b(String uri, View view) {
	}
}
