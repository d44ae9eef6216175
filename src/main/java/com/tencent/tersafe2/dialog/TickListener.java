package com.tencent.tersafe2.dialog;

public interface TickListener {

	void onTick();
}
