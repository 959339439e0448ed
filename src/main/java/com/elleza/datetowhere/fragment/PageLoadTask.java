/*
 * Loads one page of daily items on a background thread and appends it to MineLoveFragment's loves
 * list. It then refreshes the adapter, schedules a scroll after 500 ms, and hides the notice
 * layout once any rows exist. The page offset comes in as params[0] and must parse as an int.
 */
package com.elleza.datetowhere.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.elleza.datetowhere.adapter.MineListAdapter;
import com.elleza.datetowhere.database.DailyItemDao;

import java.util.List;

class PageLoadTask extends AsyncTask<String, Void, List> {

    final MineLoveFragment owner;

    PageLoadTask(MineLoveFragment owner) {
        this.owner = owner;
    }

    @Override
    protected List doInBackground(String... params) {
        int pageOffset = Integer.valueOf(params[0]);
        String whereClause = "";
        String [] whereArgs = {};
        // No filter is applied; the DAO receives pageOffset + 1 and the adapter's page size.
        List items = DailyItemDao.getInstance(owner.getActivity()).queryPage(
                whereClause, whereArgs, pageOffset + 1, MineListAdapter.PAGE_SIZE);
        return items;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(List dailyItems) {
        if (dailyItems.size() > 0) {
            // The old size is the index of the first appended row; e.g. 10 rows plus 10 new gives
            // 10.
            owner.scrollTarget = owner.loves.size();
            owner.loves.addAll(dailyItems);
            owner.loveAdapter.notifyDataSetChanged();
            owner.scrollHandler.sendEmptyMessageDelayed(0, 500);
        }
        // a short page means there is nothing more to load
        if (dailyItems.size() < MineListAdapter.PAGE_SIZE) {
            // Any page shorter than PAGE_SIZE, including an empty one, stops further loading.
            owner.loveAdapter.setHasMore(false);
        }
        if (owner.loves.size() > 0 && owner.noticeLayout.getVisibility() == View.VISIBLE) {
            owner.noticeLayout.setVisibility(View.GONE);
        }
    }
}
