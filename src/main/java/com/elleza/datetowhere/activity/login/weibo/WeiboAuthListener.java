/*
 * Receives the Weibo SSO or web authorization result. A valid token refills the shared session
 * with the app id, token, expiry and Sina login way, then requests users/show for the token's uid;
 * the answer goes to WeiboUserInfoCallback. An invalid token, an exception or a cancel only shows
 * a toast, apart from the web retry and share-info clearing in onWeiboException.
 */
package com.elleza.datetowhere.activity.login.weibo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.elleza.datetowhere.R;
import com.elleza.datetowhere.activity.UserSession;
import com.elleza.datetowhere.model.LoginWay;
import com.elleza.datetowhere.util.AppConfig;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.WeiboParameters;

class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
    final WeiboLogin weiboLogin;

    WeiboAuthListener(WeiboLogin weiboLogin) {
        this.weiboLogin = weiboLogin;
    }

    @Override
    public void onComplete(Bundle values) {
        // The parsed token is kept on WeiboLogin because request adds it as access_token and
        // refuses to run while it is null.
        weiboLogin.accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (weiboLogin.accessToken.isSessionValid()) {
            Toast.makeText(WeiboLogin.appContext, R.string.authorize_success, Toast.LENGTH_SHORT).show();
            UserSession.getInstance().reset();
            UserSession.getInstance().getShareInfo().setShareUrl(AppConfig.sinaAppId);
            UserSession.getInstance().getShareInfo().setDescription(weiboLogin.accessToken.getToken());
            // Expiry is stored as the string form of getExpiresTime's long value.
            UserSession.getInstance().getShareInfo().setShareTitle(String.valueOf(weiboLogin.accessToken.getExpiresTime()));
            UserSession.getInstance().getShareInfo().setLoginWay(LoginWay.SINA_WAY);
            WeiboParameters params = new WeiboParameters(AppConfig.sinaAppId);
            // The uid must parse as a long; a non-numeric uid throws NumberFormatException out of
            // this method before the request is sent.
            params.put("uid", Long.parseLong(weiboLogin.accessToken.getUid()));
            weiboLogin.request("https://api.weibo.com/2/users/show.json", params, "GET", weiboLogin.userInfoCallback);
        } else {
            /**
             * When the obtained token is not valid
             * Display an error message
             */
            String code = values.getString("code");
            String message = WeiboLogin.appContext.getString(R.string.authorize_failed);
            // A non-empty code is appended on a new line after the failure text.
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            Toast.makeText(WeiboLogin.appContext, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // When the message names a missing client, authorization is retried through
        // ssoHandler.authorizeWeb with a new listener. Any other error clears the share info.
        if (e.getMessage().contains("not install weibo client")) {
            weiboLogin.ssoHandler.authorizeWeb(new WeiboAuthListener(weiboLogin));
        } else {
            Toast.makeText(WeiboLogin.appContext,
                    "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
            UserSession.getInstance().setShareInfo(null);
        }
    }

    @Override
    public void onCancel() {
        // Cancelling leaves the session untouched.
        Toast.makeText(WeiboLogin.appContext,
                R.string.authorize_cancel, Toast.LENGTH_LONG).show();
    }
}
