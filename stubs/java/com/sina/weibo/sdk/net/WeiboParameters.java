// Stand-in for the Weibo sign-in SDK's request parameters (sign-in is not rebuilt).
package com.sina.weibo.sdk.net;

import java.util.HashMap;
import java.util.Map;

public class WeiboParameters {
    final Map<String, String> values = new HashMap<String, String>();

    /**
     * The app key is dropped here; the SDK's parameters keep it.
     */
    public WeiboParameters(String appKey) {
    }

    public void put(String key, Object value) {
        values.put(key, String.valueOf(value));
    }
}
