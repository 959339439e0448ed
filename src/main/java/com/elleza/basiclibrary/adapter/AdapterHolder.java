/*
 * Abstract base that ties each holder to the BitmapCacheAdapter that owns it.
 */
package com.elleza.basiclibrary.adapter;

public abstract class AdapterHolder {
    /**
     * Final and package-private, so only this package can read the owner.
     */
    final BitmapCacheAdapter adapter;

    public AdapterHolder(BitmapCacheAdapter adapter) {
        this.adapter = adapter;
    }

}
