package com.tencent.tersafe2.bugtrace;

import android.util.Log;

import com.tencent.tersafe2.TssNativeMethod;

/** Crash hook: sends "bugtrace:<stack trace>" for an uncaught exception, then hands it on. */
public class SetupBugtrace {

	public static void setupBugtrace() {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				TssNativeMethod.sendStr("bugtrace:" + Log.getStackTraceString(e));
				if (previous != null) {
					previous.uncaughtException(thread, e);
				}
			}
		});
	}
}
