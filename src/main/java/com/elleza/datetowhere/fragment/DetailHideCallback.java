/*
 * Hides the detail dialog without dismissing it and sets keepAlive, so DateListFragment.onPause
 * shows it again; nothing happens before the dialog exists.
 */
package com.elleza.datetowhere.fragment;

import com.elleza.datetowhere.activity.OnHideListener;

class DetailHideCallback implements OnHideListener
{

    private  final DateDetailFragment fragment;

    DetailHideCallback (DateDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onHide ()
    {
        if (fragment.getDialog() != null)
        {
            fragment.getDialog().hide();
            fragment.keepAlive = true;
        }
    }
}
