/*
 * The callback receives the whole KnowledgeItem, not its index.
 */
package com.elleza.datetowhere.adapter;

import com.elleza.datetowhere.model.KnowledgeItem;

/**
 * Told when a knowledge item's picture is tapped.
 */
public interface SelectionCallback {
    void onSelected(KnowledgeItem item);
}
