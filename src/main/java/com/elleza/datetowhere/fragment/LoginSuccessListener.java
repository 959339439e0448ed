/*
 * After ThirdLoginFragment reports a login, sets the userChangesTable flag in the dateTable
 * preferences; the name is ignored and commit writes synchronously.
 */
package com.elleza.datetowhere.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import com.elleza.datetowhere.util.AppConfig;

class LoginSuccessListener implements ThirdLoginListener
{

    private  final DateDetailFragment fragment;

    LoginSuccessListener (DateDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLogin (String name)
    {
        SharedPreferences sp = fragment.context.getSharedPreferences(AppConfig.dateTable, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(AppConfig.userChangesTable, true);
        editor.commit();
    }
}
