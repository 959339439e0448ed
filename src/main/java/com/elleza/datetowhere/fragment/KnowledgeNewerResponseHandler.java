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

/**
 * Puts items newer than the current head in front of knowledges. A failure only ends the spinner.
 */
class KnowledgeNewerResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final KnowledgeFragment fragment;

    KnowledgeNewerResponseHandler(KnowledgeFragment fragment) {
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
            // For an empty reply, show the up-to-date toast. The finally block still resets
            // newestId and ends the spinner.
            if (jsonarray.length() == 0) {

                Toast toast = Toast.makeText(fragment.getActivity(), R.string.data_update_yet, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 0, fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.refresh_toast_height));
                toast.show();
                return;
            }

            // When the reply's first item has the current head's content, nothing new came: the
            // same toast shows and the list is unchanged.
            if (fragment.knowledges.size() > 0) {
                JSONObject jsonobject1 = jsonarray.getJSONObject(0);
                KnowledgeItem knowledgeobj = (KnowledgeItem) fragment.knowledges.get(0);
                if (knowledgeobj.getContent().equals(jsonobject1.getString(KnowledgeKeys.timeKey))) {
                    Toast toast = Toast.makeText(fragment.getActivity(), R.string.data_update_yet, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP, 0, fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.refresh_toast_height));
                    toast.show();
                    return;
                }
            }

            // Markers restart from a fixed seed here, not from the existing list.
            String s = "2015";
            List knowledge = new ArrayList();
            boolean flag = false;
            boolean flag1 = true;
            int j = 0;
            for (int k = jsonarray.length(); j < k; j++) {
                JSONObject jsonobject2 = jsonarray.getJSONObject(j);
                // Stop at the first incoming item whose content matches the current head. flag1
                // false then means the batch overlaps the list.
                if (fragment.knowledges.size() > 0) {
                    KnowledgeItem knowledgeobj = (KnowledgeItem) fragment.knowledges.get(0);
                    if (knowledgeobj.getContent().equals(jsonobject2.getString(KnowledgeKeys.timeKey))) {
                        flag1 = false;
                        break;
                    }
                }

                if (fragment.newestId == -1)
                    fragment.newestId = jsonobject2.getInt(KnowledgeKeys.idKey);
                // Only on a never-loaded list is startId taken from the first item. flag records
                // this so the count is subtracted below.
                if (fragment.startId == -1) {
                    fragment.startId = jsonobject2.getInt(KnowledgeKeys.idKey);
                    flag = true;
                }
                KnowledgeItem knowledgeobj1 = new KnowledgeItem();
                knowledgeobj1.setId(jsonobject2.getInt(KnowledgeKeys.idKey));
                knowledgeobj1.setTitle(jsonobject2.getString(KnowledgeKeys.picUrlKey));
                knowledgeobj1.setPicUrl(jsonobject2.getString(KnowledgeKeys.titleKey));
                knowledgeobj1.setFavourCount(jsonobject2.getInt(KnowledgeKeys.favourKey));
                knowledgeobj1.setContent(jsonobject2.getString(KnowledgeKeys.timeKey));
                if (!knowledgeobj1.getContent().equals(s)) {
                    knowledgeobj1.setFavourite(true);
                    s = knowledgeobj1.getContent();

                }
                knowledge.add(knowledgeobj1);
            }

            // Subtracts the whole reply length, even when the loop stopped early. Example: a first
            // id of 50 and 10 items give startId 40.
            if (flag)
                fragment.startId = fragment.startId - jsonarray.length();

            // no overlap with the current list: replace it; otherwise put the new items in front
            if (flag1) {
                fragment.knowledges.clear();
                fragment.knowledges.addAll(knowledge);
            } else {
                // Copy the current items aside so the new ones go in front while the same list
                // object is kept.
                List tmpknowledge = new ArrayList();
                tmpknowledge.addAll(fragment.knowledges);
                fragment.knowledges.clear();
                fragment.knowledges.addAll(knowledge);
                fragment.knowledges.addAll(tmpknowledge);
            }

            // The pictures are kept by position, and the positions now hold other items.
            fragment.knowledgeAdapter.getBitmapCache().clear();
            fragment.knowledgeAdapter.notifyDataSetChanged();

            // The same toast is shown after a successful update.
            Toast toast = Toast.makeText(fragment.getActivity(), R.string.data_update_yet, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.refresh_toast_height));
            toast.show();
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        } finally {
            // Runs on every path, including the early returns: newestId goes back to -1 and the
            // spinner ends.
            fragment.newestId = -1;
            new FinishRefreshTask(fragment).execute(new Void[0]);
        }
    }
}
