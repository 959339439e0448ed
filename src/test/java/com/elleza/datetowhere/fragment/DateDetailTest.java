/*
 * Drives a date's detail the way a user does. open taps a row's picture in the date list, then
 * waits until the detail fragment exists and its content has views. The tests check the content
 * built from the server's text, and the sub-page list paged to its end. They also check a like
 * that must show in the list's row and after a restart, and collecting, which first demands a
 * login and then stores the date, its picture and a server record.
 */
package com.elleza.datetowhere.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elleza.datetowhere.R;
import com.elleza.datetowhere.activity.MainActivity;
import com.elleza.datetowhere.database.ClickZanDao;
import com.elleza.datetowhere.database.DailyItemDao;
import com.elleza.datetowhere.model.ResultItem;
import com.elleza.datetowhere.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

/**
 * A date's detail, opened by a tap on its picture: content, sub-pages, like and collect.
 */
@RunWith(RobolectricTestRunner.class)
public class DateDetailTest {

    /**
     * index is a position in list.dates; DateListTest.row scrolls that row onto the screen before
     * the tap.
     */
    static DateDetailFragment open(MainActivity activity, DateListFragment list, int index) throws Exception {
        AppTestSupport.click(DateListTest.row(list, index).findViewById(R.id.date_item_bg));
        // The fragment is found by its tag once its transaction has run on the main looper.
        AppTestSupport.waitUntil("the detail", () -> AppTestSupport.fragment(activity, "DateDetailFragment") != null);
        DateDetailFragment detail = AppTestSupport.fragment(activity, "DateDetailFragment");
        // Content comes from the server later, so an empty contentLayout means it has not loaded
        // yet.
        AppTestSupport.waitUntil("its content", () -> detail.contentLayout.getChildCount() > 0);
        return detail;
    }

    /** The list stops scrolling on its last row, as after a fling to the end. */
    static void scrollToEnd(ListView list) throws Exception {
        // Selecting the last row scrolls the list there; the private scroll listener is then told
        // that scrolling went idle, which is what makes the detail ask for more sub-pages.
        list.setSelection(list.getCount() - 1);
        AppTestSupport.idle();
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        ((AbsListView.OnScrollListener) field.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void showsTheContentAndPagesTheSubPagesToTheirEnd() throws Exception {
        MainActivity activity = AppTestSupport.start();
        DateListFragment list = DateListTest.dateList(activity);
        DateDetailFragment detail = open(activity, list, 0);
        View view = detail.getView();
        assertEquals("听音乐会", ((TextView) view.findViewById(R.id.date_detail_title)).getText().toString());
        // The first child is the text before the first image tag and the second is that image, the
        // order ContentViewBuilder gives them.
        assertTrue(((TextView) detail.contentLayout.getChildAt(0)).getText().toString().startsWith("听音乐会："));
        assertTrue(detail.contentLayout.getChildAt(1) instanceof ImageView);
        assertEquals(View.VISIBLE, view.findViewById(R.id.date_detail_bottom).getVisibility());

        // The first request brings 5 sub-pages; scrolling to the end must fetch the other 2, for 7
        // in all.
        AppTestSupport.waitUntil("the first sub-pages", () -> detail.subPages.size() == 5);
        ListView subPages = (ListView) view.findViewById(R.id.date_detail_list);
        scrollToEnd(subPages);
        AppTestSupport.waitUntil("the last sub-pages", () -> detail.subPages.size() == 7);
        // After the last page, load-more is off, so a further scroll to the end fetches nothing;
        // the sleep and idle give any late request time to land before the count is checked.
        assertFalse(detail.adapter.isLoadMoreEnabled());
        scrollToEnd(subPages);
        Thread.sleep(300);
        AppTestSupport.idle();
        assertEquals(7, detail.subPages.size());

        // the last sub-page's picture opens its link
        View row = subPages.getChildAt(subPages.getChildCount() - 1);
        assertEquals("第7站", ((TextView) row.findViewById(R.id.date_detail_item_title)).getText().toString());
        // The tap must send ACTION_VIEW with that sub-page's address as data.
        row.findViewById(R.id.date_detail_item_bg).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost/subpage/7", intent.getDataString());
    }

    @Test
    public void aLikeInTheDetailIsTheLikeOfTheList() throws Exception {
        MainActivity activity = AppTestSupport.start();
        DateListFragment list = DateListTest.dateList(activity);
        // Row 1 holds date 14, the second newest; its server count is read before the like.
        int onServer = DateListTest.serverFavour("mainPage", "idMainPage", 14);
        // The list's own count, which the detail's like must raise because both show the same date
        // object.
        int count = list.dates.get(1).getFavourCount();
        DateDetailFragment detail = open(activity, list, 1);
        CheckBox like = (CheckBox) detail.getView().findViewById(R.id.date_detail_zan);
        assertFalse(like.isChecked());

        AppTestSupport.click(like);
        assertTrue(like.isChecked());
        assertEquals(count + 1, list.dates.get(1).getFavourCount());
        AppTestSupport.waitUntil("the server's count", () -> DateListTest.serverFavour("mainPage", "idMainPage", 14) == onServer + 1);
        // Dismissing returns to the list, whose row must then show the clicked heart picture.
        detail.dismiss();
        AppTestSupport.idle();
        View heart = DateListTest.row(list, 1).findViewById(R.id.date_item_collection_img);
        assertEquals(R.mipmap.favour_heart_click, shadowOf(heart.getBackground()).getCreatedFromResId());
        // A new start reloads the list, and levelHigh in its view count shows the like was kept on
        // the phone.
        list = DateListTest.dateList(AppTestSupport.start());
        assertEquals(ResultItem.levelHigh, list.dates.get(1).getViewCount());

        // unlike in the detail, anonymously: the like is gone
        detail = open(activity = (MainActivity) list.getActivity(), list, 1);
        like = (CheckBox) detail.getView().findViewById(R.id.date_detail_zan);
        assertTrue(like.isChecked());
        AppTestSupport.click(like);
        assertFalse(like.isChecked());
        assertEquals(ResultItem.levelLow, list.dates.get(1).getViewCount());
        // A record of type stateActive for target 14 is the stored like; none may remain after the
        // anonymous unlike.
        ResultItem record = new ResultItem();
        record.setCode(ResultItem.stateActive);
        record.setPage(14);
        assertFalse(ClickZanDao.getInstance(activity).existsForTarget(record));
    }

    @Test
    public void collectingNeedsALoginThenKeepsTheDateAndItsPictureOnThePhone() throws Exception {
        MainActivity activity = AppTestSupport.start();
        DateListFragment list = DateListTest.dateList(activity);
        DateDetailFragment detail = open(activity, list, 0);
        CheckBox collect = (CheckBox) detail.getView().findViewById(R.id.date_detail_collection);
        // With no user, the tap leaves the box unchecked and opens the login chooser, and nothing
        // is stored for date 15.
        AppTestSupport.click(collect);
        assertFalse(collect.isChecked());
        assertNotNull(detail.getChildFragmentManager().findFragmentByTag("ThridLoginFragment"));
        assertFalse(DailyItemDao.getInstance(activity).exists(15));

        AppTestSupport.loginWithQq("Tom");
        // Counted after the login, so only this collect's record is expected to add one.
        int plays = AppTestSupport.server.state.getJSONArray("plays").length();
        AppTestSupport.click(collect);
        assertTrue(collect.isChecked());
        assertTrue(DailyItemDao.getInstance(activity).exists(15));
        // The date's picture is copied into loveDir, inside a folder named for its day and under
        // its own file name.
        assertTrue(new File(AppConfig.loveDir + "2015-06-03/date8.png").isFile());
        AppTestSupport.waitUntil("addPlay", () -> AppTestSupport.server.state.optJSONArray("plays").length() == plays + 1);
        assertEquals("Tom", AppTestSupport.server.state.getJSONArray("plays").getJSONObject(plays).getString("name"));
        // 1 in the preference is the flag AppConfig describes for a newly collected date.
        assertEquals(1, activity.getSharedPreferences(AppConfig.dateTable, Context.MODE_PRIVATE).getInt(AppConfig.loveDateTable, 0));

        // the "mine" page's loved list shows it when turned to
        detail.dismiss();
        // Page 2 of the main pager is the mine page; instantiateItem returns its existing
        // fragment, whose first child fragment is the loved list.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(2);
        MineFragment mine = (MineFragment) pager.getAdapter().instantiateItem(pager, 2);
        MineLoveFragment loves = (MineLoveFragment) mine.getChildFragmentManager().getFragments().get(0);
        AppTestSupport.waitUntil("the loved date", () -> loves.loves.size() == 1);

        // a second tap removes it, and the list reloads empty
        detail = open(activity, list, 0);
        collect = (CheckBox) detail.getView().findViewById(R.id.date_detail_collection);
        assertTrue(collect.isChecked());
        AppTestSupport.click(collect);
        assertFalse(collect.isChecked());
        assertFalse(DailyItemDao.getInstance(activity).exists(15));
        detail.dismiss();
        // Turning away and back is when the mine page reads the flag and reloads the loved list.
        pager.setCurrentItem(0);
        pager.setCurrentItem(2);
        AppTestSupport.idle();
        assertEquals(0, loves.loves.size());
        // MineTest.assertNoRows checks the list view itself, not only the data behind it.
        MineTest.assertNoRows(loves.loveList.getRefreshableView());
    }
}
