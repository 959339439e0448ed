/*
 * Callback for the login dialog's handler. It ignores every message and returns false, so the
 * Handler's own handling still runs.
 */
package com.elleza.datetowhere.fragment;

import android.os.Handler;
import android.os.Message;

class ThirdLoginHandler implements Handler.Callback {

    final ThirdLoginFragment owner;

    ThirdLoginHandler(ThirdLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
