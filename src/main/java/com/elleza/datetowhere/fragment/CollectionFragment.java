/*
 * Shows the user's collected knowledge items in a pull-to-refresh list and opens a
 * KnowledgeDetailFragment for a chosen item. ListPageLoadTask loads pages into items, the list the
 * adapter displays. When the fragment becomes ready, it reads a flag the detail page writes after
 * collecting (1) or removing (2) an entry. When needed, it then reloads from the first page.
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
import com.elleza.datetowhere.model.KnowledgeItem;
import com.elleza.datetowhere.util.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends BaseFragment {
	
	LinearLayout noticeView;
	PullToRefreshListView listView;
	int pageOffset = 0;
	private int pendingAction = 0;
	List items = new ArrayList();
	private KnowledgeDetailFragment detailFragment;
	Handler handler = new Handler(new ListScrollHandler(this));
	MineListAdapter adapter;
	private ListPageLoadTask loadTask;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate( R.layout.fragment_mine_collection, null);
		listView = (PullToRefreshListView)v.findViewById(R.id.mine_collection_list);
		adapter = new MineListAdapter(getActivity(), items, listView);
		adapter.setPageListener(new ListEventListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		noticeView = (LinearLayout) v.findViewById(R.id.mine_collection_notice);
		// 首次进入时加载本地收藏项目
		loadPage(0, MineListAdapter.PAGE_SIZE);
		return v;
	}

	void showDetail(KnowledgeItem item) {
		// The same item object reopens the existing dialog; any other item gets a new fragment,
		// marked cancelable, with this fragment as its parent.
		if (detailFragment != null && detailFragment.getKnowledge() == item) {
			detailFragment.show(getFragmentManager(), "DateDetailFragment");
			return;
		}
		detailFragment = new KnowledgeDetailFragment();
		detailFragment.setKnowledge(item);
		detailFragment.setParentFragment(this);
		detailFragment.setDialogCancelable(true);
		detailFragment.show(getFragmentManager(), "KnowledgeDetailFragment");
	}
	
	void loadPage(int pageOffset, int pageSize) {
		loadTask = new ListPageLoadTask(this);
		loadTask.execute(String.valueOf(pageOffset));
	}
	
	private void reload() {
		items.clear();
		adapter.notifyDataSetChanged();
		// Clearing the list and resetting hasMore lets the adapter page again from offset 0.
		// pendingAction is cleared last.
		adapter.setHasMore(true);
		loadPage(0, MineListAdapter.PAGE_SIZE);
		pendingAction = 0;
	}
	

	@Override
	public void onFragmentReady() {
		// 检查是否需要重新加载
		final SharedPreferences sp = context.getSharedPreferences(AppConfig.dateTable, Context.MODE_PRIVATE);
		pendingAction = sp.getInt(AppConfig.collectionStrategyTable, 0);
		final SharedPreferences.Editor editor = sp.edit();
		// Example with flag 1: if items holds exactly 2 × PAGE_SIZE entries, nothing happens and
		// the flag stays 1. With one fewer entry, the flag is reset to 0 and the list reloads.
		// Flag 2 always resets and reloads.
		if (pendingAction == 1) {
			// 读取本地收藏的新闻，如果存在且能被整除，则不需要再加载本地新闻
			if (items.size() == 0 || items.size() % MineListAdapter.PAGE_SIZE != 0) {
				editor.putInt(AppConfig.collectionStrategyTable, 0);
				editor.commit();
				reload();
			}
		} else if (pendingAction == 2) {
			editor.putInt(AppConfig.collectionStrategyTable, 0);
			editor.commit();
			reload();
		}
	}

}
