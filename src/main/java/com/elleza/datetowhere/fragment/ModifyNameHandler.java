/*
 * Runs on any message posted to the rename dialog's handler. It removes the input's error text and
 * icon, and skips this when the view is not created yet.
 */
package com.elleza.datetowhere.fragment;

import android.os.Handler;
import android.os.Message;

class ModifyNameHandler implements Handler.Callback {

    final ModifyNameFragment owner;

    ModifyNameHandler(ModifyNameFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // clears the error shown after an empty submit
        if(owner.nameInput != null)
            owner.nameInput.setError(null, null);
        return false;
    }
}
