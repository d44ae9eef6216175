/*
 * Starts a Timer on construction that runs a TickTask every second after a one-second delay,
 * passing ticks through a TickHandler to the listener; stop cancels the timer, and later stop
 * calls do nothing.
 */
package com.tencent.tersafe2.dialog;

import java.util.Timer;

public final class PeriodicTicker {
	private Timer timer;
	private TickTask task;
	
	public PeriodicTicker(TickListener listener) {
		TickHandler handler = new TickHandler(listener);
		this.timer = new Timer();
		this.task = new TickTask(handler);
		this.timer.schedule(this.task, 1000, 1000);
	}
	public final void stop() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
	}
}
