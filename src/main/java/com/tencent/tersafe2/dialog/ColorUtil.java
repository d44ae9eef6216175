package com.tencent.tersafe2.dialog;

import android.graphics.Color;

public final class ColorUtil {

	public static int rgb(int r, int g, int b) {
		return Color.rgb(r, g, b);
	}

	// readable on the four button backgrounds
	public static int buttonTextColor() {
		return Color.WHITE;
	}
}
