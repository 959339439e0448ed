// Stand-in for the Weibo sign-in SDK's exception (sign-in is not rebuilt).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
