/*
 * Receives the QQ profile after authorization, records the nickname in the session, and posts
 * message 4 so the login callback fires. It then registers the user with the app server and loads
 * the avatar. A cached file named after the nickname is decoded and saved to the session;
 * otherwise AvatarDownloadThread fetches it and posts 4 again when done.
 */
package com.elleza.datetowhere.activity.login.qq;

import android.graphics.Bitmap;

import com.elleza.basiclibrary.util.BitmapUtils;
import com.elleza.datetowhere.activity.UserSession;
import com.elleza.datetowhere.util.AppConfig;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
    final QqAuthHandler authHandler;

    QqUserInfoListener(QqAuthHandler authHandler) {

        this.authHandler = authHandler;
    }

    @Override
    public void onComplete(final Object response) {
        JSONObject userInfoJson = (JSONObject) response;
        try {
            // A missing nickname throws here, which skips the message, the registration and the
            // avatar.
            final String userName = userInfoJson.getString("nickname");
            UserSession.getInstance().getShareInfo().setToken(userName);
            authHandler.qqLogin.handler.sendEmptyMessage(4);
            authHandler.qqLogin.registerUser(UserSession.getInstance().getShareInfo().getLoginWay().ordinal(), userName);
            // For example, nickname Lin gives portraitDir + "Lin_" + qqPortraitFile.
            String picUrl = AppConfig.portraitDir + UserSession.getInstance().getShareInfo().getToken() + "_" + AppConfig.qqPortraitFile;
            File file = new File(picUrl);
            if (file.exists()) {
                Bitmap bitmap = BitmapUtils.decodeFile(picUrl);
                UserSession.getInstance().getShareInfo().setBitmap(bitmap);
                UserSession.getInstance().getShareInfo().setPicUrl(picUrl);
                UserSession.getInstance().save();
                return;
            } else {
                AvatarDownloadThread downloadThread = new AvatarDownloadThread(this, response, picUrl);
                downloadThread.start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Profile errors and cancels are ignored, so loginCallback is not called for them.
     */
    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
    }
}
