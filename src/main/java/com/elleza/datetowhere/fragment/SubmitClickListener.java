/*
 * Checks the rename input on submit. Blank or whitespace-only text shows an error and keeps the
 * dialog open; other text goes to the listener untrimmed, and the dialog closes.
 */
package com.elleza.datetowhere.fragment;

import android.view.View;

import com.elleza.datetowhere.R;

class SubmitClickListener implements View.OnClickListener {

    final ModifyNameFragment owner;

    SubmitClickListener(ModifyNameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(owner.nameInput.getText().toString().trim().isEmpty()){
            owner.nameInput.setError(owner.getString(R.string.input_error_hint));
            // ModifyNameHandler clears the error half a second later.
            owner.handler.sendEmptyMessageDelayed(0, 500);
        } else {
            if(owner.listener != null)
                owner.listener.onConfirm(owner.nameInput.getText().toString());
            owner.dismiss();
        }
    }
}
