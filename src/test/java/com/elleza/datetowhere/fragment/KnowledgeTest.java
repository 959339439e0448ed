/*
 * Drives the knowledge page of MainActivity under Robolectric against the in-process server's JSON
 * state. The helpers build on each other: turnTo loads the page, picture finds a row's image, and
 * open taps that image and waits for the detail. turnTo must run before the other helpers, because
 * they read the list it waits for. The paging test appends an item to the server's "knowledge"
 * array and removes it in a finally block, so later tests start from the same data. The detail
 * test runs login, collection and the "mine" page in a fixed order, because each step's saved
 * state feeds the next.
 */
package com.elleza.datetowhere.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elleza.datetowhere.R;
import com.elleza.datetowhere.activity.MainActivity;
import com.elleza.datetowhere.database.KnowledgeDao;
import com.elleza.datetowhere.model.KnowledgeItem;
import com.elleza.datetowhere.util.AppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The knowledge page, loaded when it is turned to: paging by pulls, the detail with like and
 * collect, and its banner.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

    /**
     * Instantiates page 1 before selecting it, so the size check proves nothing loads until the
     * page is turned to. The wait then needs both the first page of ten items and the banner's two
     * infos.
     */
    static KnowledgeFragment turnTo(MainActivity activity) throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_viewpager);
        KnowledgeFragment fragment = (KnowledgeFragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals(0, fragment.knowledges.size());
        pager.setCurrentItem(1);
        AppTestSupport.waitUntil("the knowledge", () -> fragment.knowledges.size() == 10 && fragment.headerView.getInfos().size() == 2);
        return fragment;
    }

    /** The picture of the row that shows knowledges[index]. */
    static ImageView picture(KnowledgeFragment fragment, int index) {
        // Scrolls the row to the top. List positions count header views, so for index 0 with one
        // header the selection is 1.
        ListView list = fragment.knowledgeList.getRefreshableView();
        list.setSelectionFromTop(index + list.getHeaderViewsCount(), 0);
        AppTestSupport.idle();
        // Recycled rows mean child order need not match item order, so the row is found by the
        // index its picture carries as a tag. It fails if the row isn't drawn.
        for (int i = 0; i < list.getChildCount(); i++) {
            View picture = list.getChildAt(i).findViewById(R.id.knowledge_item_bg);
            // Boxing the index lets equals compare it with the Integer tag; a null or non-Integer
            // tag gives false.
            if (picture != null && Integer.valueOf(index).equals(picture.getTag())) {
                return (ImageView) picture;
            }
        }
        throw new AssertionError("no row " + index);
    }

    static KnowledgeDetailFragment open(MainActivity activity, KnowledgeFragment fragment, int index) throws Exception {
        AppTestSupport.click(picture(fragment, index));
        // The detail is looked up by tag once it exists. Waiting for a content child means callers
        // can read the body at once.
        AppTestSupport.waitUntil("the detail", () -> AppTestSupport.fragment(activity, "KnowledgeDetailFragment") != null);
        KnowledgeDetailFragment detail = AppTestSupport.fragment(activity, "KnowledgeDetailFragment");
        AppTestSupport.waitUntil("its content", () -> detail.contentView.getChildCount() > 0);
        return detail;
    }

    /** Every row of the list shows its own item's picture. */
    static void rowsShowTheirOwnPictures(KnowledgeFragment fragment) throws Exception {
        for (int i = 0; i < fragment.knowledges.size(); i++) {
            // Checks every loaded item in turn, passing the item's title as what its row's picture
            // must match.
            AppTestSupport.waitForPicture(picture(fragment, i), ((KnowledgeItem) fragment.knowledges.get(i)).getTitle());
        }
    }

    @Test
    public void pullsBringNewerItemsInFrontAndOlderOnesBehindUntilNoMore() throws Exception {
        KnowledgeFragment fragment = turnTo(AppTestSupport.start());
        // The first page starts at id 14, so the newest item is first.
        assertEquals(14, ((KnowledgeItem) fragment.knowledges.get(0)).getId());

        AppTestSupport.pull(fragment.knowledgeList, true);
        // A pull-down with nothing newer shows this toast and leaves the ten items in place.
        assertEquals("已经是最新的了", ShadowToast.getTextOfLatestToast());
        assertEquals(10, fragment.knowledges.size());

        rowsShowTheirOwnPictures(fragment);
        // Copies entry 13 (the fourteenth) through a string round trip, so editing the copy leaves
        // the original entry untouched. The copy then gets id 15, a later time and another
        // picture.
        JSONObject newer = new JSONObject(AppTestSupport.server.state.getJSONArray("knowledge").getJSONObject(13).toString());
        AppTestSupport.server.state.getJSONArray("knowledge").put(newer.put("idKnowledge", 15).put("time", "2015-06-04").put("picurl", "knowledge4.png"));
        try {
            AppTestSupport.pull(fragment.knowledgeList, true);
            // Only the new item arrives, in front: 10 + 1 = 11.
            assertEquals(11, fragment.knowledges.size());
            assertEquals(15, ((KnowledgeItem) fragment.knowledges.get(0)).getId());
            assertEquals(14, ((KnowledgeItem) fragment.knowledges.get(1)).getId());
            rowsShowTheirOwnPictures(fragment);

            // A pull-up appends the older ids 4 to 1. That gives 11 + 4 = 15, and the last item is
            // id 1.
            AppTestSupport.pull(fragment.knowledgeList, false);
            assertEquals(15, fragment.knowledges.size());
            assertEquals(1, ((KnowledgeItem) fragment.knowledges.get(14)).getId());
            // Clears earlier toasts, so the next assertion can only see one shown by this pull.
            ShadowToast.reset();
            AppTestSupport.pull(fragment.knowledgeList, false);
            assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
            assertEquals(15, fragment.knowledges.size());
        } finally {
            // The appended copy sits at index 14, after the original entries at 0 to 13.
            AppTestSupport.server.state.getJSONArray("knowledge").remove(14);
        }
    }

    @Test
    public void theDetailShowsTheItemAndItsLikeAndCollectWork() throws Exception {
        MainActivity activity = AppTestSupport.start();
        KnowledgeFragment fragment = turnTo(activity);
        // Row 1 holds id 13, because the list starts at 14.
        KnowledgeDetailFragment detail = open(activity, fragment, 1);
        assertEquals(13, detail.getKnowledge().getId());
        assertEquals("省钱约会", ((TextView) detail.getView().findViewById(R.id.date_detail_title)).getText().toString());
        assertTrue(((TextView) detail.contentView.getChildAt(0)).getText().toString().startsWith("省钱约会的小建议"));
        assertTrue(detail.contentView.getChildAt(1) instanceof ImageView);

        // Reads the server's count before the tap. The local count rises at once, while the
        // server's rises only later, so it is waited for.
        int onServer = DateListTest.serverFavour("knowledge", "idKnowledge", 13);
        int count = detail.getKnowledge().getFavourCount();
        AppTestSupport.click(detail.getView().findViewById(R.id.date_detail_zan));
        assertEquals(count + 1, detail.getKnowledge().getFavourCount());
        AppTestSupport.waitUntil("the server's count", () -> DateListTest.serverFavour("knowledge", "idKnowledge", 13) == onServer + 1);

        // collect: a login first
        CheckBox collect = (CheckBox) detail.getView().findViewById(R.id.date_detail_collection);
        // Without a login, the tap leaves the box unchecked, opens the login dialog and stores
        // nothing locally.
        AppTestSupport.click(collect);
        assertFalse(collect.isChecked());
        assertNotNull(detail.getChildFragmentManager().findFragmentByTag("ThridLoginFragment"));
        assertFalse(KnowledgeDao.getInstance(activity).exists(13));

        AppTestSupport.loginWithQq("Tom");
        int collections = AppTestSupport.server.state.getJSONArray("collections").length();
        AppTestSupport.click(collect);
        assertTrue(collect.isChecked());
        assertTrue(KnowledgeDao.getInstance(activity).exists(13));
        // Collecting saves the item's picture under the collection directory, in a folder named by
        // the item's date.
        assertTrue(new File(AppConfig.collectionDir + "2015-06-03/knowledge2.png").isFile());
        AppTestSupport.waitUntil("addKnowledge", () -> AppTestSupport.server.state.optJSONArray("collections").length() == collections + 1);
        JSONObject sent = AppTestSupport.server.state.getJSONArray("collections").getJSONObject(collections);
        assertEquals("Tom", sent.getString("name"));
        // QQ logins are sent as logtype "1"; MineTest shows Weibo as "2".
        assertEquals("1", sent.getString("logtype"));
        // The collection strategy preference reads 1 after an add and 2 after the removal below.
        assertEquals(1, activity.getSharedPreferences(AppConfig.dateTable, Context.MODE_PRIVATE).getInt(AppConfig.collectionStrategyTable, 0));

        // the "mine" page's collection list shows it when turned to
        detail.dismiss();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(2);
        MineFragment mine = (MineFragment) pager.getAdapter().instantiateItem(pager, 2);
        // The collection list is the "mine" page's second child fragment.
        CollectionFragment collected = (CollectionFragment) mine.getChildFragmentManager().getFragments().get(1);
        AppTestSupport.waitUntil("the collected item", () -> collected.items.size() == 1);

        // a second tap removes it
        pager.setCurrentItem(1);
        // When the detail reopens, the box comes back checked from the local store.
        detail = open(activity, fragment, 1);
        collect = (CheckBox) detail.getView().findViewById(R.id.date_detail_collection);
        assertTrue(collect.isChecked());
        AppTestSupport.click(collect);
        assertFalse(collect.isChecked());
        assertFalse(KnowledgeDao.getInstance(activity).exists(13));
        assertEquals(2, activity.getSharedPreferences(AppConfig.dateTable, Context.MODE_PRIVATE).getInt(AppConfig.collectionStrategyTable, 0));

        // the "mine" page's collection list reloads empty
        detail.dismiss();
        pager.setCurrentItem(2);
        // Turning back to the page reloads the list, so it is empty after the main looper idles.
        AppTestSupport.idle();
        assertEquals(0, collected.items.size());
        MineTest.assertNoRows(collected.listView.getRefreshableView());
    }

    @Test
    public void aBannerTapOpensTheDetailOfItsKnowledgeLoadedOrNot() throws Exception {
        MainActivity activity = AppTestSupport.start();
        KnowledgeFragment fragment = turnTo(activity);
        // Banner 1 points at id 14, which is already in the loaded list; banner 2 below points at
        // an older id.
        KnowledgeItem loaded = DateListTest.tapBanner(activity, fragment.headerView, 1).getKnowledge();
        assertEquals(14, loaded.getId());
        assertTrue(fragment.knowledges.contains(loaded));
        // 2 is older than the loaded page: it is fetched
        assertEquals(2, DateListTest.tapBanner(activity, fragment.headerView, 2).getKnowledge().getId());
    }
}
