// Stand-in for the Weibo sign-in SDK's auth listener (sign-in is not rebuilt).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    /** Authorized. */
    void onComplete(Bundle values);

    void onWeiboException(WeiboException exception);

    void onCancel();
}
