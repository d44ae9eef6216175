package com.tencent.tersafe2.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.tencent.tersafe2.TssNativeMethod;
import com.tencent.tersafe2.TssSdkRuntime;

/** Sends the running services: "services:<component>,<component>,...". */
public class ServicesTask extends AsyncTask<Context, Void, Void> {

	private Activity activity;

	public ServicesTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Context... params) {
		// no activity in front: the app context serves as well
		Context context = this.activity != null ? this.activity : TssSdkRuntime.getAppContext();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		StringBuilder services = new StringBuilder();
		for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
			services.append(services.length() > 0 ? "," : "").append(info.service.flattenToShortString());
		}
		TssNativeMethod.sendStr("services:" + services);
		return null;
	}
}
