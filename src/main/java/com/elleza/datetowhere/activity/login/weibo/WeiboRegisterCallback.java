/*
 * Handles the response of the POST sent by WeiboLogin.registerUser. For an array body it reads the
 * data string of the first element; for an object body it reads the headPic array from its data
 * object. Any exception is printed and swallowed, and onFailure does nothing, so the outcome of
 * registration does not reach the login flow.
 */
package com.elleza.datetowhere.activity.login.weibo;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class WeiboRegisterCallback extends JsonHttpResponseHandler {
    final WeiboLogin weiboLogin;

    WeiboRegisterCallback(WeiboLogin weiboLogin) {
        this.weiboLogin = weiboLogin;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        try {
            JSONObject jsonObject = response.getJSONObject(0);
            String statusMessage = jsonObject.getString("data");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONObject jsonObject = response.getJSONObject("data");
            JSONArray jsonArray = jsonObject.getJSONArray("headPic");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
