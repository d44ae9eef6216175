package com.tencent.tersafe2.dialog;

import java.util.TimerTask;

final class TickTask extends TimerTask {

	private TickHandler handler;

	public TickTask(TickHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		this.handler.sendEmptyMessage(0);
	}
}
