/*
 * Calls dismiss on its DateDetailFragment for every click, with no tap debounce.
 */
package com.elleza.datetowhere.fragment;

import android.view.View;

/**
 * The back button in the title bar dismisses the detail dialog.
 */
class DetailBackClickListener implements View.OnClickListener
{

    private  final DateDetailFragment fragment;

    DetailBackClickListener (DateDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick (View v)
    {
        fragment.dismiss();
    }
}
