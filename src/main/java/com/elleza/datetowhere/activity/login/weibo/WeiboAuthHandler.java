/*
 * Handles Weibo login messages on the looper that created WeiboLogin. Code 1, posted when no
 * cached avatar exists, starts WeiboAvatarThread; code 4 reports success to the registered
 * LoginCallback; other codes are dropped.
 */
package com.elleza.datetowhere.activity.login.weibo;

import android.os.Handler;
import android.os.Message;

class WeiboAuthHandler implements Handler.Callback {
    final WeiboLogin weiboLogin;

    WeiboAuthHandler(WeiboLogin weiboLogin) {
        this.weiboLogin = weiboLogin;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                WeiboAvatarThread thread = new WeiboAvatarThread(this);
                thread.start();
            }
            break;
            case 4: {
                if (weiboLogin.loginCallback != null)
                    weiboLogin.loginCallback.onLoginResult(true);
            }
            break;
            default:
                break;
        }
        return false;
    }
}
