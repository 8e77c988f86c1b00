package com.elnerel.yxcz.image;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * AsyncTask with the executor the image tasks run on and a cancel that
 * interrupts the running task.
 */
abstract class AsyncTask2<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	static final Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

	public final boolean cancel() {
		return cancel(true);
	}
}
