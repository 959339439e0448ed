/*
 * Reads the platform's ANDROID_ID setting and returns it as the device id sent with user requests.
 */
package com.elleza.datetowhere.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdentifier {

    /**
     * The id that the server stores with the user's requests.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
