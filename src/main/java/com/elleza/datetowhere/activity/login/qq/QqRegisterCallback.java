/*
 * Receives the response of the register request that QqLogin.registerUser posts. For an array body
 * it reads the data string of the first element; for an object body it reads the headPic array
 * inside data. Parse errors are printed and swallowed, and onFailure is empty, so registration has
 * no effect on the login flow.
 */
package com.elleza.datetowhere.activity.login.qq;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class QqRegisterCallback extends JsonHttpResponseHandler {
    final QqLogin qqLogin;

    QqRegisterCallback(QqLogin qqLogin) {
        this.qqLogin = qqLogin;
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
