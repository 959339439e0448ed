package com.elleza.datetowhere.fragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.elleza.datetowhere.model.KnowledgeItem;
import com.elleza.datetowhere.model.KnowledgeKeys;

/**
 * Appends an older page to knowledges. A failure only ends the spinner.
 */
class KnowledgeMoreResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    final KnowledgeFragment fragment;

    KnowledgeMoreResponseHandler(KnowledgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonobject) {
        (new FinishRefreshTask(fragment)).execute(new Void[0]);
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONArray jsonarray) {
        try {
            JSONObject jsonobject = jsonarray.getJSONObject(0);
            jsonobject.getString("data");
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject jsonobject) {
        try {
            JSONObject jsonobj = jsonobject.getJSONObject("data");
            JSONArray jsonarray = jsonobj.getJSONArray("knowledge");
            // Returning here still runs the finally block, so the spinner always ends.
            if (jsonarray.length() == 0)
                return;
            // The marker run continues from the last loaded item's content. An empty list starts
            // from a fixed seed.
            String s = "2015";
            if (fragment.knowledges.size() > 0)
                s = ((KnowledgeItem) fragment.knowledges.get(-1 + fragment.knowledges.size())).getContent();
            // Items gather in a separate list, so a parse error leaves knowledges untouched,
            // though startId may already be set.
            List knowledge = new ArrayList();
            boolean flag = false;
            int j = 0;
            for (int k = jsonarray.length(); j < k; j++) {
                JSONObject jsonobject1 = jsonarray.getJSONObject(j);
                if (!flag) {
                    flag = true;
                    // startId is taken from the first item only when nothing was loaded yet.
                    if (fragment.startId == -1)
                        fragment.startId = jsonobject1.getInt(KnowledgeKeys.idKey);
                }
                KnowledgeItem knowledgeobj = new KnowledgeItem();
                knowledgeobj.setId(jsonobject1.getInt(KnowledgeKeys.idKey));
                knowledgeobj.setTitle(jsonobject1.getString(KnowledgeKeys.picUrlKey));
                knowledgeobj.setPicUrl(jsonobject1.getString(KnowledgeKeys.titleKey));
                knowledgeobj.setFavourCount(jsonobject1.getInt(KnowledgeKeys.favourKey));
                knowledgeobj.setContent(jsonobject1.getString(KnowledgeKeys.timeKey));
                // setFavourite(true) marks the first item of each run of equal content, across
                // pages. Example: with last loaded content A, a page A, A, B marks only B.
                if (!knowledgeobj.getContent().equals(s)) {
                    knowledgeobj.setFavourite(true);
                    s = knowledgeobj.getContent();
                } else if (s.equals(""))
                    s = knowledgeobj.getContent();
                knowledge.add(knowledgeobj);
            }

            // Example: a first id of 50 and 10 items leave startId 40 as the next start.
            fragment.startId = fragment.startId - jsonarray.length();
            fragment.firstNewIndex = fragment.knowledges.size();
            fragment.knowledges.addAll(knowledge);
            // The adapter is notified here only when the list was empty before.
            if (fragment.firstNewIndex == 0)
                fragment.knowledgeAdapter.notifyDataSetChanged();
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        } finally {
            (new FinishRefreshTask(fragment)).execute(new Void[0]);
        }
    }
}
