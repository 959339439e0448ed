/*
 * picUrlKey, favourKey, timeKey and contentKey have the same values as in ContentKeys. idKey also
 * supplies the PhotoItem position read from the head-picture reply.
 */
package com.elleza.datetowhere.model;

/**
 * Keys of a knowledge item in the server's replies, and the columns of the local knowledge table.
 */
public class KnowledgeKeys {
    public static final String idKey = "idKnowledge";
    public static final String picUrlKey = "picurl";
    public static final String titleKey = "title";
    public static final String favourKey = "favour";
    public static final String timeKey = "time";
    public static final String contentKey = "content";
}
