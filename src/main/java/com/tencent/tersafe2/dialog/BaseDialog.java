package com.tencent.tersafe2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog window whose layout (title, message, link, button row) is built in code by the subclass's parts. */
public abstract class BaseDialog extends Dialog {

	protected Context context;
	protected boolean shown;
	protected LinearLayout contentLayout;
	protected LinearLayout.LayoutParams contentParams;
	protected boolean keepOpenOnConfirm;
	protected boolean dismissOnCancel;

	public BaseDialog(Context ctx) {
		super(ctx);
		this.context = ctx;
		this.contentLayout = new LinearLayout(ctx);
		this.contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(this.contentLayout);
	}

	protected abstract View createMessageView();

	protected abstract View createLinkView();

	protected abstract View createConfirmButton();

	protected abstract View createCancelButton();

	protected LinearLayout buildLayout(String title) {
		LinearLayout layout = new LinearLayout(this.context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		int margin = DimenUtil.dpToPx(this.context, 20);
		if (title != null) {
			TextView view = new TextView(this.context);
			view.setText(title);
			view.setTextSize(20);
			view.setTextColor(Color.BLACK);
			view.setGravity(Gravity.CENTER);
			view.setPadding(margin, margin, margin, 0);
			layout.addView(view);
		}
		add(layout, createMessageView());
		add(layout, createLinkView());
		LinearLayout buttons = new LinearLayout(this.context);
		buttons.setGravity(Gravity.CENTER);
		buttons.setPadding(0, margin, 0, margin);
		add(buttons, createConfirmButton());
		add(buttons, createCancelButton());
		layout.addView(buttons);
		return layout;
	}

	private static void add(ViewGroup group, View view) {
		if (view != null) {
			group.addView(view);
		}
	}

	protected int maxLines() {
		return 8;
	}

	protected int buttonWidthDp() {
		return 120;
	}

	protected int buttonMarginDp() {
		return 20;
	}

	protected void onViewClicked(View v) {
	}
}
