/*
 * Callback that BaseDialogFragment calls from onDismiss when one has been set.
 */
package com.elleza.basiclibrary.fragment;

public interface DismissCallback {
    void onDismiss();
}
