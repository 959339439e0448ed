// Stand-in for the Weibo sign-in SDK's request parameters, under the name the app calls (sign-in is not rebuilt).
package com.sina.weibo.sdk.net;

import java.util.HashMap;
import java.util.Map;

public class k {
    final Map<String, String> values = new HashMap<String, String>();

    public k(String appKey) {
    }

    public void a(String key, Object value) {
        values.put(key, String.valueOf(value));
    }
}
