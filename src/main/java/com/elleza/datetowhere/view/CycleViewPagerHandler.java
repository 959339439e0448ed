/*
 * Handles the two messages CycleViewPagerTask sends. Scroll advances one page unless the user is
 * dragging, and both messages repost the task after the interval, which keeps the loop running.
 */
package com.elleza.datetowhere.view;

import android.content.Context;
import android.os.Message;

/**
 * 轮播定时切换的Handler
 */
class CycleViewPagerHandler extends ContextHandler {
	final CycleViewPager pager;

	CycleViewPagerHandler(CycleViewPager cycleViewPager, Context context) {
		super(context);
		this.pager = cycleViewPager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == pager.msgScroll) {
			// With no items the method returns before reposting, so the timed loop stops.
			if (pager.infos.size() == 0) {
				return;
			}
			if (!pager.dragging) {
				int max = pager.infos.size() + 1;
				// The next page wraps by the list size: with size 5 and current 3, the pager moves
				// to 4, the trailing copy that onPageSelected maps back to 1.
				int position = (pager.currentPosition + 1) % pager.infos.size();
				pager.viewPager.setCurrentItem(position, true);
				if (position == max) {

					pager.viewPager.setCurrentItem(1, false);
				}
			}
			pager.lastTouchTime = System.currentTimeMillis();
			// The task is removed before it is reposted, so only one pending run stays queued.
			pager.handler.removeCallbacks(pager.wheelTask);
			pager.handler.postDelayed(pager.wheelTask, pager.interval);
		} else if (msg.what == pager.msgResume) {
			if (pager.infos.size() == 0) {
				return;
			}
			pager.handler.removeCallbacks(pager.wheelTask);
			pager.handler.postDelayed(pager.wheelTask, pager.interval);
		}

	}

}
