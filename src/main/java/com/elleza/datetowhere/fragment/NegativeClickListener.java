/*
 * Cancel button of MineFragment's prompt for a user who is not signed in. It adds no action, so
 * tapping only closes the dialog.
 */
package com.elleza.datetowhere.fragment;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {

    final MineFragment owner;

    NegativeClickListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
