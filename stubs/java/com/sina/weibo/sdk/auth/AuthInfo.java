// Stand-in for the Weibo sign-in SDK's auth info (sign-in is not rebuilt).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    final String appKey;

    /**
     * Keeps only appKey and drops context, redirect URL and scope, which the SDK's AuthInfo keeps.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }
}
