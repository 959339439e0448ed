/*
 * Holds the logged-in user for the login code and the requests, with every string starting empty
 * and the login way starting at NONE, so a fresh instance has no null strings.
 */
package com.elleza.datetowhere.model;

import android.graphics.Bitmap;

/**
 * The logged-in user as the login code stores it: openid in shareUrl, token in description, expiry
 * in shareTitle, device id in imageUrl, nickname in token, portrait path in picUrl.
 */
public class ShareInfo {
    private String shareUrl = "";
    private String description = "";
    private String shareTitle = "";
    /**
     * Also what getMac returns, so setImageUrl changes the device id sent with requests.
     */
    private String imageUrl = "";
    /**
     * Shared field: getName/setName and getToken/setToken all read and write it, so setting the
     * name replaces the token and the other way round.
     */
    private String token = "";
    private String picUrl = "";
    /**
     * Has no default; getPortrait returns null until setBitmap is called.
     */
    private Bitmap bitmap;
    private LoginWay loginWay = LoginWay.NONE;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public LoginWay getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(LoginWay loginWay) {
        this.loginWay = loginWay;
    }

    /** The user's nickname. */
    public String getName() {
        return token;
    }

    public void setName(String name) {
        this.token = name;
    }

    /** The device id sent with the user's requests. */
    public String getMac() {
        return imageUrl;
    }

    public Bitmap getPortrait() {
        return bitmap;
    }
}
