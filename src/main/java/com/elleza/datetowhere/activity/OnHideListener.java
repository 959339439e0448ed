/*
 * HideNotifier.notifyHide calls this on each registered listener.
 */
package com.elleza.datetowhere.activity;

/**
 * Told when the shown page changes, so an open detail hides itself.
 */
public interface OnHideListener {
    void onHide();
}
