// Stand-in for the Weibo sign-in SDK's log, under the name the app calls (sign-in is not rebuilt).
package com.sina.weibo.sdk.d;

import android.util.Log;

public class i {
    public static void b(String tag, String message) {
        Log.d(tag, message);
    }

    public static void c(String tag, String message) {
        Log.e(tag, message);
    }
}
