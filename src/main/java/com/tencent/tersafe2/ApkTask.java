package com.tencent.tersafe2;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/** Sends the path and MD5 of the app's own APK: "apk:<path>|<md5>". */
public class ApkTask extends AsyncTask<Context, Void, Void> {

	private Context context;

	public ApkTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Context... params) {
		String path = this.context.getApplicationInfo().sourceDir;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(path);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				md5.update(buffer, 0, n);
			}
			in.close();
			TssNativeMethod.sendStr("apk:" + path + "|" + String.format("%032x", new BigInteger(1, md5.digest())));
		} catch (Exception e) {
			TssNativeMethod.logException(e);
		}
		return null;
	}
}
