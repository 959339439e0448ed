/*
 * Names the JSON fields of a sub-page reply; mainPageIdKey reuses the ContentKeys name so it
 * always matches the main-page key.
 */
package com.elleza.datetowhere.model;

/**
 * Keys of a sub-page in the SubPage replies.
 */
public class SubPageKeys {
    public static final String subPageIdKey = "idSubPage";
    public static final String mainPageIdKey = ContentKeys.mainPageIdKey;
    public static final String seq = "seq";
    public static final String picUrlKey = "picurl";
    public static final String descriptionKey = "description";
    public static final String titleKey = "title";
    public static final String itemLinkKey = "link";
}
