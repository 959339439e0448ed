/*
 * Reports a finished QQ login as "qq" to the login dialog's listener, whatever the success flag
 * says.
 */
package com.elleza.datetowhere.fragment;

import com.elleza.datetowhere.activity.login.LoginCallback;

class QqLoginCallback implements LoginCallback {

    final QqLoginClickListener owner;

    QqLoginCallback(QqLoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginResult(boolean success) {
        // Reaches the listener through the click listener's owning dialog.
        owner.owner.loginListener.onLogin("qq");
    }
}
