/*
 * Debounces taps across the whole process with one static timestamp, so a tap on any view within
 * 500 ms of a tap elsewhere counts as fast.
 */
package com.elleza.basiclibrary.util;

/**
 * Drops a second tap that follows the last one too closely.
 */
public class ClickGuard {
    private static final long INTERVAL = 500;
    private static long lastClickTime = 0;

    /**
     * @return true when the previous call came less than INTERVAL ms ago
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < INTERVAL;
        // The time is stored even for a fast tap, so taps kept under 500 ms apart all stay
        // dropped.
        lastClickTime = now;
        return fast;
    }
}
