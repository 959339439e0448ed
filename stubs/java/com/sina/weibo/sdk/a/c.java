// Stand-in for the Weibo sign-in SDK's auth listener, under the name the app calls (sign-in is not rebuilt).
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c {
    /** Authorized. */
    void a(Bundle values);

    void a(com.sina.weibo.sdk.c.b exception);

    /** Cancelled. */
    void a();
}
