// Stand-in for the Weibo sign-in SDK's request runner (sign-in is not rebuilt). users/show answers
// the name and picture of the account handed to the SSO handler, when the request carries that
// account's uid and token, later on the main thread.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONObject;

public class AsyncWeiboRunner {

    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(final String url, final WeiboParameters params, String method, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String token = SsoHandler.accountToken;
                // Unlike the SDK, no request goes out and the method is ignored; only users/show
                // carrying the handed account's token and uid is answered, and everything else
                // gets an error.
                if (url.endsWith("users/show.json") && token != null && token.equals(params.values.get("access_token"))
                        && SsoHandler.accountUid.equals(params.values.get("uid"))) {
                    try {
                        listener.onComplete(new JSONObject().put("name", SsoHandler.accountName)
                                .put("profile_image_url", SsoHandler.accountPortraitUrl).toString());
                    } catch (Exception e) {
                        listener.onWeiboException(new WeiboException(e.getMessage()));
                    }
                } else {
                    listener.onWeiboException(new WeiboException("invalid request: " + url));
                }
            }
        });
    }
}
