/*
 * Base list adapter that keeps bitmaps in a map keyed by item position and recycles them as the
 * map fills. Subclasses supply getView, and cacheBitmap stores each image. When the map is at its
 * limit, the entry farthest from the new position is recycled and dropped. The limit, cacheCount,
 * steps down from 14 to 8 to 5 as heap headroom shrinks, one step per isLowMemory call, and goes
 * back to 14 once headroom recovers. getCount and getItem read the items list directly, so it must
 * be non-null.
 */
package com.elleza.basiclibrary.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elleza.basiclibrary.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 带图片缓存控制的 Adapter
 */
public abstract class BitmapCacheAdapter extends BaseAdapter {
    /**
     * LayoutInflater
     */
    protected LayoutInflater inflater;
    /**
     * 应用 Context
     */
    public Context context;
    /**
     * 加载 bitmap 的缓存
     */
    private HashMap bitmapCache;
    protected HashMap recycleCache;
    protected boolean loading = false;
    /**
     * 选中的引索
     */
    protected int selectedPosition = -1;



    /**
     * 缓存数量的三个档位 (内存充足/紧张/更紧张) 及低内存阈值 (最大内存的 1/4, 单位 M)
     */
    private static int maxCacheCount = 14, midCacheCount = 8, minCacheCount = 5, memoryLimit = (int) Runtime.getRuntime().maxMemory() / 1024 / 1024 / 4;

    /**
     * 实际缓存数量
     */
    private int cacheCount = maxCacheCount;
    /**
     * 实际数据
     */
    public List items;
    public static int preloadCount = 30;
    private boolean memoryWarned = false;
    private boolean recycling = false;

    public BitmapCacheAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        // cacheCount starts at maxCacheCount and only isLowMemory changes it, so it is sized here
        // before any caching.
        isLowMemory();
    }



    /**
     * 缓存图片策略, 缓存已满时回收离 position 最远的图片
     *
     * @param position 图片所在位置
     * @param bitmap
     */
    public void cacheBitmap(int position, Bitmap bitmap) {
        Log.i("demo add : ", " bitmap position = " + position);
        // Created lazily here and in getBitmapCache, so either one may run first.
        if (bitmapCache == null) {
            bitmapCache = new HashMap();
        }
        if (bitmapCache.size() < cacheCount) {
            // The same position loaded again recycles the old bitmap before the new one takes its
            // key.
            if (bitmapCache.containsKey(position)) {
                recycleBitmap((Bitmap) bitmapCache.get(position));
                bitmapCache.put(position, bitmap);
            } else {
                bitmapCache.put(position, bitmap);
            }
        } else if (bitmapCache.size() == cacheCount) {
            if (bitmapCache.containsKey(position)) {
                recycleBitmap((Bitmap) bitmapCache.get(position));
                bitmapCache.put(position, bitmap);
            } else {
                // Evicts the key farthest from position. Example: position 10 with keys {2, 9,
                // 15}: dif starts at 10 (distance 0), moves to 2 (distance 8), and stays there
                // because 9 and 15 are closer, so bitmap 2 is recycled.
                Iterator iterator = bitmapCache.keySet().iterator();
                int dif = position;
                while (iterator.hasNext()) {
                    int in = (Integer) iterator.next();
                    // Keeps the current candidate unless the new key is strictly farther away, so
                    // on a tie the key seen first in HashMap order wins.
                    dif = Math.abs(in - position) <= Math.abs(dif - position) ? dif : in;
                }
                recycleBitmap((Bitmap) bitmapCache.get(dif));
                bitmapCache.remove(dif);
                bitmapCache.put(position, bitmap);
            }
        } else {
            // Reached only after isLowMemory lowered cacheCount below the number already cached.
            // The new bitmap is stored first, then only the cacheCount keys nearest position stay.
            if (bitmapCache.containsKey(position)) {
                recycleBitmap((Bitmap) bitmapCache.get(position));
            }
            bitmapCache.put(position, bitmap);
            // The sorted distances give the cut-off, since positions[cacheCount] is the smallest
            // distance that must go. The index is valid because the map now holds more than
            // cacheCount entries. Example: position 10, cacheCount 2, keys {10, 11, 14, 20} give
            // [0, 1, 4, 10], and cut-off 4 removes 14 and 20.
            int[] positions = new int[bitmapCache.size()];
            Iterator iterator = bitmapCache.keySet().iterator();
            int i = 0;
            while (iterator.hasNext()) {
                positions[i] = Math.abs((Integer) iterator.next() - position);
                i++;
            }
            Arrays.sort(positions);

            iterator = bitmapCache.keySet().iterator();
            while (iterator.hasNext()) {
                int index = (Integer) iterator.next();
                if (Math.abs(index - position) >= positions[cacheCount]) {
                    recycleBitmap((Bitmap) bitmapCache.get(index));
                    // Removing through the iterator keeps the keySet walk from throwing
                    // ConcurrentModificationException.
                    iterator.remove();
                }
            }
        }
    }






    /**
     * 回收 Bitmap
     *
     * @param bitmap
     */
    protected void recycleBitmap(Bitmap bitmap) {
        // Skips null and already-recycled bitmaps, so an entry recycled elsewhere is left alone.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            Log.i("demo release : ", " bitmap ");
        }
    }

    /**
     * 回收 imageView 和 Bitmap
     *
     * @param view
     */
    protected void recycleImage(ImageView view) {
        // Recycles whatever bitmap the view shows. For a BitmapDrawable it recycles the bitmap and
        // detaches the drawable's callback; otherwise it falls back to the view's drawing cache.
        Drawable d = view.getDrawable();
        if (d != null && d instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) d;
            Bitmap b = bd.getBitmap();
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
            if (d != null) {
                d.setCallback(null);
            }
        } else {
            Bitmap bmp = view.getDrawingCache();
            if (bmp != null) {
                bmp.recycle();
            }
        }
        // Clears the background and shows the library's default icon, so the view no longer draws
        // the recycled bitmap.
        view.setBackgroundResource(0);
        view.setImageResource(R.drawable.icon_default);
    }



    /**
     * 根据内存情况调整缓存数量
     *
     * @return 剩余可分配内存是否低于阈值
     */
    protected boolean isLowMemory() {
        // Works in whole megabytes and uses headroom, maxMemory minus totalMemory; freeMemory is
        // only logged.
        int maxMemory = (int) Runtime.getRuntime().maxMemory() / 1024 / 1024;
        long totalMemory = (int) Runtime.getRuntime().totalMemory() / 1024 / 1024;
        long freeMemory = (int) Runtime.getRuntime().freeMemory() / 1024 / 1024;
        Log.i("demo -> memory :", " maxMemory=" + maxMemory + "M,totalMemory=" + totalMemory + "M,freeMemory=" + freeMemory + "M");
        // Example with a 256 M heap: totalMemory 200 leaves 56 < 64, so 14 drops to 8. A later
        // call at 220 leaves 36 < 42 (256/6), so 8 drops to 5. Each call lowers the limit by at
        // most one step.
        if (maxMemory - totalMemory < maxMemory / 4) {
            if (cacheCount == maxCacheCount) {
                cacheCount = midCacheCount;
            } else if (maxMemory - totalMemory < maxMemory / 6 && cacheCount == midCacheCount) {
                cacheCount = minCacheCount;
            }
            Log.i("demo WARN_COUNT = ", " WARN_COUNT /2");
        } else {
            // Enough headroom restores the full limit at once, whatever the current level.
            cacheCount = maxCacheCount;
        }
        // memoryLimit is a quarter of maxMemory, fixed at class load, so this repeats the first
        // test's threshold.
        return maxMemory - totalMemory < memoryLimit;
    }

    public HashMap getBitmapCache() {
        if (bitmapCache == null) {
            bitmapCache = new HashMap();
        }
        return bitmapCache;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

}
