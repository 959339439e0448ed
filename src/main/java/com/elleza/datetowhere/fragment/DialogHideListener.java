package com.elleza.datetowhere.fragment;

import com.elleza.datetowhere.activity.OnHideListener;

/**
 * description: 右侧知识库详情页面的HideListener
 *
 */
class DialogHideListener implements OnHideListener {
	
	final KnowledgeDetailFragment owner;
	
	DialogHideListener(KnowledgeDetailFragment fragment) {
		this.owner = fragment;
	}
	
	/**
	 * 发生Hide事件，隐藏自己
	 */
	@Override
	public void onHide() {
		// Does nothing while getDialog() returns null. Otherwise it hides without dismissing and marks the
		// owner keepAlive.
		if (owner.getDialog() != null) {
			owner.getDialog().hide();
			owner.keepAlive = true;
		}
	}
}
