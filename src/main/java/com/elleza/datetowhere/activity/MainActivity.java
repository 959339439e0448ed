/*
 * Builds the three pages once, hands them to a pager adapter and listens for page changes. On each
 * selection it first tells every hide listener. The first time the knowledge page is chosen, it
 * marks that page visible and asks it to load. Finally it calls onFragmentReady on the chosen
 * page. The activity also points the application's shared context at itself.
 */
package com.elleza.datetowhere.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.elleza.basiclibrary.adapter.FragmentListPagerAdapter;
import com.elleza.basiclibrary.fragment.BaseFragment;
import com.elleza.basiclibrary.fragment.FragmentInteractionListener;
import com.elleza.datetowhere.R;
import com.elleza.datetowhere.fragment.DateListFragment;
import com.elleza.datetowhere.fragment.KnowledgeFragment;
import com.elleza.datetowhere.fragment.MineFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: the date list, the knowledge list and the "mine" page in a pager.
 */
public class MainActivity extends FragmentActivity implements FragmentInteractionListener, ViewPager.OnPageChangeListener {
    private final List<BaseFragment> pages = new ArrayList<BaseFragment>();
    private KnowledgeFragment knowledge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // From here on, code reading BasicApplication's context field gets this activity, not the
        // application.
        BasicApplication.getInstance().context = this;

        DateListFragment dateList = new DateListFragment();
        knowledge = new KnowledgeFragment();
        dateList.setHost(knowledge);
        pages.add(dateList);
        pages.add(knowledge);
        pages.add(new MineFragment());

        ViewPager pager = (ViewPager) findViewById(R.id.main_viewpager);
        // A limit of size minus 1 (2 for three pages) keeps every page alive off screen, so the
        // fragments in pages are the ones being shown.
        pager.setOffscreenPageLimit(pages.size() - 1);
        pager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), pages));
        pager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageSelected(int position) {
        // Hide goes out before the new page's ready call, so a detail opened from the old page
        // closes first.
        BasicApplication.getInstance().hideNotifier.notifyHide();
        BaseFragment page = pages.get(position);
        // Once visibleToUser is true, later selections skip the load. ViewPager doesn't call
        // onPageSelected for the first page at start, so page 0 gets no onFragmentReady from here
        // until it is selected again.
        if (page == knowledge && !knowledge.visibleToUser) {
            knowledge.visibleToUser = true;
            knowledge.loadDataIfVisible();
        }
        page.onFragmentReady();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
