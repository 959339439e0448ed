/*
 * Handles the reply to the addPlay request sent by DateListFragment.recordPlay: a JSON object
 * reply is only checked for a "data" object, and failure and array replies are ignored.
 */
package com.elleza.datetowhere.fragment;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class AddPlayResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler
{

    private  final DateListFragment listFragment;

    AddPlayResponseHandler (DateListFragment listFragment)
    {
        this.listFragment = listFragment;
    }

    @Override
    public void onSuccess (int statusCode, Header[] headers, JSONObject response)
    {
        try
        {
            // getJSONObject throws JSONException when "data" is absent or is not an object, and
            // the catch only prints the stack trace.
            response.getJSONObject("data");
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
