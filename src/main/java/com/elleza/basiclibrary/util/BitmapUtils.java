/*
 * Reads a picture from a file path and writes a Bitmap to a file as PNG. saveBitmapAs joins a
 * folder and a name and hands off to saveBitmap, which reports success as a boolean instead of
 * throwing.
 */
package com.elleza.basiclibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Reads and writes pictures on the phone's storage.
 */
public class BitmapUtils {

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Writes bitmap as a PNG to path, creating its folder; a null bitmap writes nothing.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        // The mkdirs result is ignored. If the folder can't be made, the FileOutputStream below
        // throws and false is returned.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so compress ignores the quality value 100.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.e("BitmapUtils", path + " : " + e);
            return false;
        }
    }

    public static boolean saveBitmapAs(Context context, Bitmap bitmap, String dir, String name) {
        // new File(dir, name) adds the separator: dir "/x/a" and name "b.png" give "/x/a/b.png".
        return saveBitmap(context, bitmap, new File(dir, name).getPath());
    }
}
