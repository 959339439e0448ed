/*
 * A plain mutable holder read by MineListAdapter. picUrl becomes the row text, and the saved
 * picture is read from collectionDir + content + "/" + title. For example, content "day" and title
 * "k.jpg" give collectionDir + "day/k.jpg". content is thus part of a file path as well as shown
 * text.
 */
package com.elleza.datetowhere.model;

/**
 * One knowledge item: content holds its day (the group header and the picture folder), title its
 * picture file and picUrl its caption.
 */
public class KnowledgeItem {
    private int id;
    private String title;
    private String picUrl;
    private String content;
    private int favourCount;
    private boolean favourite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFavourCount() {
        return favourCount;
    }

    public void setFavourCount(int favourCount) {
        this.favourCount = favourCount;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
