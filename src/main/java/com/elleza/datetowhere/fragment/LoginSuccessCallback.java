/*
 * After a login started from the detail page, records userChangesTable as true in the dateTable
 * preferences. The collection is not retried, so the user taps the checkbox again.
 */
package com.elleza.datetowhere.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import com.elleza.datetowhere.util.AppConfig;

/**
 * description: 登陆到右侧知识库详情页后的监听器，登录成功之后改变sharedPreference
 *
 */
class LoginSuccessCallback implements ThirdLoginListener {
	
	final KnowledgeDetailFragment owner;
	
	LoginSuccessCallback(KnowledgeDetailFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onLogin(String user) {
		// 登录成功后写入标记
		SharedPreferences sp = owner.context.getSharedPreferences(AppConfig.dateTable, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(AppConfig.userChangesTable, true);
		editor.commit();
	}
}
