/*
 * Parses the Weibo users/show reply requested by WeiboAuthListener. It stores the name as the
 * session token and the remote avatar URL as picUrl, registers the user, and reports success with
 * message 4. A cached avatar file for that name is decoded and saved to the session; otherwise
 * message 1 makes WeiboAuthHandler start WeiboAvatarThread, which downloads from the stored remote
 * URL.
 */
package com.elleza.datetowhere.activity.login.weibo;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.elleza.basiclibrary.util.BitmapUtils;
import com.elleza.datetowhere.activity.UserSession;
import com.elleza.datetowhere.util.AppConfig;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.LogUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserInfoCallback implements RequestListener {
    final WeiboLogin weiboLogin;

    WeiboUserInfoCallback(WeiboLogin weiboLogin) {
        this.weiboLogin = weiboLogin;
    }

    @Override
    public void onComplete(String response) {
        // An empty reply does nothing, so neither message is sent.
        if (!TextUtils.isEmpty(response)) {
            LogUtil.d(weiboLogin.tag, response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Missing fields default to empty strings; an empty name gives the path
                // portraitDir + "_" + sinaPortraitFile.
                String userName = jsonObject.optString("name", "");
                String picUrl = jsonObject.optString("profile_image_url", "");
                UserSession.getInstance().getShareInfo().setToken(userName);
                UserSession.getInstance().getShareInfo().setPicUrl(picUrl);
                weiboLogin.registerUser(UserSession.getInstance().getShareInfo().getLoginWay().ordinal(), userName);
                String savedPicUrl = AppConfig.portraitDir + userName + "_" + AppConfig.sinaPortraitFile;
                weiboLogin.handler.sendEmptyMessage(4);
                File file = new File(savedPicUrl);
                if (file.exists()) {
                    Bitmap bitmap = BitmapUtils.decodeFile(savedPicUrl);
                    UserSession.getInstance().getShareInfo().setBitmap(bitmap);
                    UserSession.getInstance().getShareInfo().setPicUrl(savedPicUrl);
                    UserSession.getInstance().save();
                } else
                    weiboLogin.handler.sendEmptyMessage(1);
            } catch (JSONException e) {
                // Malformed JSON shows the raw reply as a toast, and the login callback is not
                // reached.
                e.printStackTrace();
                Toast.makeText(WeiboLogin.appContext, response, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // Request failures only log and show a toast.
        LogUtil.e(weiboLogin.tag, e.getMessage());
        Toast.makeText(WeiboLogin.appContext, e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
