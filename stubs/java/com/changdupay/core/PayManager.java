/*
 * Stand-in for the billing SDK's pay manager (com.changdupay, not available here). It keeps the
 * objects the app registers and answers every recharge as unpaid, unless a test's own call of
 * setPaidForTest(true) says otherwise.
 */
package com.changdupay.core;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public enum PayManager {
	INSTANCE;

	private final Map<Integer, Object> registered = new HashMap<Integer, Object>();
	private volatile boolean paidForTest;

	public synchronized void register(int key, Object value) {
		registered.put(key, value);
	}

	/**
	 * Runs a recharge for the activity; true only when paid.
	 */
	public boolean recharge(Activity activity) {
		return paidForTest;
	}

	/** Only for tests: makes recharge answer paid (true) or unpaid (false). */
	public void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}
}
