/*
 * Async HTTP callbacks for a favour request from DateListFragment. The object-reply path reads
 * data.count and drops it. Array replies and failures return at once, so no outcome reaches the
 * list or the user.
 */
package com.elleza.datetowhere.fragment;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only checks that data.count parses as an int. The value is discarded, so the local count set by
 * the detail view stands.
 */
class DateFavourResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler
{

    private  final DateListFragment listFragment;

    DateFavourResponseHandler (DateListFragment listFragment)
    {
        this.listFragment = listFragment;
    }

    @Override
    public void onSuccess (int statusCode, Header[] headers, JSONObject response)
    {
        try
        {
            JSONObject dataItem = response.getJSONObject("data");
            // A missing data or count key, or a count that is not an int, lands in the catch and
            // only prints a stack trace.
            dataItem.getInt("count");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure (int statusCode, Header[] headers, Throwable throwable, JSONObject response)
    {
    }

    @Override
    public void onSuccess (int statusCode, Header[] headers, JSONArray response)
    {
    }

}
