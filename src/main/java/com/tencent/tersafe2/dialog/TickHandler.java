/*
 * Relays each message it receives to the listener's onTick, ignoring the message's contents, on
 * the looper of the thread that created it.
 */
package com.tencent.tersafe2.dialog;

import android.os.Handler;
import android.os.Message;

final class TickHandler extends Handler {

	private TickListener listener;
	private int tickCount = 1;

	public TickHandler(TickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.listener.onTick();
	}
}
