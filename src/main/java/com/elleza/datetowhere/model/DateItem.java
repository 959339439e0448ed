/*
 * A plain mutable holder, filled from a server reply or the local table and read by the list and
 * "mine" adapters.
 */
package com.elleza.datetowhere.model;

/**
 * One date: picUrl holds its day (the group header and the picture folder), title its picture
 * file, commentCount 1 when it has sub-pages, viewCount its like state, favourite whether it
 * starts a group.
 */
public class DateItem {
    private int id;
    private String title;
    private String content;
    /**
     * picUrl forms part of the remote picture URL (appointmentUrl + picUrl + "/" + title) and of
     * the saved path (loveDir + picUrl + "/" + title).
     */
    private String picUrl;
    private String link;
    /**
     * This is the number shown beside the heart, which refreshFavourites repaints on visible rows.
     */
    private int favourCount;
    private int commentCount;
    /**
     * stateNone shows as an empty heart in the list. Only ResultItem.levelHigh shows the filled
     * one.
     */
    private int viewCount = ResultItem.stateNone;
    /**
     * This decides whether bindView shows picUrl as a group header with a separator line. It says
     * nothing about whether the user liked the date; the heart reads viewCount.
     */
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getFavourCount() {
        return favourCount;
    }

    public void setFavourCount(int favourCount) {
        this.favourCount = favourCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
