package com.tencent.tersafe2;

public interface ITssNativeMethod {

	int sendCmd(String cmd);

	int sendStr(String str);
}
