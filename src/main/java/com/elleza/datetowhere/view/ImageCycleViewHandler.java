/*
 * Handles scroll and resume messages from ImageCycleTask for ImageCycleView. Scroll advances one
 * page unless the user is dragging. Both messages then remove and repost the task after the
 * interval, keeping one pending tick.
 */
package com.elleza.datetowhere.view;

import android.content.Context;
import android.os.Message;

/**
 * 图片轮播定时切换的Handler
 */
class ImageCycleViewHandler extends ContextHandler {
	final ImageCycleView imageCycleView;

	ImageCycleViewHandler(ImageCycleView imageCycleView, Context context) {
		super(context);
		this.imageCycleView = imageCycleView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == imageCycleView.msgScroll) {
			// With no pages the method returns without reposting, so the loop ends until something
			// posts the task again.
			if (imageCycleView.imageViewList.size() == 0) {
				return;
			}
			if (!imageCycleView.dragging) {
				int max = imageCycleView.imageViewList.size() + 1;
				// The next page wraps by the page count: with 5 pages and current 3, the pager
				// moves to 4, the trailing copy that onPageSelected and the idle jump turn into
				// page 1.
				int position = (imageCycleView.currentPosition + 1) % imageCycleView.imageViewList.size();
				imageCycleView.viewPager.setCurrentItem(position, true);
				if (position == max) {

					imageCycleView.viewPager.setCurrentItem(1, false);
				}
			}
			// Updating the time here makes the next task run measure from this advance.
			imageCycleView.lastTouchTime = System.currentTimeMillis();
			imageCycleView.handler.removeCallbacks(imageCycleView.wheelTask);
			imageCycleView.handler.postDelayed(imageCycleView.wheelTask, imageCycleView.interval);
		} else if (msg.what == imageCycleView.msgResume) {
			if (imageCycleView.imageViewList.size() == 0) {
				return;
			}
			imageCycleView.handler.removeCallbacks(imageCycleView.wheelTask);
			imageCycleView.handler.postDelayed(imageCycleView.wheelTask, imageCycleView.interval);
		}

	}

}
