/*
 * Serves the ImageCycleView's prepared views as pager pages and tags each one with its page
 * number. On a tap it maps that number back to an entry of the cycle view's infos and tells the
 * view's listener.
 */
package com.elleza.datetowhere.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.elleza.datetowhere.model.PhotoItem;

/**
 * The pages of an ImageCycleView. A tap tells its listener the PhotoItem of that page; in cycle mode
 * the end copies stand for the last and the first item.
 */
class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

    final ImageCycleView imageCycleView;

    ImagePagerAdapter(ImageCycleView imageCycleView) {
        this.imageCycleView = imageCycleView;
    }

    @Override
    public int getCount() {
        return imageCycleView.imageViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views come from the cycle view's list, not from here, so destroyItem only detaches them
        // and the same view returns for the same position.
        View view = (View) imageCycleView.imageViewList.get(position);
        // The tag is the page position, which onClick reads and the banner test uses to find a
        // page.
        view.setTag(position);
        view.setOnClickListener(this);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View view) {
        int size = imageCycleView.infos.size();
        // Does nothing before any infos exist or while no listener is set.
        if (size == 0 || imageCycleView.listener == null) {
            return;
        }
        int index = (Integer) view.getTag();
        if (imageCycleView.isCycle()) {
            // With 3 infos on pages 0 to 4: page 0 gives 2, page 1 gives 0, page 3 gives 2, page 4
            // gives 0.
            index = (index - 1 + size) % size;
        }
        imageCycleView.listener.onImageClick((PhotoItem) imageCycleView.infos.get(index), index, view);
    }
}
