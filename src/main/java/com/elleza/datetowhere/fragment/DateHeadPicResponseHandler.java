/*
 * Fills the date list's banner from the head-picture reply. Each entry of data.headPic becomes a
 * PhotoItem appended to the fragment's bannerList, and the whole list then goes to
 * banner.loadInfos. The handler writes straight into the fragment's fields and appends to
 * bannerList without clearing it.
 */
package com.elleza.datetowhere.fragment;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.elleza.datetowhere.model.KnowledgeKeys;
import com.elleza.datetowhere.model.PhotoItem;
import com.elleza.datetowhere.util.AppConfig;

class DateHeadPicResponseHandler extends JsonHttpResponseHandler {

	final DateListFragment fragment;

	DateHeadPicResponseHandler(final DateListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Failures are ignored, so the banner stays empty and the next pull asks for it again.
	 */
	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final Throwable throwable, final JSONObject errorResponse) {
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final JSONObject response) {
		try {
			// A missing key throws and is only logged, so loadInfos is skipped, though items parsed
			// before it stay in bannerList.
			JSONArray headPics = response.getJSONObject("data")
					.getJSONArray("headPic");
			for (int i = 0; i < headPics.length(); i++) {
				JSONObject pic = headPics.getJSONObject(i);

				PhotoItem photoItem = new PhotoItem();
				// Every key read here must be present and hold an int, or the loop stops at this
				// entry.
				photoItem.setId(pic.getInt("idHeadPic"));
				// The picture URL is the head-picture base plus the relative picurl: "x.jpg" gives
				// appointmentHeadPicUrl + "x.jpg".
				photoItem.setPicUrl(AppConfig.appointmentHeadPicUrl
						+ pic.getString("picurl"));
				// Position carries the knowledge id that HeadPicClickHandler looks up on click;
				// likes carries the type field.
				photoItem.setPosition(pic.getInt(KnowledgeKeys.idKey));
				photoItem.setLikes(pic.getInt("type"));
				fragment.bannerList.add(photoItem);
			}
			// loadInfos gets the whole list, including items added by earlier replies.
			fragment.banner.loadInfos(fragment.bannerList);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		try {
			// The array form only reads the first element's data string and shows nothing. An
			// empty array throws and is printed.
			response.getJSONObject(0).getString("data");
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
