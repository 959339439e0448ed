/*
 * Handles the server's reply to the favour request posted by KnowledgeFragment.favourKnowledge.
 * Failures and array replies reach empty methods.
 */
package com.elleza.datetowhere.fragment;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class FavourResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final KnowledgeFragment fragment;

    FavourResponseHandler(KnowledgeFragment fragment) {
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
            // The count is read but not stored. A missing data object or count field throws, and
            // the catch below only prints it.
            response.getJSONObject("data").getInt("count");
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
