/*
 * Handles the JSON reply to a request for newer list entries. It reads data.mainPage and turns
 * each object into a DateItem until it meets the id already at the head of fragment.dates, marking
 * group heads where the picUrl value changes. It then looks up each item's like state in
 * ClickZanDao. The new items either replace fragment.dates or go in front of it, after which the
 * bitmap cache is cleared and the adapter notified. It shares newerStart, olderStart, dates and
 * adapter with the fragment, and every success path ends by resetting newerStart to -1 and running
 * a RefreshTask.
 */
package com.elleza.datetowhere.fragment;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.elleza.datetowhere.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.elleza.basiclibrary.adapter.BitmapCacheAdapter;
import com.elleza.datetowhere.activity.UserSession;
import com.elleza.datetowhere.database.ClickZanDao;
import com.elleza.datetowhere.model.ContentKeys;
import com.elleza.datetowhere.model.DateItem;
import com.elleza.datetowhere.model.MainPageKeys;
import com.elleza.datetowhere.model.ResultItem;
import com.elleza.datetowhere.model.UserKeys;

/**
 * 新数据接收后的处理逻辑
 */
class NewerPageResponseHandler extends JsonHttpResponseHandler {

	final DateListFragment fragment;
	
	NewerPageResponseHandler(final DateListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		// On failure only a RefreshTask runs, and newerStart and the list keep their values.
		new RefreshTask(fragment).execute();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		try {
			JSONArray datas = response.getJSONObject("data")
					.getJSONArray("mainPage");
			// An empty page shows the up-to-date toast and returns, but the finally block still
			// resets newerStart and runs the RefreshTask.
			if (datas.length() == 0) {
				Toast toast = Toast.makeText(
						fragment.getActivity(),
						R.string.data_update_yet,
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP, 0, fragment.getActivity().getResources()
						.getDimensionPixelSize(R.dimen.refresh_toast_height));
				toast.show();
				return;
			}
			if (fragment.dates.size() > 0) {
				JSONObject firstData = datas.getJSONObject(0);
				// 如果已经查询到旧列表的第一条数据了，说明列表是最新的，不再加载
				if (fragment.dates.get(0).getId() == firstData
						.getInt(ContentKeys.mainPageIdKey)) {
					Toast toast = Toast.makeText(
							fragment.getActivity(),
							R.string.data_update_yet,
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.TOP, 0, fragment.getActivity().getResources()
							.getDimensionPixelSize(R.dimen.refresh_toast_height));
					toast.show();
					return;
				}
			}
			List<DateItem> dateList = new ArrayList<DateItem>();
			boolean isRefreshFirst = false; // 是否在本次记录了最大的id
			// Starting group value: the first item becomes a group head unless its picUrl equals
			// this string.
			String tempGroupDate = "2015";
			// Stays true only if the loop never meets the old first id, meaning the whole reply is
			// new and replaces the list.
			boolean toAdd = true;
			for (int i = 0; i < datas.length(); i++) {
				JSONObject itemData = datas.getJSONObject(i);
				// 如果是以前查询过的数据则终止
				if (fragment.dates.size() > 0) {
					if (fragment.dates.get(0).getId() == itemData
							.getInt(ContentKeys.mainPageIdKey)) {
						toAdd = false;
						break;
					}
				}
				//较新的数据
				if (fragment.newerStart == -1) {
					// Takes the id of the first item read, and the finally block sets it back to
					// -1 afterwards.
					fragment.newerStart = itemData
							.getInt(MainPageKeys.mainPageIdKey);
				}
				// 在强制刷新时记录查询的最大数据id
				if (fragment.olderStart == -1) {
					fragment.olderStart = itemData
							.getInt(MainPageKeys.mainPageIdKey);
					isRefreshFirst = true;
				}
				DateItem item = new DateItem();
				item.setId(itemData.getInt(ContentKeys.mainPageIdKey));
				// Fields are filled from the keys as written: title from picUrlKey, commentCount
				// from typeKey, picUrl from timeKey.
				item.setTitle(itemData.getString(ContentKeys.picUrlKey));
				item.setContent(itemData.getString(ContentKeys.descriptionKey));
				item.setFavourCount(itemData.getInt(ContentKeys.favourKey));
				item.setCommentCount(itemData.getInt(ContentKeys.typeKey));
				item.setPicUrl(itemData.getString(MainPageKeys.timeKey));
				item.setLink("");
				//更换发布日期并设置是组首元素
				if(!item.getPicUrl().equals(tempGroupDate)){
					// The favourite flag marks the first item of each run of equal picUrl values,
					// so values A, A, B mark the first and third items.
					item.setFavourite(true);
					tempGroupDate = item.getPicUrl();
				}
				dateList.add(item);
			}
			if (isRefreshFirst) {
				// Subtracts the length of the whole reply, including any objects after the break;
				// a first id of 200 with 20 objects gives 180.
				fragment.olderStart = fragment.olderStart - datas.length();
			}

			//查询该数据点赞属性
			for(final DateItem item : dateList){
				// Only items whose viewCount still equals stateNone are looked up; viewCount then
				// holds levelHigh if a matching ClickZanDao row exists, else levelLow.
				if(item.getViewCount() == ResultItem.stateNone){
					List zans = null;
					// With a signed-in user, rows must also match the login way's ordinal and the
					// user name, which is passed as the bound ? argument.
					if(UserSession.getInstance().getUser() != null){
						zans = ClickZanDao.getInstance(
								(Activity) fragment.context).queryPage(
								UserKeys.typeKey + " = "
										+ ResultItem.stateActive + " and "
										+ UserKeys.loginWayKey + " = "
										+ UserSession.getInstance().getUser().getLoginWay().ordinal() + " and "
										+ UserKeys.userNameKey + " = ? and "
										+ UserKeys.objectIdKey + " = "
										+ item.getId(), new String[] { String.valueOf(UserSession.getInstance().getUser().getName()) }, 1,
								BitmapCacheAdapter.preloadCount);
					}else{
						zans = ClickZanDao.getInstance(
								(Activity) fragment.context).queryPage(
										UserKeys.typeKey + " = "
												+ ResultItem.stateActive + " and "
												+ UserKeys.objectIdKey + " = "
												+ item.getId(), new String[] {}, 1,
												BitmapCacheAdapter.preloadCount);
					}
					if(zans == null || zans.size() <= 0){
						item.setViewCount(ResultItem.levelLow);
					}else{
						item.setViewCount(ResultItem.levelHigh);
					}
				}
			}
			
			if (toAdd) {
				// 要加在列表顶端的数据集本地没有
				fragment.dates.clear();
				// Without an overlap the old entries are dropped, so the list holds only this
				// reply.
				fragment.dates.addAll(dateList);
			} else {
				// 要加在列表顶端的数据集本地有存储,需要合并数据集
				List<DateItem> tempList = new ArrayList<DateItem>();
				// Copies the old entries so the new ones can go first, giving new items followed
				// by every old item in its old order.
				tempList.addAll(fragment.dates);
				fragment.dates.clear();
				fragment.dates.addAll(dateList);
				fragment.dates.addAll(tempList);
			}
			// The pictures are kept by position, and the positions now hold other items.
			fragment.adapter.getBitmapCache().clear();
			fragment.adapter.notifyDataSetChanged();
			// The same toast follows a successful update as well.
			Toast toast = Toast.makeText(
					fragment.getActivity(),
					R.string.data_update_yet,
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP, 0, fragment.getActivity().getResources()
					.getDimensionPixelSize(R.dimen.refresh_toast_height));
			toast.show();
		} catch (final Exception e) {
			// A parse or lookup error is only printed, and any changes already made stay before
			// finally runs.
			e.printStackTrace();
		} finally {
			fragment.newerStart = -1;
			new RefreshTask(fragment).execute();
		}
	}


	/**
	 * Array replies are ignored.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
	}

}
