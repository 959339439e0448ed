// Stand-in for the Weibo sign-in SDK's exception, under the name the app calls (sign-in is not rebuilt).
package com.sina.weibo.sdk.c;

public class b extends RuntimeException {
    public b(String message) {
        super(message);
    }
}
