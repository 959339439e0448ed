// Stand-in for the Weibo sign-in SDK's request listener, under the name the app calls (sign-in is not rebuilt).
package com.sina.weibo.sdk.net;

public interface h {
    void a(String response);

    void a(com.sina.weibo.sdk.c.b exception);
}
