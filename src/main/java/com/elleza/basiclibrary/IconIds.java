package com.elleza.basiclibrary;

public final class IconIds {
    /**
     * BitmapCacheAdapter.recycleImage shows this icon after recycling a view's bitmap.
     */
    public static final int icon_default=R.drawable.icon_default;
}
