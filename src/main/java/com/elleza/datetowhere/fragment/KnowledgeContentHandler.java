/*
 * Handles the JSON reply to the detail page's getContent request. It turns the article text into
 * views, appends them to the owner's content layout and closes the progress dialog. Array replies
 * and failures do nothing.
 */
package com.elleza.datetowhere.fragment;

import android.view.View;

import com.elleza.datetowhere.util.AppConfig;
import com.elleza.datetowhere.util.ContentViewBuilder;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description: 知识库右侧详情内容处理类
 *
 */
class KnowledgeContentHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	
	final KnowledgeDetailFragment owner;
	
	KnowledgeContentHandler(KnowledgeDetailFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
	}

	/**
	 * 处理详细内容，并添加到指定布局中
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			// Expects data.content[0].content. The second argument to buildViews is knowledgeUrl
			// plus the item's content field, the same prefix loadContent uses for the background
			// image. A missing key or build error is printed, and the progress dialog is left as
			// it is.
			JSONObject content = response.getJSONObject("data").getJSONArray("content").getJSONObject(0);
			List<View> viewList = ContentViewBuilder.buildViews(owner.context, content.getString("content"), 
					AppConfig.knowledgeUrl + owner.knowledge.getContent());
			for (View v : viewList) {
				owner.contentView.addView(v);
			}
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
	}
}
