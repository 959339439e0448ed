package com.elleza.datetowhere.fragment;

import android.graphics.Bitmap;
import android.view.View;

/**
 * All four callbacks are empty, so no image event has any effect on the fragment.
 */
class ImageLoadListener2 implements com.b.a.b.f.a
{

    private  final DateDetailFragment fragment;

    ImageLoadListener2 (DateDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void a (String imageUri, View view)
    {
    }

    @Override
    public void a (String imageUri, View view, com.b.a.b.a.b failReason)
    {
    }

    @Override
    public void a (String imageUri, View view, Bitmap loadedImage)
    {
    }

    @Override
    public void b (String imageUri, View view)
    {
    }

}
