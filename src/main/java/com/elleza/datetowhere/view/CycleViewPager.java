/*
 * Fragment holding a looping ViewPager with a row of dot indicators. onCreateView inflates the
 * pager, the indicator row and the content frame, and creates the handler, so anything that posts
 * to the handler needs it to have run first. The page callbacks update currentPosition, dragging
 * and lastTouchTime. CycleViewPagerHandler and CycleViewPagerTask read these fields to decide
 * whether to auto-advance or wait.
 */
package com.elleza.datetowhere.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elleza.basiclibrary.view.BaseViewPager;
import com.elleza.datetowhere.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager轮播
 */
@SuppressLint("NewApi")
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	private LinearLayout indicatorLayout;
	private FrameLayout content;
	private ImageView[] indicators = new ImageView[0];
	private BaseViewPager parentViewPager;
	ContextHandler handler;
	BaseViewPager viewPager;
	/**
	 * Its size is taken as the page count, so the last page index is size-1.
	 */
	List infos = new ArrayList();
	int interval = 5000;
	int currentPosition = 0;
	boolean dragging = false;
	private boolean cycle = false;
	boolean wheel =false;
	long lastTouchTime = 0;
	int msgScroll = 100;
	int msgResume = 101;
	/**
	 * Shares this fragment's fields with the task, which reads them each time it runs.
	 */
	final Runnable wheelTask = new CycleViewPagerTask(this);

	public CycleViewPager() {
	}

	/**
	 * Resets every dot, then highlights only the one at index; an index past the end leaves all
	 * dots plain.
	 */
	private void setIndicator(int index) {
		for (int i = 0; i < indicators.length; i++) {
			indicators[i]
					.setBackgroundResource(R.mipmap.icon_point);
		}
		if (indicators.length > index) {
			indicators[index]
					.setBackgroundResource(R.mipmap.icon_point_pre);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.ads_view_cycle_viewpager_contet, null);
		viewPager = (BaseViewPager) view.findViewById(R.id.ads_viewPager);
		indicatorLayout = (LinearLayout) view
				.findViewById(R.id.ads_layout_viewpager_indicator);
		content = (FrameLayout) view
				.findViewById(R.id.ads_layout_viewager_content);
		handler = new CycleViewPagerHandler(this,getActivity());
		return view;
	}


	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// In cycle mode pages 0 and max are copies of the last and first real pages. With 5 pages
		// (3 real), page 0 maps to 3 and page 4 maps to 1, and the dot index is currentPosition-1.
		int max = infos.size()-1;
		currentPosition = position;
		if (cycle) {
			if (position == 0) {
				currentPosition = max-1;
			} else if (position == max) {
				currentPosition = 1;
			}
			position = currentPosition -1;
		}
		setIndicator(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == BaseViewPager.SCROLL_STATE_DRAGGING) {
			dragging =true;
		}else {
			if(state == BaseViewPager.SCROLL_STATE_IDLE){
				if (parentViewPager != null) {
					parentViewPager.setScrollable(true);
				}
				// A fresh touch time makes the task choose resume over scroll, delaying
				// auto-advance after a manual swipe.
				lastTouchTime = System.currentTimeMillis();
				// Jumps without animation to currentPosition, so a wrap-around copy is swapped for
				// its real page once scrolling stops.
				viewPager.setCurrentItem(currentPosition, false);
			}
			dragging = false;
		}
	}

}
