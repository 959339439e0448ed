/*
 * Doubles as a like record written to the click_zan table and as the home of the small constants
 * that mark an item's like state.
 */
package com.elleza.datetowhere.model;

/**
 * A like record (code: type, page: target id, pageSize: login way, message: user name), and the
 * like states of a listed item.
 */
public class ResultItem {
    /** A listed item whose like state has not been read yet. */
    public static final int stateNone = 0;
    /**
     * levelLow and levelHigh are the like states a date keeps in its view count: the tests expect
     * levelHigh after a like and levelLow after an unlike or for a date never liked.
     */
    public static final int levelLow = 1;
    public static final int levelHigh = 2;
    /** The type of a like record, from the list or from the detail. */
    public static final int stateActive = 1;
    /**
     * codeFavour equals stateActive (1), so a record built with either constant finds the same
     * stored like, which the list and detail tests both rely on.
     */
    public static final int codeFavour = stateActive;

    private int id;
    private int code;
    private int page;
    private int pageSize;
    private String message;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
