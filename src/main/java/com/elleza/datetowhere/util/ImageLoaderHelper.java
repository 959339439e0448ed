/*
 * Builds one banner page as an ImageView that crops to fill its area; the picture arrives later
 * through the shared ImageLoader, which must be configured before this is called.
 */
package com.elleza.datetowhere.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderHelper {

    /**
     * One banner page: an ImageView that shows url.
     */
    public static View loadBannerView(Activity activity, String url) {
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(url, view);
        return view;
    }
}
