// Stand-in for the QQ sign-in SDK's user-info request (sign-in is not rebuilt): it answers the
// account handed to Tencent.handAccount, later on the main thread as the SDK does, and an error
// for any other token.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // No network request, unlike the SDK: the profile comes from Tencent.userInfo,
                    // so only the handed account's openid and token get one.
                    JSONObject info = Tencent.userInfo(token);
                    if (info != null) {
                        listener.onComplete(info);
                    } else {
                        listener.onError(new UiError(100030, "token invalid"));
                    }
                } catch (Exception e) {
                    listener.onError(new UiError(-1, e.getMessage()));
                }
            }
        });
    }
}
