/*
 * Checks rules beneath the screens directly: the like table behind ClickZanDao, the bitmap cache
 * that DateListAdapter inherits from BitmapCacheAdapter, and CycleViewPager with no dots. The like
 * helper packs a ResultItem with the target, user and login way. The cache test fills the cache
 * and then overflows it twice, once at full count and once with the count forced lower by
 * reflection.
 */
package com.elleza.datetowhere.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.elleza.basiclibrary.adapter.BitmapCacheAdapter;
import com.elleza.datetowhere.activity.MainActivity;
import com.elleza.datetowhere.adapter.DateListAdapter;
import com.elleza.datetowhere.database.ClickZanDao;
import com.elleza.datetowhere.model.LoginWay;
import com.elleza.datetowhere.model.ResultItem;
import com.elleza.datetowhere.view.CycleViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules under the jobs: one like per user and target, the lists' picture cache and the carousel's dots.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    static ResultItem like(int target, String user, LoginWay way) {
        // ResultItem serves as the like record: code marks a favour, page holds the target,
        // message the user and pageSize the login way's ordinal. An empty user with NONE is the
        // anonymous like.
        ResultItem item = new ResultItem();
        item.setCode(ResultItem.codeFavour);
        item.setPage(target);
        item.setMessage(user);
        item.setPageSize(way.ordinal());
        return item;
    }

    @Test
    public void aTargetHasOneAnonymousLikeAndOneLikePerUser() throws Exception {
        ClickZanDao dao = ClickZanDao.getInstance(AppTestSupport.start());
        // A repeated like returns -1. The same user with another way, or on another target, counts
        // as a separate like.
        assertTrue(dao.insertZan(like(7, "", LoginWay.NONE)) > 0);
        assertEquals(-1, dao.insertZan(like(7, "", LoginWay.NONE)));
        assertTrue(dao.insertZan(like(7, "Tom", LoginWay.QQ_WAY)) > 0);
        assertEquals(-1, dao.insertZan(like(7, "Tom", LoginWay.QQ_WAY)));
        assertTrue(dao.insertZan(like(7, "Tom", LoginWay.SINA_WAY)) > 0);
        assertTrue(dao.insertZan(like(8, "Tom", LoginWay.QQ_WAY)) > 0);

        assertEquals(1, dao.deleteZan(like(7, "Tom", LoginWay.QQ_WAY)));
        assertFalse(dao.existsZan(like(7, "Tom", LoginWay.QQ_WAY)));
        assertTrue(dao.existsZan(like(7, "Tom", LoginWay.SINA_WAY)));
        // Two likes remain on target 7: the anonymous one and Tom's via Weibo. Target 8 keeps its
        // like.
        assertEquals(2, dao.deleteByTarget(7));
        assertFalse(dao.existsForTarget(like(7, "", LoginWay.NONE)));
        assertTrue(dao.existsZan(like(8, "Tom", LoginWay.QQ_WAY)));
    }

    @Test
    public void aFullPictureCacheRecyclesThePictureFarthestFromTheNewOne() throws Exception {
        MainActivity activity = AppTestSupport.start();
        DateListAdapter adapter = new DateListAdapter(activity, null, new ArrayList());
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        // Positions 0 to 13 fill the cache with 14 pictures.
        for (int position = 0; position < 14; position++) {
            bitmaps.add(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
            adapter.cacheBitmap(position, bitmaps.get(position));
        }
        Bitmap newer = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // For position 20, position 0 is the farthest cached position (20 away, against 7 for
        // position 13). It is dropped and recycled, and the size stays 14.
        adapter.cacheBitmap(20, newer);
        assertEquals(14, adapter.getBitmapCache().size());
        assertFalse(adapter.getBitmapCache().containsKey(0));
        assertTrue(bitmaps.get(0).isRecycled());
        assertFalse(bitmaps.get(1).isRecycled());
        assertEquals(newer, adapter.getBitmapCache().get(20));

        // a new picture for a cached position replaces and recycles the old one
        Bitmap again = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // Replacing a cached position does not grow the cache, and the old bitmap is recycled.
        adapter.cacheBitmap(5, again);
        assertTrue(bitmaps.get(5).isRecycled());
        assertEquals(again, adapter.getBitmapCache().get(5));

        // memory pressure lowers the count to 8 (isLowMemory): the next picture is kept with the
        // 7 cached pictures nearest to it, and the others are recycled
        Field cacheCount = BitmapCacheAdapter.class.getDeclaredField("cacheCount");
        cacheCount.setAccessible(true);
        // Writes the private count directly. After this, adding 16 keeps 13, 12, 20, 11, 10, 9 and
        // 8, which are 3 to 8 away from it. Position 7, 9 away, is recycled.
        cacheCount.setInt(adapter, 8);
        Bitmap pressed = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        adapter.cacheBitmap(16, pressed);
        assertEquals(8, adapter.getBitmapCache().size());
        assertEquals(pressed, adapter.getBitmapCache().get(16));
        for (int position = 8; position < 14; position++) {
            assertTrue(adapter.getBitmapCache().containsKey(position));
        }
        assertTrue(adapter.getBitmapCache().containsKey(20));
        assertTrue(bitmaps.get(7).isRecycled());
    }

    @Test
    public void aCarouselWithNoDotsSelectsAPage() {
        // A carousel built without dots must select page 0 without throwing.
        new CycleViewPager().onPageSelected(0);
    }
}
