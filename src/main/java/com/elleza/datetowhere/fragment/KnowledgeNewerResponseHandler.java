/*
 * Handles the pull-down reply for newer knowledge items. If the reply is empty, or its first
 * item's content matches the head of fragment.knowledges, it only shows the up-to-date toast.
 * Otherwise it collects incoming items until one matches the current head. If none matched, it
 * replaces the whole list; if one did, it puts the new items in front. It then clears the
 * adapter's bitmap cache, notifies the adapter and shows the toast. For every object reply,
 * newestId is reset and the refresh ends.
 */
package com.elleza.datetowhere.fragment;

import android.view.Gravity;
import android.widget.Toast;

import com.elleza.datetowhere.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.elleza.datetowhere.model.KnowledgeItem;
import com.elleza.datetowhere.model.KnowledgeKeys;

class KnowledgeNewerResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final KnowledgeFragment fragment;

    KnowledgeNewerResponseHandler(KnowledgeFragment fragment) {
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
            if (datas.length() == 0) {

                // The same data_update_yet toast is shown for an empty reply, an unchanged head
                // and a successful update. Each time it sits at the top, offset by
                // refresh_toast_height.
                Toast toast = Toast.makeText(fragment.getActivity(), R.string.data_update_yet, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 0, fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.refresh_toast_height));
                toast.show();
                return;
            }

            // Checks only the first incoming item. If it matches, the loop below would break at
            // once and add nothing.
            if (fragment.knowledges.size() > 0) {
                JSONObject firstData = datas.getJSONObject(0);
                KnowledgeItem first = (KnowledgeItem) fragment.knowledges.get(0);
                if (first.getContent().equals(firstData.getString(KnowledgeKeys.timeKey))) {
                    Toast toast = Toast.makeText(fragment.getActivity(), R.string.data_update_yet, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP, 0, fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.refresh_toast_height));
                    toast.show();
                    return;
                }
            }

            // Grouping restarts from "2015" for every reply. The first new item is therefore
            // flagged unless its content is that value, and new items do not continue grouping
            // from the existing head.
            String tempGroupDate = "2015";
            List knowledgeList = new ArrayList();
            boolean isRefreshFirst = false;
            boolean toAdd = true;
            for (int i = 0; i < datas.length(); i++) {
                JSONObject itemData = datas.getJSONObject(i);
                // Stop at the first incoming item whose content matches the current head. toAdd
                // false then means the batch overlaps the list.
                if (fragment.knowledges.size() > 0) {
                    KnowledgeItem first = (KnowledgeItem) fragment.knowledges.get(0);
                    if (first.getContent().equals(itemData.getString(KnowledgeKeys.timeKey))) {
                        toAdd = false;
                        break;
                    }
                }

                // newestId is taken from the first added item, but the finally block resets it. It
                // does not keep that value after this call.
                if (fragment.newestId == -1)
                    fragment.newestId = itemData.getInt(KnowledgeKeys.idKey);
                // Only on a never-loaded list is startId taken from the first item. isRefreshFirst
                // records this so the count is subtracted below.
                if (fragment.startId == -1) {
                    fragment.startId = itemData.getInt(KnowledgeKeys.idKey);
                    isRefreshFirst = true;
                }
                KnowledgeItem item = new KnowledgeItem();
                item.setId(itemData.getInt(KnowledgeKeys.idKey));
                item.setTitle(itemData.getString(KnowledgeKeys.picUrlKey));
                item.setPicUrl(itemData.getString(KnowledgeKeys.titleKey));
                item.setFavourCount(itemData.getInt(KnowledgeKeys.favourKey));
                item.setContent(itemData.getString(KnowledgeKeys.timeKey));
                if (!item.getContent().equals(tempGroupDate)) {
                    item.setFavourite(true);
                    tempGroupDate = item.getContent();

                }
                knowledgeList.add(item);
            }

            // Example: on a never-loaded list, a first id of 30 with 5 items leaves startId at 25.
            if (isRefreshFirst)
                fragment.startId = fragment.startId - datas.length();

            // no overlap with the current list: replace it; otherwise put the new items in front
            if (toAdd) {
                // toAdd is still true when the list was empty or no incoming item matched its
                // head. In the second case the old items are dropped, not kept behind the new
                // ones.
                fragment.knowledges.clear();
                fragment.knowledges.addAll(knowledgeList);
            } else {
                // The copy is needed because clear() would otherwise empty the very items being
                // put back.
                List tempList = new ArrayList();
                tempList.addAll(fragment.knowledges);
                fragment.knowledges.clear();
                fragment.knowledges.addAll(knowledgeList);
                fragment.knowledges.addAll(tempList);
            }

            // The pictures are kept by position, and the positions now hold other items.
            fragment.knowledgeAdapter.getBitmapCache().clear();
            fragment.knowledgeAdapter.notifyDataSetChanged();

            Toast toast = Toast.makeText(fragment.getActivity(), R.string.data_update_yet, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.refresh_toast_height));
            toast.show();
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        } finally {
            // Also runs for the empty and unchanged replies, because their return passes through
            // finally.
            fragment.newestId = -1;
            new FinishRefreshTask(fragment).execute();
        }
    }
}
