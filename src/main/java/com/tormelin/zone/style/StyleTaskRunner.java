/*
 * Keeps one daemon thread named style-task for the whole process. Tasks run strictly in the order
 * they are given, and the thread does not keep the process alive.
 */
package com.tormelin.zone.style;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs background work (start-up preloads, downloads) one task after another on a daemon thread.
 */
public class StyleTaskRunner {

	/**
	 * Created when the class loads and never shut down.
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "style-task");
			t.setDaemon(true);
			return t;
		}
	});

	public static void execute(Runnable task) {
		executor.execute(task);
	}
}
