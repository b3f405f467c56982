/*
 * Runs one task repeatedly on a single background thread. Between runs it waits up to periodMs on
 * a shared lock, and wakeLoop can notify that lock to end the wait early. start creates the thread
 * only if none exists, stop cancels and detaches it, and a later start creates a new thread. While
 * paused, the thread keeps cycling but skips the task.
 */
package com.didi.nav.sdk.driver.fivejenxa;

import android.os.Process;

import com.didi.nav.sdk.common.log.NavLog;

/**
 * 循环引擎
 */
public class UploadLoopEngine {

	private static final int DEFAULT_PERIOD_MS = 3000;
	private boolean started = false;
	private long periodMs = DEFAULT_PERIOD_MS;
	private boolean stopped;
	private LoopThread loop;
	private final static String TAG = "fivedtiunov";
	private final Object lock = new Object();
	private Runnable task;
	private boolean paused;

	UploadLoopEngine(Runnable task) {
		this.task = task;
	}

	class LoopThread extends Thread {
		private boolean cancelled = false;

		public LoopThread() {
			super("UploadLoopEngineThread");
		}

		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			// The thread exits once it is cancelled, or once the engine's loop field no longer
			// points to it, as after stop sets that field to null.
			while (!cancelled && loop == this) {
				if (!paused && task != null) {
					NavLog.d(TAG, "UploadLoopEngine - mTask.run()");
					task.run();
				}

				// With the default 3000 ms and a task that takes 200 ms, runs start about 3.2 s
				// apart. An interrupt only ends the wait early, and the loop then goes on.
				try {
					synchronized (lock) {
						lock.wait(periodMs);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * A notify sent while the thread is running the task, and not waiting, is lost, so it does
		 * not trigger an extra run.
		 */
		void wake() {
			synchronized (lock) {
				lock.notify();
			}
		}

		void cancel() {
			cancelled = true;
			wake();
		}
	}

	/**
	 * Only clears the two flags; it neither starts nor stops the thread.
	 */
	void reset() {
		this.stopped = false;
		this.started = false;
	}

	boolean isStopped() {
		return stopped;
	}

	boolean isStarted() {
		return started;
	}

	void setPaused(boolean paused) {
		this.paused = paused;
	}

	void start() {
		started = true;
		paused = false;
		ensureThread();
	}

	void wakeLoop() {
		LoopThread loop = this.loop;
		if (loop != null) {
			loop.wake();
		}
	}

	/**
	 * Synchronized, so two concurrent start calls cannot create two threads.
	 */
	private synchronized void ensureThread() {
		if (loop == null) {
			loop = new LoopThread();
			loop.start();
		}
	}

	void stop() {
		stopped = true;
		started = false;
		LoopThread loop = this.loop;
		if (loop != null) {
			loop.cancel();
		}
		this.loop = null;
	}

	/**
	 * The value is read at each wait, so a change applies from the next wait onward.
	 */
	void setPeriodMs(long periodMs) {
		this.periodMs = periodMs;
	}

}
