package com.elleza.datetowhere.fragment;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.elleza.datetowhere.model.KnowledgeItem;
import com.elleza.datetowhere.model.KnowledgeKeys;

/**
 * Opens the detail for an item fetched by id. The item is not added to knowledges, so each such
 * open builds a new detail fragment.
 */
class KnowledgeByIdResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    final KnowledgeFragment fragment;

    KnowledgeByIdResponseHandler(KnowledgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonobject) {
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONArray jsonarray) {
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject jsonobject) {
        try {
            JSONObject jsonobj = jsonobject.getJSONObject("data");
            JSONArray jsonarray = jsonobj.getJSONArray("knowledge");
            // An empty result opens nothing and shows no message.
            if (jsonarray.length() == 0)
                return;
            JSONObject jsonobject1 = jsonarray.getJSONObject(0);
            KnowledgeItem knowledgeobj = new KnowledgeItem();
            // This field mapping matches the list handlers. Keep all three in step when the reply
            // keys change.
            knowledgeobj.setId(jsonobject1.getInt(KnowledgeKeys.idKey));
            knowledgeobj.setTitle(jsonobject1.getString(KnowledgeKeys.picUrlKey));
            knowledgeobj.setPicUrl(jsonobject1.getString(KnowledgeKeys.titleKey));
            knowledgeobj.setFavourCount(jsonobject1.getInt(KnowledgeKeys.favourKey));
            knowledgeobj.setContent(jsonobject1.getString(KnowledgeKeys.timeKey));
            fragment.showKnowledgeDetail(knowledgeobj);
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
