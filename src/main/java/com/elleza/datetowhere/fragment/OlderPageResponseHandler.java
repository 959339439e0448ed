/*
 * Handles the JSON reply to a request for older list entries. Each object in data.mainPage becomes
 * a DateItem, group heads are marked where the picUrl value changes, and like state is filled from
 * ClickZanDao before the items are appended to fragment.dates. It moves olderStart back by the
 * page length, records scrollIndex, and dismisses the progress dialog once the list has entries.
 * Every path, failure included, ends by running a RefreshTask.
 */
package com.elleza.datetowhere.fragment;

import android.app.Activity;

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
 * 旧数据接收后的处理逻辑
 */
class OlderPageResponseHandler extends JsonHttpResponseHandler {

	final DateListFragment fragment;
	
	OlderPageResponseHandler(final DateListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		// A failed request leaves olderStart and the list unchanged.
		new RefreshTask(fragment).execute();
	}
	

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		try {
			JSONArray datas = response.getJSONObject("data")
					.getJSONArray("mainPage");
			// 如果没有获取到数据则不清空原来的数据
			if (datas.length() == 0) {
				// Returning here still runs the finally block, so the RefreshTask is started.
				return;
			}
			String groupDate = "2015";
			// Starting from the last existing item's picUrl keeps a page that continues the same
			// value from opening a new group; the fixed string is used only when the list is
			// empty.
			if(fragment.dates.size() > 0){
				//按照当前列表所在的时间来记录新接收的数据的时间
				groupDate = fragment.dates.get(fragment.dates.size() - 1).getPicUrl();
			}
			List<DateItem> dateList = new ArrayList<DateItem>();
			boolean isFirst = false; // 只记录首条
			//在加载旧数据时同样也需要分组,但需简化
			String tempGroupDate = groupDate;
			for (int i = 0; i < datas.length(); i++) {
				JSONObject itemData = datas.getJSONObject(i);
				// Only the first item of the first page fills olderStart; later pages keep the
				// value already set.
				if (!isFirst) {
					// 在第一次刷新时记录首条数据的id
					if (fragment.olderStart == -1) {
						fragment.olderStart = itemData
								.getInt(ContentKeys.mainPageIdKey);
					}
					isFirst = true;
				}
				DateItem item = new DateItem();
				// Fields come from the same keys, in the same pairing, as in the newer-page
				// handler.
				item.setId(itemData.getInt(ContentKeys.mainPageIdKey));
				item.setTitle(itemData.getString(ContentKeys.picUrlKey));
				item.setContent(itemData.getString(ContentKeys.descriptionKey));
				item.setFavourCount(itemData.getInt(ContentKeys.favourKey));
				item.setCommentCount(itemData.getInt(ContentKeys.typeKey));
				item.setPicUrl(itemData.getString(MainPageKeys.timeKey));
				item.setLink("");
				//更换发布日期并设置是组首元素
				if(!item.getPicUrl().equals(tempGroupDate)){
					item.setFavourite(true);
					tempGroupDate = item.getPicUrl();
				}
				dateList.add(item);
			}
			// Moves olderStart back by the page size, e.g. first id 120 with 20 items gives 100.
			fragment.olderStart = fragment.olderStart - datas.length();
			
			// Taken before appending, so it is the index of the first new item; 40 existing
			// entries give 40.
			fragment.scrollIndex = fragment.dates.size();
			
			//查询该数据点赞属性
			for(final DateItem item : dateList){
				// Items still at stateNone get levelHigh when ClickZanDao holds a matching row,
				// otherwise levelLow; signed-in users are also matched on login way ordinal and
				// the bound user name.
				if(item.getViewCount() == ResultItem.stateNone){
					List zans = null;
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

			// The adapter is notified here only when the list was empty before this page.
			boolean toUpdate = fragment.dates.size() == 0; // 如果数据是由空变为非空就刷新列表
			fragment.dates.addAll(dateList);
			if (toUpdate) {
				fragment.adapter.notifyDataSetChanged();
			}
			// After a non-empty page has been appended this check always passes, so the dialog
			// closes on the first loaded page.
			if (fragment.dates.size() > 0) {
				if (fragment.progressDialog != null
						&& fragment.progressDialog.isShowing())
					fragment.progressDialog.dismiss();
			}

		} catch (final Exception e) {
			// Errors are only printed, and the RefreshTask in finally still runs.
			e.printStackTrace();
		} finally {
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
