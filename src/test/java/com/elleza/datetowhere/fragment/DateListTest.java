/*
 * Tests the date page through its real views and the shared test server: paging by pulls in both
 * directions, a row's heart that keeps likes on the phone by login and reports them to the server,
 * and the banner that opens knowledge details. The helpers find a row by the position tag the
 * adapter puts on its count view, so a recycled row is never taken for another date. Like counts
 * are read straight from the server's JSON state.
 */
package com.elleza.datetowhere.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elleza.datetowhere.R;
import com.elleza.datetowhere.activity.MainActivity;
import com.elleza.datetowhere.activity.UserSession;
import com.elleza.datetowhere.database.ClickZanDao;
import com.elleza.datetowhere.model.DateItem;
import com.elleza.datetowhere.model.ResultItem;
import com.elleza.datetowhere.view.ImageCycleView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The date page: paging by pulls, the heart of a row, and the banner.
 */
@RunWith(RobolectricTestRunner.class)
public class DateListTest {

    /**
     * The date page is page 0 of the main pager, and the first page of dates holds 10.
     */
    static DateListFragment dateList(MainActivity activity) throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_viewpager);
        DateListFragment fragment = (DateListFragment) pager.getAdapter().instantiateItem(pager, 0);
        AppTestSupport.waitUntil("the dates", () -> fragment.dates.size() >= 10);
        return fragment;
    }

    /** The row of the list that shows dates[index]. */
    static View row(DateListFragment fragment, int index) throws Exception {
        ListView list = fragment.refreshList.getRefreshableView();
        // Scrolling the row to the top makes the list lay it out; header views come before the
        // dates, so their count is added.
        list.setSelectionFromTop(index + list.getHeaderViewsCount(), 0);
        AppTestSupport.idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            View count = child.findViewById(R.id.date_item_collection);
            // Matches by tag, not by child order, because a recycled row's place among the
            // children says nothing about which date it shows.
            if (count != null && Integer.valueOf(index).equals(count.getTag())) {
                return child;
            }
        }
        throw new AssertionError("no row " + index);
    }

    /** Every row of the list shows its own date's picture. */
    static void rowsShowTheirOwnPictures(DateListFragment fragment) throws Exception {
        for (int i = 0; i < fragment.dates.size(); i++) {
            // A date's title is its picture's file name, which waitForPicture checks by colour.
            AppTestSupport.waitForPicture((ImageView) row(fragment, i).findViewById(R.id.date_item_bg), fragment.dates.get(i).getTitle());
        }
    }

    static int serverFavour(String table, String key, int id) {
        // Scans the table's array for the entry whose key equals id and returns its favour count;
        // if no entry matches, the test fails.
        for (int i = 0; i < AppTestSupport.server.state.optJSONArray(table).length(); i++) {
            JSONObject item = AppTestSupport.server.state.optJSONArray(table).optJSONObject(i);
            if (item.optInt(key) == id) {
                return item.optInt("favour");
            }
        }
        throw new AssertionError();
    }

    @Test
    public void pullsBringNewerDatesInFrontAndOlderOnesBehindUntilNoMore() throws Exception {
        DateListFragment fragment = dateList(AppTestSupport.start());
        // The first page holds ids 15 down to 6, newest first.
        assertEquals(15, fragment.dates.get(0).getId());
        assertEquals(6, fragment.dates.get(9).getId());
        // a day's first date starts its group
        assertTrue(fragment.dates.get(0).isFavourite());
        assertFalse(fragment.dates.get(4).isFavourite());
        assertTrue(fragment.dates.get(5).isFavourite());

        // pull down with nothing new
        AppTestSupport.pull(fragment.refreshList, true);
        assertEquals(10, fragment.dates.size());
        // The toast shows the fragment's text for nothing new.
        assertEquals("已经是最新的了", ShadowToast.getTextOfLatestToast());

        // a newer date on the server comes in front, and each row keeps its own picture
        rowsShowTheirOwnPictures(fragment);
        // Copies entry 14 through its text, so editing the copy leaves the original alone; as id
        // 16 on a newer day with date1.png, it must come first and start its own group.
        JSONObject newer = new JSONObject(AppTestSupport.server.state.getJSONArray("mainPage").getJSONObject(14).toString());
        AppTestSupport.server.state.getJSONArray("mainPage").put(newer.put("idMainPage", 16).put("time", "2015-06-04").put("picurl", "date1.png"));
        // The finally block removes the added entry at index 15, because later tests share the
        // server's state.
        try {
            AppTestSupport.pull(fragment.refreshList, true);
            assertEquals(16, fragment.dates.get(0).getId());
            assertEquals(15, fragment.dates.get(1).getId());
            assertTrue(fragment.dates.get(0).isFavourite());
            rowsShowTheirOwnPictures(fragment);

            // pull up: the older dates, then "no more"
            AppTestSupport.pull(fragment.refreshList, false);
            // Pulling up appends ids 5 to 1, so 16 dates end at id 1; id 5 at index 11 starts a
            // group and id 4 at index 12 shares it.
            assertEquals(1, fragment.dates.get(15).getId());
            assertTrue(fragment.dates.get(11).isFavourite());
            assertFalse(fragment.dates.get(12).isFavourite());
            // The last row must be reachable, and the adapter's count without headers and footers
            // must also be 16.
            row(fragment, 15);
            assertEquals(16, fragment.refreshList.getRefreshableView().getAdapter().getCount()
                    - fragment.refreshList.getRefreshableView().getHeaderViewsCount()
                    - fragment.refreshList.getRefreshableView().getFooterViewsCount());
            // A pull past the oldest date brings nothing and keeps all 16.
            AppTestSupport.pull(fragment.refreshList, false);
            assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
            assertEquals(16, fragment.dates.size());
        } finally {
            AppTestSupport.server.state.getJSONArray("mainPage").remove(15);
        }
    }

    @Test
    public void theHeartLikesAndUnlikesOnThePhoneAndTellsTheServer() throws Exception {
        DateListFragment fragment = dateList(AppTestSupport.start());
        DateItem date = fragment.dates.get(0);
        int before = date.getFavourCount();
        // Server count before the tap, so the wait can check that it rose by exactly one.
        int onServer = serverFavour("mainPage", "idMainPage", 15);

        View row = row(fragment, 0);
        // The tap goes to the heart's layout, and the row's count text changes at once, before the
        // server answers.
        AppTestSupport.click(row.findViewById(R.id.date_item_collection_layout));
        assertEquals(before + 1, date.getFavourCount());
        assertEquals(String.valueOf(before + 1), ((TextView) row.findViewById(R.id.date_item_collection)).getText());
        AppTestSupport.waitUntil("the server's count", () -> serverFavour("mainPage", "idMainPage", 15) == onServer + 1);

        // a new start shows the like kept on the phone
        fragment = dateList(AppTestSupport.start());
        assertEquals(ResultItem.levelHigh, fragment.dates.get(0).getViewCount());
        assertEquals(before + 1, fragment.dates.get(0).getFavourCount());
        assertEquals(ResultItem.levelLow, fragment.dates.get(1).getViewCount());

        // an anonymous unlike removes it
        AppTestSupport.click(row(fragment, 0).findViewById(R.id.date_item_collection_layout));
        assertEquals(ResultItem.levelLow, fragment.dates.get(0).getViewCount());
        // codeFavour with target 15 identifies the record that the unlike must have removed.
        ResultItem like = new ResultItem();
        like.setCode(ResultItem.codeFavour);
        like.setPage(15);
        assertFalse(ClickZanDao.getInstance(fragment.getActivity()).existsForTarget(like));

        // a logged-in user's like is found again by the user's name
        AppTestSupport.loginWithQq("Tom");
        AppTestSupport.click(row(fragment, 1).findViewById(R.id.date_item_collection_layout));
        fragment = dateList(AppTestSupport.start());
        assertEquals(ResultItem.levelHigh, fragment.dates.get(1).getViewCount());
        assertEquals(ResultItem.levelLow, fragment.dates.get(0).getViewCount());
    }

    /** Taps the banner's page (1 is its first picture) and returns the knowledge detail that opens. */
    static KnowledgeDetailFragment tapBanner(MainActivity activity, ImageCycleView banner, int page) throws Exception {
        // page counts the cycle's end copies, so 1 is the first picture, following
        // ImagePagerAdapter's mapping.
        ViewPager pager = banner.getViewPager();
        // false jumps straight to the page, so no scroll animation has to run.
        pager.setCurrentItem(page, false);
        AppTestSupport.idle();
        View picture = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The adapter tags each page view with its position, so the loop finds this page among
            // the pager's children.
            if (Integer.valueOf(page).equals(pager.getChildAt(i).getTag())) {
                picture = pager.getChildAt(i);
            }
        }
        assertNotNull(picture);
        picture.performClick();
        AppTestSupport.waitUntil("the knowledge detail", () -> AppTestSupport.fragment(activity, "KnowledgeDetailFragment") != null);
        KnowledgeDetailFragment detail = AppTestSupport.fragment(activity, "KnowledgeDetailFragment");
        // Dismissed before returning, so the next tap starts from the date page; the returned
        // fragment is still used for getKnowledge.
        detail.dismiss();
        return detail;
    }

    @Test
    public void aBannerTapOpensTheKnowledgeItCarriesWhetherTheKnowledgePageHoldsItOrNot() throws Exception {
        MainActivity activity = AppTestSupport.start();
        DateListFragment fragment = dateList(activity);
        // The banner holds 3 pictures once its reply arrives.
        AppTestSupport.waitUntil("the banner", () -> fragment.banner.getInfos().size() == 3);
        // Page 1 maps to the first info, whose knowledge is 13.
        assertEquals(13, tapBanner(activity, fragment.banner, 1).getKnowledge().getId());

        // once the knowledge page has its first page (14 to 5): 3 is not on it, 13 is
        KnowledgeFragment knowledge = KnowledgeTest.turnTo(activity);
        ((ViewPager) activity.findViewById(R.id.main_viewpager)).setCurrentItem(0);
        // Page 2 carries knowledge 3, which is not among the loaded ones, yet the detail still
        // opens it.
        assertEquals(3, tapBanner(activity, fragment.banner, 2).getKnowledge().getId());
        // Knowledge 13 is loaded, so the detail opened from page 1 must hold an item that the
        // knowledge list contains.
        assertTrue(knowledge.knowledges.contains(tapBanner(activity, fragment.banner, 1).getKnowledge()));
    }
}
