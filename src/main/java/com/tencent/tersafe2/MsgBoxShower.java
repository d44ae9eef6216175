package com.tencent.tersafe2;

import android.app.Activity;

import com.tencent.tersafe2.dialog.MessageDialog;
import com.tencent.tersafe2.dialog.PeriodicTicker;
import com.tencent.tersafe2.dialog.TickListener;

/** The full showMsgBox form: a MessageDialog over the current activity, closed after timeout seconds (0: none). */
public class MsgBoxShower implements TickListener {

	private MessageDialog dialog;
	private PeriodicTicker ticker;
	private int secondsLeft;

	public void show(final byte[] title, final byte[] content, final byte[] confirmText,
			final byte[] cancelText, final boolean cancelable, final int timeout,
			final byte[] linkText, final byte[] linkUrl) {
		final Activity activity = TssSdkRuntime.getCurrentActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog = new MessageDialog(activity);
				dialog.setCancelable(cancelable);
				dialog.showDialogWithLink(text(title), new String(content), new String(confirmText),
						text(cancelText), text(linkText), text(linkUrl), null);
				dialog.show();
				if (timeout > 0) {
					secondsLeft = timeout;
					ticker = new PeriodicTicker(MsgBoxShower.this);
				}
			}
		});
	}

	@Override
	public void onTick() {
		if (--secondsLeft <= 0 || !dialog.isShowing()) {
			ticker.stop();
			dialog.dismiss();
		}
	}

	// an empty field of the command means the part is left out
	private static String text(byte[] bytes) {
		return bytes.length == 0 ? null : new String(bytes);
	}
}
