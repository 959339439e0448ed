/*
 * Reloads MineFragment's header after any login report, whichever provider name arrives.
 */
package com.elleza.datetowhere.fragment;

class ProfileRefreshListener implements ThirdLoginListener {

    final MineFragment owner;

    ProfileRefreshListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLogin(String loginWay) {
        owner.refreshUserInfo();
    }
}
