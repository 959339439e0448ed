package com.elleza.datetowhere.fragment;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the addKnowledge reply. No outcome changes the fragment, and a reply without data.count
 * only prints a stack trace.
 */
class AddKnowledgeResponseHandler extends com.a.a.a.p {

    final KnowledgeFragment fragment;

    AddKnowledgeResponseHandler(KnowledgeFragment fragment) {
        this.fragment = fragment;
        super();
    }

    @Override
    public void a(int i, Header[] headers, Throwable throwable, JSONObject jsonobject) {
    }

    @Override
    public void a(int i, Header[] headers, JSONArray jsonarray) {
    }

    @Override
    public void a(int i, Header[] headers, JSONObject jsonobject) {
        try {
            jsonobject.getJSONObject("data").getInt("count");
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
