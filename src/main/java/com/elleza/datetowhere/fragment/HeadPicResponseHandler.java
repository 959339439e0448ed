/*
 * Turns the getHeadPic reply into PhotoItem entries for the header image carousel. The
 * data.headPic array of an object reply is parsed entry by entry into fragment.headPics, the same
 * list the ImageCycleView was built with. loadInfos is then called to show them. Array replies are
 * only probed for a data string, and failures are ignored.
 */
package com.elleza.datetowhere.fragment;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.elleza.datetowhere.model.KnowledgeKeys;
import com.elleza.datetowhere.model.PhotoItem;
import com.elleza.datetowhere.util.AppConfig;

class HeadPicResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    final KnowledgeFragment fragment;

    HeadPicResponseHandler(KnowledgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        try {
            response.getJSONObject(0).getString("data");
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONArray headPics = response.getJSONObject("data").getJSONArray("headPic");
            for (int i = 0; i < headPics.length(); i++) {
                JSONObject pic = headPics.getJSONObject(i);
                PhotoItem photoItem = new PhotoItem();
                photoItem.setId(pic.getInt("idHeadPic"));
                // The full picture URL is AppConfig.knowledgeHeadPicUrl followed directly by the
                // server's picurl value, with nothing inserted between them.
                photoItem.setPicUrl(AppConfig.knowledgeHeadPicUrl + pic.getString("picurl"));
                // position carries the entry's knowledge id, and likes carries its type value.
                photoItem.setPosition(pic.getInt(KnowledgeKeys.idKey));
                photoItem.setLikes(pic.getInt("type"));
                // Appends to the shared headPics list and never clears it. A bad entry stops
                // parsing: earlier entries stay in the list, but loadInfos is not called.
                fragment.headPics.add(photoItem);
            }

            // Runs only after every entry parsed. It passes the whole shared list, which includes
            // entries kept from earlier replies.
            fragment.headerView.loadInfos(fragment.headPics);
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
