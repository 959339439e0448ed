/*
 * Shows a dialog for editing a name. The initial text comes from setName. Cancel reports onCancel
 * and closes the dialog. Submit rejects blank input with an error that the handler clears 500 ms
 * later; otherwise it reports the text through onConfirm and closes. The input, listener and
 * handler are package-private so those helper classes can reach them.
 */
package com.elleza.datetowhere.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elleza.datetowhere.R;

public class ModifyNameFragment extends DialogFragment {

	EditText nameInput;
	private String name = "";
	private TextView cancelButton;
	private TextView confirmButton;
	NameEditListener listener;
	Handler handler = new Handler(new ModifyNameHandler(this));

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine_modify_name, null);
		nameInput = (EditText) view.findViewById(R.id.name_text);
		cancelButton = (TextView) view.findViewById(R.id.confirm_cancel);
		confirmButton = (TextView) view.findViewById(R.id.confirm_sure);
		// setName must run before the view is created, or the input shows the previous or empty
		// name.
		nameInput.setText(name);

		cancelButton.setOnClickListener(new CancelClickListener(this));
		confirmButton.setOnClickListener(new SubmitClickListener(this));
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
	}

	public void setListener(NameEditListener listener){
		this.listener = listener;
	}

	public void setName(String name){
		this.name = name;
	}
}
