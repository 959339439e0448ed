// Stand-in for the Weibo sign-in SDK's request runner, under the name the app calls (sign-in is not
// rebuilt). users/show answers the name and picture of the account handed to the SSO handler,
// when the request carries that account's uid and token, later on the main thread.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class a {

    public a(Context context) {
    }

    public void a(final String url, final k params, String method, final h listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String token = com.sina.weibo.sdk.a.a.a.accountToken;
                if (url.endsWith("users/show.json") && token != null && token.equals(params.values.get("access_token"))
                        && com.sina.weibo.sdk.a.a.a.accountUid.equals(params.values.get("uid"))) {
                    try {
                        listener.a(new JSONObject().put("name", com.sina.weibo.sdk.a.a.a.accountName)
                                .put("profile_image_url", com.sina.weibo.sdk.a.a.a.accountPortraitUrl).toString());
                    } catch (Exception e) {
                        listener.a(new com.sina.weibo.sdk.c.b(e.getMessage()));
                    }
                } else {
                    listener.a(new com.sina.weibo.sdk.c.b("invalid request: " + url));
                }
            }
        });
    }
}
