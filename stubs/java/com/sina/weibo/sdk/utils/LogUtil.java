// Stand-in for the Weibo sign-in SDK's log (sign-in is not rebuilt).
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {
    /**
     * Logs every call, while the SDK's LogUtil logs only once logging is enabled.
     */
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
