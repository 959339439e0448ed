/*
 * Keeps the process-wide instance, set in onCreate before any activity runs. It gives access to a
 * shared context field, one HideNotifier and the initialised Universal Image Loader.
 */
package com.elleza.datetowhere.activity;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: the shared context (MainActivity sets it to itself), the hide notifier and the
 * image loader.
 */
public class BasicApplication extends Application {
    private static BasicApplication instance;

    /**
     * Public and mutable. It starts as the application, and MainActivity overwrites it with
     * itself, so readers get whichever was set last.
     */
    public Context context;
    public HideNotifier hideNotifier = new HideNotifier();

    public static BasicApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        // This must happen before any displayImage call made by the adapters.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
