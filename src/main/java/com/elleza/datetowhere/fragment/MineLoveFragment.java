/*
 * Lists the user's loved dates in a paged pull-to-refresh list and opens a detail dialog for a
 * tapped one. The adapter asks for pages through LoveItemChangeListener, and a new PageLoadTask
 * loads each page. The first page is requested as soon as the view is built. onFragmentReady reads
 * a reload flag from shared preferences; flag 2, and flag 1 when the list size calls for it, clear
 * the stored flag, empty the list and load it again from page 0.
 */
package com.elleza.datetowhere.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elleza.basiclibrary.fragment.BaseFragment;
import com.elleza.datetowhere.R;
import com.elleza.datetowhere.adapter.MineListAdapter;
import com.elleza.datetowhere.model.DateItem;
import com.elleza.datetowhere.util.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MineLoveFragment extends BaseFragment {

	LinearLayout noticeLayout;	
	/**
	 * MineListAdapter was given this same list object, and MineLoveScrollCallback reads its size.
	 */
	List loves = new ArrayList<>();
	
	private DateDetailFragment dateDetailFragment;

	private PageLoadTask loadTask;
	
	// reload flag read from the preferences in onFragmentReady
	private int pendingAction = 0;
	
	int scrollTarget = 0;
	Handler scrollHandler = new Handler(new MineLoveScrollCallback(this));

	PullToRefreshListView loveList;
	MineListAdapter loveAdapter;
	
	void loadPage(int page, int pageSize) {
		// Each call creates a new task. The field keeps only the latest one.
		loadTask = new PageLoadTask(this);
		loadTask.execute(String.valueOf(page));
	}
	
	void showDateDetail(DateItem item) {
		// The dialog is reused only for the same DateItem object, compared by reference.
		if (dateDetailFragment != null && dateDetailFragment.getDate() == item) {
			dateDetailFragment.show(getFragmentManager(), "DateDetailFragment");
		}
		else {
			dateDetailFragment = new DateDetailFragment();
			dateDetailFragment.setDate(item);
			dateDetailFragment.setPicDir(item.getPicUrl());
			dateDetailFragment.setParentFragment(this);
			dateDetailFragment.setDialogCancelable(true);
			dateDetailFragment.show(getFragmentManager(), "DateDetailFragment");
		}
	}
	
	private void reloadLoves() {
		// The list is cleared and the adapter notified first so old rows disappear.
		// setHasMore(true) lets paging start again from page 0.
		loves.clear();
		loveAdapter.notifyDataSetChanged();
		loveAdapter.setHasMore(true);
		loadPage(0, MineListAdapter.PAGE_SIZE);
		pendingAction = 0;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_mine_love, null);
		
		loveList = (PullToRefreshListView) rootView.findViewById(R.id.mine_love_list);
		
		loveAdapter = new MineListAdapter(getActivity(), loves, loveList);
		loveAdapter.setPageListener(new LoveItemChangeListener(this));
		
		loveList.setAdapter(loveAdapter);
		loveList.setOnItemClickListener(new LoveItemClickListener(this));
		
		noticeLayout = (LinearLayout) rootView.findViewById(R.id.mine_love_notice);

		loadPage(0, MineListAdapter.PAGE_SIZE);
		return rootView;
	}
	
	@Override
	public void onFragmentReady() {

		SharedPreferences sharedPreferences = context.getSharedPreferences(AppConfig.dateTable, Context.MODE_PRIVATE);
		pendingAction = sharedPreferences.getInt(AppConfig.loveDateTable, 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		if (pendingAction == 1) {
			// Flag 1 reloads only when the list is empty or its size is not a whole number of
			// pages. With a page size of 10, sizes 0 and 23 reload but 20 does not, and then the
			// stored flag stays 1.
			if (loves.size() == 0 || (loves.size() % MineListAdapter.PAGE_SIZE != 0)) {
				editor.putInt(AppConfig.loveDateTable, 0);
				editor.commit();
				
				reloadLoves();
			}
		}		
		else if (pendingAction == 2) {
			// Flag 2 clears the stored flag and reloads, whatever the list holds.
			editor.putInt(AppConfig.loveDateTable, 0);
			editor.commit();
			
			reloadLoves();
		}
	}
}
