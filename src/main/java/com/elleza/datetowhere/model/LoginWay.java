/*
 * Tells which sign-in service, if any, the current user came through.
 */
package com.elleza.datetowhere.model;

/**
 * How the user logged in; the ordinal is what the server and the like table store.
 */
public enum LoginWay {
    NONE, QQ_WAY, SINA_WAY
}
