package com.elleza.datetowhere.fragment;

import com.elleza.datetowhere.activity.login.LoginCallback;

class SinaLoginCallback implements LoginCallback {

    final SinaLoginClickListener owner;

    SinaLoginCallback(SinaLoginClickListener owner) {
        this.owner = owner;
    }

    /**
     * Reports the way as "sina" and ignores the success flag.
     */
    @Override
    public void onLoginResult(boolean success) {
        owner.owner.loginListener.onLogin("sina");
    }
}
