/*
 * Lazily builds one session that loads a ShareInfo from the "user_session" preferences and writes
 * it back on save. A session counts as logged in only while its login way is not NONE. reset swaps
 * in an empty ShareInfo without touching the stored values until save runs. The preferences come
 * through BasicApplication, so getInstance must not run before the application's onCreate.
 */
package com.elleza.datetowhere.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.elleza.basiclibrary.util.BitmapUtils;
import com.elleza.datetowhere.model.LoginWay;
import com.elleza.datetowhere.model.ShareInfo;

/**
 * The logged-in user, kept in the preferences across starts.
 */
public class UserSession {
    private static final String PREFERENCES = "user_session";
    private static UserSession instance = null;

    private ShareInfo shareInfo;

    private UserSession() {
        // reset creates the ShareInfo that the setters below fill.
        reset();
        SharedPreferences sp = preferences();
        // A missing key reads as "", so a first start gives empty strings and login way NONE.
        shareInfo.setShareUrl(sp.getString("shareUrl", ""));
        shareInfo.setDescription(sp.getString("description", ""));
        shareInfo.setShareTitle(sp.getString("shareTitle", ""));
        shareInfo.setImageUrl(sp.getString("imageUrl", ""));
        shareInfo.setToken(sp.getString("token", ""));
        shareInfo.setPicUrl(sp.getString("picUrl", ""));
        // The stored value is an ordinal, so the order of LoginWay's constants must stay the same.
        // A stored ordinal past the end throws ArrayIndexOutOfBoundsException.
        shareInfo.setLoginWay(LoginWay.values()[sp.getInt("loginWay", LoginWay.NONE.ordinal())]);
        // Here picUrl is a local file path. A missing or unreadable file leaves the bitmap null.
        if (!shareInfo.getPicUrl().isEmpty()) {
            shareInfo.setBitmap(BitmapUtils.decodeFile(shareInfo.getPicUrl()));
        }
    }

    /**
     * synchronized so that two threads can't each build a session. The first caller pays for the
     * preference read and the file decode.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return BasicApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Starts an empty session: nobody is logged in until a login way is set.
     */
    public void reset() {
        shareInfo = new ShareInfo();
    }

    /**
     * @return the logged-in user, or null
     */
    public ShareInfo getUser() {
        if (shareInfo == null || shareInfo.getLoginWay() == LoginWay.NONE) {
            return null;
        }
        return shareInfo;
    }

    public void save() {
        // With a null shareInfo, the values of a new ShareInfo are written in its place.
        ShareInfo info = shareInfo == null ? new ShareInfo() : shareInfo;
        // commit writes to disk on the calling thread before returning.
        preferences().edit()
                .putString("shareUrl", info.getShareUrl())
                .putString("description", info.getDescription())
                .putString("shareTitle", info.getShareTitle())
                .putString("imageUrl", info.getImageUrl())
                .putString("token", info.getToken())
                .putString("picUrl", info.getPicUrl())
                .putInt("loginWay", info.getLoginWay().ordinal())
                .commit();
    }

    public void updateUserName(String name) {
        // Needs a non-null shareInfo, or this throws NullPointerException.
        shareInfo.setName(name);
        save();
    }
}
