/*
 * Applies a confirmed name to MineFragment's header, the in-memory user and UserSession's stored
 * name, in that order. Cancelling changes nothing.
 */
package com.elleza.datetowhere.fragment;

import com.elleza.datetowhere.activity.UserSession;

class NameChangeListener implements NameEditListener {

    final MineFragment owner;

    NameChangeListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm(String data) {
        owner.nameText.setText(data);
        // Needs a signed-in user; MineFragment opens the rename dialog only then.
        UserSession.getInstance().getUser().setName(data);
        UserSession.getInstance().updateUserName(data);
    }
}
