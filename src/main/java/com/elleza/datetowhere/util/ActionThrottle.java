/*
 * Reports whether a call comes less than one second after the previous one; one timestamp is
 * shared by every caller in the app.
 */
package com.elleza.datetowhere.util;

/**
 * Tells a call that follows the last one too closely.
 */
public class ActionThrottle {
    private static final long INTERVAL = 1000;
    private static long lastTime = 0;

    public static synchronized boolean isRapidCall() {
        long now = System.currentTimeMillis();
        boolean rapid = now - lastTime < INTERVAL;
        // lastTime moves even on a rapid call, so taps 900 ms apart stay rapid: the first call is
        // false, then +900 ms true, then +1800 ms true.
        lastTime = now;
        return rapid;
    }
}
