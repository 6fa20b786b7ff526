/*
 * Holds the shared constant values the app reads: activity request codes, stored-setting keys in
 * the nested Pref class, country-code keys, configuration strings and limits in Config,
 * notification payload field names with their type and category values, intent extra keys, share
 * channel identifiers, unit factors and a descending comparator. Only BIGCIRCLE_TAG_HEIGHT and
 * reverseCompar call code; both are set once, when the class is first initialized. Each String or
 * int field set from a literal is a compile-time constant, so javac copies its value into every
 * class that reads it, and changing such a value means recompiling those readers. Several
 * constants in different groups share the same text, so equals treats them as interchangeable.
 */
package com.seltanex.soltefen;

import java.util.Collections;
import java.util.Comparator;

/**
 * A class to manage constants
 */
public class Constants {
    /**
     * Together with 309, 310 and 3422, these request codes are pairwise distinct, so a result
     * handler can switch on them without ambiguity. A new code must avoid every one of them.
     */
    public static final int ACTIVITY_PICK_YOUTUBE_VIDEO = 318;      //打开youtube选取
    public static final int ACTIVITY_RECORD_VIDEO = 320;            //相机录像
    public static final int ACTIVITY_TO_TC_WRITE = 321;             //去写时间胶囊
    public static final int ACTIVITY_PURCHASE_SUCCESS = 322;        //购买成功
    public static final int ACTIVITY_INPUT_INSURANCE = 323;         //投保人信息
    public static final int ACTIVITY_INSURANCE_DETAIL = 324;        //投保详情
    public static final int ACTIVITY_INPUT_INS_SUCCESS = 325;
    public static final int ACTIVITY_DELETE_SUCCESS = 326;
    public static final int ACTIVITY_ALBUM_DETAIL = 327;

    /**
     * At four digits it sits well outside the 309–327 band, so adding codes one at a time to that
     * band cannot reach it.
     */
    public static final int REQUEST_CODE_PHOTO_AND_VIDEO = 3422;

    /**
     * This is an inner, non-static class, but a static final String set from a literal is a
     * constant variable, which Java allows there. Callers read FieldRelative.RELATIONSHIPS without
     * an instance. Its text "relations" equals NOTIFICATION_RELATIONSHIPS.
     */
    public class FieldRelative
    {
        // consts
        public static final String RELATIONSHIPS = "relations";
    }

    /**
     * Changing the text of a key here means values saved under the old text are no longer found
     * under the new one. Some keys share text with other groups: EMAIL equals KEY_EMAIL, WECHAT
     * equals PROVIDER_WECHAT, and WEIBO and FACEBOOK equal SHARE_WEIBO and SHARE_FACEBOOK.
     */
    public class Pref
    {

        /**
         * keys
         */
        public static final String USER_ID = "user_id";
        public static final String AUTH_TOKEN = "auth_token";
        /**
         * Key texts mix snake_case, camelCase and upper case. Lookups by string are
         * case-sensitive, so the text must be copied exactly rather than rebuilt from the field
         * name.
         */
        public static final String USER_BABY_COUNT = "userBabyCount";

        public static final String CURRENT_BABY_ID = "current_baby";

        public static final String AUTHENTICATIONS_INFO = "authentications_info";

        public static final String UAER_GENDER = "gender";
        public static final String UAER_AVATAR = "avatar";
        public static final String UAER_NAME = "name";

        public static final String SIGN_UP_TYPE = "sign_up_type";

        public static final String WEIBO = "weibo";
        public static final String QQ = "qq";
        public static final String FACEBOOK = "facebook";
        public static final String WECHAT = "wechat";
        public static final String EMAIL = "email";
        public static final String PHONE = "phone";
        public static final String PHONE_CODE = "phone_code";

        /**
         * no upload baby info. "NO_UPLOAD_" + babyId
         */
        public static final String NO_UPLOAD = "NO_UPLOAD_";

        public static final String LAST_UPLOAD_TIME = "LAST_UPLOAD_TIME";

        public static final String LAST_UPLOAD_PRIVACY = "LAST_UPLOAD_PRIVACY";

        public static final String LAST_CLOSE_UPLOAD_TIME = "LAST_CLOSE_UPLOAD_TIME";


        /**
         * last card infos. "last_card_infos_" + babyId
         */
        public static final String LAST_CARD_INFOS = "last_card_infos_";
        @Deprecated
        public static final String LAST_PHOTO_ALBUM_INFOS = "last_photo_album_infos_";
        /**
         * This is a format pattern, not a prefix. String.format(LAST_PHOTO_ALBUM_DATA, "42",
         * "private") yields "last_photo_album_data_42_private". The two arguments fill the
         * placeholders in that order, and if one is missing String.format throws
         * MissingFormatArgumentException.
         */
        public static final String LAST_PHOTO_ALBUM_DATA = "last_photo_album_data_%s_%s"; // babyId, albumType
        public static final String BABY_BUDDY_ORDER = "BABY_BUDDY_ORDER_";

        /**
         * local calendar infos. "local_calendar_infos_" + babyId
         */
        public static final String LOCAL_CALENDAR_INFOS = "local_calendar_infos_";

        /**
         * no view baby info. "NO_VIEW_" + babyId
         */
        public static final String NO_VIEW = "NO_VIEW_";

        public static final String NOTIFICATION_SETTING =  "notification_setting";

        public static final String LAST_LOGIN_TIME = "LAST_LOGIN_TIME";

        public static final String SHARE_ICON_CONFIG = "SHARE_ICON_CONFIG";

        public static final String SET_NICKNAME = "SET_NICKNAME";

        public static final String NEVER_FRIEND_REQUEST = "NEVER_FRIEND_REQUEST";

        public static final String UPLOAD_JUST_WIFI = "UPLOAD_JUST_WIFI";
        /**
         * The stored text is "UPLOAD_ORIGINAL_FLAG", not the field name, so searching saved data
         * for "UPLOAD_JUST_ORIGINAL" finds nothing.
         */
        public static final String UPLOAD_JUST_ORIGINAL = "UPLOAD_ORIGINAL_FLAG";

        /**
         * The text "HEIGHT_UNIT" differs from TAG_HEIGHT_UNIT ("height_unit") only in case, and
         * equals treats them as different keys; the same holds for WEIGHT_UNIT.
         */
        public static final String HEIGHT_UNIT = "HEIGHT_UNIT";

        public static final String WEIGHT_UNIT = "WEIGHT_UNIT";

        public static final String ACCOUNT_REGION = "ACCOUNT_REGION";

        public static final String DATA_SAFE_READ_FLAG = "DATA_SAFE_READ_FLAG";

        public static final String GOOGLE_PLUS_FLAG = "GOOGLE_PLUS_FLAG";//设置过Google Plus

        public static final String COVER_SELECTION = "COVER_SELECTION";//封面选择框展示过

        public static final String ALBUM_LONG_PRESSED = "album_long_pressed";// 选择私密（公开）相册时，用户有会长按过

        public static final String RUBBISH_BIN_TIP = "RUBBISH_BIN_TIP";

        /**
         * The stored text is "BABY_RECOMMEND", which differs from the field name
         * SETTING_RECOMMEND.
         */
        public static final String SETTING_RECOMMEND = "BABY_RECOMMEND";//添加好友-邀请

        public static final String BABY_SETTING_GET_SPACE = "BABY_SETTING_GET_SPACE";//免费领取空间

        public static final String LOCAL_INS_DRAFT = "LOCAL_INS_DRAFT";

        public static final String APP_LOCK = "APP_LOCK";

        public static final String APP_LOCK_FORGOT = "APP_LOCK_FORGOT";

        public static final String CALENDAR_GESTURE_GUIDE_SHOWED = "calendar_gesture_guide_showed";//引导 - 专辑编辑， 日历多选

        public static final String CALENDAR_PREVIEW_GESTURE_GUIDE_SHOWED = "calendar_preview_gesture_guide_showed";//引导 - 专辑编辑， 日历长按预览

        public static final String PHOTO_ALBUM_EDIT_GUIDE_SHOWN = "photo_album_edit_guide_shown";//专辑编辑，多选引导

        public static final String BABY_SETTING_ADDRESS = "BABY_SETTING_ADDRESS";//领取的实物成功地址设置过

        public static final String BABY_SETTING_ADDRESS_GO_IN = "BABY_SETTING_ADDRESS_GO_IN";//实物入口

        public static final String GUIDE_NO_BABY_TIPS = "GUIDE_NO_BABY_TIPS";//没有宝宝时的提醒对话框在引导页中已经展过了

        public static final String BABY_SPACE_REST_WARN = "BABY_SPACE_REST_WARN";//空间不足时的提示

        public static final String VIP_START_TIME = "VIP_START_TIME";//会员开始时间

        public static final String ALBUM_FOLDER_PATH = "album_folder_path";//专辑文件路径

    }

    /**
     * Fields of an interface are implicitly public static final. This KEY_NAME ("countryName") is
     * a different value from the top-level Constants.KEY_NAME ("key_name"), and an unqualified
     * KEY_NAME inside Constants resolves to the top-level one.
     */
    public interface CountryCode
    {
        public static final String KEY_CODE = "countryNumber";
        public static final String KEY_NAME = "countryName";

        /**
         * Digits only, with no leading plus; display code must add it itself, as in "+" + CN_CODE
         * giving "+86".
         */
        public static final String CN_CODE = "86"; //  "+86"
    }

    /**
     * This is an inner class like Pref; its literal-initialized fields are constant variables and
     * are read through Config without an instance.
     */
    public class Config
    {
        /**
         * These are scheme prefixes only, each ending in "//", so a host name must follow directly
         * with no further slash.
         */
        public static final String BASE_URL_FRONT = "http://";
        public static final String BASE_URL_FRONT2 = "https://";

        public static final String BASE_AREA_DEFAULT= "global";

        public static final int DIALOG_THEME = R.style.theme_dialog_transparent2;

        /**
         * These paths have no leading slash and no host, so whatever joins them to a base URL must
         * supply the "/" between the two parts.
         */
        public static final String WIKI_URL = "wikis/dashboard";
        public static final String HELP_URL = "help";

        public static final String SAFE_URL = "security/terms";

        /**
         * Unlike the relative paths above, this is already a full URL; prefixing it with a scheme
         * or host would produce a malformed address.
         */
        public static final String PRIVACY_URL = "http://app-site.example/privacy";

        /**
         * This path already carries a query string, so further parameters must be appended with
         * "&", not "?".
         */
        public static final String APP_RECOMMEND_URL = "good_applications?platform=android";

        /**
         * These are the two password-length bounds; the shown code does not say whether the
         * comparisons are inclusive.
         */
        public static final int MIN_PASSWORD_LENGTH = 6;
        public static final int MAX_PASSWORD_LENGTH = 128;

        /**
         * The size is in raw pixels rather than dp, so unlike BIGCIRCLE_TAG_HEIGHT it does not
         * scale with screen density.
         */
        public static final int ORIGINAL_AVATAR_SIZE = 200;//px
    }

    /**
     * UPTOKEN_NULL has ordinal 0. Inserting a constant before it shifts that ordinal, which
     * matters to any code that stores or compares ordinal() values; the trailing comma is legal
     * Java.
     */
    public enum AppError
    {
        UPTOKEN_NULL,
    }

    public static final String ACTION_ENTER_UPLOADED= "ACTION_ENTER_UPLOADED";

    public static final String ACTION_ENTER_MISTAKE_MOMENTS= "ACTION_ENTER_MISTAKE_MOMENTS";

    public static final String ACTION_LOGIN = "login";
    public static final String KEY_BACK = "back";
    public static final String KEY_DURATION = "duration";

    /**
     * Notifications fields.
     */
    public static final String NOTIFICATION_FROM = "from";
    public static final String NOTIFICATION_TO = "to";
    /**
     * The text "type" equals KEY_TYPE and NOTIFICATION_FROM's "from" equals KEY_FROM, so the same
     * map key serves both names.
     */
    public static final String NOTIFICATION_TYPE = "type";
    public static final String NOTIFICATION_SUBJECT = "subject";
    public static final String NOTIFICATION_TIME = "time";
    public static final String NOTIFICATION_ID = "notification_id";

    public static final String NOTIFICATION_RELATIONSHIPS = "relations";

    public static final String NOTIFICATION_TYPE_BACKUP= "snapshot";
    public static final String NOTIFICATION_TYPE_LIKE= "like";
    public static final String NOTIFICATION_TYPE_COMMENT= "comment";
    public static final String NOTIFICATION_TYPE_REMIND= "remind";
    public static final String NOTIFICATION_TYPE_REQUEST= "request";
    public static final String NOTIFICATION_TYPE_QUESTION = "question";
    public static final String NOTIFICATION_TYPE_PAGE= "page";
    public static final String NOTIFICATION_TYPE_ACCEPTED= "accepted";
    /**
     * "accepted_for_friend" starts with "accepted", the text of NOTIFICATION_TYPE_ACCEPTED. A
     * startsWith check on "accepted" would match both, while equals keeps them apart.
     */
    public static final String NOTIFICATION_TYPE_NEW_FRIEND = "accepted_for_friend";
    public static final String NOTIFICATION_TYPE_WHO= "who";
    /**
     * "updateCaption" is also the text of NOTIFICATION_CATEGORY_UPDATE, and "shop" is shared by
     * NOTIFICATION_TYPE_SHOP and NOTIFICATION_CATEGORY_SHOP. The text alone does not tell which
     * set a value came from, so the field it was read from decides.
     */
    public static final String NOTIFICATION_TYPE_UPDATE = "updateCaption";
    public static final String NOTIFICATION_TYPE_FEEDBACK = "feedback";
    public static final String NOTIFICATION_TYPE_SHOP = "shop";
    public static final String NOTIFICATION_TYPE_SOLTEFEN = "soltefen";
    public static final String NOTIFICATION_TYPE_SHARED = "shared";
    public static final String NOTIFICATION_TYPE_BECAME = "became";
    public static final String NOTIFICATION_TYPE_NEW_FANS = "new_fans";

    /**
     * The text "baby_id" equals KEY_BABY_ID.
     */
    public static final String NOTIFICATION_BABY_ID = "baby_id";
    /**
     * The texts "texts", "pictures" and "videos" differ from these field names, so payloads must
     * be matched against the texts.
     */
    public static final String NOTIFICATION_DIARY_COUNT = "texts";
    public static final String NOTIFICATION_PHOTO_COUNT = "pictures";
    public static final String NOTIFICATION_VIDEO_COUNT = "videos";

    public static final String NOTIFICATION_CATEGORY = "category";
    public static final String NOTIFICATION_CATEGORY_SYSTEM = "system";
    public static final String NOTIFICATION_CATEGORY_ACCESS = "access";
    /**
     * The text here is "medium". The next field, BIGCIRCLE_TAG_HEIGHT, is computed at class
     * initialization from the system display density and truncated by the int cast: with density
     * 2.75, 30 × 2.75 = 82.5 becomes 82, and with density 3.0 it is 90. Because it is not a
     * compile-time constant, reading it triggers initialization of Constants.
     */
    public static final String NOTIFICATION_CATEGORY_BIGCIRCLE = "medium";
    /** Height in px of a big-circle photo tag (30dp); its point sits at half of it. */
    public static final int BIGCIRCLE_TAG_HEIGHT = (int) (30 * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    public static final String NOTIFICATION_CATEGORY_BUDDY = "buddy";
    public static final String NOTIFICATION_CATEGORY_BABY = "baby";
    public static final String NOTIFICATION_CATEGORY_INVITATION = "invitation";

    public static final String NOTIFICATION_CATEGORY_DIARY = "diary";
    public static final String NOTIFICATION_CATEGORY_PHOTO = "photo";
    public static final String NOTIFICATION_CATEGORY_VIDEO = "video";
    public static final String NOTIFICATION_CATEGORY_FAMILY = "family";

    public static final String NOTIFICATION_CATEGORY_UPDATE = "updateCaption";
    public static final String NOTIFICATION_CATEGORY_GROWTH = "growth";
    public static final String NOTIFICATION_CATEGORY_EVENT = "event";
    public static final String NOTIFICATION_CATEGORY_RED_LIKE = "red_like";
    public static final String NOTIFICATION_CATEGORY_FRIEND = "friend";
    public static final String NOTIFICATION_CATEGORY_NEWPHOTO = "new_photo";
    public static final String NOTIFICATION_CATEGORY_SHOP = "shop";
    /**
     * The text "time_capsule" differs from the field name.
     */
    public static final String NOTIFICATION_CATEGORY_OBMETIX = "time_capsule";

    /**
     * The text "res_id" equals KEY_RES_ID.
     */
    public static final String NOTIFICATION_RES_ID = "res_id";
    public static final String NOTIFICATION_COMMENT_ID = "comment_id";
    public static final String NOTIFICATION_MESSAGE = "msg";

    public static final String NOTIFICATION_REPLY_NAME = "reply_name";
    public static final String NOTIFICATION_REPLY_TO_ID = "reply_to_id";

    /**
     * "open_url" and "url" are separate keys; a payload may carry either one, and neither stands
     * in for the other.
     */
    public static final String NOTIFICATION_OPEN_URL = "open_url";
    public static final String NOTIFICATION_URL = "url";
    public static final String NOTIFICATION_PATH = "path";

    /**
     * This is "wechat", the same text as Pref.WECHAT, while the share channel SHARE_WEIXIN is
     * "weixin"; equals treats the two as different.
     */
    public static final String PROVIDER_WECHAT = "wechat";

    /**
     * Intent actions and extras.
     */
    public static final String ACTION_FROM_NOTIFIER = "intent_from_notifier";

    /**
     * "action_from", "action" and "extra" are three distinct keys, and "action" is not a prefix
     * match for "action_from" under equals.
     */
    public static final String KEY_ACTION_FROM = "action_from";
    public static final String KEY_ACTION = "action";
    public static final String KEY_ACTION_EXTRA = "extra";

    public static final String KEY_BABY_ID = "baby_id";
    public static final String KEY_NAME = "key_name";

    public static final String PAY_ALI = "alipay_secure";
    public static final String PAY_WEIPAY = "weipay_app";

    /**
     * Preferences fields.
     */
    public static final String PREFS_NAME = "SolteFen";



    /**
     * Each value equals its field name. None of them matches the Pref.HEIGHT_UNIT or
     * Pref.WEIGHT_UNIT keys, which are different strings.
     */
    public static final String HEIGHT_CM_UNIT = "HEIGHT_CM_UNIT";
    public static final String HEIGHT_IN_UNIT = "HEIGHT_IN_UNIT";
    public static final String WEIGHT_KG_UNIT = "WEIGHT_KG_UNIT";
    public static final String WEIGHT_LB_UNIT = "WEIGHT_LB_UNIT";

    /**
     * There are 2.54 cm per inch, so 30 in × 2.54 = 76.2 cm, and dividing converts back: 76.2 /
     * 2.54 = 30.
     */
    public static final float IN_TO_CM = 2.54f;
    /**
     * There are 2.2046225 lb per kg, so 10 kg × 2.2046225 ≈ 22.05 lb. As a float the factor keeps
     * about seven significant digits.
     */
    public static final float KG_TO_LB = 2.2046225f;

    public static final String TAG_TAG_TIPS_NUM = "tag_tips_num";
    public static final String TAG_TAG_SWITCH = "tag_switch";
    public static final String TAG_TAG_SHARE = "tag_share";

    /**
     * These numeric ids are held as Strings, so they compare with equals against string ids; the
     * code here does not parse them.
     */
    public static final String TAG_STATURE_ID = "121";
    public static final String TAG_WEIGHT_ID = "131";
    public static final String TAG_WEIGHT_UNIT = "weight_unit";
    public static final String TAG_HEIGHT_UNIT = "height_unit";

    /**
     * This is a bare file name with no directory, so a parent directory must be supplied wherever
     * the file is opened.
     */
    public static final String VACCINE_UPDATE_LOG_FILE = "vaccine_update_file.log";

    /**
     * This value, 800, is distinct from every request code in this class.
     */
    public static final int HANDLER_GET_DATA_DONE = 800;

    public static final String EMPTY_STRING = "";

    /**
     * "EMAIL" is upper case, so it does not equal KEY_EMAIL or Pref.EMAIL ("email") under
     * case-sensitive comparison.
     */
    public static final String SHARE_EMAIL = "EMAIL";
    public static final String SHARE_WEIBO = "weibo";
    /**
     * The text is "qq_connect", not Pref.QQ's "qq".
     */
    public static final String SHARE_QQ = "qq_connect";
    public static final String SHARE_QQ_ZONE = "qq_zone";
    public static final String SHARE_FACEBOOK = "facebook";
    public static final String SHARE_FACEBOOK_MSG = "message";
    public static final String SHARE_INSTAGRAM = "SHARE_INSTAGRAM";

    public static final String SHARE_WEIXIN = "weixin";
    public static final String SHARE_WX_FRIEND = "WX_FRIEND";//好友
    public static final String SHARE_LINE = "LINE";
    public static final String SHARE_MORE = "SHARE_MORE";//更多
    public static final String SHARE_WX_MINI_PROGRAM = "wxMiniProgram";//我的小程序

    /**
     * The leading slash lets a directory path be concatenated directly, as in dir +
     * SHARE_COPYWRITINGS_FILENAME giving dir + "/copywritings".
     */
    public static final String SHARE_COPYWRITINGS_FILENAME = "/copywritings";

    /**
     * Share event types.
     */
    public static final int SHARE_EVENT_TYPE_PHOTO = 0;
    /**
     * The event types run 0–5 and 7–11, and no constant here takes 6. SHARE_EVENT_TYPE_PHOTO is 0,
     * the default value of an unset int field.
     */
    public static final int SHARE_EVENT_TYPE_DIARY = 1;
    public static final int SHARE_EVENT_TYPE_PHOTOS_GROUP = 2;
    public static final int SHARE_EVENT_TYPE_VIDEO = 3;
    public static final int SHARE_EVENT_TYPE_OBMETIX = 4;
    public static final int SHARE_EVENT_TYPE_MEDIA = 5;
    public static final int SHARE_EVENT_TYPE_BIRTHDAY_COLLECTION = 7;
    public static final int SHARE_EVENT_TYPE_GROWTH = 8;
    public static final int SHARE_EVENT_TYPE_EVENT = 9;
    public static final int SHARE_EVENT_TYPE_MOMENT = 10;
    public static final int SHARE_EVENT_TYPE_BABY_CIRCLE = 11;

    public static final String SHOW_ORIGIN_PHOTOS_BTN = "SHOW_ORIGIN_PHOTOS_BTN";

    public static final String RELATION_DAD = "dad";
    public static final String RELATION_MOM = "mom";
    public static final String RELATION_GRANDPA = "grandpa";
    public static final String RELATION_GRANDMA = "grandma";

    public static final String BADGE_BABY_FRIENDS = "circle_friends";
    public static final String BADGE_USER_CORRELATION = "circle_correlation";

    /**
     * Two separate gender sets exist: boy, girl and unknown, and male and female. "boy" never
     * equals "male", and the second set has no unknown value.
     */
    public static final String GENDER_BOY = "boy";
    public static final String GENDER_GIRL = "girl";
    public static final String GENDER_UNKNOWN = "unknown";

    public static final String GENDER_MALE = "male";
    public static final String GENDER_FEMALE = "female";

    public static final String KEY_DAY = "day";
    public static final String KEY_OBMETIX_MD5 = "obmetix_md5";

    /**
     * Client-Server communication fields.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TEXT = "text";
    public static final String KEY_CAPTION = "caption";
    public static final String KEY_BABY_IDS = "baby_ids";
    public static final String KEY_EXTRA_BOOLEAN = "extra_boolean";
    public static final String KEY_RES_ID = "res_id";
    public static final String KEY_FLAG = "flag";
    public static final String KEY_WHO_EXIST = "exist";
    public static final String KEY_HIDE_SELECT_ALL = "hide_select_all";
    public static final String KEY_SHOW_ONLINE_GALLERY = "show_online_gallery";
    public static final String KEY_SHOW_LOCAL_GALLERY = "show_local_gallery";
    public static final String KEY_SHOW_FEEDBACK = "show_feedback";
    public static final String KEY_SHOW_CHANGE_BABY = "show_change_baby";

    public static final String KEY_SHOW_CAMERA_BUTTON = "show_camera_button";

    public static final String KEY_SELECTED_COUNT_STRING = "selected_count_string";
    public static final String KEY_MAX_COUNT_HINT_STRING = "max_count_hint_string";
    public static final String KEY_KEYBOARD_HEGHT = "keyboard_height";
    public static final String KEY_KEYBOARD_VISIBLE = "keyboard_visible";
    public static final String KEY_NEW_USER = "new_user";

    public static final String KEY_INVITION = "invition";

    public static final String KEY_FROM = "from";

    public static final String KEY_ORIENTATION = "orientation";

    public static final String KEY_REPLY = "reply";

    /**
     * Important day.
     */
    public static final String FUTURE_USER_CUSTOM = "user_custom";
    public static final String FUTURE_USER_BIRTHDAY = "user_birthday";
    public static final String FUTURE_IMPORTANT_DAY = "important_day";

    /**
     * "event_since_V2" starts with "event_since", so only equals, not startsWith, tells the two
     * keys apart.
     */
    public static final String KEY_EVENT_SINCE = "event_since";
    public static final String KEY_EVENT_ID = "event_id";
    public static final String KEY_EVENT_SINCE_V2 = "event_since_V2";

    /**
     * The values 30 and 1 are distinct, so a switch can tell the two dialog types apart.
     */
    public static final int FUTURE_DIALOG_TYPE_IMPORTANT_CUSTOM = 30;

    public static final int FUTURE_DIALOG_TYPE_BIRTHDAY = 1;

    public static final String KEY_BIRTHDAY = "birthday";

    /**
     * These are three distinct ints. GOOGLE_PLAY is 0, which is also the default value of an unset
     * int field.
     */
    public static final int AMAZON_APPSTORE = 1;
    public static final int GOOGLE_PLAY = 0;
    public static final int MAIN_LAND = 2;

    public static final String LAST_GET_PHOTO_SYNC_MARKS_TIME = "LAST_GET_PHOTO_SYNC_MARKS_TIME";//上次获取表情日期

    public static final String LOCAL_PHOTO_SYNC_MARKS_VERSION = "LOCAL_PHOTO_SYNC_MARKS_VERSION";//表情的版本

    public static final String REPORT_UPLOAD_LOG = "REPORT_UPLOAD_LOG";//开关，用于提交图片上传的log
    public static final String TRACKING_UPLOADED_MARK = "TRACKING_UPLOADED_MARK";
    public static final String RESUMEABLE_UPLOAD = "RESUMEABLE_UPLOAD";//是否启动断点续传

    public static final String UPDATE_AREA_HELLO = "UPDATE_AREA_HELLO";//更新区域
    public static final String UPDATE_AREA_HELLO_TIME = "UPDATE_AREA_HELLO_TIME";//更新日期

    public static final String KEY_LAST_FORCE_UPDATE_TIME = "lastForceUpdateTime";

    public static final String KEY_FILENAME = "filename";

    public static final String KEY_PICK_PHOTO_FROM_GALLERY_SINGLE = "pick_from_gallery_single";
    public static final String KEY_JUST_GET_VIDEO = "just_get_video";

    public static final String KEY_CIRCLE_MAX = "circle_max_id";
    public static final String KEY_CHECK_PHOTO_SIZE = "check_photo_size";

    public static final String KEY_CALENDAR_PICK_PHOTO_MULTI = "calendar_multi";
    public static final String KEY_CALENDAR_PICK_PHOTO_SINGLE = "calendar_single";

    public static final String KEY_MILESTONE_PICK_PHOTO = "milestone_pick";
    public static final String KEY_PREVIEW_ALBUM_BATCH = "preview_album_batch";

    public static final String KEY_BUDDY_SEARCH_ID = "buddy_search_id";

    public static final String KEY_ONLINE_GALLERY_ALBUM_TYPE = "online_gallery_album_type";
    public static final String KEY_ONLINE_GALLERY_LAST_DAY = "online_gallery_last_day";
    public static final String KEY_ONLINE_GALLERY_TARGET_PHOTO_ID = "online_gallery_target_photo_id";
    public static final String KEY_ONLINE_GALLERY_SELECTED_PHOTO_IDS = "online_gallery_selected_photo_ids";
    public static final String KEY_ONLINE_GALLERY_NEW_ACTIVITY_CLASS_NAME = "online_gallery_start_new_activity";

    public static final String KEY_LOCAL_GALLERY_LAST_Y_POSITION = "local_gallery_last_y_position";

    public static final String KEY_MIN_IMAGE_NUMBER = "min_image_number";
    public static final String KEY_MAX_IMAGE_NUMBER = "max_image_number";

    public static final String KEY_JSON = "json";
    public static final String KEY_INDEX = "index";
    public static final String KEY_KEY = "key";
    public static final String KEY_DATE = "date";

    public static final String KEY_BABY_SYNC = "babySync";

    public static final String KEY_TAG = "tag";

    public static final String KEY_EMAIL = "email";

    /**
     * The text "who" equals NOTIFICATION_TYPE_WHO.
     */
    public static final String KEY_WHO = "who";

    public static final String KEY_TITLE = "title";

    public static final String KEY_DELETE = "delete";

    public static final String FLAG_DETAIL_FROM_QUEUE = "detail_from_queue";

    public static final String FLAG_MOMENT_EDIT = "FLAG_MOMENT_EDIT";

    public static final String KEY_DELETING_MOMENTS = "KEY_DELETING_MOMENTS";

    /**
     * At 309 and 310 these are the lowest request codes here, below the 318–327 band.
     */
    public static final int ACTIVITY_ADD_DATA = 309;
    public static final int ACTIVITY_TO_IMAGEFILTER =  310;

    /**
     * Collections.reverseOrder() orders Comparable elements by descending natural order: sorting
     * [3, 1, 2] with it gives [3, 2, 1]. Elements that are not mutually Comparable cause a
     * ClassCastException, and a null element causes a NullPointerException during the sort.
     */
    public static Comparator reverseCompar = Collections.reverseOrder();

}
