/*
 * Runs on the looper of the thread that built QqLogin and turns posted codes into UI and session
 * work: 1 is a finished authorization carrying the token JSON, 2 an error, 3 a cancel, and 4 a
 * completed login. Code 1 applies the token to the Tencent instance, asks for the user profile
 * through QqUserInfoListener, and refills the shared session. Code 4 forwards success to the
 * registered LoginCallback.
 */
package com.elleza.datetowhere.activity.login.qq;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.elleza.datetowhere.R;
import com.elleza.datetowhere.activity.UserSession;
import com.elleza.datetowhere.model.LoginWay;
import com.elleza.datetowhere.util.DeviceIdentifier;
import com.tencent.connect.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class QqAuthHandler implements Handler.Callback {
    final QqLogin qqLogin;

    QqAuthHandler(QqLogin qqLogin) {
        this.qqLogin = qqLogin;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                Toast.makeText(QqLogin.appContext, QqLogin.appContext.getString(R.string.authorize_success), Toast.LENGTH_SHORT).show();
                JSONObject obj = (JSONObject) msg.obj;
                // If any of the three keys is missing, getString throws, so the profile request
                // and the session save below are skipped after the success toast has already
                // shown.
                try {
                    String openId = obj.getString("openid");
                    String accessToken = obj.getString("access_token");
                    String expires = obj.getString("expires_in");
                    // The token and openid are applied only when all three are non-empty; the
                    // user-info request still goes out either way.
                    if (!TextUtils.isEmpty(accessToken)
                            && !TextUtils.isEmpty(expires)
                            && !TextUtils.isEmpty(openId)) {
                        qqLogin.getTencent().setAccessToken(accessToken, expires);
                        qqLogin.getTencent().setOpenId(openId);
                    }
                    QqUserInfoListener listener = new QqUserInfoListener(this);
                    UserInfo userInfo = new UserInfo(QqLogin.appContext, qqLogin.getTencent().getQQToken());
                    userInfo.getUserInfo(listener);
                    // The reset clears earlier session data before the QQ fields are stored.
                    // QqUserInfoListener reads the login way set here to pick the register
                    // logtype.
                    UserSession.getInstance().reset();
                    UserSession.getInstance().getShareInfo().setShareUrl(openId);
                    UserSession.getInstance().getShareInfo().setDescription(accessToken);
                    UserSession.getInstance().getShareInfo().setShareTitle(expires);
                    UserSession.getInstance().getShareInfo().setLoginWay(LoginWay.QQ_WAY);
                    UserSession.getInstance().getShareInfo().setImageUrl(DeviceIdentifier.getDeviceId(QqLogin.appContext));
                    UserSession.getInstance().save();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            break;
            case 2: {
                Toast.makeText(QqLogin.appContext, QqLogin.appContext.getString(R.string.authorize_failed), Toast.LENGTH_SHORT).show();
            }
            break;
            case 3: {
                Toast.makeText(QqLogin.appContext, QqLogin.appContext.getString(R.string.authorize_cancel), Toast.LENGTH_SHORT).show();
            }
            break;
            // Code 4 can arrive more than once per login: once after the nickname and again after
            // an avatar download.
            case 4: {
                if (qqLogin.loginCallback != null)
                    qqLogin.loginCallback.onLoginResult(true);
            }
            break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
