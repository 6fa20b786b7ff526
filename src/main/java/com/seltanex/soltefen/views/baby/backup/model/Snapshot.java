/*
 * Holds one backup's status, item counts, size, link and start time as parsed fields. Its helpers
 * turn the status string into decisions for the screen.
 */
package com.seltanex.soltefen.views.baby.backup.model;

import android.text.TextUtils;

import com.seltanex.soltefen.models.Model;
import com.seltanex.soltefen.server.model.BabyMomentsCount;

import java.util.Date;

public class Snapshot extends Model {

	private final static String STATUS_NEW = "new";
	public final static String STATUS_ERROR = "error";
	public final static String STATUS_WAITING = "waiting";
	public final static String STATUS_CURRENT = "running";
	private final static String STATUS_DONE = "done";

	public String status;
	public long start_at_date;
	public int pictures;
	public int texts;
	public int videos;
	public String url;
	public long filesize;
	public long seconds;
	public long expected_end_at;
	public BabyMomentsCount moments_count;

	/**
	 * True for a null or empty status, or for "new" or "error" in any case. So "ERROR" allows a
	 * backup, but "running" does not.
	 */
	public boolean canBackUp() {
		return TextUtils.isEmpty(status) || STATUS_NEW.equalsIgnoreCase(status) || STATUS_ERROR.equalsIgnoreCase(status);
	}

	public Date getStartedAtDate() {
		// start_at_date is in seconds. Multiplying by 1000 gives milliseconds, so 1000 becomes
		// 1,000,000 ms.
		return new Date(start_at_date * 1000);
	}

	/**
	 * Call this after parsing. It copies counts from moments_count when present; otherwise the
	 * counts stay as parsed.
	 */
	public void init(){
		if (moments_count != null) {
			texts = moments_count.texts;
			pictures = moments_count.pictures;
			videos = moments_count.videos;
		}
	}

	public boolean isDone() {
		return STATUS_DONE.equalsIgnoreCase(status);
	}

	public boolean isRunning() {
		return STATUS_CURRENT.equalsIgnoreCase(status);
	}

	public boolean isWainting() {
		return STATUS_WAITING.equalsIgnoreCase(status);
	}
}
