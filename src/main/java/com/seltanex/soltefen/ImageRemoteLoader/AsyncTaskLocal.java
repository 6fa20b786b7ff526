/*
 * Runs a task's doInBackground and then its onPostExecute, back to back on one thread of a pool
 * shared by every subclass instance, and returns the task itself from executeOnExecutor.
 */
package com.seltanex.soltefen.ImageRemoteLoader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncTaskLocal<Params, Result> {
	private static final String LOG_TAG = "AsyncTaskLocal";
	private final AtomicBoolean mTaskCanceled = new AtomicBoolean();

	private static final int CORE_POOL_SIZE = 5;
	private static final int MAXIMUM_POOL_SIZE = 128;
	private static final int KEEP_ALIVE = 5;

	public long start;
	
	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		public Thread newThread(Runnable r) {
			return new Thread(r, "AsyncTaskLocal #" + mCount.getAndIncrement());
		}
	};

	/**
	 * Handed to the pool as its work queue; when the pool rejects a task, DiscardOldestPolicy
	 * drops the task at the queue's head and retries the new one.
	 */
	private static final BlockingQueue<Runnable> sPoolWorkQueue = new LifoBlockingDeque<Runnable>();
	
	private static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
			sPoolWorkQueue, sThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());

	public boolean isCancelled() {
		return mTaskCanceled.get();
	}

	/**
	 * Only records the flag; nothing here checks it, so doInBackground must poll isCancelled
	 * itself.
	 */
	public void cancel(boolean flag) {		
		mTaskCanceled.set(flag);
	}

	protected abstract Result doInBackground(Params... params);

	protected abstract void onPostExecute(final Result result);

	public final AsyncTaskLocal<Params, Result> executeOnExecutor(
			final Params... params)  {	
		// Time in milliseconds taken when the task is submitted, not when it starts running.
		start = System.currentTimeMillis();
		THREAD_POOL_EXECUTOR.execute(new Runnable() {
			public void run() {
				final Result result = doInBackground(params);
				// onPostExecute runs on the pool thread, not the UI thread.
				onPostExecute(result);
			}
		});
		

		return AsyncTaskLocal.this;
	}

}
