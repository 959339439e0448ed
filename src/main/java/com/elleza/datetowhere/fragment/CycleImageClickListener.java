package com.elleza.datetowhere.fragment;

import android.view.View;

import com.elleza.datetowhere.model.KnowledgeItem;
import com.elleza.datetowhere.model.PhotoItem;
import com.elleza.datetowhere.view.ImageCycleViewListener;

class CycleImageClickListener implements ImageCycleViewListener {
    final KnowledgeFragment fragment;

    CycleImageClickListener(KnowledgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageClick(PhotoItem photoitem, int index, View view) {
        // getPosition holds a knowledge id set by HeadPicResponseHandler. If that id is not
        // loaded, nothing opens now; a fetch opens it later.
        KnowledgeItem knowledgeItem = fragment.getKnowledgeById(photoitem.getPosition());
        if (knowledgeItem != null)
            fragment.showKnowledgeDetail(knowledgeItem);
    }
}
