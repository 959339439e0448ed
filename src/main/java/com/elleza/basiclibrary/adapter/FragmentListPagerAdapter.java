/*
 * Pager adapter that serves fragments straight from a list the caller supplies and holds by
 * reference. getItem casts each element to Fragment, and getCount is the list size.
 */
package com.elleza.basiclibrary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 管理 Fragment List
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List fragments;


    public FragmentListPagerAdapter(FragmentManager fm, List fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // An element that isn't a Fragment throws ClassCastException here.
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
