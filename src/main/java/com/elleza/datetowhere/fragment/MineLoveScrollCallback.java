/*
 * Handles message 0 on MineLoveFragment's scrollHandler by smoothly scrolling to scrollTarget plus
 * one: a target of 5 goes to position 6. It scrolls only when scrollTarget is nonzero and at least
 * two loves exist from it onward.
 */
package com.elleza.datetowhere.fragment;

import android.os.Handler;
import android.os.Message;

class MineLoveScrollCallback implements Handler.Callback {
    final MineLoveFragment fragment;

    MineLoveScrollCallback(MineLoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (fragment.scrollTarget != 0 && fragment.scrollTarget + 1 < fragment.loves.size()) {
                    fragment.loveList.getRefreshableView().smoothScrollToPosition(1 + fragment.scrollTarget);
                }
                break;
        }
        return false;
    }
}
