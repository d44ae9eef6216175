/*
 * Static forwarder to an ITssNativeMethod created by name through EasyJNI at class initialization.
 * If the class is missing or cannot be instantiated, the error is swallowed, the field stays null
 * and every call returns -1.
 */
package com.tencent.tersafe2;

public class TssNativeMethod {

	private static ITssNativeMethod m_methodImp = null;

	static {
		init();
	}

	private static void init() {
		if (m_methodImp == null) {
			try {
				String classname = "com.tencent.tersafe2.TssNativeMethodImp";
				Class clazz = EasyJNI.loadClass(classname);
				if (clazz == null) {
					return;
				}
				m_methodImp = (ITssNativeMethod) clazz.newInstance();
			} catch (Exception e) {
			}
		}
	}

	public static int logException(Exception e) {
		return sendStr("*#06#:" + e.toString());
	}

	public static int sendCmd(String cmd) {
		if (m_methodImp != null) {
			return m_methodImp.sendCmd(cmd);
		}
		return -1;
	}

	public static int sendStr(String str) {
		if (m_methodImp != null) {
			return m_methodImp.sendStr(str);
		}
		return -1;
	}

}
