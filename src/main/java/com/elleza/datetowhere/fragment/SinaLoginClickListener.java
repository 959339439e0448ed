/*
 * Closes the login dialog when the Weibo button is tapped. Only if a listener is set, it starts
 * Weibo login and registers a callback that reports "sina".
 */
package com.elleza.datetowhere.fragment;

import android.view.View;

import com.elleza.datetowhere.activity.login.weibo.WeiboLogin;

class SinaLoginClickListener implements View.OnClickListener {

    final ThirdLoginFragment owner;

    SinaLoginClickListener(ThirdLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        if(owner.loginListener != null){
            WeiboLogin.getInstance().login();
            // The callback is registered after login() starts and reaches loginListener through
            // this object.
            WeiboLogin.getInstance().setLoginCallback(new SinaLoginCallback(this));
        }
    }
}
