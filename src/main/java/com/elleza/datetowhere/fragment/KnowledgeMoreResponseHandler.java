/*
 * Appends the next page of older knowledge items from a getKnowledge reply to the end of
 * fragment.knowledges and lowers startId by the page size. It marks where each group starts by
 * comparing each item's content with the one before, continuing from the last item already in the
 * list. Every object reply, even an empty or unparsable one, and every failure ends the refresh
 * animation.
 */
package com.elleza.datetowhere.fragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.elleza.datetowhere.model.KnowledgeItem;
import com.elleza.datetowhere.model.KnowledgeKeys;

class KnowledgeMoreResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    final KnowledgeFragment fragment;

    KnowledgeMoreResponseHandler(KnowledgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        new FinishRefreshTask(fragment).execute();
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
            JSONArray datas = response.getJSONObject("data").getJSONArray("knowledge");
            if (datas.length() == 0)
                return;
            // On an empty list, grouping starts from the literal "2015", so the first item is
            // flagged unless its content equals that. Otherwise grouping continues from the last
            // loaded item's content across pages.
            String tempGroupDate = "2015";
            if (fragment.knowledges.size() > 0)
                tempGroupDate = ((KnowledgeItem) fragment.knowledges.get(fragment.knowledges.size() - 1)).getContent();
            List knowledgeList = new ArrayList();
            boolean isFirst = false;
            for (int i = 0; i < datas.length(); i++) {
                JSONObject itemData = datas.getJSONObject(i);
                if (!isFirst) {
                    isFirst = true;
                    if (fragment.startId == -1)
                        fragment.startId = itemData.getInt(KnowledgeKeys.idKey);
                }
                KnowledgeItem item = new KnowledgeItem();
                item.setId(itemData.getInt(KnowledgeKeys.idKey));
                item.setTitle(itemData.getString(KnowledgeKeys.picUrlKey));
                item.setPicUrl(itemData.getString(KnowledgeKeys.titleKey));
                item.setFavourCount(itemData.getInt(KnowledgeKeys.favourKey));
                item.setContent(itemData.getString(KnowledgeKeys.timeKey));
                // setFavourite(true) marks the first item of each run of equal content. Contents
                // A, A, B after a previous value of C give true, false, true.
                if (!item.getContent().equals(tempGroupDate)) {
                    item.setFavourite(true);
                    tempGroupDate = item.getContent();
                } else if (tempGroupDate.equals(""))
                    tempGroupDate = item.getContent();
                knowledgeList.add(item);
            }

            // The page size is subtracted even when startId was set from this same page.
            fragment.startId = fragment.startId - datas.length();
            fragment.firstNewIndex = fragment.knowledges.size();
            fragment.knowledges.addAll(knowledgeList);
            // The handler notifies the adapter only when the list was empty before this page.
            if (fragment.firstNewIndex == 0)
                fragment.knowledgeAdapter.notifyDataSetChanged();
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        } finally {
            new FinishRefreshTask(fragment).execute();
        }
    }
}
