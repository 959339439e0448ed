/*
 * Holds one banner entry that ImagePagerAdapter hands to the banner's click listener on a tap;
 * likes can be set but have no getter here.
 */
package com.elleza.datetowhere.model;

/**
 * One banner picture: position holds the knowledge id that a tap opens.
 */
public class PhotoItem {
    private int id;
    private String picUrl;
    private int position;
    private int likes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }
}
