/*
 * These strings are both the JSON field names read from replies and the local column names, so
 * changing one here changes both.
 */
package com.elleza.datetowhere.model;

/**
 * Keys of a date in the server's replies, and the columns of the local date_daily_item table.
 */
public class ContentKeys {
    public static final String mainPageIdKey = "idMainPage";
    public static final String picUrlKey = "picurl";
    public static final String descriptionKey = "description";
    public static final String favourKey = "favour";
    public static final String typeKey = "type";
    public static final String timeKey = "time";
    public static final String contentKey = "content";
}
