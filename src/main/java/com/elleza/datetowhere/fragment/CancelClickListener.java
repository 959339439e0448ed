package com.elleza.datetowhere.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ModifyNameFragment owner;

    CancelClickListener(ModifyNameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The listener, if set, is told before dismiss() is called.
        if(owner.listener != null)
            owner.listener.onCancel();
        owner.dismiss();
    }
}
