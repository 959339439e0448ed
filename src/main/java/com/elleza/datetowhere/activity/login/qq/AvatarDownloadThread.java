/*
 * Downloads the QQ avatar on a background thread when user info has arrived and no cached copy
 * exists. The image URL comes from the user-info JSON. The bitmap and local path go into the
 * shared session, the file is written to disk, the session is persisted, and message 4 is posted
 * to QqLogin's handler so the login callback fires.
 */
package com.elleza.datetowhere.activity.login.qq;

import android.graphics.Bitmap;

import com.elleza.basiclibrary.util.BitmapDownloader;
import com.elleza.basiclibrary.util.BitmapUtils;
import com.elleza.datetowhere.activity.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarDownloadThread extends Thread {
    final QqUserInfoListener userInfoListener;
    final Object userData;
    final String avatarPath;

    AvatarDownloadThread(QqUserInfoListener userInfoListener, Object userData, String avatarPath) {

        this.userInfoListener = userInfoListener;
        this.userData = userData;
        this.avatarPath = avatarPath;
    }

    @Override
    public void run() {
        JSONObject userInfoJson = (JSONObject) userData;
        if (userInfoJson.has("figureurl")) {
            try {
                // Both keys must be present. If either is missing the thread ends without posting
                // 4, so the callback is reached only through the earlier message from
                // QqUserInfoListener.
                if (userInfoJson.has("figureurl_qq_2")) {
                    Bitmap bitmap = BitmapDownloader.download(userInfoJson.getString("figureurl_qq_2"));
                    UserSession.getInstance().getShareInfo().setBitmap(bitmap);
                    UserSession.getInstance().getShareInfo().setPicUrl(avatarPath);
                    BitmapUtils.saveBitmap(QqLogin.appContext, bitmap, avatarPath);
                    UserSession.getInstance().save();
                    userInfoListener.authHandler.qqLogin.handler.sendEmptyMessage(4);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
