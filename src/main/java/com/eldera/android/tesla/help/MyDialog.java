/*
 * Dialog that shows the given view with the given theme, with its window anchored to the top-left
 * corner.
 */
package com.eldera.android.tesla.help;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

/*
 * 靠左显示的菜单对话框
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context, View view, int theme) {
		super(context, theme);
		setContentView(view);
		getWindow().setGravity(Gravity.LEFT | Gravity.TOP);
	}
}
