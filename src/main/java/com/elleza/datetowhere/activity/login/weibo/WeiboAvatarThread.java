/*
 * Downloads the Weibo avatar off the main thread when the session holds a remote picture URL. It
 * then swaps that URL for a local path built from the nickname, writes the bitmap there, stores
 * the device id as the image URL, persists the session and posts 4 so the login callback fires.
 */
package com.elleza.datetowhere.activity.login.weibo;

import android.graphics.Bitmap;

import com.elleza.basiclibrary.util.BitmapDownloader;
import com.elleza.basiclibrary.util.BitmapUtils;
import com.elleza.datetowhere.activity.UserSession;
import com.elleza.datetowhere.util.AppConfig;
import com.elleza.datetowhere.util.DeviceIdentifier;

class WeiboAvatarThread extends Thread {
    final WeiboAuthHandler authHandler;

    WeiboAvatarThread(WeiboAuthHandler authHandler) {
        this.authHandler = authHandler;
    }

    @Override
    public void run() {
        if (!UserSession.getInstance().getShareInfo().getPicUrl().isEmpty()) {
            // The download must read picUrl before it is overwritten with the local path below.
            Bitmap bitmap = BitmapDownloader.download(UserSession.getInstance().getShareInfo().getPicUrl());
            UserSession.getInstance().getShareInfo().setBitmap(bitmap);
            String picUrl = AppConfig.portraitDir + UserSession.getInstance().getShareInfo().getToken() + "_"
                    + AppConfig.sinaPortraitFile;
            UserSession.getInstance().getShareInfo().setPicUrl(picUrl);
            BitmapUtils.saveBitmap(WeiboLogin.appContext, bitmap, picUrl);
            UserSession.getInstance().getShareInfo().setImageUrl(DeviceIdentifier.getDeviceId(WeiboLogin.appContext));
            UserSession.getInstance().save();
            authHandler.weiboLogin.handler.sendEmptyMessage(4);
        }

    }
}
