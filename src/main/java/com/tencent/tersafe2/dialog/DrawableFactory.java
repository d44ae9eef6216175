package com.tencent.tersafe2.dialog;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class DrawableFactory {

	public static StateListDrawable createStateList(Drawable normal, Drawable pressed) {
		StateListDrawable list = new StateListDrawable();
		list.addState(new int[] { android.R.attr.state_pressed }, pressed);
		list.addState(new int[0], normal);
		return list;
	}

	// the button art is a placeholder: one solid colour (ARGB)
	public static Drawable fromData(int data) {
		return new ColorDrawable(data);
	}
}
