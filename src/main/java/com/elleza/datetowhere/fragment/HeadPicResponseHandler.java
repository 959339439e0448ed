package com.elleza.datetowhere.fragment;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.elleza.datetowhere.model.KnowledgeKeys;
import com.elleza.datetowhere.model.PhotoItem;
import com.elleza.datetowhere.util.AppConfig;

/**
 * Fills the header carousel from the getHeadPic reply. Failures do nothing, and the array form
 * only reads its first element.
 */
class HeadPicResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    final KnowledgeFragment fragment;

    HeadPicResponseHandler(KnowledgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonobject) {
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONArray jsonarray) {
        try {
            jsonarray.getJSONObject(0).getString("data");
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject jsonobject) {
        try {
            JSONObject jsonobj = jsonobject.getJSONObject("data");
            JSONArray jsonarray = jsonobj.getJSONArray("headPic");
            int j = 0;
            for (int k = jsonarray.length(); j < k; j++) {
                JSONObject jsonobject1 = jsonarray.getJSONObject(j);
                PhotoItem photoitem = new PhotoItem();
                photoitem.setId(jsonobject1.getInt("idHeadPic"));
                photoitem.setPicUrl(AppConfig.knowledgeHeadPicUrl + jsonobject1.getString("picurl"));
                // The knowledge id is stored as position, and CycleImageClickListener looks the
                // item up by it.
                photoitem.setPosition(jsonobject1.getInt(KnowledgeKeys.idKey));
                photoitem.setLikes(jsonobject1.getInt("type"));
                // Appends to the shared headPics list and never clears it. A bad entry stops
                // parsing: earlier entries stay in the list, but loadInfos is not called.
                fragment.headPics.add(photoitem);
            }

            fragment.headerView.loadInfos(fragment.headPics);
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
