/*
 * Derives every server address and phone folder from two roots, serverUrl and the external storage
 * folder, and names the sign-in app ids and preference keys that the rest of the app shares.
 */
package com.elleza.datetowhere.util;

import android.os.Environment;

/**
 * The server's address, the picture addresses under it, the folders on the phone, the app ids of
 * the sign-in services and the names of the preferences.
 */
public class AppConfig {
    /**
     * The one server setting: the system property datetowhere.server, by default this machine.
     */
    public static final String serverUrl = System.getProperty("datetowhere.server", "http://localhost:8086/");
    public static final String appointmentUrl = serverUrl + "appointment/";
    public static final String appointmentHeadPicUrl = appointmentUrl + "headpic/";
    public static final String knowledgeUrl = serverUrl + "knowledge/";
    public static final String knowledgeHeadPicUrl = knowledgeUrl + "headpic/";

    /**
     * storageDir has no trailing slash while the folders under it end with one, so a relative path
     * appends directly, as in loveDir + "2015-06-03/date8.png".
     */
    public static final String storageDir = Environment.getExternalStorageDirectory().getPath() + "/datetowhere";
    public static final String portraitDir = storageDir + "/portrait/";
    public static final String loveDir = storageDir + "/love/";
    public static final String collectionDir = storageDir + "/collection/";
    public static final String qqPortraitFile = "qq_portrait.png";
    public static final String sinaPortraitFile = "sina_portrait.png";

    public static final String qqAppId = "datetowhere_qq";
    public static final String sinaAppId = "datetowhere_sina";

    /** Preferences file of the flags below. */
    public static final String dateTable = "date_table";
    /** 1 after a date is collected, 2 after one is removed: the loved list reloads. */
    public static final String loveDateTable = "love_date";
    /** The same for collected knowledge. */
    public static final String collectionStrategyTable = "collection_strategy";
    /** true after a login from a detail: the "mine" header reloads. */
    public static final String userChangesTable = "user_changes";
}
