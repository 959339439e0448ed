/*
 * Drives Weibo login. login builds the SSO handler and starts authorization; WeiboAuthListener
 * stores the token and calls request for the profile; WeiboUserInfoCallback records it and calls
 * registerUser. WeiboAuthHandler, fed through handler, starts the avatar download or reports
 * success to loginCallback. One instance is shared through getInstance, and the static appContext
 * is the context every helper in the package uses for toasts, files and SDK calls.
 */
package com.elleza.datetowhere.activity.login.weibo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.elleza.datetowhere.activity.BasicApplication;
import com.elleza.datetowhere.activity.UserSession;
import com.elleza.datetowhere.activity.login.LoginCallback;
import com.elleza.datetowhere.util.ApiClient;
import com.elleza.datetowhere.util.AppConfig;
import com.elleza.datetowhere.util.DeviceIdentifier;
import com.elleza.datetowhere.util.NetworkUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

import org.json.JSONObject;

public class WeiboLogin {

    public static WeiboLogin instance = null;

    private AuthInfo authInfo;
    /**
     * Kept so WeiboAuthListener can fall back to authorizeWeb when no Weibo client is installed.
     */
    SsoHandler ssoHandler;
    /**
     * Set by WeiboAuthListener on each authorization; request refuses to run while it is null.
     */
    Oauth2AccessToken accessToken;
    String tag = WeiboLogin.class.getSimpleName();
    /**
     * Static so the listener, handler and thread classes in this package can reach it. Each
     * construction overwrites it with the shared context, which MainActivity sets to itself.
     */
    static Context appContext;
    /**
     * Created during construction, so messages are handled on the looper of the thread that first
     * called getInstance.
     */
    Handler handler = new Handler(new WeiboAuthHandler(this));
    LoginCallback loginCallback;
    public WeiboLogin() {
        appContext = BasicApplication.getInstance().context;
    }

    public static WeiboLogin getInstance() {
        if (WeiboLogin.instance == null) {
            // Shares the UserSession class lock with QqLogin.getInstance.
            synchronized (UserSession.class) {
                if (WeiboLogin.instance == null) {
                    WeiboLogin.instance = new WeiboLogin();
                }
                return WeiboLogin.instance;
            }
        } else {
            return WeiboLogin.instance;
        }
    }

    /**
     * Builds the same hand-made register body as the QQ flow. Only name is escaped, and logType
     * becomes a quoted string, so 2 becomes "2".
     */
    final void registerUser(int logType, String userName) {
        if (!NetworkUtil.isNetworkAvailable(appContext))
            return;
        final StringBuffer jsonString = new StringBuffer();
        jsonString.append("{");
        jsonString.append("\"mod\"").append(":").append("\"User\"");
        jsonString.append(", ");
        jsonString.append("\"act\"").append(":").append("\"register\"");
        jsonString.append(",");
        jsonString.append("\"logtype\"").append(":").append("\"" + logType + "\"");
        jsonString.append(",");
        jsonString.append("\"mac\"").append(":").append("\"" + DeviceIdentifier.getDeviceId(appContext) + "\"");
        jsonString.append(",");
        jsonString.append("\"name\"").append(":").append(JSONObject.quote(userName));
        jsonString.append("}");
        ApiClient.post("", ApiClient.buildParams(jsonString.toString()), new WeiboRegisterCallback(this));
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * rest API use，get user information
     */
    RequestListener userInfoCallback = new WeiboUserInfoCallback(this);


    protected void request(String url, WeiboParameters params, String method, RequestListener callBack) {
        // Any missing argument or token only logs and returns, so the callback is never invoked.
        if (accessToken == null || TextUtils.isEmpty(url) || params == null || TextUtils.isEmpty(method) || callBack == null) {
            LogUtil.e(tag, "Argument error!");
            return;
        }
        params.put("access_token", accessToken.getToken());
        AsyncWeiboRunner asyncWeiboRunner = new AsyncWeiboRunner(appContext);
        asyncWeiboRunner.requestAsync(url, params, method, callBack);
    }

    public void login() {
        authInfo = new AuthInfo(appContext, AppConfig.sinaAppId, "https://api.weibo.com/oauth2/default.html", null);
        // Casting appContext to Activity requires the shared context to be an Activity at this
        // point; otherwise a ClassCastException is thrown.
        ssoHandler = new SsoHandler((Activity) appContext, authInfo);
        ssoHandler.authorize(new WeiboAuthListener(this));
    }


}
