/*
 * Periodic tick for CycleViewPager. It posts nothing once the activity is gone or finishing, or
 * wheel is off, which ends the loop. Otherwise it sends scroll if more than interval-500 ms have
 * passed since the last touch or scroll, else resume. With interval 5000, a touch 4600 ms ago
 * gives scroll; 3000 ms ago gives resume.
 */
package com.elleza.datetowhere.view;

class CycleViewPagerTask implements Runnable {

	final CycleViewPager cycleViewPager;

	CycleViewPagerTask(CycleViewPager cycleViewPager) {
		this.cycleViewPager = cycleViewPager;
	}

	@Override
	public void run() {
		if (cycleViewPager.getActivity() == null
				|| cycleViewPager.getActivity().isFinishing() || !cycleViewPager.wheel) {
			return;
		}
		long now = System.currentTimeMillis();
		if (now - cycleViewPager.lastTouchTime > cycleViewPager.interval - 500) {
			cycleViewPager.handler.sendEmptyMessage(cycleViewPager.msgScroll);
		} else {
			cycleViewPager.handler.sendEmptyMessage(cycleViewPager.msgResume);
		}
	}

}
