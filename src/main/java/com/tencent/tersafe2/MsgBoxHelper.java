package com.tencent.tersafe2;

import android.app.Activity;
import android.app.AlertDialog;

/** The plain box of the short showMsgBox forms: the text and one button. */
public class MsgBoxHelper {

	public static void show(final String text, final boolean cancelable) {
		final Activity activity = TssSdkRuntime.getCurrentActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setMessage(text).setCancelable(cancelable)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}
}
