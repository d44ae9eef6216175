/*
 * Default behaviour behind TssJavaMethod: each request is answered by sending a prefixed string
 * back through TssNativeMethod.sendStr, or by starting a background task with the app context or
 * the current activity. sendCmd routes text commands to the message-box parser or to the service,
 * bugtrace and APK handlers.
 */
package com.tencent.tersafe2;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

import com.tencent.tersafe2.bugtrace.SetupBugtrace;
import com.tencent.tersafe2.util.CertUtil;
import com.tencent.tersafe2.util.JNCTask;
import com.tencent.tersafe2.util.ServicesTask;

public class TssJavaMethodImp implements ITssJavaMethod {

	@Override
	public void collectSysInfo() {
		
		Context context = TssSdkRuntime.getAppContext();
		// Without a context no task starts, so completion is reported at once.
		if (context == null) {
			TssNativeMethod.sendStr("java_cmd:done");
			return;
		}

		new JNCTask(context).execute(new Context[0]);
	}

	@Override
	public void getCertModulus() {
		/*
		 * send cert modulus
		 */
		CertUtil certUtil = new CertUtil();
		TssNativeMethod.sendStr("cert_modulus:" + certUtil.getModulus());
	}

	/**
	 * Static, so every instance shares it: while one message-box command is being handled, another
	 * call returns immediately.
	 */
	private static Boolean running = false;

	private boolean execShowMsgBox(String cmd) {
		if (running) {
			return false;
		}
		running = true;
		try {
		// Expected form is type|count|arg1|...|argN; for example, showMsgBox|2|Hello|true gives
		// count 2 and show("Hello", true). A short command or a non-numeric count throws, and the
		// outer catch handles it.
		String[] cmds = cmd.split("\\|");
		String type = cmds[0];
		int count = Integer.parseInt(cmds[1]);
		String[] args = new String[count];
		for (int i = 0; i < count; i++) {
			args[i] = cmds[2 + i];
		}
			if (type.equals("showMsgBox")) {
				MsgBoxParams params = null;
				if (count == 1) {
					MsgBoxHelper.show(args[0], false);
				} else if (count == 2) {
					boolean cancelable = Boolean.parseBoolean(args[1]);
					MsgBoxHelper.show(args[0], cancelable);
				} else if (count == 8) {
					String title = args[0];
					String content = args[1];
					String confirmText = args[2];
					String cancelText = args[3];
					String linkText = args[4];
					String linkUrl = args[5];
					int timeout = Integer.parseInt(args[6]);
					boolean cancelable = Boolean.parseBoolean(args[7]);
					params = new MsgBoxParams();
					// getBytes uses the platform default charset.
					params.title = title.getBytes();
					params.content = content.getBytes();
					params.confirmText = confirmText.getBytes();
					params.cancelText = cancelText.getBytes();
					params.linkText = linkText.getBytes();
					params.linkUrl = linkUrl.getBytes();
					params.timeout = timeout;
					params.cancelable = cancelable;
				} else {
					// This early return skips the reset at the end, so the flag is cleared here.
					running = false;
					return false;
				}
				// only the full form shows the custom message box
				if (params != null) {
					try {
						MsgBoxShower sh = new MsgBoxShower();
						sh.show(params.title, params.content, params.confirmText,
								params.cancelText, params.cancelable,
								params.timeout, params.linkText, params.linkUrl);
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		running = false;
		return false;
	}

	private void procGetApkCmd() {
		Context context = TssSdkRuntime.getAppContext();
		if (context == null) {
			TssNativeMethod.sendStr("*#06#:context==null");
			return;
		}

		new ApkTask(context).execute(new Context[0]);
	}

	@Override
	public void isScreenOn() {
		// Any failure, including a missing context, is reported as false.
		boolean screenOn = false;

		Context context = TssSdkRuntime.getAppContext();
		try {
			if (context != null) {
				screenOn = ((PowerManager) context
						.getSystemService(Context.POWER_SERVICE)).isScreenOn();
			}
		} catch (Throwable e) {
		}
		TssNativeMethod.sendStr("screen_on:" + screenOn);
	}

	@Override
	public void sendCmd(String cmd) {
		if (cmd == null) {
			return;
		}

		// dialog
		if (cmd.contains("showMsgBox")) {
			// This check comes first and matches by substring, so any command containing
			// showMsgBox goes to the parser, whose result is ignored.
			execShowMsgBox(cmd);
			return;
		}

		if (cmd.equals("getservices")) {
			Activity activity = TssSdkRuntime.getCurrentActivity();
			new ServicesTask(activity).execute(new Context[] { activity });
			return;
		}

		if (cmd.contains("feature")) {
			// Example: feature:bugtrace:100 splits into feature, bugtrace and 100 and enables
			// bugtrace; any other value does nothing.
			String[] features = cmd.split(":");
			if (features[1].equals("bugtrace")
					&& Integer.parseInt(features[2]) == 100) {
				SetupBugtrace.setupBugtrace();
			}
			return;
		}

		if (cmd.compareTo("getapk") == 0) {
			procGetApkCmd();
			return;
		}
	}
}
