/*
 * Shows a login dialog with QQ, Weibo and cancel buttons, and each button's listener dismisses it.
 * The QQ and Weibo buttons start a login only when setLoginListener has supplied a listener. That
 * listener later receives the provider name. loginListener is package-private so those click
 * listeners and the login callbacks can read it.
 */
package com.elleza.datetowhere.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elleza.datetowhere.R;

public class ThirdLoginFragment extends DialogFragment {

	ThirdLoginListener loginListener;
	private TextView cancelButton;
	/**
	 * Its callback ignores every message.
	 */
	private Handler handler = new Handler(new ThirdLoginHandler(this));

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine_third_login, null);
		cancelButton = (TextView) view.findViewById(R.id.confirm_cancel);
		view.findViewById(R.id.qq_login).setOnClickListener(new QqLoginClickListener(this));
		view.findViewById(R.id.sina_login).setOnClickListener(new SinaLoginClickListener(this));

		cancelButton.setOnClickListener(new ThirdLoginCancelListener(this));
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
	}

	/**
	 * Must be called before a provider tap; without a listener, QQ and Weibo taps only dismiss the
	 * dialog.
	 */
	public void setLoginListener(ThirdLoginListener listener){
		this.loginListener = listener;
	}
}
