package com.evneno.functions;

/**
 * Scheduled every tick; getTPS gives the ticks per second measured over the last 100 ticks, or 0
 * before two ticks have been measured.
 */
public class OTM_TpsMeter implements Runnable {
	private static final long[] tickTimes = new long[100];
	private static int ticks = 0;

	public static synchronized double getTPS() {
		if (ticks < 2) {
			return 0;
		}
		// The ring keeps 100 stamps, so at most 99 intervals are measured. After 5 ticks the span
		// is 4.
		int span = Math.min(ticks, tickTimes.length) - 1;
		// This is the newest stamp minus the oldest one still kept. Both indexes wrap with the
		// modulo, so the ring is read in place.
		long elapsed = tickTimes[(ticks - 1) % tickTimes.length] - tickTimes[(ticks - 1 - span) % tickTimes.length];
		// Rounds to two decimals. For example, 99 intervals over 4.95e9 ns gives 20.0.
		return Math.round(span * 1e9 / elapsed * 100) / 100.0;
	}

	@Override
	public synchronized void run() {
		tickTimes[ticks % tickTimes.length] = System.nanoTime();
		ticks++;
	}
}
