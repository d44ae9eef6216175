package com.tencent.tersafe2;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/** Declared as a provider in the manifest: fills the runtime when the app starts. */
public class TssSdkRuntime extends ContentProvider implements Application.ActivityLifecycleCallbacks {

	private static Context appContext = null;
	private static PackageInfo packageInfo = null;
	private static Activity currentActivity = null;

	public static Context getAppContext() {
		return appContext;
	}

	public static PackageInfo getPackageInfo() {
		return packageInfo;
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	@Override
	public boolean onCreate() {
		appContext = getContext().getApplicationContext();
		try {
			packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		((Application) appContext).registerActivityLifecycleCallbacks(this);
		return true;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (currentActivity == activity) {
			currentActivity = null;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle state) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle state) {
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
