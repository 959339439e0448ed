/*
 * A Universal Image Loader listener tied to one DateDetailFragment. Passing it to displayImage
 * changes nothing you can see compared with passing none, because the loader still puts the loaded
 * image into the view itself. No loading state, failure or cancel is reported anywhere.
 */
package com.elleza.datetowhere.fragment;

import android.graphics.Bitmap;
import android.view.View;

/**
 * All four callbacks are empty, so no image event has any effect on the fragment.
 */
class DetailImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener
{

    private  final DateDetailFragment fragment;

    DetailImageLoadListener (DateDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted (String imageUri, View view)
    {
    }

    @Override
    public void onLoadingFailed (String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason)
    {
    }

    @Override
    public void onLoadingComplete (String imageUri, View view, Bitmap loadedImage)
    {
    }

    @Override
    public void onLoadingCancelled (String imageUri, View view)
    {
    }

}
