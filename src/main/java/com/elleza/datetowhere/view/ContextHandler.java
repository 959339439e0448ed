/*
 * A Handler that keeps the Context it was built with, for its subclasses.
 */
package com.elleza.datetowhere.view;

import android.content.Context;
import android.os.Handler;

public class ContextHandler extends Handler {
	Context context;

	public ContextHandler(Context context) {
		this.context = context;
	}

}
