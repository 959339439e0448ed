/*
 * Fills the detail dialog's content area from the getMainContent reply: the first entry of
 * data.content supplies a content string that ContentViewBuilder turns into views. These views are
 * appended in order before the spinner is closed.
 */
package com.elleza.datetowhere.fragment;

import android.view.View;

import com.elleza.datetowhere.util.AppConfig;
import com.elleza.datetowhere.util.ContentViewBuilder;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class DetailContentResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler
{

    private  final DateDetailFragment fragment;

    DetailContentResponseHandler (DateDetailFragment fragment)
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
            // A missing key, an empty content array or any other exception skips the dismiss below
            // and leaves the spinner to DetailMessageHandler's timeout.
            response = response.getJSONObject("data");
            JSONObject contentItem = response.getJSONArray("content").getJSONObject(0);
            // The second argument is appointmentUrl followed directly by picDir.
            List<View> contentViews = ContentViewBuilder.buildViews(fragment.context, contentItem.getString("content"),
                    AppConfig.appointmentUrl +fragment.picDir);
            for (View v : contentViews)
            {
                fragment.contentLayout.addView(v);
            }
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
            {
                fragment.progressDialog.dismiss();
            }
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
