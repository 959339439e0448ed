/*
 * Handles message 0, which ListPageLoadTask posts 500 ms after appending a page, by scrolling
 * CollectionFragment's list.
 */
package com.elleza.datetowhere.fragment;

import android.os.Handler;
import android.os.Message;

class ListScrollHandler implements Handler.Callback {

    final CollectionFragment owner;

    ListScrollHandler(CollectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // Skips offset 0 and targets past the end; e.g. with 20 old and 20 new rows, 21 < 40,
            // so it scrolls to 21.
            case 0:
                // scroll to the first item of the newly loaded page
                if(owner.pageOffset != 0 && owner.pageOffset + 1 < owner.items.size())
                    owner.listView.getRefreshableView().smoothScrollToPosition(owner.pageOffset + 1);
                break;
        }
        return false;
    }
}
