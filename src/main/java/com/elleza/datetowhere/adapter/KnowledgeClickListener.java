/*
 * Forwards a tap on a knowledge row's image to the adapter's SelectionCallback with the item at
 * the tagged position. Fast taps and taps with no callback set do nothing.
 */
package com.elleza.datetowhere.adapter;

import android.view.View;

import com.elleza.basiclibrary.util.ClickGuard;
import com.elleza.datetowhere.model.KnowledgeItem;

class KnowledgeClickListener implements View.OnClickListener {

    final KnowledgeAdapter owner;

    KnowledgeClickListener(KnowledgeAdapter owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastClick()) {

            if(owner.listener !=null){
                int index = (Integer)v.getTag();
                owner.listener.onSelected((KnowledgeItem) owner.items.get(index));
            }
        }
    }
}
