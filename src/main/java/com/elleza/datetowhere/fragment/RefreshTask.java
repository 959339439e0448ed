/*
 * The background step does nothing. onPostExecute, on the main thread, calls onLoadFinished, which
 * ends the owner's pull-to-refresh, so running the task only closes the refresh indicator.
 */
package com.elleza.datetowhere.fragment;

import android.os.AsyncTask;

/**
 * description: 刷新数据异步任务
 *
 */
class RefreshTask extends AsyncTask<Void, Void, Void> {
	
	final DateListFragment owner;
	
	RefreshTask(DateListFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	
	/**
	 * 刷新数据完成之后调用此方法
	 * @param result
	 */
	protected void onLoadFinished(Void result) {
		owner.refreshList.onRefreshComplete();
	}
	
	@Override
	protected void onPostExecute(Void result) {
		onLoadFinished(result);
	}
}
