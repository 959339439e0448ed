/*
 * Handles ImageLoader callbacks for DateListAdapter rows. On completion it passes the bitmap to
 * the adapter's cacheBitmap under the position in the view's tag. On failure it logs the reason
 * and URI, and on start it writes an info log.
 */
package com.elleza.datetowhere.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class DateImageLoadListener implements ImageLoadingListener {

    final DateListAdapter owner;

    DateImageLoadListener(DateListAdapter owner) {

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
            // A missing or non-Integer tag throws, the trace is printed, and the bitmap is not
            // cached.
            int index = (Integer) view.getTag();
            owner.cacheBitmap(index, loadedImage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Both failure lines go out at error level under the same tag, the reason first and then
        // the URI.
        Log.e("oom : ", failReason.toString());
        Log.e("oom : ", imageUri);
    }
}
