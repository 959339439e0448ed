/*
 * Closes the login dialog without calling its listener, so MineFragment's header is not refreshed.
 */
package com.elleza.datetowhere.fragment;

import android.view.View;

class ThirdLoginCancelListener implements View.OnClickListener {

    final ThirdLoginFragment owner;

    ThirdLoginCancelListener(ThirdLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
