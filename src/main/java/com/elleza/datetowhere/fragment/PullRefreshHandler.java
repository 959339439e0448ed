package com.elleza.datetowhere.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elleza.basiclibrary.util.IntervalClickGuard;
import com.elleza.datetowhere.util.NetworkUtil;

/**
 * Without a network, or when pulls come too often, no request is sent and only a RefreshTask runs;
 * a pull down brings newer items in front, a pull up pages in older ones.
 */
class PullRefreshHandler implements PullToRefreshBase.OnRefreshListener2 {
	
	final DateListFragment fragment;
	
	PullRefreshHandler(final DateListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		//网络可用时才向服务器请求数据
		if(NetworkUtil.isNetworkAvailable(fragment.getActivity())){
			//数据还没生成时请求大图
			if(fragment.banner.getInfos().size() == 0){
				// Banner pictures are requested only while the banner is still empty, so later
				// pulls don't fetch them again.
				fragment.loadHeadPics();
			}
			if(!IntervalClickGuard.isFastClick()){
				fragment.loadNewerPages();
			}else{
				new RefreshTask(fragment).execute();
			}
		}else{
			new RefreshTask(fragment).execute();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		//网络可用时才向服务器请求数据
		if(NetworkUtil.isNetworkAvailable(fragment.getActivity())){
			//数据还没生成时请求大图
			if(fragment.banner.getInfos().size() == 0){
				fragment.loadHeadPics();
			}
			if(!IntervalClickGuard.isFastClick()){
				fragment.loadOlderPages();
			}else{
				new RefreshTask(fragment).execute();
			}
		}else{
			new RefreshTask(fragment).execute();
		}
	}

}
