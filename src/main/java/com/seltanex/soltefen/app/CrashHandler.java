/*
 * Installs a process-wide handler for uncaught exceptions that writes each crash to a small log
 * file under the app's files directory and later reports those files as client events. On a crash,
 * the crashing thread's parameter map is filled with device and build info and, for
 * too-large-bitmap draw failures, a description of up to three offending image views. The map and
 * stack trace are then written through a temp-file rename. The previous default handler still runs
 * afterwards, and the process is killed on every path. resendPendingCrashes runs on a background
 * thread at a later start and sends and deletes the saved logs, oldest first.
 */
package com.seltanex.soltefen.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import config.BuildFlags;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.soltefen.sentinel.StatisticsManager;
import process.AccountCheck;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误日志
 */
public class CrashHandler implements UncaughtExceptionHandler {

	/**
	 * Single shared instance; init installs it as the default handler, so the state below is
	 * process-wide.
	 */
	public static final CrashHandler instance = new CrashHandler();
	private static final int MAX_LOG_COUNT = 8;
	private static final int MAX_LOG_SIZE = 16 * 1024;
	/**
	 * Larger than anything saveCrashLog writes: 16384 chars encode to at most 49152 UTF-8 bytes,
	 * below 65536. A bigger file is skipped on resend and stays on disk.
	 */
	private static final long MAX_PENDING_CRASH_SIZE = 64 * 1024;
	private static final String PENDING_CRASH_DIR = "pending_crashes";
	/**
	 * Default handler from before init; it still receives each crash after logging.
	 */
	public UncaughtExceptionHandler previousHandler;
	public Application application;
	/**
	 * Lets only the first uncaught exception in the process record a log; a crash raised while
	 * handling one goes straight to forwarding.
	 */
	public final AtomicBoolean handlingUncaught = new AtomicBoolean();
	/**
	 * Keeps two resend passes from reading and deleting the same files at once.
	 */
	public final AtomicBoolean resending = new AtomicBoolean();
	/**
	 * Per-thread, so the map filled during a crash belongs to the crashing thread, which is where
	 * uncaughtException runs.
	 */
	public final ThreadLocal<Map<String, String>> crashParams = ThreadLocal.withInitial(HashMap::new);

	public CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * Treats a message as if it were a crash. A RuntimeException is built from withCause, so the
	 * map holds "largeBitmap" only when the message has the too-large-canvas text or the caller's
	 * stack runs through throwIfCannotDraw. Errors give an empty map.
	 */
	public Map detectLargeBitmap(String withCause) {
		Map params = new HashMap();

		try {
			// Clearing first keeps an earlier entry on this thread from being returned as if it
			// were new.
			crashParams.get().clear();
			recordLargeBitmap(new RuntimeException(withCause));
            String result = crashParams.get().get("largeBitmap");
            if (result != null) {
                params.put("largeBitmap", result);
            }
		} catch (Throwable ignore) {
		}

		return params;
	}

	/**
	 * Fills the current thread's map; uncaughtException clears that map just before, so each log
	 * starts with these keys.
	 */
	public void putBaseInfo(Context context) {
		crashParams.get().put("versionName", "8.5.2");
		crashParams.get().put("versionCode", "8523");
		crashParams.get().put("model", Build.MODEL);
		crashParams.get().put("systemVersion", Build.VERSION.RELEASE);
		crashParams.get().put("process", AccountCheck.getProcessName(application));
		crashParams.get().put("time", String.valueOf(System.currentTimeMillis()));
	}

	/**
	 * Builds one string with the current activity and, on the main thread, up to three large
	 * bitmaps from its view tree. It stores the string under "largeBitmap" and, when enabled, as a
	 * Crashlytics key. A failure while collecting becomes "collect_failed=<exception name>"
	 * instead.
	 */
	public final void recordLargeBitmap(Throwable crash) {
		if (!isLargeBitmapCrash(crash)) {
			return;
		}
		String info;

		try {
			Activity activity = ActivityTracker.getInstance().getCurrentActivity();
			StringBuilder builder = new StringBuilder();
			builder.append("activity=").append(activity == null ? "unknown" : activity.getClass().getName());
			// Views may only be read on the main thread, so other threads record not_found without
			// walking the tree.
			if (Looper.myLooper() == Looper.getMainLooper() && activity != null && activity.getWindow() != null) {
				int[] count = new int[1];
				collectLargeBitmaps(activity.getWindow().getDecorView(), builder, count);
				if (count[0] == 0) {
					builder.append("|largeBitmapView=not_found");
				}
			} else {
				builder.append("|largeBitmapView=not_found");
			}
			info = builder.toString();
		} catch (Throwable ignored) {
			info = "collect_failed=" + ignored.getClass().getSimpleName();
		}

		crashParams.get().put("largeBitmap", info);
		Log.e("CrashHandler", "large bitmap crash: " + info);
		try {
			if (DensityUtils.isCrashlyticsEnabled()) {
				FirebaseCrashlytics.getInstance().setCustomKey("LargeBitmap", info);
			}
		} catch (Throwable ignore) {
		}
	}

	/**
	 * Walks the cause chain. A throwable matches by the canvas message or by a throwIfCannotDraw
	 * frame in DisplayListCanvas or RecordingCanvas.
	 */
	public final boolean isLargeBitmapCrash(Throwable crash) {
		Throwable next = crash;
		while (next != null) {
			if (!TextUtils.isEmpty(next.getMessage()) && next.getMessage().contains("Canvas: trying to draw too large")) {
				return true;
			}
			for (StackTraceElement element : next.getStackTrace()) {
				if ("throwIfCannotDraw".equals(element.getMethodName())
						&& (element.getClassName().endsWith("DisplayListCanvas") || element.getClassName().endsWith("RecordingCanvas"))) {
					return true;
				}
			}
			next = next.getCause();
		}
		return false;
	}

	/**
	 * Depth-first walk that shares count with appendLargeBitmapInfo through a one-element array,
	 * so the whole search stops once three bitmaps are recorded.
	 */
	public final void collectLargeBitmaps(View view, StringBuilder builder, int[] count) {
		if (view == null || count[0] >= 3) {
			return;
		}
		if (view instanceof ImageView) {
			ImageView imageView = (ImageView) view;
			appendLargeBitmapInfo(imageView, imageView.getDrawable(), "src", builder, count);
			appendLargeBitmapInfo(imageView, imageView.getBackground(), "background", builder, count);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount() && count[0] < 3; i++) {
				collectLargeBitmaps(group.getChildAt(i), builder, count);
			}
		}
	}

	/**
	 * Records a bitmap only at 80 MiB or more: 4096x5120 in ARGB_8888 is 4096*5120*4 = 83886080
	 * bytes, exactly the limit, so it counts. Layers of a LayerDrawable, and a different
	 * getCurrent drawable, are searched with the same view and position label.
	 */
	public final void appendLargeBitmapInfo(ImageView imageView, Drawable drawable, String from, StringBuilder builder, int[] count) {
		if (drawable == null || count[0] >= 3) {
			return;
		}
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap == null || bitmap.isRecycled()) {
				return;
			}
			long bytes = bitmap.getByteCount();
			if (bytes < 80L * 1024L * 1024L) {
				return;
			}
			String path = getViewPath(imageView);
			builder.append("|view=").append(getViewName(imageView))
					.append(",position=").append(from)
					.append(",viewSize=").append(imageView.getWidth()).append('x').append(imageView.getHeight())
					.append(",bitmapSize=").append(bitmap.getWidth()).append('x').append(bitmap.getHeight())
					.append(",byteCount=").append(bytes)
					.append(",config=").append(bitmap.getConfig())
					.append(",drawable=").append(drawable.getClass().getSimpleName())
					.append(",source=").append(getImageSource(imageView))
					.append(",scaleType=").append(imageView.getScaleType())
					.append(",densityDpi=").append(imageView.getResources().getDisplayMetrics().densityDpi)
					.append(",bitmapDensity=").append(bitmap.getDensity())
					.append(",layout=").append(getLayoutName(imageView))
					.append(",fragment=").append(getFragmentName(imageView))
					.append(",parentPath=").append(path);
			try {
				if (DensityUtils.isCrashlyticsEnabled()) {
					// Keys are numbered by finding, LargeBitmapPath1 to LargeBitmapPath3.
					FirebaseCrashlytics.getInstance().setCustomKey("LargeBitmapPath" + (count[0] + 1), path);
				}
			} catch (Throwable ignore) {
			}
			count[0]++;
			return;
		}
		if (drawable instanceof LayerDrawable) {
			LayerDrawable layer = (LayerDrawable) drawable;
			for (int i = 0; i < layer.getNumberOfLayers(); i++) {
				appendLargeBitmapInfo(imageView, layer.getDrawable(i), from, builder, count);
			}
			return;
		}
		Drawable current = drawable.getCurrent();
		if (current != null && current != drawable) {
			appendLargeBitmapInfo(imageView, current, from, builder, count);
		}
	}

	/**
	 * Reads the value tagged under R.id.app_name. Only its scheme, host and a short hash reach the
	 * log, not the full value.
	 */
	public final String getImageSource(ImageView imageView) {
		Object source = imageView.getTag(R.id.app_name);
		if (source == null) {
			return "unknown";
		}
		String value = String.valueOf(source);
		try {
			Uri uri = Uri.parse(value);
			String scheme = TextUtils.isEmpty(uri.getScheme()) ? "unknown" : uri.getScheme();
			String host = TextUtils.isEmpty(uri.getHost()) ? "unknown" : uri.getHost();
			return scheme + "://" + host + ",hash=" + hashString(value);
		} catch (Throwable ignored) {
			return "hash=" + hashString(value);
		}
	}

	/**
	 * Returns the first 8 bytes of SHA-256 as 16 lowercase hex digits; if the digest can't be
	 * made, it returns the hex String hashCode.
	 */
	public final String hashString(String value) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < 8 && i < digest.length; i++) {
				builder.append(String.format("%02x", digest[i] & 0xff));
			}
			return builder.toString();
		} catch (Throwable ignored) {
			return Integer.toHexString(value.hashCode());
		}
	}

	public final String getLayoutName(View view) {
		// getSourceLayoutResId exists only from API 29.
		if (Build.VERSION.SDK_INT < 29) {
			return "unknown";
		}
		View current = view;
		// Checks the view and up to 7 ancestors. A result of 0 means no layout was recorded, and
		// an unknown resource id moves on to the parent.
		for (int depth = 0; current != null && depth < 8; depth++) {
			int layoutId = current.getSourceLayoutResId();
			if (layoutId != 0) {
				try {
					return current.getResources().getResourceName(layoutId);
				} catch (RuntimeException ignored) {
				}
			}
			current = current.getParent() instanceof View ? (View) current.getParent() : null;
		}
		return "unknown";
	}

	public final String getFragmentName(View view) {
		try {
			// findFragment throws when the view belongs to no fragment, which maps to unknown.
			Fragment fragment = FragmentManager.findFragment(view);
			return fragment.getClass().getName();
		} catch (RuntimeException ignored) {
			return "unknown";
		}
	}

	/**
	 * Builds at most 8 entries from the view upward, such as "name[index=2] <-
	 * parentName[index=0]", where index is the position among the parent's children.
	 */
	public final String getViewPath(View view) {
		StringBuilder builder = new StringBuilder();
		View current = view;
		for (int depth = 0; current != null && depth < 8; depth++) {
			if (depth > 0) {
				builder.append(" <- ");
			}
			builder.append(getViewName(current));
			if (current.getParent() instanceof ViewGroup) {
				ViewGroup parent = (ViewGroup) current.getParent();
				builder.append("[index=").append(parent.indexOfChild(current)).append(']');
				current = parent;
			} else {
				current = null;
			}
		}
		return builder.toString();
	}

	/**
	 * Uses the resource entry name when the id has one, class#no_id for views without an id, and
	 * class#id when the lookup fails.
	 */
	public final String getViewName(View view) {
		if (view.getId() == View.NO_ID) {
			return view.getClass().getName() + "#no_id";
		}
		try {
			return view.getResources().getResourceName(view.getId());
		} catch (Throwable ignored) {
			return view.getClass().getName() + "#" + view.getId();
		}
	}

	/**
	 * Debug builds keep the default handler. The != this check stops a second call from saving
	 * this object as previousHandler, which would make forwarding call itself.
	 */
	public synchronized void init(Application application) {
		this.application = application;
		if (!BuildFlags.debugBuild && Thread.getDefaultUncaughtExceptionHandler() != this) {
			previousHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	public void resendPendingCrashes(Application app) {
		// Returns at once on the main thread, when AccountCheck.shouldResend(app) is false, or
		// while another pass is running.
		if (Looper.myLooper() == Looper.getMainLooper() || !AccountCheck.shouldResend(app) || !resending.compareAndSet(false, true)) {
			return;
		}

		try {
			File dir = new File(app.getFilesDir(), PENDING_CRASH_DIR);
			// Only .log files count; a .tmp left by a write that was cut short is never sent.
			File[] logs = dir.listFiles((parent, name) -> acceptPendingLog(parent, name));
			if (logs != null) {
				// Oldest first, so events arrive in crash order.
				Arrays.sort(logs, Comparator.comparingLong(File::lastModified));
				for (File log : logs) {
					if (log.length() == 0 || log.length() > MAX_PENDING_CRASH_SIZE) {
						continue;
					}
					byte[] buffer = new byte[(int) log.length()];
					int total = 0;
					try (FileInputStream in = new FileInputStream(log)) {
						int read;
						// read may return fewer bytes than asked, so this loops until the buffer
						// is full or the stream ends; total limits the decoded text if the file
						// shrank.
						while (total < buffer.length && (read = in.read(buffer, total, buffer.length - total)) > 0) {
							total += read;
						}
					}
					StatisticsManager.getInstance().reportClientEvent(0L, "app_crash_recovered", log.getName(),
							new String(buffer, 0, total, StandardCharsets.UTF_8));
					// A file is deleted only after it has been reported. An exception before this
					// point keeps the file and ends the loop.
					if (!log.delete()) {
						Log.w("CrashHandler", "无法删除已补报的崩溃日志");
					}
				}
			}
		} catch (Throwable t) {
			Log.e("CrashHandler", "补报崩溃日志失败，保留文件等待下次启动", t);
		} finally {
			resending.set(false);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		try {
			// Only the first crash records a log; later ones, even on other threads, go straight
			// to forwarding and killing.
			if (handlingUncaught.compareAndSet(false, true)) {
				crashParams.get().clear();
				try {
					putBaseInfo(application);
				} catch (Throwable ignore) {
				}
				try {
					recordLargeBitmap(e);
				} catch (Throwable ignore) {
				}
				saveCrashLog(e);
			}
		} catch (Throwable fatal) {
			try {
				if (previousHandler != null && previousHandler != this) {
					previousHandler.uncaughtException(thread, e);
				}
			} finally {
				// In finally, so the process dies even if the previous handler throws or returns
				// normally.
				Process.killProcess(Process.myPid());
				System.exit(1);
			}
			return;
		}
		try {
			if (previousHandler != null && previousHandler != this) {
				previousHandler.uncaughtException(thread, e);
			}
		} finally {
			Process.killProcess(Process.myPid());
			System.exit(1);
		}
	}

	/**
	 * Writes the parameters as key=value lines, then the stack trace, into one buffer capped at
	 * MAX_LOG_SIZE chars, and saves it as <millis>-<pid>-<nanos>.log. If the directory is missing
	 * and can't be made, the log is dropped silently; a failed rename throws.
	 */
	public final void saveCrashLog(Throwable e) throws IOException {
		File dir = new File(application.getFilesDir(), PENDING_CRASH_DIR);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return;
		}
		File[] logs = dir.listFiles((parent, name) -> acceptCrashLog(parent, name));
		// Makes room for the new file: with 10 logs, i runs from 0 to 2 and deletes the 3 oldest,
		// leaving 7, and the new log makes 8.
		if (logs != null && logs.length >= MAX_LOG_COUNT) {
			Arrays.sort(logs, Comparator.comparingLong(File::lastModified));
			for (int i = 0; i <= logs.length - MAX_LOG_COUNT; i++) {
				logs[i].delete();
			}
		}
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> param : crashParams.get().entrySet()) {
			builder.append(param.getKey()).append('=').append(param.getValue()).append('\n');
		}
		// Cuts the parameters alone to the cap. The writer below fills only what is left with the
		// stack trace, so a long trace loses its end.
		if (builder.length() > MAX_LOG_SIZE) {
			builder.setLength(MAX_LOG_SIZE);
		}
		// Text goes straight into builder, so flush and close have nothing to do.
		Writer result = new Writer() {
			@Override
			public void write(char[] cbuf, int off, int len) {
				int remain = MAX_LOG_SIZE - builder.length();
				if (remain > 0) {
					builder.append(cbuf, off, Math.min(len, remain));
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		PrintWriter printWriter = new PrintWriter(result);
		e.printStackTrace(printWriter);

		// Millis, pid and nanoTime keep names apart across processes and across crashes in the
		// same millisecond.
		String name = System.currentTimeMillis() + "-" + Process.myPid() + "-" + System.nanoTime();
		File tmp = new File(dir, name + ".tmp");
		File log = new File(dir, name + ".log");
		// Writes to .tmp and syncs before renaming, so a .log file only appears once complete.
		try (FileOutputStream out = new FileOutputStream(tmp)) {
			out.write(builder.toString().getBytes(StandardCharsets.UTF_8));
			out.getFD().sync();
		}
		if (!tmp.renameTo(log)) {
			tmp.delete();
			throw new IOException("无法完成崩溃日志归档");
		}
	}

	/**
	 * Both filters match only the .log suffix, which leaves .tmp files out of pruning and
	 * resending.
	 */
	public static boolean acceptCrashLog(File dir, String name) {
		return name.endsWith(".log");
	}

	public static boolean acceptPendingLog(File dir, String name) {
		return name.endsWith(".log");
	}
}
