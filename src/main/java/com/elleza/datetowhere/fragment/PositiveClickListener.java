/*
 * Confirm button of MineFragment's prompt for a user who is not signed in. It takes no action
 * beyond the dialog closing.
 */
package com.elleza.datetowhere.fragment;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {

    final MineFragment owner;

    PositiveClickListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
