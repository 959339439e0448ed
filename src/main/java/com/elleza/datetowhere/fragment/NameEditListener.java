/*
 * Callbacks from the rename dialog, fired on cancel or on confirm with non-blank text.
 */
package com.elleza.datetowhere.fragment;

public interface NameEditListener {
    public void onCancel();
    public void onConfirm(String data);
}
