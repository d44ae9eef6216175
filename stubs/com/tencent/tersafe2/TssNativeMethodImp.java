// Stand-in for the anti-cheat library's native half (loaded by name by TssNativeMethod): it keeps what Java sends.
package com.tencent.tersafe2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TssNativeMethodImp implements ITssNativeMethod {

	public static final List<String> received = new CopyOnWriteArrayList<String>();

	@Override
	public int sendCmd(String cmd) {
		received.add(cmd);
		return 0;
	}

	@Override
	public int sendStr(String str) {
		received.add(str);
		return 0;
	}
}
