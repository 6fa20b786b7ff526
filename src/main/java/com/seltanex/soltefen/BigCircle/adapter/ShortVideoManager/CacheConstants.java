/*
 * Shared limits and state codes for the video download queue, its worker count and the in-memory
 * progress cache.
 */
package com.seltanex.soltefen.BigCircle.adapter.ShortVideoManager;

public class CacheConstants {
    public static final int MEMORY_CACHED_MAX_LIMIT = 30;

    public static final int CONCURRENT_MAX_LIMIT = 2;
    public static final int QUEUE_MAX_LIMIT = 20;
    public static final int QUEUE_SAFE_LIMIT = 10;

    public static final int PROGRESS_MAX = 100;

    final public static int CACHE_STATE_WAIT = -2;
    final public static int CACHE_STATE_START = -1;
    /**
     * Waiting and started codes sit below the 0..100 percent range, and failed and cached sit at
     * the top of int range, so a single int can hold any state.
     */
    final public static int CACHE_STATE_CACHE_FAILED = Integer.MAX_VALUE - 1;
    final public static int CACHE_STATE_CACHED = Integer.MAX_VALUE;

    final public static int CACHE_STATE_DOWNLOADING_PROGRESS_START = 0;
    final public static int CACHE_STATE_DOWNLOADING_PROGRESS_END = 100;
}
