// Stand-in for the QQ sign-in SDK's Tencent class (sign-in is not rebuilt): only the members the app
// calls. It refuses (onCancel) until a test or run hands it an account through handAccount; then a
// login answers that account's openid and token.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    static String accountOpenId;
    static String accountToken;
    static String accountNickname;
    static String accountPortraitUrl;

    private String openId;
    private String accessToken;
    private long expiresAt;

    /** The one way to log in: the account that the next logins answer, or null to refuse again. */
    public static void handAccount(String openId, String accessToken, String nickname, String portraitUrl) {
        accountOpenId = openId;
        accountToken = accessToken;
        accountNickname = nickname;
        accountPortraitUrl = portraitUrl;
    }

    /** Answers the handed account's nickname and portraits, for UserInfo. */
    public static JSONObject userInfo(QQToken token) throws Exception {
        if (accountToken == null || !accountToken.equals(token.getAccessToken()) || !accountOpenId.equals(token.getOpenId())) {
            return null;
        }
        return new JSONObject().put("nickname", accountNickname).put("figureurl", accountPortraitUrl)
                .put("figureurl_qq_2", accountPortraitUrl);
    }

    public static Tencent createInstance(String appId, Context context) {
        // Builds a new instance on every call and ignores appId and context, where the SDK's
        // createInstance keeps one instance for the app id.
        return new Tencent();
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        // The SDK opens a sign-in screen and answers later; this answers within the call, from the
        // handed account, with a fixed expires_in of 7776000 seconds.
        if (accountToken == null) {
            listener.onCancel();
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("openid", accountOpenId).put("access_token", accountToken)
                    .put("expires_in", "7776000"));
        } catch (Exception e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
    }

    public void logout(Activity activity) {
        accessToken = null;
        openId = null;
    }

    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public QQToken getQQToken() {
        return new QQToken(openId, accessToken);
    }
}
