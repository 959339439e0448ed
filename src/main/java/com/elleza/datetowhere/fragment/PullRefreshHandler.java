package com.elleza.datetowhere.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.n;
import com.elleza.basiclibrary.util.IntervalClickGuard;
import com.elleza.datetowhere.util.NetworkUtil;

/**
 * Without a network, or when pulls come too often, no request is sent and only a RefreshTask runs;
 * a() pages in older items, b() reloads the top.
 */
class PullRefreshHandler implements n {
	
	final DateListFragment fragment;
	
	PullRefreshHandler(final DateListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void a(PullToRefreshBase refreshView) {
		//网络可用时才向服务器请求数据
		if(NetworkUtil.isNetworkAvailable(fragment.j())){
			//数据还没生成时请求大图
			if(fragment.banner.getInfos().size() == 0){
				// Banner pictures are requested only while the banner is still empty, so later
				// pulls don't fetch them again.
				fragment.loadHeadPics();
			}
			if(!IntervalClickGuard.isTooFrequent()){
				fragment.loadMorePages();
			}else{
				new RefreshTask(fragment).execute();
			}
		}else{
			new RefreshTask(fragment).execute();
		}
	}

	@Override
	public void b(PullToRefreshBase refreshView) {
		//网络可用时才向服务器请求数据
		if(NetworkUtil.isNetworkAvailable(fragment.j())){
			//数据还没生成时请求大图
			if(fragment.banner.getInfos().size() == 0){
				fragment.loadHeadPics();
			}
			if(!IntervalClickGuard.isTooFrequent()){
				fragment.refreshMainPage();
			}else{
				new RefreshTask(fragment).execute();
			}
		}else{
			new RefreshTask(fragment).execute();
		}
	}

}
