/*
 * Banner view that shows image pages in a ViewPager with dot indicators and advances them on a
 * timer. The constructor fills the pager with placeholder pages; loadInfos later replaces them
 * with the items' images. In cycle mode, setDataAt expects a copy of the last page first and a
 * copy of the first page last. The page callbacks map those copies back to real pages. setWheel
 * starts ImageCycleTask, which together with ImageCycleViewHandler reads dragging, currentPosition
 * and lastTouchTime to decide each tick.
 */
package com.elleza.datetowhere.view;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elleza.basiclibrary.view.BaseViewPager;
import com.elleza.datetowhere.R;
import com.elleza.datetowhere.model.PhotoItem;
import com.elleza.datetowhere.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageCycleView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private ImagePagerAdapter adapter;
    private LinearLayout indicatorLayout;
    private ImageView[] indicators;
    private BaseViewPager parentViewPager;
    BaseViewPager viewPager;
    Activity activity;
    /**
     * Holds the pager's page views, the two wrap-around copies included, so its size is the real
     * count plus 2 in cycle mode.
     */
    List imageViewList = new ArrayList();
    List infos;
    int interval = 5000;
    int currentPosition = 0;
    boolean dragging = false;
    private boolean cycle = false;
    boolean wheel = false;
    long lastTouchTime = 0;
    int msgScroll = 100;
    int msgResume = 101;
    ImageCycleViewListener listener;
    private ImageCycleViewListener defaultListener;
    /**
     * Built during field initialization, before the constructor assigns activity, so the handler
     * receives null as its context.
     */
    ContextHandler handler = new ImageCycleViewHandler(this, activity);
    final Runnable wheelTask = new ImageCycleTask(this);


    public ImageCycleView(Activity activity, List infos) {
        super(activity);
        this.activity = activity;
        this.infos = infos;
        defaultListener = new ItemClickListener(this);
        listener = defaultListener;
        initView();
    }

    private void setIndicator(int index) {

        for (int i = 0; i < indicators.length; i++) {
            indicators[i]
                    .setBackgroundResource(R.mipmap.icon_point);
        }
        if (indicators.length > index) {
            indicators[index]
                    .setBackgroundResource(R.mipmap.icon_point_pre);
        }
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_date_list_headview, null);
        viewPager = (BaseViewPager) view.findViewById(R.id.ads_viewPager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.ads_layout_viewpager_indicator);
        this.addView(view);

        List pageViews = new ArrayList();
        // Placeholder pages: one leading copy, two real pages and one trailing copy, i.e. 2 real
        // pages in cycle mode.
        pageViews.add(ImageLoaderHelper.loadBannerView(activity,"drawable://" + R.mipmap.icon_stub));
        for (int i = 0; i < 2; i++) {
            pageViews.add(ImageLoaderHelper.loadBannerView(activity, "drawable://" + R.mipmap.icon_stub));
        }

        pageViews.add(ImageLoaderHelper.loadBannerView(activity, "drawable://" + R.mipmap.icon_stub));
        this.setCycle(true);
        this.setData(pageViews);
        // The first tick is posted with the interval current at this call (5000); setTime(2000)
        // only affects later reposts.
        this.setWheel(true);
        this.setTime(2000);
        this.layoutIndicator();
    }

    public void layoutIndicator() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorLayout.setLayoutParams(params);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The list must not be empty, since list.get(list.size() - 1) would throw. The pages built are
     * the last item's image, every item, then the first item's image.
     */
    public void loadInfos(List list) {
        this.infos = list;
        List pageViews = new ArrayList();
        pageViews.add(ImageLoaderHelper.loadBannerView(activity,((PhotoItem) list.get(list.size() - 1)).getPicUrl()));
        for (int i = 0; i < list.size(); i++) {
            pageViews.add(ImageLoaderHelper.loadBannerView(activity, ((PhotoItem) list.get(i)).getPicUrl()));
        }
        pageViews.add(ImageLoaderHelper.loadBannerView(activity,((PhotoItem) list.get(0)).getPicUrl()));
        this.setCycle(true);
        this.setData(pageViews);
        this.setWheel(true);
        this.setTime(2000);
        this.layoutIndicator();
    }

    public void setDataAt(List list, int index) {
        imageViewList.clear();
        // An empty list clears imageViewList and returns, leaving the indicators, adapter and
        // pager as they were.
        if (list.size() == 0) {
            return;
        }
        for (Object object : list) {
            imageViewList.add(object);
        }
        indicators = new ImageView[list.size()];
        // The two wrap-around copies get no dot, so 5 pages give 3 dots.
        if (cycle) {
            indicators = new ImageView[list.size() - 2];
        }

        indicatorLayout.removeAllViews();
        for (int i = 0; i < indicators.length; i++) {
            // Each indicator row is inflated separately so every dot is its own ImageView.
            View view = LayoutInflater.from(activity).inflate(R.layout.ads_view_cycle_viewpager_indicator, null);
            indicators[i] = (ImageView) view
                    .findViewById(R.id.image_indicator);
            indicatorLayout.addView(view);
        }

        adapter = new ImagePagerAdapter(this);

        this.setIndicator(0);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
        if (index < 0 || index >= list.size()) {
            index = 0;
        }
        if (cycle) {
            // Skips the leading copy, so index 0 shows page 1, the first real page.
            index = index + 1;
        }
        viewPager.setCurrentItem(index);
    }


    @Override
    public void onPageSelected(int position) {
        // Maps copies to real pages: with 5 pages, page 0 becomes 3 and page 4 becomes 1, and the
        // dot shown is currentPosition-1.
        int max = imageViewList.size() - 1;
        currentPosition = position;
        if (cycle) {
            if (position == 0) {
                currentPosition = max - 1;
            } else if (position == max) {
                currentPosition = 1;
            }
            position = currentPosition - 1;
        }
        this.setIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == BaseViewPager.SCROLL_STATE_DRAGGING) {
            dragging = true;
        } else {
            if (state == BaseViewPager.SCROLL_STATE_IDLE) {
                if (parentViewPager != null) {
                    parentViewPager.setScrollable(true);
                }
                // Resets the touch time so the next tick waits rather than advancing right after a
                // swipe.
                lastTouchTime = System.currentTimeMillis();
                // Jumps without animation from a wrap-around copy to the matching real page.
                viewPager.setCurrentItem(currentPosition, false);
            }
            dragging = false;
        }
    }

    public boolean isCycle() {
        return cycle;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public List getInfos() {
        return infos;
    }

    public BaseViewPager getViewPager() {
        return viewPager;
    }


    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setData(List list) {
        this.setDataAt(list, 0);
    }

    public void setImageCycleViewListener(ImageCycleViewListener listener) {
        this.listener = listener;
    }

    public void setInfos(List infos) {
        this.infos = infos;
    }

    public void setScrollable(boolean isScrollable) {
        this.viewPager.setScrollable(isScrollable);
    }

    public void setTime(int time) {
        this.interval = time;
    }

    /**
     * Forces cycle on, and each call with true posts another run of wheelTask after the current
     * interval.
     */
    public void setWheel(boolean wheel) {
        this.wheel = wheel;
        this.cycle = true;
        if (wheel) {
            handler.postDelayed(wheelTask, interval);
        }
    }

}
