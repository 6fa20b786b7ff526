/*
 * Runs one media item's upload and turns its progress, errors and completion into a single state
 * code that callers and listeners watch. The task picks a storage helper (OssUploadTask,
 * TencentUploader or TosUploadTask) from its upload token and starts it in uploadToServer. One
 * shared listener turns the helper's progress, done and error callbacks into setState calls.
 * setState is the hub: error codes either schedule a retry through
 * UploadTaskManager.resetTaskAsync, start a token refresh on an IO thread, or are stored and
 * reported, while a done code runs processTaskUploadDone. A generation counter lets delete, pause,
 * reset and restart discard token refreshes still running. Most state changes reach the
 * soft-referenced listeners and UploadTaskManager's singleListener through notifyState.
 */
package com.seltanex.soltefen.uploader.beans;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppHelper;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogHelper;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.UuidHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichImageDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVideoDataModel;
import com.soltefen.ai.SolteFenAI;
import com.soltefen.sentinel.StatisticsManager;
import com.soltefen.th_base.thread.DebounceExecutor;
import com.soltefen.th_base.thread.ThreadHelper;

import prefs.PreferenceStore;

import app.dialog.ToastUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import app.db2.EvveLiaRepository;
import app.db2.MultiUploadDao;
import app.db2.NMomentUploadedDao;
import app.db2.WhisperDao;

import app.storage.FileUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import upload.UploadTask;
import upload.UploadTaskManager;
import upload.UploadTokenManager;

import app.share3.MediaFileResolver;

import app.imageload.ImageUtils;

import view.Logger2;

import analytics.EventTracker;

import app.media.MediaItem2;

import upload.oss.OssUploadTask;

import app.zalletro.TencentUploader;

import uploader.volcengine.TosUploadTask;

import upload3.UploadTaskListener;

import network.NetworkUtils;

import config.BuildFlags;

/**
 * Abstract base for the concrete upload tasks. Subclasses shape the done path through
 * onFileUploadCompleted, isUploadedFileValid, usesSeparateFileCache and uploadedToNotifyServer,
 * and are ordered by capture time.
 */
public abstract class THUploadTask implements Comparable<THUploadTask> {
	public static final String TAG = "THUploadTask";

	/**
	 * Lifecycle codes. DONE (200) means the file reached storage. TH_DONE (201) is the final
	 * success state, after which setState reports success with error code 0 and drops all
	 * listeners. DELETE is terminal: setState ignores every later change once it is stored.
	 */
	public static final int UPLOAD_TASK_STATE_DEFAULT = 0;
	public static final int UPLOAD_TASK_STATE_PREPARE = 100;
	public static final int UPLOAD_TASK_STATE_VIDEO_START = 101;
	public static final int UPLOAD_TASK_STATE_DONE = 200;
	public static final int UPLOAD_TASK_STATE_TH_DONE = 201;
	public static final int UPLOAD_TASK_STATE_DELETE = 400;
	public static final int UPLOAD_TASK_STATE_UPLOADING = 300;
	public static final int UPLOAD_TASK_STATE_WAIT = 500;
	public static final int UPLOAD_TASK_STATE_ERROR = 600;
	//------- error
	public static final int UPLOAD_TASK_ERROR_COMPRESS_ERROR = 606;
	public static final int UPLOAD_TASK_ERROR_DIRECT_UNKNOWN_ERROR = 618;
	public static final int UPLOAD_TASK_ERROR_DEVICE_UUID_MISS = 613;
	public static final int UPLOAD_TASK_ERROR_SAME_LOCAL_PATH_UPLOAD = 604;
	public static final int UPLOAD_TASK_ERROR_SPACE_OVERFLOW = 607;
	public static final int UPLOAD_TASK_ERROR_VIDEO_THUMBNAIL = 608;
	public static final int UPLOAD_TASK_ERROR_VIDEO_DURATION_NULL = 609;
	public static final int UPLOAD_TASK_ERROR_FILE_FORAMT_NOT_SUPPORT = 610;
	public static final int UPLOAD_TASK_ERROR_TH_LOGIC_TIMEOUT = 611;
	public static final int UPLOAD_TASK_ERROR_INTERNAL_HEIC_ENCODE = 700;
	public static final int UPLOAD_TASK_ERROR_PRIVACY_PARAM_ERROR = 654;

	public static final int UPLOAD_TASK_ERROR_FILE_NOT_FOUND = 602;
	public static final int UPLOAD_TASK_ERROR_OUT_OF_MEMORY = 605;
	public static final int UPLOAD_TASK_ERROR_PHOTO_PATH = 612;
	/**
	 * At 501 this code lies outside every isErrorState band, so restartTask has to check for it
	 * separately.
	 */
	public static final int UPLOAD_TASK_ERROR_NETWORK_ERROR = 501;
	public static final int UPLOAD_TASK_ERROR_SERVER_PATH = 659;
	public static final int UPLOAD_TASK_ERROR_GET_TOKEN_FAIL = 629;
	public static final int UPLOAD_TASK_ERROR_BABY_DELETED = 651;

	public static final int UPLOAD_TASK_ERROR_NO_UPLOAD_PERMISSION = 662;

	public static final int UPLOAD_TASK_ERROR_SDK = 670;
	public static final int UPLOAD_TASK_ERROR_TIMEOUT = 634;
	public static final int UPLOAD_TASK_ERROR_DEBUG = 698;
	public static final int UPLOAD_TASK_ERROR_UNKNOW = 699;
	/**
	 * At 30000 this code is outside the error bands, so setState stores it without any retry or
	 * reporting.
	 */
	public static final int TENCENT_USER_CANCELLED = 30000;
	public static final int UPLOAD_TASK_ERROR_EXIST = 626;

	public static final int UPLOAD_TASK_ERROR_200_ERR = 627;
	public static final int UPLOAD_TASK_ERROR_619 = 619;
	public static final int UPLOAD_TASK_ERROR_645 = 645;
	public static final int UPLOAD_TASK_ERROR_646 = 646;
	public static final int UPLOAD_TASK_ERROR_647 = 647;
	public static final int UPLOAD_TASK_ERROR_648 = 648;
	public static final int UPLOAD_TASK_ERROR_649 = 649;
	public static final int UPLOAD_TASK_ERROR_658 = 658;
	public static final int UPLOAD_TASK_ERROR_660 = 660;
	public static final int UPLOAD_TASK_ERROR_661 = 661;
	public static final int UPLOAD_TASK_ERROR_663 = 663;
	public static final int UPLOAD_TASK_ERROR_667 = 667;
	public static final int UPLOAD_TASK_ERROR_668 = 668;
	public static final int UPLOAD_TASK_ERROR_669 = 669;
	public static final int UPLOAD_TASK_ERROR_ALI_BROKEN_PIPE = 673;
	public static final int UPLOAD_TASK_ERROR_ALI_CACHE_CANT_CREATE = 678;
	public static final int UPLOAD_TASK_ERROR_ALI_CONNECT_RESET = 635;
	public static final int UPLOAD_TASK_ERROR_ALI_CONNECT_TIMED_OUT = 631;
	public static final int UPLOAD_TASK_ERROR_ALI_DIVIDE_BY_ZERO = 672;
	public static final int UPLOAD_TASK_ERROR_ALI_FILE_NOT_FOUND = 682;
	public static final int UPLOAD_TASK_ERROR_ALI_INVALID_ACCESS_KEY_ID = 680;
	public static final int UPLOAD_TASK_ERROR_ALI_MD5_INVALID = 679;
	public static final int UPLOAD_TASK_ERROR_ALI_NO_SPACE = 677;
	public static final int UPLOAD_TASK_ERROR_ALI_NO_SUCH_404 = 671;
	public static final int UPLOAD_TASK_ERROR_ALI_OSS_TASK_NULL = 676;
	public static final int UPLOAD_TASK_ERROR_ALI_READ_TIME_OUT = 633;
	public static final int UPLOAD_TASK_ERROR_ALI_SDK_TIMEOUT = 640;
	public static final int UPLOAD_TASK_ERROR_ALI_SERVER_CANT_CONNECT = 636;
	public static final int UPLOAD_TASK_ERROR_ALI_SOFTWARE_CAUSED_CONNECTION_ABORT = 642;
	public static final int UPLOAD_TASK_ERROR_ALI_STREAM_CLOSED = 675;
	public static final int UPLOAD_TASK_ERROR_ALI_TIME_OUT = 630;
	public static final int UPLOAD_TASK_ERROR_ALI_UNEXPECTED_CONNECTION = 643;
	public static final int UPLOAD_TASK_ERROR_BABY_ID_MISS = 656;
	public static final int UPLOAD_TASK_ERROR_CATCH = 690;
	public static final int UPLOAD_TASK_ERROR_CERT_PATH_VALIDATOR_EXCEPTION = 674;
	public static final int UPLOAD_TASK_ERROR_CONNECTION_CLOSE_BY_PEER = 644;
	public static final int UPLOAD_TASK_ERROR_DEAD_SYSTEM = 666;
	public static final int UPLOAD_TASK_ERROR_LIVE_PHOTO_COVER_COMPRESS = 741;
	public static final int UPLOAD_TASK_ERROR_LIVE_PHOTO_INCOMPLETE = 742;
	public static final int UPLOAD_TASK_ERROR_LIVE_PHOTO_SPLIT = 740;
	public static final int UPLOAD_TASK_ERROR_NEED_FAMILY = 653;
	public static final int UPLOAD_TASK_ERROR_NETWORK_NO_ROUTE_TO_HOST = 637;
	public static final int UPLOAD_TASK_ERROR_NETWORK_SSL_HANDSHAKE_ABORTED = 641;
	public static final int UPLOAD_TASK_ERROR_NETWORK_UNABLE_TO_RESOLVE_HOST = 638;
	public static final int UPLOAD_TASK_ERROR_PART_COMPLETE_ERROR = 616;
	public static final int UPLOAD_TASK_ERROR_PART_INIT_ERROR = 614;
	public static final int UPLOAD_TASK_ERROR_PART_UNKNOWN_ERROR = 617;
	public static final int UPLOAD_TASK_ERROR_PART_UPLOAD_ERROR = 615;
	public static final int UPLOAD_TASK_ERROR_RECVFROM_FAILED = 691;
	public static final int UPLOAD_TASK_ERROR_SERVER_403 = 657;
	public static final int UPLOAD_TASK_ERROR_SSL_HANDSHAKE_TIME_OUT = 632;
	public static final int UPLOAD_TASK_ERROR_STREAM_WAS_RESET = 665;
	public static final int UPLOAD_TASK_ERROR_TH_SERVER_CANT_CONNECT = 639;
	public static final int UPLOAD_TASK_ERROR_TH_SIZE_NO_SAME = 681;
	public static final int UPLOAD_TASK_ERROR_SOLTEFEN_500 = 650;
	public static final int UPLOAD_TASK_ERROR_SOLTEFEN_502 = 652;
	public static final int UPLOAD_TASK_ERROR_SOLTEFEN_NOT_ALLOW = 622;
	public static final int UPLOAD_TASK_ERROR_SOLTEFEN_SERVER_CREATE_ERROR = 620;
	public static final int UPLOAD_TASK_ERROR_SOLTEFEN_SERVER_EXISTS = 621;
	public static final int UPLOAD_TASK_ERROR_SOLTEFEN_SERVER_FILE_TOO_SMALL = 623;
	public static final int UPLOAD_TASK_ERROR_SOLTEFEN_SERVER_REPEAT = 603;
	public static final int UPLOAD_TASK_ERROR_TOS_CONNECT = 712;
	public static final int UPLOAD_TASK_ERROR_TOS_CONNECTION_ABORT = 713;
	public static final int UPLOAD_TASK_ERROR_TOS_CONNECTION_CLOSED = 719;
	public static final int UPLOAD_TASK_ERROR_TOS_CONNECTION_RESET = 717;
	public static final int UPLOAD_TASK_ERROR_TOS_DB_COLUMN = 728;
	public static final int UPLOAD_TASK_ERROR_TOS_DB_COMMIT = 724;
	public static final int UPLOAD_TASK_ERROR_TOS_DB_INDEX = 729;
	public static final int UPLOAD_TASK_ERROR_TOS_DB_TRANSACTION = 725;
	public static final int UPLOAD_TASK_ERROR_TOS_DNS = 711;
	public static final int UPLOAD_TASK_ERROR_TOS_FILE_BAD_ADDRESS = 731;
	public static final int UPLOAD_TASK_ERROR_TOS_FILE_NOT_FOUND = 721;
	public static final int UPLOAD_TASK_ERROR_TOS_FILE_PERMISSION = 722;
	public static final int UPLOAD_TASK_ERROR_TOS_FILE_READ = 723;
	public static final int UPLOAD_TASK_ERROR_TOS_RANDOM_DEVICE = 730;
	public static final int UPLOAD_TASK_ERROR_TOS_READ_TIMEOUT = 714;
	public static final int UPLOAD_TASK_ERROR_TOS_REQUEST_TIMEOUT = 726;
	public static final int UPLOAD_TASK_ERROR_TOS_REQUEST_UNKNOWN = 718;
	public static final int UPLOAD_TASK_ERROR_TOS_TIMEOUT = 710;
	public static final int UPLOAD_TASK_ERROR_TOS_TIME_SKEW = 720;
	public static final int UPLOAD_TASK_ERROR_TOS_TLS = 715;
	public static final int UPLOAD_TASK_ERROR_TOS_TOKEN_EXPIRED = 727;
	public static final int UPLOAD_TASK_ERROR_TOS_UNEXPECTED_END = 716;
	public static final int UPLOAD_TASK_ERROR_UNEXPECTED_END = 664;
	public static final int UPLOAD_TASK_ERROR_UPLOAD_TOKEN_SERVICE_UNSUPPORT = 628;
	public static final int UPLOAD_TASK_ERROR_USER_LOGOUT = 655;
	public static final int UPLOAD_TASK_ERROR_VIDEO_PATH_WRONG = 624;
	public static final int UPLOAD_TASK_ERROR_VIDEO_TO_PHOTO = 625;
	public static final int UPLOAD_TASK_ERROR_VID_UNKNOWN_ERROR = 692;
	public static final int UPLOAD_TASK_ERROR_VID_URI_ERR = 693;

	/**
	 * Client id of the media item. It is the key for listener notifications, moment and whisper
	 * lookups, UploadTaskManager resets and removals, and the storage keys built by
	 * createUploadServerFileName.
	 */
	public String id;
	public String tag;
	/**
	 * Local source path, never null after the MediaItem2 constructor. In setState an empty path
	 * makes an error remove the task instead of storing the error.
	 */
	public String filePath;
	public String type4Statistics;
	/**
	 * Set to true by the memory, compression and space errors before their retry, and sent with
	 * the upload statistics.
	 */
	public boolean skipCompress = false;
	public long duration4Statistics;
	public boolean quickUpload4Statistics = false;
	public boolean skipVIPCheck = false;
	public boolean skipNetworkCheck = false;
	public boolean indieTask = false;
	public String faces;
	public String uniqueKey;
	/**
	 * Retry counter shared by most error groups in setState, each of which stops retrying at 5.
	 * Network errors use only its first two values for direct retries. Cleared by resetRetryTimes.
	 */
	public int isRetryTimes;

	/**
	 * Storage key of the upload. uploadToServer sets it, a done callback replaces it with the
	 * callback's info, and it is cleared by errors, resets and clearDBPathCache.
	 */
	public volatile String serverPath;
	/**
	 * Chooses the helper type in getUploadHelper. It is replaced only when refreshTokenAndRetry
	 * gets back a usable token.
	 */
	public volatile UploadTokenFile uploadToken;

	/**
	 * Capped at 0.9999 by the task listener while uploading, and set back to 0 when the task
	 * returns to DEFAULT.
	 */
	public double progress;
	public float[] vector;
	public MediaItem2 data;
	public long taken_at_gmt;
	public long babyId;
	// Bumped to invalidate token refreshes that are still running
	private final AtomicInteger tokenRefreshGeneration =
			new AtomicInteger();
	/**
	 * Read from preferences when the task is built. SOLTEFEN_SERVER_EXISTS sets it and persists
	 * it, so tasks built later start with it true.
	 */
	public boolean isNeedDelayToCreateMoment =
			PreferenceStore.getInstance().getBoolean("DELAY_TO_CREATE_MOMENT", false);
	/**
	 * Atomic so helper callbacks, IO-thread refreshes and callers all read the latest code. Each
	 * get or set is atomic on its own, but setState itself is not synchronized.
	 */
	private final AtomicInteger state =
			new AtomicInteger(UPLOAD_TASK_STATE_DEFAULT);
	private String stateInfo;
	/**
	 * Keyed by listener class name, so only one listener per class is kept, and adding another of
	 * the same class replaces the first. Soft references let listeners be collected; notifyState
	 * skips cleared ones.
	 */
	private final HashMap<String, SoftReference<UploadTaskListener>> mListenerCache =
			new HashMap<String, SoftReference<UploadTaskListener>>(2);
	/**
	 * Created lazily and handed to every helper this task creates, so all helper callbacks go
	 * through one translation.
	 */
	private UploadTaskListener mTaskListener;
	private UploadTask mUploadHelper;
	/**
	 * Set by resetTask so releaseThread reports the worker free even though PREPARE is a busy
	 * state. Cleared again when uploadToServer starts a new upload.
	 */
	private boolean forceRelease = false;
	/**
	 * True while a token refresh is pending. It blocks a second refresh and makes setState drop
	 * repeats of the error that started the refresh.
	 */
	private volatile boolean refreshingUploadToken;
	private int tokenRefreshErrorCode;
	/**
	 * 20-second watchdog used only when a done callback arrives on the main thread.
	 */
	private DebounceExecutor checkLogicTimeoutSub;
	/**
	 * Set once TosUploadTask.retryUpload has been tried. While it is set, setState skips the retry
	 * switch, so later errors are only stored and reported. Cleared on done and by
	 * resetRetryTimes.
	 */
	private boolean tosCopiedUploadAttempt;
	/**
	 * Separate counter for TOS file errors, allowing five resets before the copy-based retry is
	 * tried.
	 */
	private int tosFileRetryTimes;

	/**
	 * Leaves every field at its default, including a null filePath, which setState's empty-path
	 * checks treat like an empty one.
	 */
	public THUploadTask() {
	}

	/**
	 * Copies identity, path, capture time, baby id, event id and unique key from the item, so
	 * _data must not be null.
	 */
	public THUploadTask(MediaItem2 _data) {
		this.data = _data;
		this.id = data.getClientId();
		this.filePath = _data.getLocalResPath();
		if (this.filePath == null) {
			this.filePath = "";
		}
		this.taken_at_gmt = data.getTaken_at_gmt();
		this.babyId = _data.getBabyId();
		this.tag = _data.getEventId();
		this.uniqueKey = data.getUniqueKey();
	}

	/**
	 * Turns helper callbacks into task state. Progress is stored and sent as UPLOADING. DONE
	 * clears the TOS retry state and passes the callback's info to onFileUploadCompleted as the
	 * server path. Every other code goes straight to setState.
	 */
	private UploadTaskListener getTaskListener() {
		if (mTaskListener == null) {
			mTaskListener = new UploadTaskListener() {
				@Override
				public void onTHUploadTaskStateChangedListener(String _key, double progress, int state, String info) {
					switch (state) {
					case UPLOAD_TASK_STATE_UPLOADING:
						// Holds progress below 1 so the task never looks complete before the done
						// callback and its processing arrive.
						if (progress >= 1d) {
							progress = 0.9999d;
						}
						THUploadTask.this.setProgress(progress);
						THUploadTask.this.setState(UPLOAD_TASK_STATE_UPLOADING, progress + "=" + info);
						break;
					case UPLOAD_TASK_STATE_DONE:
						tosCopiedUploadAttempt = false;
						tosFileRetryTimes = 0;
						onFileUploadCompleted(info);
						break;
					default:
						if (state == UPLOAD_TASK_STATE_DELETE) {
							THUploadTask.this.setState(UPLOAD_TASK_STATE_DELETE);
						}
						THUploadTask.this.setState(state, info);
						break;
					}
				}
			};
		}
		return mTaskListener;
	}

	/**
	 * Checks three bands: 600–700, 710–731 and 740–742. For example 606 and 741 are errors, while
	 * 501, 705 and 30000 are not.
	 */
	public static boolean isErrorState(int _thState) {
		return (_thState >= THUploadTask.UPLOAD_TASK_STATE_ERROR && _thState <= THUploadTask.UPLOAD_TASK_ERROR_INTERNAL_HEIC_ENCODE)
				|| _thState >= UPLOAD_TASK_ERROR_TOS_TIMEOUT && _thState <= UPLOAD_TASK_ERROR_TOS_FILE_BAD_ADDRESS
				|| _thState >= UPLOAD_TASK_ERROR_LIVE_PHOTO_SPLIT && _thState <= UPLOAD_TASK_ERROR_LIVE_PHOTO_INCOMPLETE;
	}

	/**
	 * Loose check that lowercases the path and looks for a video extension anywhere in it.
	 * "/a/Clip.MOV" matches, and so does any path containing ".ts" in a folder or file name.
	 */
	public static boolean isMayVideoFilePath(String path) {
		if (TextUtils.isEmpty(path))
			return false;

		String p = path.toLowerCase();
		return p.contains(".mp4")
				|| p.contains(".3gp")
				|| p.contains(".mkv")
				|| p.contains(".wmv")
				|| p.contains(".rmvb")
				|| p.contains(".avi")
				|| p.contains(".mpg")
				|| p.contains(".mov")
				|| p.contains(".ts");
	}

	/**
	 * Shared by all tasks, so the no-network toast shows at most once every 5 seconds across the
	 * whole upload queue.
	 */
	private static long lastTipsTime = 0;
	/**
	 * Requires Wi-Fi when Global.isUploadJustWifi is set and any connection otherwise. It shows
	 * the throttled toast whenever the check fails.
	 */
	public static boolean isNetworkForUploadAvailable() {
		boolean isOpened = Global.isUploadJustWifi() ? NetworkUtils.isWifiConnected() : NetworkUtils.isNetworkConnected();
		if(!isOpened && System.currentTimeMillis() - lastTipsTime > 5000) {
			ToastUtils.showToastRes(R.string.error_not_network);
			lastTipsTime = System.currentTimeMillis();
		}
		return isOpened;
	}

	/**
	 * Case-sensitive suffix check, so ".JPG" does not match. path must not be null.
	 */
	public static boolean isPhotoFilePath(String path) {
		return path.endsWith(".jpg") ||
				path.endsWith(".jpeg") ||
				path.endsWith(".png") ||
				path.endsWith(".gif");
	}

	public static boolean isTHServerUri(String uri) {
		return !TextUtils.isEmpty(uri) && (!uri.startsWith("/mnt/")
				&& !uri.startsWith("/data/")
				&& !uri.startsWith("/Removable/")
				&& !uri.startsWith("content://")
				&& !uri.contains("Android")
				&& !uri.contains("storage/")
				&& !uri.contains("emulated/")
				&& !uri.contains("sdcard/")
				&& !uri.contains("/MicroSD/")
				&& !uri.contains("/Camera/")
				&& !uri.contains("/system/")
				&& !uri.contains("/Wallpapers/")
				&& !uri.contains("/DCIM/")
				&& !uri.contains("/external/")
				&& !uri.startsWith("http://")
				&& !uri.startsWith("https://"));
	}

	/**
	 * Stricter than isMayVideoFilePath because it goes through MimeType's extension mapping
	 * instead of a substring search.
	 */
	public static boolean isVideoFilePath(String path) {
		if (TextUtils.isEmpty(path))
			return false;
		String mimeType = MimeType.fileToType(path);
		return MimeType.isVideo(mimeType);
	}

	/**
	 * Maps a code to a localized message. Codes without their own case fall to the default:
	 * 630–640 get the "continue" tip and others a generic tip, each followed by the code in
	 * brackets. For example, 633 gives the continue tip plus "[633]".
	 */
	public static String getErrorInfo(int code) {
		switch (code) {
		case THUploadTask.UPLOAD_TASK_ERROR_FILE_NOT_FOUND:
		case UPLOAD_TASK_ERROR_ALI_FILE_NOT_FOUND:
			return Global.getStringResource(R.string.moment_multi_create_tips_file_not_found);
		case THUploadTask.UPLOAD_TASK_ERROR_NETWORK_ERROR:
			return Global.getStringResource(R.string.error_internet_disconnect);
		case THUploadTask.UPLOAD_TASK_ERROR_SOLTEFEN_NOT_ALLOW:
			return Global.getStringResource(R.string.moment_multi_create_tips_no_permission);
		case THUploadTask.UPLOAD_TASK_ERROR_SOLTEFEN_SERVER_REPEAT:
			return Global.getStringResource(R.string.moment_multi_create_tips_exists);
		case THUploadTask.UPLOAD_TASK_ERROR_SSL_HANDSHAKE_TIME_OUT:
			return Global.getStringResource(R.string.moment_multi_create_tips_upload_timeout);
		case THUploadTask.UPLOAD_TASK_ERROR_VIDEO_THUMBNAIL:
			return Global.getStringResource(R.string.moment_multi_create_tips_video_thumbnail);
		case THUploadTask.UPLOAD_TASK_ERROR_VIDEO_DURATION_NULL:
			return Global.getStringResource(R.string.moment_multi_create_tips_video_duration_null);
		case THUploadTask.UPLOAD_TASK_ERROR_FILE_FORAMT_NOT_SUPPORT:
		case UPLOAD_TASK_ERROR_INTERNAL_HEIC_ENCODE:
			return Global.getStringResource(R.string.txt_file_not_support);
		case THUploadTask.UPLOAD_TASK_ERROR_SPACE_OVERFLOW:
		case THUploadTask.UPLOAD_TASK_ERROR_ALI_NO_SPACE:
			return Global.getStringResource(R.string.txt_storage_noenough);
		case THUploadTask.UPLOAD_TASK_ERROR_BABY_DELETED:
			return Global.getStringResource(R.string.moment_multi_create_tips_baby_deleted);
		default:
			return code >= THUploadTask.UPLOAD_TASK_ERROR_ALI_TIME_OUT && code <= THUploadTask.UPLOAD_TASK_ERROR_ALI_SDK_TIMEOUT
					? Global.getStringResource(R.string.moment_multi_create_tips_upload_continue) + "[" + code + "]"
					: Global.getStringResource(R.string.txt_det_content_tip) + "[" + code + "]";
		}
	}

	/**
	 * The service type gets an "_acc" suffix when the token is accelerated. Any positive errorCode
	 * is reported as an error, and exceptions are swallowed so reporting can never break state
	 * handling.
	 */
	private void postStatisticsToTHServer(int errorCode, String info) {
		String serviceType = null;
		if (uploadToken != null) {
			if (uploadToken.has_accelerate)
				serviceType = uploadToken.service + "_acc";
			else
				serviceType = uploadToken.service;
		}
		try {
			StatisticsManager.getInstance().postUploadStatistics(id,
					errorCode > 0             ? "error"                                       : "success",
					errorCode > 0             ? String.valueOf(errorCode)                     : "0",
					info,
					serviceType,
					type4Statistics,
					skipCompress,
					duration4Statistics,
					babyId,
					quickUpload4Statistics,
					serverPath);
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Returns null in both branches. A deleted task registers nothing; otherwise the listener is
	 * added.
	 */
	public Runnable createTask(UploadTaskListener _listener) {
		if(getState() == UPLOAD_TASK_STATE_DELETE)
			return null;
		addUploadTaskListener(_listener);
		return null;
	}

	public void addUploadTaskListener(UploadTaskListener _listener) {
		if (_listener == null) {
			return;
		}
		// Keyed by class name, so a second listener of the same class replaces the first.
		String key = _listener.getClass().getName();
		mListenerCache.put(key, new SoftReference<UploadTaskListener>(_listener));
	}

	/**
	 * Clears the cached picture, video and audio paths on the task's public moment and drops
	 * serverPath, so the next attempt uploads again instead of reusing an earlier key.
	 */
	public void clearDBPathCache() {
		NMoment moment = MomentManager.getInstance().getPublicMoment(id, false);
		if(moment != null) {
			moment.setPicture(null);
			moment.video_path = null;
			moment.audio_path = null;
			MomentManager.getInstance().saveMomentAsNew(moment, "B2");
		}
		serverPath = null;
	}

	public void clearDBUrlCache() {
		MultiUploadDao.getInstance().deleteByPath(filePath);
	}

	/**
	 * Returns null with no token or with a type other than "picture", "video", "audio" or "file".
	 * The key is built by the token from the task id and extension.
	 */
	public String createUploadServerFileName(String file_type, String ext) {
		if (uploadToken == null) {
			return null;
		} else if (TextUtils.equals("picture", file_type)) {
			return uploadToken.getUploadKeyForPicture(id, ext);
		} else if (TextUtils.equals("video", file_type)) {
			return uploadToken.getUploadKeyForVideo(id, ext, null);
		} else if (TextUtils.equals("audio", file_type)) {
			return uploadToken.getUploadKeyForAudio(id, ext);
		} else if (TextUtils.equals("file", file_type)) {
			return uploadToken.getUploadKeyForFile(id, ext);
		} else {
			return null;
		}
	}

	/**
	 * Bumps the generation so any pending token refresh is discarded. It returns false only for
	 * tasks already deleted or at TH_DONE, and true otherwise, even when id is empty and no state
	 * changes.
	 */
	public synchronized boolean deleteTask() {
		tokenRefreshGeneration.incrementAndGet();
		refreshingUploadToken = false;
		int curState = getState();
		if (curState == UPLOAD_TASK_STATE_DELETE || curState == UPLOAD_TASK_STATE_TH_DONE) {
			return false;
		}
		if (uploadToken != null) {
			getUploadHelper(uploadToken).onTokenReady(uploadToken.getUploadToken());
		}
		MediaFileResolver.clearCache(SolteFenApplication.getInstance2(), filePath);
		Log.d(TAG, "deleteTask: id=" + id);
		if(!TextUtils.isEmpty(id)) {
			setState(UPLOAD_TASK_STATE_DELETE);
			// The event id is read before the moment is removed, because it comes from that
			// moment. Afterwards the local event is deleted when its id contains a hyphen and
			// getFirstTakenAt shows it has no remaining moment.
			NMoment deletedMoment = MomentManager.getInstance().findMomentById(id);
			String t = deletedMoment == null ? null : deletedMoment.event_id;
			MomentManager.getInstance().removeMoment(id);
			WhisperDao.getInstance().deleteWhisper(id);
			if(StringFormatUtils.containsHyphen(t) && MomentManager.getInstance().getFirstTakenAt(t) < 1)
				NEventsFactory.getInstance().deleteEventLocal(t);
		}
		return true;
	}

	/**
	 * Returns an iterator over the live map. A listener that adds or removes listeners from inside
	 * its callback on the same thread would break notifyState's loop with a
	 * ConcurrentModificationException.
	 */
	public Iterator<SoftReference<UploadTaskListener>> getAllUploadTaskListener() {
		if (mListenerCache == null) {
			return null;
		}
		return mListenerCache.values().iterator();
	}

	public String getEventId() {
		return tag;
	}

	public int getState() {
		return state.get();
	}

	public String getStateInfo() {
		return stateInfo;
	}

	/**
	 * Creates an OssUploadTask on first use, then swaps to the helper class that matches the
	 * token's service. A helper of the right class is reused across retries. A token of unknown
	 * service keeps whatever helper is current.
	 */
	public UploadTask getUploadHelper(@NotNull UploadTokenFile _uploadToken) {
		if(mUploadHelper == null) {
			mUploadHelper = new OssUploadTask(getTaskListener());
		}
		if(_uploadToken.isAliyunUpload()) {
			if(!(mUploadHelper instanceof OssUploadTask))
				mUploadHelper = new OssUploadTask(getTaskListener());
		} else if(_uploadToken.isQCloudUpload()) {
			if(!(mUploadHelper instanceof TencentUploader))
				mUploadHelper = new TencentUploader(getTaskListener());
		} else if(_uploadToken.isTOSUpload()) {
			if(!(mUploadHelper instanceof TosUploadTask))
				mUploadHelper = new TosUploadTask(getTaskListener());
		}
		return mUploadHelper;
	}

	/**
	 * Blocks the calling thread, polling once a second, until releaseThread allows it to continue.
	 * It must not run on the main thread.
	 */
	public void holdTask() {
		while (!releaseThread()) {
			SystemClock.sleep(1000);
		}
	}

	/**
	 * Soft-referenced listeners are called on the caller's thread. The singleListener is called
	 * later on a background thread and checked again there, because it may be cleared in the
	 * meantime. Progress and state are read when that call runs, so it can report a newer state
	 * than the one that triggered it.
	 */
	public void notifyState(String stateInfo) {
		if (mListenerCache != null) {
			Iterator<SoftReference<UploadTaskListener>> iterator = getAllUploadTaskListener();
			while (iterator.hasNext()) {
				SoftReference<UploadTaskListener> listenerRef = iterator.next();
				if (listenerRef != null && listenerRef.get() != null) {
					listenerRef.get().onTHUploadTaskStateChangedListener(id, progress, state.get(), stateInfo);
				}
			}
		}
		if (UploadTaskManager.getInstance().singleListener != null) {
			ThreadHelper.runOnBG(() -> {
				if (UploadTaskManager.getInstance().singleListener != null) {
					UploadTaskManager.getInstance().singleListener.onTHUploadTaskStateChangedListener(id, progress, state.get(), stateInfo);
				}
			});
		}
	}

	/**
	 * Hook for subclasses. The default passes the server path as DONE's info, which setState
	 * stores as serverPath.
	 */
	public void onFileUploadCompleted(String _serverPath) {
		setState(UPLOAD_TASK_STATE_DONE, _serverPath);
	}

	/**
	 * Refuses tasks that are waiting, in error, deleted or done. Otherwise it moves the task to
	 * WAIT, cancels pending refreshes and passes the token file to the helper.
	 */
	public synchronized boolean pauseTask() {
		tokenRefreshGeneration.incrementAndGet();
		refreshingUploadToken = false;
		if(getState() == UPLOAD_TASK_STATE_WAIT
				|| isErrorState()
				|| getState() == UPLOAD_TASK_STATE_DELETE
				|| getState() == UPLOAD_TASK_STATE_DONE)
			return false;

		setState(UPLOAD_TASK_STATE_WAIT);
		if (uploadToken != null) {
			getUploadHelper(uploadToken).onTokenFileReady(uploadToken);
		}
		return true;
	}

	public void recycle() {
		if(mListenerCache != null)
			mListenerCache.clear();
	}

	/**
	 * Reports the worker busy in DEFAULT, PREPARE or UPLOADING and free in any other state, unless
	 * forceRelease overrides that.
	 */
	public boolean releaseThread() {
		if (forceRelease) {
			return true;
		}
		int currentState = getState();
		if (currentState == UPLOAD_TASK_STATE_DEFAULT
				|| currentState == UPLOAD_TASK_STATE_PREPARE
				|| currentState == UPLOAD_TASK_STATE_UPLOADING) {
			return false;
		}
		return true;
	}

	/**
	 * Removal is by class name, so it drops whichever listener of that class is registered, not
	 * necessarily this instance.
	 */
	public void removeUploadTaskListener(UploadTaskListener _listener) {
		if (_listener == null) {
			return;
		}
		String key = _listener.getClass().getName();
		mListenerCache.remove(key);
	}

	public void resetRetryTimes() {
		isRetryTimes = 0;
		tosFileRetryTimes = 0;
		tosCopiedUploadAttempt = false;
	}

	/**
	 * Refuses tasks in DEFAULT, deleted or at TH_DONE. Otherwise it returns the task to PREPARE,
	 * forgets the server key and cancels the helper. forceRelease then lets a holdTask loop exit
	 * even though PREPARE counts as busy.
	 */
	public synchronized boolean resetTask() {
		tokenRefreshGeneration.incrementAndGet();
		refreshingUploadToken = false;
		if (getState() == UPLOAD_TASK_STATE_DEFAULT
				|| getState() == UPLOAD_TASK_STATE_DELETE
				|| getState() == UPLOAD_TASK_STATE_TH_DONE) {
			return false;
		}

		setState(UPLOAD_TASK_STATE_PREPARE);
		serverPath = null;
		if (uploadToken != null) {
			getUploadHelper(uploadToken).onCancel();
		}
		forceRelease = true;
		return true;
	}

	/**
	 * Uses GET_TOKEN_FAIL as the holding state during a non-accelerated refresh. The refresh is
	 * skipped when one is already pending or the task is deleted or at TH_DONE.
	 */
	public void resetToken() {
		clearDBPathCache();
		refreshTokenAndRetry(UPLOAD_TASK_ERROR_GET_TOKEN_FAIL, "用户重置上传 Token", false);
	}

	/**
	 * NETWORK_ERROR is listed on its own because 501 is not in isErrorState's bands. Moving to
	 * DEFAULT sets progress back to 0, and the helper is cancelled.
	 */
	public synchronized boolean restartTask() {
		if (getState() == UPLOAD_TASK_STATE_PREPARE
				|| getState() == UPLOAD_TASK_STATE_WAIT
				|| isErrorState()
				|| getState() == UPLOAD_TASK_ERROR_NETWORK_ERROR) {
			tokenRefreshGeneration.incrementAndGet();
			refreshingUploadToken = false;
			setState(UPLOAD_TASK_STATE_DEFAULT);

			if (uploadToken != null) {
				getUploadHelper(uploadToken).onCancel();
			}
			return true;
		}
		return false;
	}

	public void setProgress(double progress) {
		this.progress = progress;
	}

	public void setState(int state) {
		setState(state, null);
	}

	public boolean isErrorState() {
		return isErrorState(getState());
	}

	public void setState(int _state, String stateInfo) {
		// Shows a debug toast when called on the main thread, then carries on normally.
		if (Looper.myLooper() == Looper.getMainLooper())
			ToastUtils.debugToast("报警：速联系Robin");
		// While a refresh is pending, a repeat of the error that started it is ignored. Any other
		// error bumps the generation so the pending refresh's result is thrown away.
		if (refreshingUploadToken && isErrorState(_state)) {
			if (_state == tokenRefreshErrorCode) {
				return;
			}
			tokenRefreshGeneration.incrementAndGet();
			refreshingUploadToken = false;
		}
		// Saved before any early return, so getStateInfo shows the latest call even when the state
		// itself does not change.
		this.stateInfo = stateInfo;

		// Every progress update is notified and keeps the upload service running. The UPLOADING
		// code is only stored when leaving PREPARE or VIDEO_START, so a late progress callback
		// cannot bring a waiting or failed task back to uploading.
		if (_state == UPLOAD_TASK_STATE_UPLOADING) {
			Logger2.logError("THUPLOADER_TAG", "上传中:" + stateInfo);
			notifyState(stateInfo);
			THUploadService.startUploadService();
			if (state.get() != UPLOAD_TASK_STATE_PREPARE
					&& state.get() != UPLOAD_TASK_STATE_VIDEO_START)
				return;
		}

		if(state.get() == UPLOAD_TASK_STATE_DELETE)
			return;

		if(state.get() == _state)
			return;

		// Outside diary tasks, an SDK timeout only counts while the task is uploading; at any
		// other time it is dropped.
		if(!(this instanceof THDiaryUploadTask) && _state == THUploadTask.UPLOAD_TASK_ERROR_ALI_SDK_TIMEOUT && state.get() != UPLOAD_TASK_STATE_UPLOADING) {
			return;
		}

		if (THUploadTask.isErrorState(_state)) {
			serverPath = null;

			// A generic ERROR (600) does not overwrite a more specific error that is already
			// stored.
			if (isErrorState() && _state == THUploadTask.UPLOAD_TASK_STATE_ERROR)
				return;

			// Audio, diary and AI model picture tasks store the error with no retry and no reporting.
			if (this instanceof THAudioUploadTask || this instanceof THDiaryUploadTask || this instanceof THAIModelPicUploadTask) {
				state.set(_state);
				notifyState(stateInfo);
				return;
			}

			// Without a local path nothing can be retried, so the task is removed and the error is
			// not stored.
			if (TextUtils.isEmpty(filePath)) {
				UploadTaskManager.getInstance().removeTaskByKey(id);
				return;
			}

			// Cases that break out of the switch are only logged and reported below
			if (!tosCopiedUploadAttempt) {
				// Cases that return have either stored the code themselves before scheduling a
				// retry, or leave the state as it was. Cases that break fall through to logging
				// and then the common store and notify at the end of setState.
				switch (_state) {
				case UPLOAD_TASK_ERROR_FILE_NOT_FOUND:
					// For "scan_" tasks a missing file removes the task and its SolteFenAI entry
					// without storing the error. For other tasks the path details are logged and
					// the error is stored.
					if (uniqueKey != null && uniqueKey.startsWith("scan_")) {
						try {
							EventTracker.trackFailureReasons("A_upload_602", "th_task", filePath + "=" + FileUtils.resolveContentUri(filePath) + "=Ex:" + ImageUtils.Companion.fileExists(filePath));
							UploadTaskManager.getInstance().removeTaskAsync(this);
							SolteFenAI.getInstance().deleteByUri(SolteFenApplication.getInstance2(), filePath);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					}
					if (TextUtils.isEmpty(filePath)) {
						EventTracker.trackFailureEvent("A_602_miss", null);
						UploadTaskManager.getInstance().removeTaskByKey(id);
						return;
					}
					try {
						EventTracker.trackFailureReasons("A_upload_602",
								"th_" + getClass().getSimpleName(),
								uniqueKey + "|" + filePath + "=" + FileUtils.resolveContentUri(filePath) + "=Ex:" + ImageUtils.Companion.fileExists(filePath) + "=" + data.getCreated_at());
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Deletes the task and its moment through deleteTask before the logout code is
				// handled like any other stored error.
				case UPLOAD_TASK_ERROR_USER_LOGOUT:
					deleteTask();
					break;
				case UPLOAD_TASK_ERROR_INTERNAL_HEIC_ENCODE: {
					// Re-encode the picture in place and retry when it was saved
					BitmapFactory.Options options = new BitmapFactory.Options();
					ImageUtils.Companion imageUtils = ImageUtils.Companion;
					Bitmap bitmap = imageUtils.decodeBitmap(filePath, options, imageUtils.readExifRotation(filePath));
					boolean isSaveSuccess = false;
					try {
						isSaveSuccess = imageUtils.saveBitmap(filePath, bitmap, 90);
					} catch (Throwable e) {
						e.printStackTrace();
						EventTracker.trackFailureEvent("700压缩图片出错", "filePath=" + filePath + ",id=" + id + ",error=" + e);
					}
					// When saving fails, no retry is scheduled and the error code is not stored,
					// so the task keeps its earlier state.
					if (isSaveSuccess) {
						UploadTaskManager.getInstance().resetTaskAsync(id);
					}
					EventTracker.trackFailureEvent("700压缩图片重传", "isSaveSuccess=" + isSaveSuccess);
					return;
				}
				// Three paths, each storing the code before a retry. If UuidHelper refreshes the
				// id, up to 5 retries. On an OEM ROM device, the OAID setup runs (waiting 3 s when
				// there is no user token) and the user token becomes the device id if none exists,
				// with up to 3 retries. Otherwise a fallback id is saved, with up to 3 retries.
				// Because the counter is post-incremented, values 0, 1 and 2 retry and 3 stops.
				case UPLOAD_TASK_ERROR_DEVICE_UUID_MISS:
					if (UuidHelper.Companion.refreshUuidIfNeeded()) {
						if (isRetryTimes++ < 5) {
							state.set(_state);
							notifyState(stateInfo);
							UploadTaskManager.getInstance().resetTaskAsync(id);
							return;
						}
						break;
					}
					if (DensityUtils.isOemRomDevice()) {
						if (TextUtils.isEmpty(SolteFenApplication.getInstance2().userToken)) {
							AppHelper.initOaid(null);
							SystemClock.sleep(3000);
						}

						if (!DensityUtils.hasDeviceUuid()) {
							DensityUtils.saveDeviceUuid(SolteFenApplication.getInstance2().userToken);
							AppState.usingTemporaryOaid = true;
							EventTracker.trackFailureEvent("setState", "没有获取到OAID，使用临时OAID");
						}

						if (isRetryTimes++ < 3) {
							state.set(_state);
							notifyState(stateInfo);
							UploadTaskManager.getInstance().resetTaskAsync(id);
							return;
						}
						break;
					}
					String fallbackId = DensityUtils.buildFallbackDeviceId(SolteFenApplication.getInstance2());
					DensityUtils.saveDeviceUuid(fallbackId);
					if (isRetryTimes++ < 3) {
						state.set(_state);
						notifyState(stateInfo);
						UploadTaskManager.getInstance().resetTaskAsync(id);
					}
					return;
				case UPLOAD_TASK_ERROR_SOLTEFEN_SERVER_CREATE_ERROR:
					// Ignored while the task is already in SOLTEFEN_SERVER_REPEAT. Otherwise the
					// MultiUploadDao record for this path is removed before each of up to 5
					// retries.
					if (getState() == UPLOAD_TASK_ERROR_SOLTEFEN_SERVER_REPEAT) {
						return;
					}
					clearDBUrlCache();
					if (isRetryTimes++ < 5) {
						state.set(_state);
						notifyState(stateInfo);
						UploadTaskManager.getInstance().resetTaskAsync(id);
						return;
					}
					break;
				case UPLOAD_TASK_ERROR_OUT_OF_MEMORY:
				case UPLOAD_TASK_ERROR_COMPRESS_ERROR:
					// Memory and compression failures also mark the device as low-end in
					// preferences, then fall through to the shared retry that skips compression.
					PreferenceStore.getInstance().putBoolean("IS_LOW_DEVICE", true);
				case UPLOAD_TASK_ERROR_SPACE_OVERFLOW:
				case UPLOAD_TASK_ERROR_SOLTEFEN_SERVER_FILE_TOO_SMALL:
				case UPLOAD_TASK_ERROR_ALI_NO_SPACE:
					skipCompress = true;
					if (isRetryTimes++ < 5) {
						state.set(_state);
						notifyState(stateInfo);
						UploadTaskManager.getInstance().resetTaskAsync(id);
						return;
					}
					break;
				case UPLOAD_TASK_ERROR_EXIST:
				case UPLOAD_TASK_ERROR_GET_TOKEN_FAIL:
				case UPLOAD_TASK_ERROR_ALI_NO_SUCH_404:
				case UPLOAD_TASK_ERROR_ALI_MD5_INVALID:
				case UPLOAD_TASK_ERROR_ALI_INVALID_ACCESS_KEY_ID:
				case UPLOAD_TASK_ERROR_TH_SIZE_NO_SAME:
				case UPLOAD_TASK_ERROR_TOS_TOKEN_EXPIRED:
					// Token and key errors refresh the token up to 5 times. The counter is raised
					// before the refresh, and refreshTokenAndRetry itself stores the error code
					// while it waits.
					if (isRetryTimes < 5) {
						isRetryTimes++;
						clearDBPathCache();
						refreshTokenAndRetry(_state, stateInfo, false);
						return;
					}
					break;
				case UPLOAD_TASK_ERROR_SDK:
					// Turns on OSS logging for Aliyun-type tokens, then stores the error without a
					// retry.
					if (uploadToken != null && uploadToken.isAliyunUpload()) {
						OSSLog.enableLog();
					}
					break;
				case UPLOAD_TASK_ERROR_TOS_FILE_NOT_FOUND:
				case UPLOAD_TASK_ERROR_TOS_FILE_PERMISSION:
				case UPLOAD_TASK_ERROR_TOS_FILE_READ:
				case UPLOAD_TASK_ERROR_TOS_FILE_BAD_ADDRESS:
					// Five plain resets counted by tosFileRetryTimes. After that, one copy-based
					// retry through the TOS helper when it is enabled; otherwise the error is
					// stored.
					if (tosFileRetryTimes++ < 5) {
						state.set(_state);
						notifyState(stateInfo);
						UploadTaskManager.getInstance().resetTaskAsync(id);
						return;
					} else if (DensityUtils.isTosCopyUploadEnabled()
							&& mUploadHelper instanceof TosUploadTask) {
						tosCopiedUploadAttempt = true;
						((TosUploadTask) mUploadHelper).retryUpload(_state);
						return;
					}
					break;
				case UPLOAD_TASK_ERROR_SOLTEFEN_SERVER_EXISTS:
					// Turns on the delayed-moment flag once and persists it. It then falls through
					// to clear the path cache and into the common 5-retry group.
					if (!isNeedDelayToCreateMoment
							&& uploadToken != null
							&& uploadToken.isSupportUpload()) {
						isNeedDelayToCreateMoment = true;
						PreferenceStore.getInstance().saveBoolean("DELAY_TO_CREATE_MOMENT", true);
					}
				case UPLOAD_TASK_ERROR_SERVER_PATH:
				case UPLOAD_TASK_ERROR_PHOTO_PATH:
				case UPLOAD_TASK_ERROR_200_ERR:
					// Path and 200-response errors drop the cached server paths before falling
					// into the retry group, so the retry uploads under a new key.
					clearDBPathCache();
				case UPLOAD_TASK_ERROR_VIDEO_PATH_WRONG:
				case UPLOAD_TASK_ERROR_VIDEO_TO_PHOTO:
				case UPLOAD_TASK_ERROR_TIMEOUT:
				case UPLOAD_TASK_ERROR_ALI_DIVIDE_BY_ZERO:
				case UPLOAD_TASK_ERROR_ALI_BROKEN_PIPE:
				case UPLOAD_TASK_ERROR_ALI_CACHE_CANT_CREATE:
				case UPLOAD_TASK_ERROR_TOS_TIME_SKEW:
				case UPLOAD_TASK_ERROR_TOS_DB_COMMIT:
				case UPLOAD_TASK_ERROR_TOS_DB_TRANSACTION:
				case UPLOAD_TASK_ERROR_TOS_REQUEST_TIMEOUT:
				case UPLOAD_TASK_ERROR_TOS_DB_COLUMN:
				case UPLOAD_TASK_ERROR_TOS_DB_INDEX:
				case UPLOAD_TASK_ERROR_TOS_RANDOM_DEVICE:
					if(isRetryTimes++ < 5) {
						state.set(_state);
						notifyState(stateInfo);
						UploadTaskManager.getInstance().resetTaskAsync(id);
						return;
					}
					break;
				case UPLOAD_TASK_ERROR_ALI_SDK_TIMEOUT:
					// Enables OSS logging for Aliyun-type tokens, then falls into the network
					// group.
					if (uploadToken != null && uploadToken.isAliyunUpload()) {
						OSSLog.enableLog();
					}
				case UPLOAD_TASK_ERROR_ALI_SOFTWARE_CAUSED_CONNECTION_ABORT:
				case UPLOAD_TASK_ERROR_ALI_UNEXPECTED_CONNECTION:
				case UPLOAD_TASK_ERROR_ALI_TIME_OUT:
				case UPLOAD_TASK_ERROR_ALI_CONNECT_TIMED_OUT:
				case UPLOAD_TASK_ERROR_SSL_HANDSHAKE_TIME_OUT:
				case UPLOAD_TASK_ERROR_ALI_READ_TIME_OUT:
				case UPLOAD_TASK_ERROR_ALI_CONNECT_RESET:
				case UPLOAD_TASK_ERROR_ALI_SERVER_CANT_CONNECT:
				case UPLOAD_TASK_ERROR_NETWORK_NO_ROUTE_TO_HOST:
				case UPLOAD_TASK_ERROR_NETWORK_UNABLE_TO_RESOLVE_HOST:
				case UPLOAD_TASK_ERROR_ALI_FILE_NOT_FOUND:
				case UPLOAD_TASK_ERROR_TOS_TIMEOUT:
				case UPLOAD_TASK_ERROR_TOS_DNS:
				case UPLOAD_TASK_ERROR_TOS_CONNECT:
				case UPLOAD_TASK_ERROR_TOS_CONNECTION_ABORT:
				case UPLOAD_TASK_ERROR_TOS_READ_TIMEOUT:
				case UPLOAD_TASK_ERROR_TOS_TLS:
				case UPLOAD_TASK_ERROR_TOS_UNEXPECTED_END:
				case UPLOAD_TASK_ERROR_TOS_CONNECTION_RESET:
				case UPLOAD_TASK_ERROR_TOS_REQUEST_UNKNOWN:
				case UPLOAD_TASK_ERROR_TOS_CONNECTION_CLOSED:
					// Unlike the other groups, the network group stores and notifies the error
					// before deciding whether to retry.
					state.set(_state);
					notifyState(stateInfo);
					// Toggle this task's id in the shared set
					if(AppState.pendingIds == null)
						AppState.pendingIds = new HashSet<String>();
					if(AppState.pendingIds.contains(id))
						AppState.pendingIds.remove(id);
					else
						AppState.pendingIds.add(id);

					// Retry directly first, then try once with an accelerated token
					if (isRetryTimes < 2) {
						isRetryTimes++;
						UploadTaskManager.getInstance().resetTaskAsync(id);
						return;
					}
					// Trace of isRetryTimes: at 0 and 1 the task retries directly and the counter
					// reaches 2. At 2, without an accelerated token and with none requested yet in
					// the app, one accelerated refresh is requested, and its success raises the
					// counter. With an accelerated token, direct retries continue until 5. Once
					// AppState.accTokenRequested is set, tasks without acceleration store the
					// error at 2.
					if (isRetryTimes < 5 && (uploadToken == null
							|| !uploadToken.has_accelerate && !AppState.accTokenRequested)) {
						AppState.accTokenRequested = true;
						refreshTokenAndRetry(_state, stateInfo, true);
						return;
					}
					if (uploadToken != null && uploadToken.has_accelerate && isRetryTimes < 5) {
						isRetryTimes++;
						UploadTaskManager.getInstance().resetTaskAsync(id);
						return;
					}
					break;
				default:
					break;
				}
			}

			// Debug builds only log. Release builds log and report every error except
			// NETWORK_ERROR.
			if (BuildFlags.isDebugBuild) {
				Logger2.logError("THUPLOADER_TAG", "上传错误" + _state + ":" + stateInfo);
			} else {
				if (_state != THUploadTask.UPLOAD_TASK_ERROR_NETWORK_ERROR) {
					LogHelper.log("上传错误" + _state, _state + ":" + stateInfo);
					postStatisticsToTHServer(_state, stateInfo);
				}

			}
		} else if (_state == UPLOAD_TASK_STATE_DONE) {
			// A repeated done callback, or one after TH_DONE, is ignored. A done callback that
			// arrives while the task is in error becomes the DEBUG error in debug builds and is
			// only recorded in release builds before continuing.
			int currentState = state.get();
			if (currentState == UPLOAD_TASK_STATE_DONE
					|| currentState == THUploadTask.UPLOAD_TASK_STATE_TH_DONE) {
				return;
			}
			if (THUploadTask.isErrorState(currentState)) {
				if (BuildFlags.isDebugBuild) {
					setState(UPLOAD_TASK_ERROR_DEBUG);
					return;
				}
				EventTracker.trackFailureEvent("TH_ERROR_602_Core", currentState + "");
			}
			serverPath = stateInfo;
			state.set(_state);

			boolean isRichEditor = data != null &&
					(data instanceof RichVideoDataModel ||
							data instanceof RichImageDataModel);

			// These task kinds stop at DONE with no validation, no upload record and no server
			// notification. They reach the common store and notify at the end of setState.
			if (isRichEditor // rich editor.
					|| this instanceof THUploadFileTask
					|| this instanceof THDiaryUploadTask
					|| this instanceof THCalendarUploadTask
					|| this instanceof THFeedbackTask) {
				// these tasks finish without the upload-done processing
			} else {
				// On the main thread the done processing moves to an IO thread. The 20-second
				// watchdog sets TH_LOGIC_TIMEOUT only if that IO work has not started in time and
				// the task is still DONE. The IO work cancels the watchdog as soon as it begins.
				if (Looper.myLooper() == Looper.getMainLooper()) {
					ToastUtils.debugToast("通知Robin UI线程200");
					EventTracker.trackFailureEvent("A_UI_Upload_200", null);

					if (checkLogicTimeoutSub != null)
						checkLogicTimeoutSub.cancel();
					checkLogicTimeoutSub = new DebounceExecutor(20*1000);
					checkLogicTimeoutSub.debounce(new Function0<Unit>() {
						@Override
						public Unit invoke() {
							if (getState() == UPLOAD_TASK_STATE_DONE) {
								setState(UPLOAD_TASK_ERROR_TH_LOGIC_TIMEOUT);
							}
							if (checkLogicTimeoutSub != null) {
								checkLogicTimeoutSub.cancel();
							}
							checkLogicTimeoutSub = null;
							return null;
						}
					});

					ThreadHelper.runOnIO(new Runnable() {
						@Override
						public void run() {
							if (checkLogicTimeoutSub != null) {
								checkLogicTimeoutSub.cancel();
								checkLogicTimeoutSub = null;
							}

							state.set(UPLOAD_TASK_STATE_DONE);
							processTaskUploadDone();
						}
					});
				} else {
					// Off the main thread, processing runs at once and setState returns without
					// notifying DONE. State was already set to DONE above, and the later steps
					// drive the next change.
					processTaskUploadDone();
					return;
				}
			}
		} else if(_state == UPLOAD_TASK_STATE_DELETE) {
			try {
				// Upload records are deleted by both the resolved and the raw path, because either
				// form may have been stored. Tasks in SAME_LOCAL_PATH_UPLOAD skip this step.
				// Failures are swallowed so the deletion still completes.
				if(!TextUtils.isEmpty(filePath) && getState() != UPLOAD_TASK_ERROR_SAME_LOCAL_PATH_UPLOAD) {
					String filePath2 = FileUtils.resolveContentUri(filePath);
					NMomentUploadedDao.getInstance().deleteByBabyAndPath(babyId, filePath2);
					NMomentUploadedDao.getInstance().deleteByBabyAndPath(babyId, filePath);
					EvveLiaRepository.getInstance().deleteByLocalPath(filePath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			state.set(_state);
			notifyState(stateInfo);
			recycle();
		} else if (_state == UPLOAD_TASK_STATE_WAIT
				|| _state == UPLOAD_TASK_STATE_UPLOADING) {

		} else if (_state == UPLOAD_TASK_STATE_DEFAULT) {
			setProgress(0);
		} else {
			Logger2.logError("THUPLOADER_TAG", "状态改变:" + _state);
		}
		state.set(_state);
		notifyState(stateInfo);

		// Runs after the notification, so listeners see TH_DONE before recycle drops them. Success
		// is then reported with error code 0.
		if(_state == UPLOAD_TASK_STATE_TH_DONE) {
			MediaFileResolver.clearCache(SolteFenApplication.getInstance2(), filePath);
			EventTracker.init();
			postStatisticsToTHServer(0, "");
			Logger2.logError("THUPLOADER_TAG", "创建Moment成功:" + id);
			recycle();
		}
	}

	/**
	 * An invalid server path becomes 200_ERR, which falls into setState's path-clearing retry
	 * group. A valid one marks the local path uploaded and hands off to uploadedToNotifyServer.
	 */
	private void processTaskUploadDone() {
		if (!isUploadedFileValid(serverPath)) {
			EventTracker.trackFailureEvent("A_Upload_200_err", "I:" + serverPath + "=" + getState() + "=" + this);
			setState(UPLOAD_TASK_ERROR_200_ERR, "A:" + serverPath + "=" + getState() + "=" + this);
			return;
		}

		MultiUploadDao.getInstance().markUploaded(filePath);
		uploadedToNotifyServer(serverPath);
	}

	/**
	 * Hook for subclasses; the default accepts every path.
	 */
	public boolean isUploadedFileValid(String uploadedPath) {
		return true;
	}

	/**
	 * Hook for subclasses. When true, uploadToServer saves the upload record under the sent file
	 * path alone.
	 */
	public boolean usesSeparateFileCache() {
		return false;
	}

	/**
	 * Skipped when a refresh is already pending or the task is deleted or at TH_DONE. The error
	 * code is stored and notified first, so the task shows that error while the IO thread asks
	 * UploadTokenManager for a new token based on the stale one.
	 */
	synchronized private void refreshTokenAndRetry(final int errorState,
			final String stateInfo,
			final boolean useAccToken) {
		if (refreshingUploadToken ||
				getState() == UPLOAD_TASK_STATE_DELETE ||
				getState() == UPLOAD_TASK_STATE_TH_DONE) {
			return;
		}
		final int generation = tokenRefreshGeneration.incrementAndGet();
		final UploadTokenFile staleToken = uploadToken;
		tokenRefreshErrorCode = errorState;
		refreshingUploadToken = true;
		state.set(errorState);
		notifyState(stateInfo);
		ThreadHelper.runOnIO(() -> {
			UploadTokenFile newUploadToken = null;
			String failureMessage = "获取上传 Token 失败";
			try {
				newUploadToken = UploadTokenManager.chooseUploadToken(staleToken, useAccToken);
				if (newUploadToken != null && useAccToken && !newUploadToken.has_accelerate) {
					failureMessage = "服务器未提供加速上传 Token";
				}
			} catch (Exception e) {
				failureMessage = "获取上传 Token 失败: " + e;
			}
			final UploadTokenFile uploadTokenResult = newUploadToken;
			final String requestFailureMessage = failureMessage;
			synchronized (THUploadTask.this) {
				// The result is dropped when the generation changed (pause, reset, restart, delete
				// or another error) or the state has moved on since the refresh began.
				if (generation != tokenRefreshGeneration.get() ||
						getState() != errorState) {
					return;
				}
				refreshingUploadToken = false;
				if (uploadTokenResult == null || uploadTokenResult.isExpired() ||
						!uploadTokenResult.isSupportUpload() ||
						(useAccToken && !uploadTokenResult.has_accelerate)) {
					// A failed accelerated request keeps the original error, while a failed plain
					// refresh becomes GET_TOKEN_FAIL. The code is stored directly rather than
					// through setState, so the failure cannot start another retry round.
					int nextState = useAccToken ?
							errorState : UPLOAD_TASK_ERROR_GET_TOKEN_FAIL;
					state.set(nextState);
					THUploadTask.this.stateInfo = requestFailureMessage;
					postStatisticsToTHServer(nextState, requestFailureMessage);
					notifyState(requestFailureMessage);
					return;
				}
				uploadToken = uploadTokenResult;
				// Only an accelerated refresh raises the counter here, because the token-error
				// path in setState has already raised it before calling.
				if (useAccToken) {
					isRetryTimes++;
				}
				UploadTaskManager.getInstance().resetTaskAsync(id);
			}
		});
	}

	/**
	 * The filePath parameter is the file actually sent and can differ from this.filePath, for
	 * example after compression. The local state variable shadows the field. The call only
	 * proceeds in PREPARE, VIDEO_START or UPLOADING.
	 */
	public synchronized void uploadToServer(String filePath, String key) {
		int state = getState();
		if (state != UPLOAD_TASK_STATE_PREPARE &&
				state != UPLOAD_TASK_STATE_VIDEO_START &&
				state != UPLOAD_TASK_STATE_UPLOADING) {
			return;
		}
		if (uploadToken == null) {
			// A missing token goes through setState, where GET_TOKEN_FAIL starts the token refresh
			// path.
			setState(UPLOAD_TASK_ERROR_GET_TOKEN_FAIL);
			return;
		}

		// The key is recorded before the helper starts, so validity checks and cache records refer
		// to the intended storage key. Image tasks store both the original and the sent path.
		serverPath = key;
		if (usesSeparateFileCache()) {
			MultiUploadDao.getInstance().saveUpload(filePath, null, key);
		} else if (this instanceof THImageUploadTask){
			MultiUploadDao.getInstance().saveUpload(this.filePath, filePath, key);
		}
		forceRelease = false;
		if (uploadToken.isSupportUpload()) {
			getUploadHelper(uploadToken).onUploadFile(id, filePath, key, uploadToken.getUploadToken());
		} else {
			// Code 628 is in the error band but has no retry case, so it is stored and reported.
			setState(UPLOAD_TASK_ERROR_UPLOAD_TOKEN_SERVICE_UNSUPPORT);
		}
	}

	/**
	 * Orders tasks by capture time, oldest first. Tasks with equal times compare as 0.
	 */
	@Override
	public int compareTo(@NonNull THUploadTask o) {
		if(taken_at_gmt > o.taken_at_gmt)
			return 1;
		else if(taken_at_gmt == o.taken_at_gmt)
			return 0;
		else
			return -1;
	}

	/**
	 * Called after a valid upload. The default does nothing, so a base task stays in DONE until a
	 * subclass moves it on.
	 */
	public void uploadedToNotifyServer(String serverPath) {
		return;
	}
}
