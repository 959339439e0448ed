// Stand-in for the Weibo sign-in SDK's auth info, under the name the app calls (sign-in is not rebuilt).
package com.sina.weibo.sdk.a;

import android.content.Context;

public class a_2 {
    final String appKey;

    public a_2(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }
}
