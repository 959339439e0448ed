// Stand-in for the Weibo sign-in SDK's request listener (sign-in is not rebuilt).
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException exception);
}
