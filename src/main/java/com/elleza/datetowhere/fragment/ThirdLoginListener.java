/*
 * Receives the provider name, "qq" or "sina", once a login attempt reports back.
 */
package com.elleza.datetowhere.fragment;

public interface ThirdLoginListener {
    public void onLogin(String loginWay);
}
