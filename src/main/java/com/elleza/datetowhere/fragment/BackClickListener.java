/*
 * Attached to the detail page's top-bar back button; a click dismisses the owning
 * KnowledgeDetailFragment dialog.
 */
package com.elleza.datetowhere.fragment;

import android.view.View;

/**
 * description: 右侧知识库详情页面的返回按钮监听器
 *
 */
class BackClickListener implements View.OnClickListener {
	
	final KnowledgeDetailFragment owner;
	
	BackClickListener(KnowledgeDetailFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// 关闭详情页
		owner.dismiss();
	}
}
