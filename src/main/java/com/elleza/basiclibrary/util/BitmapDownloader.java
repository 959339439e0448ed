/*
 * Fetches an image over HTTP and decodes it into a Bitmap. The stream and the connection are
 * closed on every path, and any failure becomes a logged null.
 */
package com.elleza.basiclibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture; call it off the main thread.
 */
public class BitmapDownloader {

    /**
     * @return the decoded picture, or null when it can't be fetched or decoded
     */
    public static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            // The cast needs an HTTP or HTTPS URL. Any other scheme throws ClassCastException,
            // which the catch turns into null.
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for bytes it can't decode, so a null can come back
                // with nothing logged.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e("BitmapDownloader", url + " : " + e);
            return null;
        } finally {
            if (connection != null) {
                // This runs after the inner finally has closed the stream.
                connection.disconnect();
            }
        }
    }
}
