package com.tencent.tersafe2.dialog;

import android.content.Context;

public final class DimenUtil {

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
