// Stand-in for the Weibo sign-in SDK's SSO handler, under the name the app calls (sign-in is not
// rebuilt). It refuses (cancel) until a test or run hands it an account through handAccount; then
// an authorization answers that account's uid and token.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.a.c;

public class a {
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

    public a(Activity activity, a_2 authInfo) {
    }

    /** Authorizes through the client. */
    public void a(c listener) {
        if (accountToken == null) {
            listener.a();
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", accountUid);
        values.putString("access_token", accountToken);
        values.putString("expires_in", "7776000");
        listener.a(values);
    }

    /** Authorizes through the web page. */
    public void b(c listener) {
        a(listener);
    }
}
