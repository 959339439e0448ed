/*
 * Base dialog fragment that applies the library's dialog style, keeps its host activity as
 * context, and passes dismissals to an optional DismissCallback. The callback is set through
 * setDismissListener and dropped in onDetach, so a dismiss after detaching notifies no one. The
 * cancelable flag is only stored and read back through isDialogCancelable; nothing here applies it
 * to the dialog.
 */
package com.elleza.basiclibrary.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.elleza.basiclibrary.R;

public abstract class BaseDialogFragment extends DialogFragment {

    public Context context;

    protected DismissCallback dismissListener;
    public ProgressDialog progressDialog;
    protected BaseFragment baseFragment;



    protected boolean cancelable = false;

    public boolean keepAlive = false;

    public boolean isDialogCancelable() {
        return this.cancelable;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // context is set on attach and not cleared on detach.
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created.
        this.setStyle(STYLE_NORMAL, R.style.Fragment_dialog_style);
    }

    public void setDismissListener(DismissCallback dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Only stored here; no method in this class reads baseFragment.
     */
    public void setParentFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dismissListener = null;

    }

    public void setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional, so a dialog dismissed without one does nothing extra.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }


}
