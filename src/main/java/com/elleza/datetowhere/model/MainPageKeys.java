/*
 * Gives the main-page reply keys by reusing the ContentKeys names, so both always stay equal.
 */
package com.elleza.datetowhere.model;

/**
 * Keys of the MainPage replies.
 */
public class MainPageKeys {
    public static final String mainPageIdKey = ContentKeys.mainPageIdKey;
    public static final String timeKey = ContentKeys.timeKey;
}
