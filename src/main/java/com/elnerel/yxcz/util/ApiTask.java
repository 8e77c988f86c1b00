/*
 * Base for background tasks: it carries an optional integer id, 0 unless given, and starts through
 * execute.
 */
package com.elnerel.yxcz.util;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks.
 */
public abstract class ApiTask extends AsyncTask<Object, Object, Object> {
	protected int taskId;

	public ApiTask() {
	}

	public ApiTask(int taskId) {
		this.taskId = taskId;
	}

	/**
	 * Final, so every subclass starts the same way; like execute, a second start on the same task
	 * throws IllegalStateException.
	 */
	public final void start(Object... params) {
		execute(params);
	}
}
