/*
 * Names the local like table's columns, one for each ResultItem field a like record uses: id,
 * type, target id, login way and user name.
 */
package com.elleza.datetowhere.model;

/**
 * Columns of the local click_zan (like) table.
 */
public class UserKeys {
    public static final String idKey = "id";
    public static final String typeKey = "type";
    public static final String objectIdKey = "objectId";
    public static final String loginWayKey = "loginWay";
    public static final String userNameKey = "userName";
}
