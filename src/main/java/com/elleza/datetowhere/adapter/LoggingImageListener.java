/*
 * Handles ImageLoader callbacks for DateListAdapter rows and logs them. Start writes an info log,
 * and failure writes the reason and the URI at error level. Completion reads the position tag
 * inside a try block and prints the stack trace when the tag is missing or not an Integer.
 */
package com.elleza.datetowhere.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LoggingImageListener implements ImageLoadingListener {

    final DateListAdapter owner;

    LoggingImageListener(DateListAdapter owner) {

        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

        Log.i("appdev ", "");
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            int index = (Integer) view.getTag();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Both lines go out under the same tag, the reason first and then the URI.
        Log.e("oom : ", failReason.toString());
        Log.e("oom : ", imageUri);
    }
}
