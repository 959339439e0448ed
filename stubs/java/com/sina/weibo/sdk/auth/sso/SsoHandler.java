// Stand-in for the Weibo sign-in SDK's SSO handler (sign-in is not rebuilt). It refuses (cancel)
// until a test or run hands it an account through handAccount; then an authorization answers that
// account's uid and token.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    public static String accountUid;
    public static String accountToken;
    public static String accountName;
    public static String accountPortraitUrl;

    /** The one way to log in: the account that the next authorizations answer, or null to refuse again. */
    public static void handAccount(String uid, String token, String name, String portraitUrl) {
        accountUid = uid;
        accountToken = token;
        accountName = name;
        accountPortraitUrl = portraitUrl;
    }

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /** Authorizes through the client. */
    public void authorize(WeiboAuthListener listener) {
        // The SDK opens a sign-in screen and answers later; this answers within the call, from the
        // handed account, with a fixed expires_in of 7776000 seconds.
        if (accountToken == null) {
            listener.onCancel();
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", accountUid);
        values.putString("access_token", accountToken);
        values.putString("expires_in", "7776000");
        listener.onComplete(values);
    }

    /** Authorizes through the web page. */
    public void authorizeWeb(WeiboAuthListener listener) {
        authorize(listener);
    }
}
