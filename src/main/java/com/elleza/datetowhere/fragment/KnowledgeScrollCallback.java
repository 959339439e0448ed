/*
 * Handles message 0 on KnowledgeFragment's scrollHandler by smoothly scrolling to the start of the
 * latest older page.
 */
package com.elleza.datetowhere.fragment;

import android.os.Handler;
import android.os.Message;

class KnowledgeScrollCallback implements Handler.Callback {

    final KnowledgeFragment fragment;

    KnowledgeScrollCallback(KnowledgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Skipped when firstNewIndex is 0 or fewer than two items exist from it onward.
                // Index 10 with one header view scrolls to position 12.
                if (fragment.firstNewIndex != 0 && fragment.firstNewIndex + 1 < fragment.knowledges.size()) {
                    fragment.knowledgeList.getRefreshableView().
                            smoothScrollToPosition((fragment.firstNewIndex) + fragment.knowledgeList.getRefreshableView().getHeaderViewsCount() + 1);
                }
                break;
        }
        return false;
    }
}
