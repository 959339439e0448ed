/*
 * Plain holder that a sub-page reply fills field by field; the detail's list reads title,
 * subtitle, link and imageUrl back to draw each row and to open its address.
 */
package com.elleza.datetowhere.model;

/**
 * One sub-page of a date: title is its picture file, link its shown title, imageUrl the address
 * that a tap on its picture opens.
 */
public class NoticeItem {
    /**
     * timestamp, type and level can be set from the reply but have no getter in this class.
     */
    private int timestamp;
    private int type;
    private int level;
    private String title;
    private String subtitle;
    private String link;
    private String imageUrl;

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
