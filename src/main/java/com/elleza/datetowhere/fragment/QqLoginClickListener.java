/*
 * Closes the login dialog when the QQ button is tapped. Only if a listener is set, it starts QQ
 * login from the dialog's activity.
 */
package com.elleza.datetowhere.fragment;

import android.view.View;

import com.elleza.datetowhere.activity.login.qq.QqLogin;

class QqLoginClickListener implements View.OnClickListener {

    final ThirdLoginFragment owner;

    QqLoginClickListener(ThirdLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        if(owner.loginListener != null){
            QqLogin.getInstance().login(owner.getActivity());
            // The callback is registered after login() is called, and it reads loginListener
            // through this object.
            QqLogin.getInstance().setLoginCallback(new QqLoginCallback(this));
        }
    }
}
