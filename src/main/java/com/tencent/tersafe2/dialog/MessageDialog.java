/*
 * BaseDialog subclass that shows a message, an optional underlined link, a confirm button and an
 * optional cancel button, and reports clicks to a DialogListener. The show methods store the texts
 * in fields that the create* overrides read, then build the layout once and mark the dialog shown.
 * onClick dismisses according to BaseDialog's flags and calls the listener, and a click on the
 * link opens its URL with a view intent.
 */
package com.tencent.tersafe2.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MessageDialog extends BaseDialog implements View.OnClickListener {

	protected String confirmText;
	protected String cancelText;
	protected String messageText;
	protected Button confirmButton;
	protected Button cancelButton;
	protected String linkText;
	protected String linkUrl;
	protected TextView linkView;
	private TextView messageView;
	private DialogListener listener;

	public final void showDialog(String title, String message,
			String confirmText, String cancelText, DialogListener listener) {
		if (this.shown) {
			return; // already shown
		}
		// The create* methods read these fields, so they are assigned before the layout is built.
		this.confirmText = confirmText;
		this.cancelText = cancelText;
		this.messageText = message;
		this.listener = listener;
		// create layout
		LinearLayout layout = this.buildLayout(title);
		this.contentLayout.addView(layout, this.contentParams);
		this.shown = true;
	}

	public final void showDialogWithLink(String title, String message,
			String confirmText, String cancelText, String linkText,
			String linkUrl, DialogListener listener) {
		// Checked before the link fields are set, so a dialog that is already shown keeps its link
		// unchanged.
		if (this.shown) {
			return; // already shown
		}
		this.linkText = linkText;
		this.linkUrl = linkUrl;
		this.showDialog(title, message, confirmText, cancelText, listener);
	}

	public final void showSingleButton(String confirmText,
			DialogListener listener) {
		// The buttons exist only after a show method has built the layout; a call made before that
		// only replaces the listener.
		if (this.confirmButton != null) {
			// modify text
			if (confirmText != null) {
				if (confirmText.length() > 4) {
					this.confirmButton.setTextSize(18);
				}
				this.confirmButton.setText(confirmText);
			}
		}
		if (this.cancelButton != null) {
			// hide it
			this.cancelButton.setVisibility(View.GONE);
		}
		this.listener = listener;
	}

	public MessageDialog(Context ctx) {
		super(ctx);
	}

	@Override
	protected final View createMessageView() {
		LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = DimenUtil.dpToPx(this.context, 20);
		messageParams.setMargins(margin, margin, margin, 0);
		// Weight 1 lets the message take the leftover space, and the line cap together with the
		// scrolling movement method lets longer text scroll inside it.
		messageParams.weight = 1.0f;
		messageParams.gravity = Gravity.CENTER;

		TextView view = new TextView(this.context);
		view.setText(this.messageText);
		view.setTextColor(ColorUtil.rgb(124, 124, 124));
		view.setTextSize(16);
		view.setLayoutParams(messageParams);
		view.setMaxLines(this.maxLines());
		view.setMovementMethod(ScrollingMovementMethod.getInstance());
		this.messageView = view;
		return view;
	}

	@Override
	protected final View createLinkView() {
		// Both the text and the URL are required; otherwise no link view is created.
		if (this.linkText == null || this.linkUrl == null) {
			return null;
		}
		LinearLayout.LayoutParams linkParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = DimenUtil.dpToPx(this.context, 20);
		linkParams.setMargins(margin, 0, margin, margin / 2);
		TextView view = new TextView(this.context);
		view.setLayoutParams(linkParams);
		view.setTextSize(14);
		view.setText(this.linkText);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(ColorUtil.rgb(20, 146, 223));
		view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		this.linkView = view;
		view.setOnClickListener(this);
		return view;

	}

	@Override
	protected final View createConfirmButton() {
		LinearLayout.LayoutParams confirmBtnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		confirmBtnParams.width = DimenUtil.dpToPx(this.context,
				this.buttonWidthDp()); // button width
		confirmBtnParams.height = DimenUtil.dpToPx(this.context, 45); // button
																		// height

		Button button = new Button(this.context);
		button.setText(this.confirmText);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(ColorUtil.buttonTextColor());
		// Unlike the cancel text there is no null check here, so confirmText must be non-null.
		// Texts longer than four characters get 18sp: OK uses 22sp, while Confirm, at seven
		// characters, uses 18sp.
		if (this.confirmText.length() > 4) {
			button.setTextSize(18);
		} else {
			button.setTextSize(22);
		}

		StateListDrawable bg = DrawableFactory.createStateList(
				DrawableFactory.fromData(ConfirmNormalBg.data),
				DrawableFactory.fromData(ConfirmPressedBg.data));
		int api = Build.VERSION.SDK_INT;
		// setBackground exists from API 16 (Jelly Bean), so older devices use
		// setBackgroundDrawable; a null state list keeps the default button background.
		if (bg != null) {
			if (api < Build.VERSION_CODES.JELLY_BEAN) {
				button.setBackgroundDrawable(bg);
			} else {
				button.setBackground(bg);
			}
		}

		button.setLayoutParams(confirmBtnParams);
		this.confirmButton = button;
		button.setOnClickListener(this);
		return button;
	}

	@Override
	protected final View createCancelButton() {
		// A null cancel text gives a single-button dialog.
		if (this.cancelText == null) {
			return null;
		}

		LinearLayout.LayoutParams cancelBtnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cancelBtnParams.width = DimenUtil.dpToPx(this.context,
				this.buttonWidthDp()); // button width
		cancelBtnParams.height = DimenUtil.dpToPx(this.context, 45); // button
																		// height
		cancelBtnParams.setMargins(
				DimenUtil.dpToPx(this.context, this.buttonMarginDp()), 0, 0, 0);

		Button button = new Button(this.context);
		button.setText(this.cancelText);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(ColorUtil.buttonTextColor());
		if (this.cancelText.length() > 4) {
			button.setTextSize(18);
		} else {
			button.setTextSize(22);
		}

		StateListDrawable bg = DrawableFactory.createStateList(
				DrawableFactory.fromData(CancelNormalBg.data),
				DrawableFactory.fromData(CancelPressedBg.data));
		int api = Build.VERSION.SDK_INT;
		if (bg != null) {
			if (api < Build.VERSION_CODES.JELLY_BEAN) {
				button.setBackgroundDrawable(bg);
			} else {
				button.setBackground(bg);
			}
		}

		button.setLayoutParams(cancelBtnParams);
		this.cancelButton = button;
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public final void onClick(View v) {
		if (v != null) {
			// The onViewClicked hook runs first for every non-null clicked view, before any
			// dismissal or listener callback.
			this.onViewClicked(v);
		}
		if (v == this.confirmButton) {
			// dismiss is called before the listener is notified.
			if (!this.keepOpenOnConfirm) {
				this.dismiss();
			}
			if (this.listener != null) {
				this.listener.onConfirm();
			}
		} else if (v == this.cancelButton) {
			// Cancel closes the dialog when keepOpenOnConfirm is false or dismissOnCancel is true;
			// when both hold, dismiss is called twice.
			if (!this.keepOpenOnConfirm) {
				this.dismiss();
			}
			if (this.dismissOnCancel) {
				this.dismiss();
			}
			if (this.listener != null) {
				this.listener.onCancel();
			}
		} else if (v == this.linkView) {
			// The URL is parsed as stored, and the intent is started from the dialog's context.
			Uri uri = Uri.parse(this.linkUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			this.context.startActivity(intent);
		}
	}

}
