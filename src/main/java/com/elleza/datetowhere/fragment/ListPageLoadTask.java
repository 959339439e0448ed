/*
 * Loads one page of KnowledgeItem rows on a background thread and appends it to the owning
 * CollectionFragment. The page offset arrives as a string in params[0]. On the main thread the
 * owner's items, adapter, scroll handler and notice view are then updated.
 */
package com.elleza.datetowhere.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.elleza.datetowhere.adapter.MineListAdapter;
import com.elleza.datetowhere.database.KnowledgeDao;
import com.elleza.datetowhere.model.KnowledgeItem;

import java.util.List;

class ListPageLoadTask extends AsyncTask<String, Void, List<KnowledgeItem>> {

    final CollectionFragment owner;

    ListPageLoadTask(CollectionFragment owner) {
        this.owner = owner;
    }

    @Override
    protected List<KnowledgeItem> doInBackground(String... params) {
        // params[0] must parse as an int, or the task throws before querying.
        int pageOffset = Integer.valueOf(params[0]);
        String whereClause = "";
        String [] whereArgs = {};
        // No filter is applied, and the DAO receives pageOffset + 1, so an offset of 0 is sent as
        // 1.
        List<KnowledgeItem> items = KnowledgeDao.getInstance(owner.getActivity()).queryPage(
                whereClause, whereArgs, pageOffset + 1, MineListAdapter.PAGE_SIZE);
        return items;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(List<KnowledgeItem> dailyItems) {
        if (dailyItems.size() > 0) {
            // Keeps the size from before the append; e.g. 20 rows plus 20 new gives pageOffset 20,
            // which ListScrollHandler then uses.
            owner.pageOffset = owner.items.size();
            owner.items.addAll(dailyItems);
            owner.adapter.notifyDataSetChanged();
            owner.handler.sendEmptyMessageDelayed(0, 500);
        }
        // a short page means there is nothing more to load
        if (dailyItems.size() < MineListAdapter.PAGE_SIZE) {
            owner.adapter.setHasMore(false);
        }
        // The notice is hidden once any rows exist, even when this page was empty.
        if (owner.items.size() > 0 && owner.noticeView.getVisibility() == View.VISIBLE) {
            owner.noticeView.setVisibility(View.GONE);
        }
    }
}
