package com.tencent.tersafe2;

public interface ITssJavaMethod {

	void collectSysInfo();

	void getCertModulus();

	void isScreenOn();

	void sendCmd(String cmd);
}
