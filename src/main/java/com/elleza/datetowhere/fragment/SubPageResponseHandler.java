/*
 * Turns a selectSubPage reply into NoticeItem rows: each entry of data.subPage is appended to the
 * fragment's subPages, seqStart moves past the new rows and the adapter is notified. An empty or
 * short page turns load-more off, and failure and array replies are ignored.
 */
package com.elleza.datetowhere.fragment;

import com.elleza.datetowhere.adapter.DateDetailAdapter;
import com.elleza.datetowhere.model.NoticeItem;
import com.elleza.datetowhere.model.SubPageKeys;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class SubPageResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler
{

    private  final DateDetailFragment fragment;

    SubPageResponseHandler (DateDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFailure (int statusCode, Header[] headers, Throwable throwable, JSONObject response)
    {
    }

    @Override
    public void onSuccess (int statusCode, Header[] headers, JSONObject response)
    {
        try
        {
            JSONObject dataItem = response.getJSONObject("data");
            JSONArray subPage = dataItem.getJSONArray("subPage");

            // An empty page means the server has nothing further: load-more is disabled and
            // seqStart stays as it was.
            if (subPage.length() == 0)
            {
                fragment.adapter.setLoadMoreEnabled(false);
                return;
            }

            // Keys map to setters by position, for example subPageIdKey to setTimestamp; a missing
            // key or a non-int value throws partway through the loop, which keeps the items
            // already added while seqStart stays unchanged.
            for (int i = 0; i < subPage.length(); i++)
            {
                JSONObject pageItem = subPage.getJSONObject(i);
                NoticeItem item = new NoticeItem();
                item.setTimestamp(pageItem.getInt(SubPageKeys.subPageIdKey));
                item.setType(pageItem.getInt(SubPageKeys.mainPageIdKey));
                item.setLevel(pageItem.getInt(SubPageKeys.seq));
                item.setTitle(pageItem.getString(SubPageKeys.picUrlKey));
                item.setSubtitle(pageItem.getString(SubPageKeys.descriptionKey));
                item.setLink(pageItem.getString(SubPageKeys.titleKey));
                item.setImageUrl(pageItem.getString(SubPageKeys.itemLinkKey));
                fragment.subPages.add(item);
            }

            // Example: seqStart 1 plus 10 items gives 11, the start of the next request.
            fragment.seqStart += subPage.length();
            // A full page keeps load-more on; if nothing is left, the next reply is empty and the
            // branch above turns it off.
            if (subPage.length() < DateDetailAdapter.pageSize)
            {
                // 没有更多的数据
                fragment.adapter.setLoadMoreEnabled(false);
            }
            fragment.adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess (int statusCode, Header[] headers, JSONArray response)
    {
    }

}
