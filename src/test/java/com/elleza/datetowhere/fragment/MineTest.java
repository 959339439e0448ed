/*
 * Exercises the "mine" page through the in-process server and the login SDK classes, whose
 * handAccount calls set the account that the next login returns. A QQ attempt made before any
 * handAccount call ends as cancelled. Helpers turn the pager to page 2, find child fragments by
 * class, wait until a login has saved its avatar and been registered, and read the newest
 * registered user. Several tests call AppTestSupport.start twice. The second start checks what
 * survived in UserSession, the local database or saved files.
 */
package com.elleza.datetowhere.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elleza.basiclibrary.util.BitmapUtils;
import com.elleza.datetowhere.R;
import com.elleza.datetowhere.activity.MainActivity;
import com.elleza.datetowhere.activity.UserSession;
import com.elleza.datetowhere.database.DailyItemDao;
import com.elleza.datetowhere.database.KnowledgeDao;
import com.elleza.datetowhere.model.DateItem;
import com.elleza.datetowhere.model.KnowledgeItem;
import com.elleza.datetowhere.model.LoginWay;
import com.elleza.datetowhere.util.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The "mine" page: login through QQ or Weibo, the login kept across starts, rename, and the loved
 * dates and collected knowledge kept on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    static MineFragment turnTo(MainActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_viewpager);
        // Selects the page and idles before instantiateItem, so the pager has already created the
        // fragment that is returned.
        pager.setCurrentItem(2);
        AppTestSupport.idle();
        return (MineFragment) pager.getAdapter().instantiateItem(pager, 2);
    }

    static <T extends Fragment> T child(MineFragment mine, Class<T> type) {
        // Returns the first child of the given class. Null entries fail isInstance and are
        // skipped. It throws if no child matches.
        for (Fragment fragment : mine.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type);
    }

    /** The list shows no row, and a redraw draws none that a tap could open. */
    static void assertNoRows(ListView list) {
        AppTestSupport.idle();
        // If the count equals the headers plus footers, the adapter holds no items. The loop then
        // checks that no drawn child still carries a row text view that a tap could open.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNull(list.getChildAt(i).findViewById(R.id.mine_item_text));
        }
    }

    /** Waits until the login has saved name's avatar file and the server has registered name. */
    static void waitForLogin(String name, String portraitFile) throws InterruptedException {
        // All four must hold at once: a user, a decoded portrait, the avatar file named
        // name_portraitFile, and the server's users array containing the quoted name. Quoting
        // means "Tom" can't match a longer name.
        AppTestSupport.waitUntil("the saved avatar and the registration", () -> UserSession.getInstance().getUser() != null
                && UserSession.getInstance().getUser().getPortrait() != null
                && new File(AppConfig.portraitDir + name + "_" + portraitFile).isFile()
                && AppTestSupport.server.state.optJSONArray("users").toString().contains("\"" + name + "\""));
    }

    static JSONObject lastRegistered() throws Exception {
        // Takes the last element of the server's "users" array.
        return AppTestSupport.server.state.getJSONArray("users").getJSONObject(AppTestSupport.server.state.getJSONArray("users").length() - 1);
    }

    static String avatar(String file) {
        // The avatar address points at the server's own port, so the file it names decides whether
        // the fetch succeeds.
        return "http://localhost:" + AppTestSupport.server.getPort() + "/" + file;
    }

    @Test
    public void qqLoginFromThePortraitShowsTheUserAndKeepsTheAvatar() throws Exception {
        MineFragment mine = turnTo(AppTestSupport.start());
        View portrait = mine.getView().findViewById(R.id.fragment_mine_portrait);
        // This attempt comes before any handAccount call, so it is cancelled and no user is set.
        AppTestSupport.click(portrait);
        ThirdLoginFragment dialog = (ThirdLoginFragment) mine.getChildFragmentManager().findFragmentByTag("ThridLoginFragment");
        AppTestSupport.click(dialog.getView().findViewById(R.id.qq_login));
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
        assertNull(UserSession.getInstance().getUser());

        com.tencent.tauth.Tencent.handAccount("openid-Tom", "token-Tom", "Tom", avatar("avatar.png"));
        AppTestSupport.click(portrait);
        AppTestSupport.click(dialog.getView().findViewById(R.id.qq_login));
        waitForLogin("Tom", AppConfig.qqPortraitFile);
        AppTestSupport.idle();
        assertEquals("Tom", ((TextView) mine.getView().findViewById(R.id.fragment_mine_name)).getText().toString());
        assertEquals(LoginWay.QQ_WAY, UserSession.getInstance().getUser().getLoginWay());
        // The session keeps the QQ openid and token, read back through these share-info getters.
        assertEquals("openid-Tom", UserSession.getInstance().getShareInfo().getShareUrl());
        assertEquals("token-Tom", UserSession.getInstance().getShareInfo().getDescription());
        assertEquals("Tom", lastRegistered().getString("name"));
        assertEquals("1", lastRegistered().getString("logtype"));

        // a second login finds the saved avatar, whatever the address answers now
        UserSession.getInstance().reset();
        com.tencent.tauth.Tencent.handAccount("openid-Tom", "token-Tom", "Tom", avatar("missing.png"));
        AppTestSupport.click(portrait);
        AppTestSupport.click(dialog.getView().findViewById(R.id.qq_login));
        AppTestSupport.waitUntil("the saved avatar", () -> UserSession.getInstance().getUser() != null
                && UserSession.getInstance().getUser().getPortrait() != null);
    }

    @Test
    public void weiboLoginShowsTheUserAndKeepsTheAvatar() throws Exception {
        MineFragment mine = turnTo(AppTestSupport.start());
        // The Weibo account is set before the dialog opens. The server then records logtype "2".
        com.sina.weibo.sdk.auth.sso.SsoHandler.handAccount("12345", "token-Amy", "Amy", avatar("avatar.png"));
        AppTestSupport.click(mine.getView().findViewById(R.id.fragment_mine_portrait));
        ThirdLoginFragment dialog = (ThirdLoginFragment) mine.getChildFragmentManager().findFragmentByTag("ThridLoginFragment");
        AppTestSupport.click(dialog.getView().findViewById(R.id.sina_login));
        waitForLogin("Amy", AppConfig.sinaPortraitFile);
        AppTestSupport.idle();
        assertEquals("Amy", ((TextView) mine.getView().findViewById(R.id.fragment_mine_name)).getText().toString());
        assertEquals(LoginWay.SINA_WAY, UserSession.getInstance().getUser().getLoginWay());
        assertEquals("Amy", lastRegistered().getString("name"));
        assertEquals("2", lastRegistered().getString("logtype"));
    }

    @Test
    public void theLoginLastsAcrossAStart() throws Exception {
        AppTestSupport.start();
        AppTestSupport.loginWithQq("Tom");
        // The second start shows the name, login way and portrait without a new login.
        MineFragment mine = turnTo(AppTestSupport.start());
        assertEquals("Tom", ((TextView) mine.getView().findViewById(R.id.fragment_mine_name)).getText().toString());
        assertEquals(LoginWay.QQ_WAY, UserSession.getInstance().getUser().getLoginWay());
        assertNotNull(UserSession.getInstance().getUser().getPortrait());
    }

    @Test
    public void aLoginWhoseAvatarCantBeFetchedStartsAgainWithTheName() throws Exception {
        AppTestSupport.start();
        // The avatar fetch fails, so the user has no portrait. After a restart, the page still
        // shows the name.
        AppTestSupport.loginWithQq("Ann", "missing.png");
        assertNull(UserSession.getInstance().getUser().getPortrait());
        MineFragment mine = turnTo(AppTestSupport.start());
        assertEquals("Ann", ((TextView) mine.getView().findViewById(R.id.fragment_mine_name)).getText().toString());
    }

    @Test
    public void theUserRenamesByTappingTheName() throws Exception {
        AppTestSupport.start();
        AppTestSupport.loginWithQq("Tom");
        MainActivity activity = AppTestSupport.start();
        MineFragment mine = turnTo(activity);
        TextView name = (TextView) mine.getView().findViewById(R.id.fragment_mine_name);
        AppTestSupport.click(name);
        ModifyNameFragment dialog = AppTestSupport.fragment(activity, "ModifyNameFragment");
        EditText input = (EditText) dialog.getView().findViewById(R.id.name_text);
        assertEquals("Tom", input.getText().toString());

        // Input of only spaces is rejected: the field shows an error, the dialog stays open and
        // the name is unchanged.
        input.setText("  ");
        AppTestSupport.click(dialog.getView().findViewById(R.id.confirm_sure));
        assertNotNull(input.getError());
        assertTrue(dialog.isAdded());
        assertEquals("Tom", name.getText().toString());

        input.setText("Bob");
        // A valid name closes the dialog and updates the page at once.
        AppTestSupport.click(dialog.getView().findViewById(R.id.confirm_sure));
        assertFalse(dialog.isAdded());
        assertEquals("Bob", name.getText().toString());

        // The reopened dialog is reached through the same reference as before.
        AppTestSupport.click(name);
        ((EditText) dialog.getView().findViewById(R.id.name_text)).setText("Ann");
        // Cancel discards "Ann". The restart then shows "Bob", so the confirmed name was saved.
        AppTestSupport.click(dialog.getView().findViewById(R.id.confirm_cancel));
        assertEquals("Bob", name.getText().toString());
        mine = turnTo(AppTestSupport.start());
        assertEquals("Bob", ((TextView) mine.getView().findViewById(R.id.fragment_mine_name)).getText().toString());
    }

    @Test
    public void theLovedDatesListAPageAtATimeAndOpenWithoutTheBar() throws Exception {
        MainActivity activity = AppTestSupport.start();
        // Twelve loved dates are saved. The title holds a picture name from 1 + id % 8, so id 1
        // gives date2.png and id 8 gives date1.png. The picUrl holds the date folder.
        for (int id = 1; id <= 12; id++) {
            DateItem date = new DateItem();
            date.setId(id);
            date.setContent("date " + id);
            date.setTitle("date" + (1 + id % 8) + ".png");
            date.setPicUrl("2015-06-01");
            DailyItemDao.getInstance(activity).insertItem(date);
        }
        // Only date2.png is saved, under loveDir/2015-06-01. That is id 1's picture, and id 1 is
        // the first row, so that row can show a bitmap.
        BitmapUtils.saveBitmapAs(activity, BitmapFactory.decodeFile("stubs/server/pics/date2.png"), AppConfig.loveDir + "2015-06-01", "date2.png");
        activity = AppTestSupport.start();
        MineFragment mine = turnTo(activity);
        MineLoveFragment loves = child(mine, MineLoveFragment.class);
        // The first page of 10 is there as soon as the page is turned to, so this list needs no
        // wait.
        assertEquals(10, loves.loves.size());
        ListView list = ((PullToRefreshListView) loves.getView().findViewById(R.id.mine_love_list)).getRefreshableView();
        AppTestSupport.waitUntil("the saved picture", () -> ((ImageView) list.getChildAt(list.getHeaderViewsCount())
                .findViewById(R.id.mine_item_image)).getDrawable() instanceof BitmapDrawable);
        // Scrolling to the end loads the remaining 2. A second scroll finds no more and keeps 12.
        list.setSelection(list.getCount() - 1);
        AppTestSupport.waitUntil("the next page", () -> loves.loves.size() == 12);
        list.setSelection(list.getCount() - 1);
        AppTestSupport.idle();
        assertEquals(12, loves.loves.size());

        // a row opens its own date, without the like/collect bar, also offline
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, the detail must come from local data alone.
        list.setSelection(0);
        AppTestSupport.idle();
        // Position 3 after the headers is the fourth row, id 4. getChildAt counts only drawn rows,
        // so the first visible position is subtracted.
        int position = 3 + list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        AppTestSupport.idle();
        DateDetailFragment detail = (DateDetailFragment) mine.getChildFragmentManager().findFragmentByTag("DateDetailFragment");
        assertEquals(4, detail.getDate().getId());
        // A detail opened from this list hides the like and collect bar.
        assertEquals(View.GONE, detail.getView().findViewById(R.id.date_detail_bottom).getVisibility());
    }

    @Test
    public void theCollectedKnowledgeListsAPageAtATimeAndOpens() throws Exception {
        MainActivity activity = AppTestSupport.start();
        // Every item shares one picture name and one date string, so only the id and the text
        // differ.
        for (int id = 1; id <= 12; id++) {
            KnowledgeItem item = new KnowledgeItem();
            item.setId(id);
            item.setPicUrl("tip " + id);
            item.setTitle("knowledge1.png");
            item.setContent("2015-06-01");
            KnowledgeDao.getInstance(activity).insertKnowledge(item);
        }
        activity = AppTestSupport.start();
        MineFragment mine = turnTo(activity);
        CollectionFragment collected = child(mine, CollectionFragment.class);
        // Unlike the loved dates, this list fills later, so the first page of 10 is waited for.
        AppTestSupport.waitUntil("the first page", () -> collected.items.size() == 10);
        ListView list = collected.listView.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        AppTestSupport.waitUntil("the next page", () -> collected.items.size() == 12);

        list.setSelection(0);
        AppTestSupport.idle();
        // Position 2 after the headers is the third row, id 3.
        int position = 2 + list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        AppTestSupport.idle();
        KnowledgeDetailFragment detail = (KnowledgeDetailFragment) mine.getChildFragmentManager().findFragmentByTag("KnowledgeDetailFragment");
        assertEquals(3, detail.getKnowledge().getId());
        assertEquals(View.GONE, detail.getView().findViewById(R.id.date_detail_bottom).getVisibility());
    }
}
