/*
 * Periodic tick for ImageCycleView, using the same rule as the fragment task. It stops when the
 * activity is null or finishing, or wheel is off. Otherwise it sends scroll once more than
 * interval-500 ms have passed since lastTouchTime, else resume, which waits another interval.
 */
package com.elleza.datetowhere.view;

class ImageCycleTask implements Runnable {

	final ImageCycleView imageCycleView;

	ImageCycleTask(ImageCycleView imageCycleView) {
		this.imageCycleView = imageCycleView;
	}

	@Override
	public void run() {
		if (imageCycleView.activity == null
				|| imageCycleView.activity.isFinishing() || !imageCycleView.wheel) {
			return;
		}
		long now = System.currentTimeMillis();
		if (now - imageCycleView.lastTouchTime > imageCycleView.interval - 500) {
			imageCycleView.handler.sendEmptyMessage(imageCycleView.msgScroll);
		} else {
			imageCycleView.handler.sendEmptyMessage(imageCycleView.msgResume);
		}
	}

}
