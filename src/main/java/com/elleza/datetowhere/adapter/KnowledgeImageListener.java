/*
 * Handles ImageLoader callbacks for KnowledgeAdapter rows. Only completion acts: it passes the
 * bitmap to the adapter's cacheBitmap under the position in the image view's tag.
 */
package com.elleza.datetowhere.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class KnowledgeImageListener implements ImageLoadingListener {

    final KnowledgeAdapter owner;

    KnowledgeImageListener(KnowledgeAdapter owner) {

        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            // bindView sets this tag. A missing or non-Integer tag throws, the trace is printed,
            // and nothing is cached.
            int index = (Integer) view.getTag();
            owner.cacheBitmap(index,loadedImage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }
}
