/*
 * Debounces with its own static timestamp and a 1000 ms window, so it never affects ClickGuard's
 * results.
 */
package com.elleza.basiclibrary.util;

/**
 * Drops pulls to refresh that follow the last one too closely; its timer is apart from ClickGuard's.
 */
public class IntervalClickGuard {
    private static final long INTERVAL = 1000;
    private static long lastTime = 0;

    /**
     * @return true when the previous call came less than INTERVAL ms ago
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastTime < INTERVAL;
        // The first call always passes, because lastTime starts at 0 and the clock is far past
        // 1000.
        lastTime = now;
        return fast;
    }
}
