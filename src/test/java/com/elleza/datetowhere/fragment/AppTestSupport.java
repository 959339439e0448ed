/*
 * Helpers for the fragment tests. start resets the app's singletons and launches MainActivity
 * against one DateServer kept for the whole run. The wait helpers alternate running the main
 * looper with short sleeps, so results posted from loopj and image-loader threads get handled.
 * Because the server's state outlives each test, a test that changes it must undo the change.
 * click and pull sleep first, so the app's one-second guard lets them through.
 */
package com.elleza.datetowhere.fragment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.elleza.datetowhere.activity.MainActivity;
import com.elleza.datetowhere.activity.UserSession;
import com.elleza.datetowhere.activity.login.qq.QqLogin;
import com.elleza.datetowhere.activity.login.weibo.WeiboLogin;
import com.elleza.datetowhere.database.ClickZanDao;
import com.elleza.datetowhere.database.DailyItemDao;
import com.elleza.datetowhere.database.DbHelper;
import com.elleza.datetowhere.database.KnowledgeDao;
import com.elleza.datetowhere.util.AppConfig;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.DateServer;

/**
 * Starts the server replacement once and the app as its host would, and waits for what the app
 * does in the background.
 */
final class AppTestSupport {
    /**
     * Made on the first start and then kept, so its JSON state carries over between tests.
     */
    static DateServer server;

    /** The app's singletons outlive a test in Robolectric; each test starts with none, as a new process does. */
    static MainActivity start() throws Exception {
        if (server == null) {
            // Port 0 lets it take any free port; its files come from stubs/server.
            server = new DateServer(new File("stubs/server"), 0);
            // Must be set before AppConfig first loads, because AppConfig.serverUrl is read only
            // once.
            System.setProperty("datetowhere.server", "http://localhost:" + server.getPort() + "/");
        }
        // Nulls each class's static instance field, so no database, DAO or session object from an
        // earlier test survives.
        for (Class<?> type : new Class<?>[]{DbHelper.class, ClickZanDao.class, DailyItemDao.class, KnowledgeDao.class, UserSession.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        QqLogin.instance = null;
        WeiboLogin.instance = null;
        // Clears any account that an earlier login left in the QQ and Weibo SDK classes.
        com.tencent.tauth.Tencent.handAccount(null, null, null, null);
        com.sina.weibo.sdk.auth.sso.SsoHandler.handAccount(null, null, null, null);
        // setup brings the activity to its resumed state, and idle then runs the work it posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds, while loopj and the image loader work. */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of at least 20 ms each, so a wait fails only after roughly ten seconds.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until view shows the server's picture file (each is one solid colour). */
    static void waitForPicture(ImageView view, String file) throws InterruptedException {
        // Pixel (0,0) identifies the file because each file is one colour; the view must hold a
        // BitmapDrawable with that same pixel.
        int colour = BitmapFactory.decodeFile("stubs/server/pics/" + file).getPixel(0, 0);
        waitUntil(file + " in its row", () -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) == colour);
    }

    /** A click as a user makes it, after the click guards' interval. */
    static void click(View view) throws InterruptedException {
        // 1100 ms is more than ActionThrottle's 1000 ms interval, so the tap is not taken as
        // rapid.
        Thread.sleep(1100);
        view.performClick();
        idle();
    }

    /** A pull as the user's finger makes it: the list shows its spinner and tells its registered listener. */
    static void pull(PullToRefreshBase list, boolean down) throws Exception {
        Thread.sleep(1100);
        // Marks the list as refreshing first, so the wait below can see the app end the refresh.
        list.setRefreshing(false);
        // The fragment's listener sits in a private field of the library's class, so it is read by
        // reflection and called in the pulled direction.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) field.get(list);
        if (down) {
            listener.onPullDownToRefresh(list);
        } else {
            listener.onPullUpToRefresh(list);
        }
        waitUntil("the end of the pull", () -> !list.isRefreshing());
    }

    /** Logs in through the QQ stand-in as name, whose avatar the server serves. */
    static void loginWithQq(String name) throws Exception {
        loginWithQq(name, "avatar.png");
    }

    /** Logs in through the QQ stand-in as name, whose avatar is the server's file (missing or not). */
    static void loginWithQq(String name, String avatar) throws Exception {
        // Every account value is derived from name, and the avatar address points at the file on
        // the test server.
        com.tencent.tauth.Tencent.handAccount("openid-" + name, "token-" + name, name,
                "http://localhost:" + server.getPort() + "/" + avatar);
        // Each login starts without a portrait file saved under this name by an earlier test.
        new File(AppConfig.portraitDir + name + "_" + AppConfig.qqPortraitFile).delete();
        // A one-element array, because the lambda can only capture an effectively final variable.
        int[] results = {0};
        QqLogin.getInstance().setLoginCallback(success -> results[0]++);
        QqLogin.getInstance().login(null);
        // told once with the name, once more when the avatar is saved
        waitUntil("the login", () -> results[0] == 2);
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, String tag) {
        // Runs pending work first so that committed fragment transactions have taken effect; the
        // cast is unchecked, so a wrong T fails at the caller.
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
