/*
 * Starts MainActivity and checks that the pager holds the date, knowledge and "mine" pages in that
 * order. It waits for the date page's ten dates and three banner infos, with id 15 first, then
 * draws the decor view into a bitmap. The image is written to target/screen.png and its path is
 * printed.
 */
package com.elleza.datetowhere.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elleza.datetowhere.R;
import com.elleza.datetowhere.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: MainActivity opens on the date page, filled from the server. It also writes what the
 * screen shows to target/screen.png (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void opensTheThreePagesWithTheDatesFromTheServer() throws Exception {
        MainActivity activity = AppTestSupport.start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof DateListFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof KnowledgeFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof MineFragment);
        DateListFragment dates = (DateListFragment) pager.getAdapter().instantiateItem(pager, 0);
        AppTestSupport.waitUntil("the dates", () -> dates.dates.size() == 10 && dates.banner.getInfos().size() == 3);
        assertEquals(15, dates.dates.get(0).getId());
        // Gives background loading half a second, then runs queued main-looper work, so the drawn
        // screen shows the loaded pictures.
        Thread.sleep(500);
        AppTestSupport.idle();

        View screen = activity.getWindow().getDecorView();
        // The bitmap has the decor view's size. For PNG, the quality 100 is ignored, and
        // try-with-resources closes the file.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The screen: " + file.getAbsolutePath());
    }
}
