package com.seltanex.soltefen;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.seltanex.soltefen.ImageGaldaRex.Model.IImage;
import com.seltanex.soltefen.ad.database.ADDBA;
import com.seltanex.soltefen.db.dba.AVUploadDBA;
import com.seltanex.soltefen.db.dba.BabyCountOfflineDBA;
import com.seltanex.soltefen.db.dba.BabyMomentsOfflineDBA;
import com.seltanex.soltefen.db.dba.BabyOfflineDBA;
import com.seltanex.soltefen.db.dba.CalendarDBA;
import com.seltanex.soltefen.db.dba.EventUUIDMappingDBA;
import com.seltanex.soltefen.db.dba.HeightAndWeightDBA;
import com.seltanex.soltefen.db.dba.NotificationHintDBA;
import com.seltanex.soltefen.db.dba.ShopBannerDBA;
import com.seltanex.soltefen.db.dba.SystemNotificationDBA;
import com.seltanex.soltefen.db.dba.ObmeTixDBA;
import com.seltanex.soltefen.db.dba.WhisperDBA;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.server.model.THSystemDialogBean;
import com.seltanex.soltefen.views.babycircle.CircleMessageManager;
import com.soltefen.thcommon.SharedPreferenceProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Process-wide static state shared by every screen; values live until the process dies, and only
 * resetAllGlobaoData, deleteDataAboutUserId and the draft methods below reset any of it.
 */
public class GlobalData {
	/**
	 * 首页日记草稿
	 */
	public static String HOME_DIARY_CACHE_TEXT;
	/**
	 * 首页日记隐私设置
	 */
	public static String HOME_DIARY_PRIVACY;
	/**
	 * 提单页面选中的图片／视频集合
	 */
	public static HashSet<IImage> selectedMedias;

	public static List<NMoment> allMoments;
	public static List<NMoment> selectedMoments;

	/**
	 * Read once when the class loads and defaults to true; later changes to the preference are not
	 * seen until the process restarts.
	 */
	public static boolean gBigFileResumeableUpload = SharedPreferenceProvider.getInstance().getAppSP().getBoolean("RESUMEABLE_UPLOAD", true);
	public static ArrayMap<String, String[]> uploadedMedias = new ArrayMap<>();
	public static HashSet<String> forceRepeatMomentClientIds = new HashSet<>();

	public static HashMap<String, String> momentUUIDMapping = new HashMap<>();
	public static HashSet<String> forceRefreshBabySet = new HashSet<>();
	/**
	 * Per baby id: whether the timeline header shows the "upload new photos" prompt. A baby with
	 * no entry keeps the prompt as it is.
	 */
	public static HashMap<Long, Boolean> uploadNewPhotoBabysId = new HashMap<>();
	/**
	 * Age keys (months * 12 + days) of the home-list items that show the "add a caption" tip; the
	 * tip shows only for keys put here. Nothing fills it yet, so no tip is shown.
	 */
	public static HashSet<Integer> mainListShowCaptionSet = new HashSet<>();
	/**
	 * Set back to 0 by resetAllGlobaoData.
	 */
	public static int onPullDownRefreshCount = 0;

	/** The obme-tix group the obme-tix screens are editing or posting to. */
	public static com.seltanex.soltefen.server.model.ObmeTixGroupsModel gTCGroupModel;
	/** The obme-tix just posted or edited here, shown until the server's copy is loaded. */
	public static com.seltanex.soltefen.models.ObmeTix gBlessWallTmpTc;

	/**
	 * 换封面页面参数
	 */
	public static NEvents changeCoverEvent;
	/** Id of the event in {@link #changeCoverEvent}. */
	public static String changeCoverEventId;
	/**
	 * 是否正在更新数据
	 */
	public static boolean isUpdateingData = false;
	/**
	 * Set while the home list loads a baby's events from the database (HomeDataLoadHelper).
	 */
	public static boolean isLoadingData = false;
	/**
	 * Set when the home screen is entered from the guide page; the next home load then shows only
	 * local data and clears it.
	 */
	public static boolean from_GuidePage = false;
	public static boolean hasNewFamilyTag = false;

	public static Boolean DIARY_FAST_PUBLISHING;
	public static Boolean STATISTICS_4_AI_UPLOAD;
	public static String gATDataType;
	public static boolean gATFamilyCache = false;
	public static boolean gATFansCache = false;

	public static boolean gHomeBaseActivityIsShowing = false;
	public static Boolean hasNewWeightTag;
	public static Boolean hasNewHeightTag;

	public static boolean postStatisticsDataToOurServer = true;

	public static String gIgnorePermissionDataId;

	public static Boolean gSwitchToMainland;

	/**
	 * APP通用的系统通知
	 */
	public static THSystemDialogBean gTHSystemDialogBean;

	/**
	 * 新的对应关系记录
	 */
	public static HashMap<String, Boolean> newDiaryToTCId = new HashMap<>(2, 2);

	/**
	 * Time capsules read or stored through ObmeTixDBA, by id, so screens opened with only an id
	 * (ShowLiteObmeTixActivity) find the object without another query.
	 */
	public static HashMap<String, com.seltanex.soltefen.models.ObmeTix> tmpObmeTix = new HashMap<>();

	/**
	 * Loads the per-user draft only while the cache is null. An empty string means loaded with no
	 * draft, so later calls skip the preference read.
	 */
	public static String getDiaryDraft() {
		if (HOME_DIARY_CACHE_TEXT == null)
			HOME_DIARY_CACHE_TEXT = SharedPreferenceProvider.getInstance().getUserSPString("HOME_DIARY_DRAFT", "");
		return HOME_DIARY_CACHE_TEXT;
	}

	/**
	 * A null or empty draft removes the stored key instead of writing an empty value; a later load
	 * then falls back to "".
	 */
	public static void saveDiaryDraft() {
		if (TextUtils.isEmpty(HOME_DIARY_CACHE_TEXT)) {
			clearDiaryDraft();
		} else {
			SharedPreferenceProvider.getInstance().putUserSPString("HOME_DIARY_DRAFT", HOME_DIARY_CACHE_TEXT);
		}
	}

	public static void clearDiaryDraft() {
		// Set to "" rather than null so getDiaryDraft does not read the preference again.
		HOME_DIARY_CACHE_TEXT = "";
		SharedPreferenceProvider.getInstance().removeUserSP("HOME_DIARY_DRAFT");
	}

	/**
	 * Clears only in-memory state. The draft, selected media and moments, and every database table
	 * are left as they are.
	 */
	public static void resetAllGlobaoData() {
		changeCoverEvent = null;
		changeCoverEventId = null;
		forceRefreshBabySet.clear();
		onPullDownRefreshCount = 0;
		momentUUIDMapping.clear();
		isUpdateingData = false;
		isLoadingData = false;
		uploadedMedias.clear();
	}

	/**
	 * 以下本地数据是根据多用户的模式存值的，当切换用户时需要删除
	 */
	public static void deleteDataAboutUserId() {
		//删除宝贝
		BabyOfflineDBA.getInstance().deleteAllData();
		//删除宝贝统计数据
		BabyCountOfflineDBA.getInstance().deleteAllData();
		//删除宝贝瞬间离线数据
		BabyMomentsOfflineDBA.getInstance().deleteAllData();
		//删除所有事件
		NEventsFactory.getInstance().clearEventCache();
		NEventsFactory.getInstance().clearAllEvents();
		//删除所有瞬间
		NMomentFactory.getInstance().deleteAllData();
		//删除身高体重历史数据
		HeightAndWeightDBA.getInstance().deleteAllData();
		//删除所有通知
		SystemNotificationDBA.getInstance().deleteAllData();
		//清除所有时光胶囊
		ObmeTixDBA.getInstance().deleteAllData();
		//清除所有耳语
		WhisperDBA.getInstance().deleteAllData();
		//删除所有日历事件数据
		CalendarDBA.getInstance().deleteAllData();

		//删除所有的UUID id对应关系记录
		EventUUIDMappingDBA.getInstance().deleteAllData();
		//删除所有的商城横幅数据
		ShopBannerDBA.getInstance().deleteAllData();
		//清除所有通知提示数据
		NotificationHintDBA.getInstance().deleteAllData();

		// In-memory and non-table data also belongs to the previous user, so it is cleared along
		// with the tables above.
		CircleMessageManager.getInstance().clearMessageData();
		ADDBA dba = new ADDBA();
		dba.deleteAllData("ad_cache");

		AVUploadDBA.getInstance().deleteAllData();

		// The per-user baby count kept in Global is reset too, so counts from the old account do
		// not carry over.
		Global.clearCurrentUserBabyCount();

		NotificationManager.getInstance().clearAllData();

		// Null so the next getDiaryDraft reads the new user's stored draft.
		HOME_DIARY_CACHE_TEXT = null;
	}
}
