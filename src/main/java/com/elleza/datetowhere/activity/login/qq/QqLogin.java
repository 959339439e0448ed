/*
 * Holds the single QQ login entry point: it lazily creates the Tencent SDK object, starts
 * authorization, and posts user registration to the app server. Authorization results flow from
 * QqAuthListener through the handler built here to QqAuthHandler, which requests the profile via
 * QqUserInfoListener. That listener and AvatarDownloadThread send message 4, which reaches
 * loginCallback. The static appContext is shared with those package classes.
 */
package com.elleza.datetowhere.activity.login.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.elleza.datetowhere.activity.BasicApplication;
import com.elleza.datetowhere.activity.UserSession;
import com.elleza.datetowhere.activity.login.LoginCallback;
import com.elleza.datetowhere.util.ApiClient;
import com.elleza.datetowhere.util.AppConfig;
import com.elleza.datetowhere.util.DeviceIdentifier;
import com.elleza.datetowhere.util.NetworkUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

public class QqLogin {
    public static QqLogin instance = null;
    private Tencent tencent = null;
    private static boolean initialized = false;
    static Context appContext;
    private IUiListener authListener = new QqAuthListener(this);
    /**
     * Built in a field initializer, so it binds to the looper of the thread that first calls
     * getInstance; that thread must have a looper.
     */
    Handler handler = new Handler(new QqAuthHandler(this));
    LoginCallback loginCallback;

    public QqLogin() {
        appContext = BasicApplication.getInstance().context;
    }

    public static QqLogin getInstance() {
        if (QqLogin.instance == null) {
            // Locks on the UserSession class monitor, the same lock WeiboLogin.getInstance uses.
            synchronized (UserSession.class) {
                if (QqLogin.instance == null) {
                    QqLogin.instance = new QqLogin();
                }
                return QqLogin.instance;
            }
        } else {
            return QqLogin.instance;
        }
    }

    final void registerUser(int logType, String userName) {
        if (!NetworkUtil.isNetworkAvailable(appContext))
            return;
        // The body is assembled by hand. With logType 1 and name Ann it yields {"mod":"User",
        // "act":"register","logtype":"1","mac":"<device id>","name":"Ann"}, where only the name is
        // escaped by JSONObject.quote.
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
        ApiClient.post("", ApiClient.buildParams(jsonString.toString()), new QqRegisterCallback(this));
    }


    public void login(Activity activity) {
        // An existing valid session is logged out first, so every call runs a fresh authorization
        // with scope all.
        if (!getTencent().isSessionValid()) {
            getTencent().login(activity, "all", authListener);
        } else {
            getTencent().logout(activity);
            getTencent().login(activity, "all", authListener);
        }
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public Tencent getTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance(AppConfig.qqAppId, appContext);
        }
        return tencent;
    }

}
