/*
 * Keeps OnHideListeners and calls each one's onHide on notifyHide. Nothing is ever removed, and a
 * listener added twice is called twice.
 */
package com.elleza.datetowhere.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells every registered OnHideListener that the shown page changed.
 */
public class HideNotifier {
    private final List<OnHideListener> listeners = new ArrayList<OnHideListener>();

    public void addOnHideListener(OnHideListener listener) {
        listeners.add(listener);
    }

    public void notifyHide() {
        // Iterating a copy lets a listener add listeners during onHide without a
        // ConcurrentModificationException. Those new listeners are not called this round.
        for (OnHideListener listener : new ArrayList<OnHideListener>(listeners)) {
            listener.onHide();
        }
    }
}
