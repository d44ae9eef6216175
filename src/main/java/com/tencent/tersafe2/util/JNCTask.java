package com.tencent.tersafe2.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.tencent.tersafe2.TssNativeMethod;

/** Sends the system info ("name:value" each), then "java_cmd:done". */
public class JNCTask extends AsyncTask<Context, Void, Void> {

	private Context context;

	public JNCTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Context... params) {
		TssNativeMethod.sendStr("package:" + this.context.getPackageName());
		TssNativeMethod.sendStr("brand:" + Build.BRAND);
		TssNativeMethod.sendStr("model:" + Build.MODEL);
		TssNativeMethod.sendStr("fingerprint:" + Build.FINGERPRINT);
		TssNativeMethod.sendStr("sdk_int:" + Build.VERSION.SDK_INT);
		TssNativeMethod.sendStr("java_cmd:done");
		return null;
	}
}
