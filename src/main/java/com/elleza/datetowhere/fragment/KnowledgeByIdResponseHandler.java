/*
 * Handles the reply to loadKnowledgeById, which asks getKnowledge for one item starting at a given
 * id. The first entry of data.knowledge becomes a KnowledgeItem and is opened with
 * showKnowledgeDetail. An empty array, a parse error, a failure or an array reply opens nothing.
 */
package com.elleza.datetowhere.fragment;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.elleza.datetowhere.model.KnowledgeItem;
import com.elleza.datetowhere.model.KnowledgeKeys;

class KnowledgeByIdResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    final KnowledgeFragment fragment;

    KnowledgeByIdResponseHandler(KnowledgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONArray datas = response.getJSONObject("data").getJSONArray("knowledge");
            if (datas.length() == 0)
                return;
            // Only index 0 is read. The item is not added to fragment.knowledges, so a later tap
            // on the same id fetches it again and gets a new detail fragment.
            JSONObject itemData = datas.getJSONObject(0);
            KnowledgeItem item = new KnowledgeItem();
            item.setId(itemData.getInt(KnowledgeKeys.idKey));
            item.setTitle(itemData.getString(KnowledgeKeys.picUrlKey));
            item.setPicUrl(itemData.getString(KnowledgeKeys.titleKey));
            item.setFavourCount(itemData.getInt(KnowledgeKeys.favourKey));
            item.setContent(itemData.getString(KnowledgeKeys.timeKey));
            fragment.showKnowledgeDetail(item);
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
