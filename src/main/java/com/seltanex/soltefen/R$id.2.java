package com.seltanex.soltefen;

/**
 * Holds view id constants, one per name, for use with findViewById and in layout references. Each
 * field is a static final int initialized with a literal, so javac copies the value into every
 * class that reads it. Changing a value here does not reach callers that are not recompiled, and
 * they keep looking up the old id. Names must stay unique because each is a field of this one
 * class. The same id may appear in many layouts; a lookup only searches the hierarchy it is called
 * on.
 */
public final class R$id
{
	/**
	 * The values follow Android's resource id layout, 0xPPTTEEEE: package byte 0x7f (the app's own
	 * package), type byte 0x0a, and a 16-bit entry index. This run covers entries 0x0886 through
	 * 0x0a43, which is 0x0a43 - 0x0886 + 1 = 446 ids with no gaps, each one more than the field
	 * before. Every value is nonzero and differs from View.NO_ID (-1), so a lookup that gets one
	 * of these never reads as "no id".
	 */
	public static final int iv_mark = 0x7f0a0886;
	public static final int iv_member_avatar = 0x7f0a0887;
	public static final int iv_member_vip = 0x7f0a0888;
	public static final int iv_memory_1 = 0x7f0a0889;
	public static final int iv_memory_2 = 0x7f0a088a;
	public static final int iv_memory_3 = 0x7f0a088b;
	public static final int iv_memory_4 = 0x7f0a088c;
	public static final int iv_millstone_img = 0x7f0a088d;
	public static final int iv_monthly = 0x7f0a088e;
	public static final int iv_monthly_flag = 0x7f0a088f;
	public static final int iv_more = 0x7f0a0890;
	public static final int iv_music = 0x7f0a0891;
	public static final int iv_music_state = 0x7f0a0892;
	public static final int iv_mute = 0x7f0a0893;
	public static final int iv_new_timeline = 0x7f0a0894;
	public static final int iv_normal_img = 0x7f0a0895;
	public static final int iv_notification_icon = 0x7f0a0896;
	public static final int iv_one_image = 0x7f0a0897;
	public static final int iv_original = 0x7f0a0898;
	public static final int iv_page = 0x7f0a0899;
	public static final int iv_permission_arrow = 0x7f0a089a;
	public static final int iv_photo = 0x7f0a089b;
	public static final int iv_photo_order_baby_avatar = 0x7f0a089c;
	public static final int iv_play = 0x7f0a089d;
	public static final int iv_print_instruction = 0x7f0a089e;
	public static final int iv_privacy_agreement = 0x7f0a089f;
	public static final int iv_relation_arrow = 0x7f0a08a0;
	public static final int iv_reload = 0x7f0a08a1;
	public static final int iv_replay = 0x7f0a08a2;
	public static final int iv_right = 0x7f0a08a3;
	public static final int iv_right_state = 0x7f0a08a4;
	public static final int iv_ring = 0x7f0a08a5;
	public static final int iv_scan_code = 0x7f0a08a6;
	public static final int iv_schedule_notice = 0x7f0a08a7;
	public static final int iv_schedule_repeat = 0x7f0a08a8;
	public static final int iv_search_clear = 0x7f0a08a9;
	public static final int iv_select_bg = 0x7f0a08aa;
	public static final int iv_selected = 0x7f0a08ab;
	public static final int iv_setting = 0x7f0a08ac;
	public static final int iv_settings_close = 0x7f0a08ad;
	public static final int iv_share_icon = 0x7f0a08ae;
	public static final int iv_share_switch = 0x7f0a08af;
	public static final int iv_shoot_photo = 0x7f0a08b0;
	public static final int iv_src = 0x7f0a08b1;
	public static final int iv_status = 0x7f0a08b2;
	public static final int iv_tag = 0x7f0a08b3;
	public static final int iv_tag_icon = 0x7f0a08b4;
	public static final int iv_tag_img = 0x7f0a08b5;
	public static final int iv_tag_mark = 0x7f0a08b6;
	public static final int iv_tag_mark1 = 0x7f0a08b7;
	public static final int iv_tag_mark2 = 0x7f0a08b8;
	public static final int iv_tag_mark3 = 0x7f0a08b9;
	public static final int iv_tag_new = 0x7f0a08ba;
	public static final int iv_take_photo = 0x7f0a08bb;
	public static final int iv_thumb = 0x7f0a08bc;
	public static final int iv_timeline_book_cover = 0x7f0a08bd;
	public static final int iv_title_photo = 0x7f0a08be;
	public static final int iv_toolbar_baby_avatar = 0x7f0a08bf;
	public static final int iv_top = 0x7f0a08c0;
	public static final int iv_top_anim = 0x7f0a08c1;
	public static final int iv_top_image = 0x7f0a08c2;
	public static final int iv_upload_queue = 0x7f0a08c3;
	public static final int iv_upload_thumbnail = 0x7f0a08c4;
	public static final int iv_video = 0x7f0a08c5;
	public static final int iv_view = 0x7f0a08c6;
	public static final int iv_vip = 0x7f0a08c7;
	public static final int iv_vip_img = 0x7f0a08c8;
	public static final int iv_vip_mask = 0x7f0a08c9;
	public static final int iv_vip_member_avatar = 0x7f0a08ca;
	public static final int iv_wechat = 0x7f0a08cb;
	/**
	 * Order is by plain character code, not by word. That is why iv_wechat (0x08cb) comes right
	 * before jpeg (0x08cc): the shared 'i'/'j' first letter decides, and the rest of the name has
	 * no effect.
	 */
	public static final int jpeg = 0x7f0a08cc;
	public static final int jumpToEnd = 0x7f0a08cd;
	public static final int jumpToStart = 0x7f0a08ce;
	public static final int just_looked_at_text_view = 0x7f0a08cf;
	public static final int kg_unit = 0x7f0a08d0;
	public static final int label = 0x7f0a08d1;
	public static final int label_invite = 0x7f0a08d2;
	public static final int labeled = 0x7f0a08d3;
	public static final int landscape_age_tv = 0x7f0a08d4;
	public static final int landscape_date_tv = 0x7f0a08d5;
	public static final int landscape_selector_item_bg = 0x7f0a08d6;
	public static final int landscape_selector_item_icon_iv = 0x7f0a08d7;
	public static final int landscape_selector_item_name_tv = 0x7f0a08d8;
	public static final int landscape_selector_item_root = 0x7f0a08d9;
	public static final int large = 0x7f0a08da;
	/**
	 * Because these ids carry a nonzero package byte, they meet View.setTag(int, Object)'s rule
	 * that a key must be a resource id. A plain small integer key such as 1 is rejected by that
	 * method with an IllegalArgumentException.
	 */
	public static final int last_click_time = 0x7f0a08db;
	public static final int last_select_day = 0x7f0a08dc;
	public static final int last_select_day_ignore_current = 0x7f0a08dd;
	public static final int last_space_view = 0x7f0a08de;
	public static final int last_the_day_bg = 0x7f0a08df;
	public static final int later_btn = 0x7f0a08e0;
	public static final int launch_birthday_age_tv = 0x7f0a08e1;
	public static final int launch_birthday_avatar_bg_iv = 0x7f0a08e2;
	public static final int launch_birthday_avatar_decorate = 0x7f0a08e3;
	public static final int launch_birthday_avatar_iv = 0x7f0a08e4;
	public static final int launch_birthday_iv = 0x7f0a08e5;
	public static final int launch_birthday_logo_bg_view = 0x7f0a08e6;
	public static final int launch_birthday_name_tv = 0x7f0a08e7;
	public static final int launch_photo_age_tv = 0x7f0a08e8;
	public static final int launch_photo_iv = 0x7f0a08e9;
	public static final int launch_photo_name_tv = 0x7f0a08ea;
	public static final int launch_product_query = 0x7f0a08eb;
	/**
	 * layouBaseDialogContent (0x08ec) sorts before layout (0x08ee) because the sixth character 'B'
	 * is compared against 't', and uppercase letters have lower codes than lowercase. Names are
	 * kept exactly as spelled. A layout that refers to layouBaseDialogContent finds nothing under
	 * a differently spelled name.
	 */
	public static final int layouBaseDialogContent = 0x7f0a08ec;
	public static final int layouSelectedAll = 0x7f0a08ed;
	public static final int layout = 0x7f0a08ee;
	public static final int layoutAdmin = 0x7f0a08ef;
	public static final int layoutArrayButton = 0x7f0a08f0;
	public static final int layoutAvatart = 0x7f0a08f1;
	public static final int layoutBackupNow = 0x7f0a08f2;
	public static final int layoutBackuping = 0x7f0a08f3;
	public static final int layoutBaseDialogButton = 0x7f0a08f4;
	public static final int layoutBaseDialogMainContent = 0x7f0a08f5;
	public static final int layoutBaseDialogTwoButton = 0x7f0a08f6;
	public static final int layoutBottomBar = 0x7f0a08f7;
	public static final int layoutBottomPrice = 0x7f0a08f8;
	public static final int layoutBoy = 0x7f0a08f9;
	public static final int layoutContent = 0x7f0a08fa;
	public static final int layoutCreateBy = 0x7f0a08fb;
	public static final int layoutDone = 0x7f0a08fc;
	public static final int layoutEditPhone = 0x7f0a08fd;
	public static final int layoutEmpty = 0x7f0a08fe;
	public static final int layoutFooter = 0x7f0a08ff;
	public static final int layoutFooterContent = 0x7f0a0900;
	public static final int layoutFooterLoadFailed = 0x7f0a0901;
	public static final int layoutFooterLoading = 0x7f0a0902;
	public static final int layoutGetGender = 0x7f0a0903;
	public static final int layoutGetRelationship = 0x7f0a0904;
	public static final int layoutGirl = 0x7f0a0905;
	public static final int layoutHasLocation = 0x7f0a0906;
	public static final int layoutHasLocation1 = 0x7f0a0907;
	public static final int layoutHasLocation2 = 0x7f0a0908;
	public static final int layoutHasLocation3 = 0x7f0a0909;
	/**
	 * The 'D' in DeSelectedAll sorts before the 'S' in SelectedAll, so the deselect id is 0x090a
	 * and the select id is 0x090b. Code that tells the two apart must compare the constants, not
	 * assume any order between them.
	 */
	public static final int layoutHead_DeSelectedAll = 0x7f0a090a;
	public static final int layoutHead_SelectedAll = 0x7f0a090b;
	public static final int layoutImage = 0x7f0a090c;
	public static final int layoutInfo = 0x7f0a090d;
	public static final int layoutInsurance = 0x7f0a090e;
	public static final int layoutItem = 0x7f0a090f;
	public static final int layoutItem1 = 0x7f0a0910;
	public static final int layoutItem2 = 0x7f0a0911;
	public static final int layoutItem3 = 0x7f0a0912;
	public static final int layoutListFooterLoading = 0x7f0a0913;
	public static final int layoutMail = 0x7f0a0914;
	public static final int layoutMainContent = 0x7f0a0915;
	public static final int layoutMainWechatContent = 0x7f0a0916;
	public static final int layoutMediaContainer = 0x7f0a0917;
	public static final int layoutMediaContent = 0x7f0a0918;
	public static final int layoutMoreCount = 0x7f0a0919;
	public static final int layoutMultiMode = 0x7f0a091a;
	public static final int layoutMultiModeCount = 0x7f0a091b;
	public static final int layoutNoDate = 0x7f0a091c;
	public static final int layoutOther = 0x7f0a091d;
	public static final int layoutPanel = 0x7f0a091e;
	public static final int layoutPhone = 0x7f0a091f;
	public static final int layoutPrivacy = 0x7f0a0920;
	public static final int layoutRoot = 0x7f0a0921;
	public static final int layoutSelectAllBtn = 0x7f0a0922;
	public static final int layoutSetDate = 0x7f0a0923;
	public static final int layoutSpace = 0x7f0a0924;
	public static final int layoutTakenAt = 0x7f0a0925;
	public static final int layoutTo = 0x7f0a0926;
	public static final int layoutUnDone = 0x7f0a0927;
	public static final int layoutUnknow = 0x7f0a0928;
	/**
	 * layoutUploadedFailedContent (0x0929) is followed by layout_checked (0x092a). Every camelCase
	 * layoutX name comes before every layout_x name because uppercase letters (0x41-0x5a) sort
	 * below '_' (0x5f). Adding a name in either group moves the index of every name after it.
	 */
	public static final int layoutUploadedFailedContent = 0x7f0a0929;
	public static final int layout_checked = 0x7f0a092a;
	public static final int layout_done = 0x7f0a092b;
	public static final int layout_drawer = 0x7f0a092c;
	public static final int layout_family_panel = 0x7f0a092d;
	public static final int layout_input = 0x7f0a092e;
	public static final int layout_loading = 0x7f0a092f;
	public static final int layout_price_intro = 0x7f0a0930;
	public static final int layout_product = 0x7f0a0931;
	public static final int layout_share = 0x7f0a0932;
	public static final int layout_share_content = 0x7f0a0933;
	public static final int layout_sticker_date = 0x7f0a0934;
	public static final int layout_timeline_book_count = 0x7f0a0935;
	public static final int layout_toolbar = 0x7f0a0936;
	public static final int lb_unit = 0x7f0a0937;
	public static final int left = 0x7f0a0938;
	public static final int leftToRight = 0x7f0a0939;
	public static final int left_line = 0x7f0a093a;
	public static final int left_space = 0x7f0a093b;
	public static final int legacy = 0x7f0a093c;
	public static final int light = 0x7f0a093d;
	public static final int like_icon = 0x7f0a093e;
	public static final int like_root = 0x7f0a093f;
	public static final int like_select = 0x7f0a0940;
	public static final int like_space = 0x7f0a0941;
	public static final int like_text = 0x7f0a0942;
	public static final int like_type_rv = 0x7f0a0943;
	public static final int liked_by = 0x7f0a0944;
	public static final int liked_icon = 0x7f0a0945;
	public static final int likes_container = 0x7f0a0946;
	public static final int likes_count = 0x7f0a0947;
	public static final int likes_stack = 0x7f0a0948;
	public static final int limitation = 0x7f0a0949;
	public static final int line = 0x7f0a094a;
	public static final int line1 = 0x7f0a094b;
	public static final int line2 = 0x7f0a094c;
	public static final int line3 = 0x7f0a094d;
	public static final int lineDelete = 0x7f0a094e;
	public static final int line_height = 0x7f0a094f;
	public static final int line_image_view = 0x7f0a0950;
	public static final int line_view = 0x7f0a0951;
	public static final int line_weight = 0x7f0a0952;
	public static final int linear = 0x7f0a0953;
	public static final int linear_loading_view = 0x7f0a0954;
	public static final int linear_progress_view = 0x7f0a0955;
	public static final int link = 0x7f0a0956;
	public static final int list = 0x7f0a0957;
	public static final int listMode = 0x7f0a0958;
	public static final int listView = 0x7f0a0959;
	public static final int list_item = 0x7f0a095a;
	public static final int list_magic_indicator = 0x7f0a095b;
	public static final int listview_tag1 = 0x7f0a095c;
	public static final int live_photo_auto_play_action_icon = 0x7f0a095d;
	public static final int live_photo_auto_play_action_text = 0x7f0a095e;
	public static final int live_photo_playback_mode_arrow = 0x7f0a095f;
	public static final int live_photo_playback_mode_auto_item = 0x7f0a0960;
	public static final int live_photo_playback_mode_entry = 0x7f0a0961;
	public static final int live_photo_playback_mode_icon = 0x7f0a0962;
	public static final int live_photo_view = 0x7f0a0963;
	public static final int livephoto_icon = 0x7f0a0964;
	public static final int livephoto_switch = 0x7f0a0965;
	/**
	 * The same rule puts llAvatarList, llAvatarState and llDialog (0x0966-0x0968) before
	 * ll_agree_privacy (0x0969). 'A' and 'D' both sort below '_', while lowercase letters sort
	 * above it.
	 */
	public static final int llAvatarList = 0x7f0a0966;
	public static final int llAvatarState = 0x7f0a0967;
	public static final int llDialog = 0x7f0a0968;
	public static final int ll_agree_privacy = 0x7f0a0969;
	public static final int ll_agree_privacy_oversea = 0x7f0a096a;
	public static final int ll_album = 0x7f0a096b;
	public static final int ll_album_count = 0x7f0a096c;
	public static final int ll_album_item = 0x7f0a096d;
	public static final int ll_assistants = 0x7f0a096e;
	public static final int ll_beauty = 0x7f0a096f;
	public static final int ll_bottom = 0x7f0a0970;
	public static final int ll_camera = 0x7f0a0971;
	public static final int ll_category = 0x7f0a0972;
	public static final int ll_choose_baby = 0x7f0a0973;
	public static final int ll_choose_date = 0x7f0a0974;
	public static final int ll_choose_repeat_mode = 0x7f0a0975;
	public static final int ll_container = 0x7f0a0976;
	public static final int ll_content = 0x7f0a0977;
	public static final int ll_dairy_content = 0x7f0a0978;
	public static final int ll_data = 0x7f0a0979;
	public static final int ll_date_root = 0x7f0a097a;
	public static final int ll_download = 0x7f0a097b;
	public static final int ll_email = 0x7f0a097c;
	public static final int ll_empty = 0x7f0a097d;
	public static final int ll_empty_search = 0x7f0a097e;
	public static final int ll_feature_letter = 0x7f0a097f;
	public static final int ll_height_value = 0x7f0a0980;
	public static final int ll_height_weight_value = 0x7f0a0981;
	public static final int ll_hot_issue = 0x7f0a0982;
	public static final int ll_inside_root = 0x7f0a0983;
	public static final int ll_mail_layout = 0x7f0a0984;
	public static final int ll_map_top = 0x7f0a0985;
	public static final int ll_menu = 0x7f0a0986;
	public static final int ll_notify_enable = 0x7f0a0987;
	public static final int ll_open_repeat_mode = 0x7f0a0988;
	public static final int ll_permission = 0x7f0a0989;
	public static final int ll_privacy_agreement = 0x7f0a098a;
	public static final int ll_rate = 0x7f0a098b;
	public static final int ll_recent_visit = 0x7f0a098c;
	public static final int ll_record = 0x7f0a098d;
	public static final int ll_relation = 0x7f0a098e;
	public static final int ll_repeat_mode = 0x7f0a098f;
	public static final int ll_root = 0x7f0a0990;
	public static final int ll_search = 0x7f0a0991;
	public static final int ll_setting = 0x7f0a0992;
	public static final int ll_social = 0x7f0a0993;
	public static final int ll_storage = 0x7f0a0994;
	public static final int ll_tag_info = 0x7f0a0995;
	public static final int ll_title = 0x7f0a0996;
	public static final int ll_toolbar = 0x7f0a0997;
	public static final int ll_toolbar_name = 0x7f0a0998;
	public static final int ll_top_bar = 0x7f0a0999;
	/**
	 * ll_top_bar (0x0999) and ll_top_bat (0x099a) are two separate ids with their own values. A
	 * layout that uses one is not found by a lookup with the other. Renaming either to match the
	 * other would give two fields the same name.
	 */
	public static final int ll_top_bat = 0x7f0a099a;
	public static final int ll_unit_family = 0x7f0a099b;
	public static final int ll_vip_member = 0x7f0a099c;
	public static final int ll_week = 0x7f0a099d;
	public static final int ll_week_start = 0x7f0a099e;
	public static final int ll_weight_value = 0x7f0a099f;
	/**
	 * loRequestSent sorts after ll_weight_value because 'o' is above 'l' in the second position.
	 * The uppercase 'R' only counts once the names agree up to that point.
	 */
	public static final int loRequestSent = 0x7f0a09a0;
	public static final int load_more_load_complete_view = 0x7f0a09a1;
	public static final int load_more_load_end_view = 0x7f0a09a2;
	public static final int load_more_load_fail_view = 0x7f0a09a3;
	public static final int load_more_loading_view = 0x7f0a09a4;
	public static final int loading = 0x7f0a09a5;
	public static final int loading_bar = 0x7f0a09a6;
	public static final int loading_birthday_root = 0x7f0a09a7;
	public static final int loading_container = 0x7f0a09a8;
	public static final int loading_guide_VS = 0x7f0a09a9;
	public static final int loading_launchShow_root = 0x7f0a09aa;
	public static final int loading_overlay = 0x7f0a09ab;
	public static final int loading_progress = 0x7f0a09ac;
	public static final int loading_progress_bar = 0x7f0a09ad;
	public static final int loading_progress_bg = 0x7f0a09ae;
	public static final int loading_progress_pb = 0x7f0a09af;
	public static final int loading_progress_text = 0x7f0a09b0;
	public static final int loading_root = 0x7f0a09b1;
	public static final int loading_splash_VS = 0x7f0a09b2;
	public static final int loading_text = 0x7f0a09b3;
	public static final int loading_tv_progress = 0x7f0a09b4;
	public static final int loading_tv_progress_present = 0x7f0a09b5;
	public static final int loading_view = 0x7f0a09b6;
	public static final int local_btn = 0x7f0a09b7;
	public static final int local_content_text_view = 0x7f0a09b8;
	public static final int local_gallery_all_btn = 0x7f0a09b9;
	public static final int local_gallery_close_btn = 0x7f0a09ba;
	public static final int local_gallery_top_menu = 0x7f0a09bb;
	public static final int local_gallery_unupload_btn = 0x7f0a09bc;
	public static final int local_layout = 0x7f0a09bd;
	public static final int local_photo_4location_root = 0x7f0a09be;
	public static final int local_photo_directory_selecter_rv = 0x7f0a09bf;
	public static final int local_select_photo_notification_VS = 0x7f0a09c0;
	public static final int local_select_photo_notification_root = 0x7f0a09c1;
	public static final int local_to_upload_layout = 0x7f0a09c2;
	public static final int local_to_upload_text_view = 0x7f0a09c3;
	public static final int location_moments_RV = 0x7f0a09c4;
	public static final int location_moments_cb = 0x7f0a09c5;
	public static final int location_moments_date_tv = 0x7f0a09c6;
	public static final int location_moments_iv = 0x7f0a09c7;
	public static final int location_moments_root = 0x7f0a09c8;
	public static final int location_moments_video_tv = 0x7f0a09c9;
	public static final int lock_icon = 0x7f0a09ca;
	public static final int login_guide_root = 0x7f0a09cb;
	public static final int login_problem = 0x7f0a09cc;
	public static final int login_pwd = 0x7f0a09cd;
	public static final int login_pwd_layout = 0x7f0a09ce;
	public static final int login_pwd_layout_vs = 0x7f0a09cf;
	public static final int login_switch_oversea = 0x7f0a09d0;
	public static final int login_switch_zoneBtn = 0x7f0a09d1;
	public static final int login_third = 0x7f0a09d2;
	public static final int login_via_mail_sns_root = 0x7f0a09d3;
	public static final int login_vs_input_root = 0x7f0a09d4;
	public static final int login_with_email = 0x7f0a09d5;
	public static final int login_with_mail_form_1 = 0x7f0a09d6;
	public static final int login_with_qq = 0x7f0a09d7;
	public static final int login_with_wechat = 0x7f0a09d8;
	public static final int login_with_weibo = 0x7f0a09d9;
	public static final int logoContainer = 0x7f0a09da;
	public static final int logo_iv = 0x7f0a09db;
	public static final int logo_only = 0x7f0a09dc;
	public static final int logo_shadow = 0x7f0a09dd;
	public static final int lottie_layer_name = 0x7f0a09de;
	public static final int lottie_view = 0x7f0a09df;
	public static final int ltd_preload_pb_root = 0x7f0a09e0;
	public static final int lvNavigator = 0x7f0a09e1;
	public static final int lvRubbishBin = 0x7f0a09e2;
	/**
	 * m3_side_sheet (0x09e3) comes before mRootView (0x09e4) because the digit '3' (0x33) sorts
	 * below 'R' (0x52), and both sort below lowercase letters such as the 'a' in magic_avatar_rv
	 * (0x09e5).
	 */
	public static final int m3_side_sheet = 0x7f0a09e3;
	public static final int mRootView = 0x7f0a09e4;
	public static final int magic_avatar_rv = 0x7f0a09e5;
	public static final int magic_indicator = 0x7f0a09e6;
	public static final int mail_subject_et = 0x7f0a09e7;
	public static final int main = 0x7f0a09e8;
	public static final int main_content = 0x7f0a09e9;
	public static final int main_drawer_layout = 0x7f0a09ea;
	public static final int main_tab_gif_menu = 0x7f0a09eb;
	public static final int main_tab_layout_text = 0x7f0a09ec;
	public static final int manage_btn = 0x7f0a09ed;
	public static final int mandate_acceptance_text_view = 0x7f0a09ee;
	public static final int mapContainer = 0x7f0a09ef;
	public static final int map_click_view = 0x7f0a09f0;
	public static final int map_loading_root = 0x7f0a09f1;
	public static final int market_btn = 0x7f0a09f2;
	public static final int marquee = 0x7f0a09f3;
	public static final int mask_1 = 0x7f0a09f4;
	public static final int mask_2 = 0x7f0a09f5;
	public static final int mask_3 = 0x7f0a09f6;
	public static final int mask_calendar_gesture_guide = 0x7f0a09f7;
	public static final int mask_list_view = 0x7f0a09f8;
	public static final int mask_view = 0x7f0a09f9;
	public static final int masked = 0x7f0a09fa;
	public static final int masked_card_item = 0x7f0a09fb;
	public static final int match_constraint = 0x7f0a09fc;
	public static final int match_parent = 0x7f0a09fd;
	public static final int material = 0x7f0a09fe;
	public static final int material_clock_display = 0x7f0a09ff;
	public static final int material_clock_display_and_toggle = 0x7f0a0a00;
	public static final int material_clock_face = 0x7f0a0a01;
	public static final int material_clock_hand = 0x7f0a0a02;
	public static final int material_clock_level = 0x7f0a0a03;
	public static final int material_clock_period_am_button = 0x7f0a0a04;
	public static final int material_clock_period_pm_button = 0x7f0a0a05;
	public static final int material_clock_period_toggle = 0x7f0a0a06;
	public static final int material_hour_text_input = 0x7f0a0a07;
	public static final int material_hour_tv = 0x7f0a0a08;
	public static final int material_label = 0x7f0a0a09;
	public static final int material_minute_text_input = 0x7f0a0a0a;
	public static final int material_minute_tv = 0x7f0a0a0b;
	public static final int material_textinput_timepicker = 0x7f0a0a0c;
	public static final int material_timepicker_cancel_button = 0x7f0a0a0d;
	public static final int material_timepicker_container = 0x7f0a0a0e;
	public static final int material_timepicker_mode_button = 0x7f0a0a0f;
	public static final int material_timepicker_ok_button = 0x7f0a0a10;
	public static final int material_timepicker_view = 0x7f0a0a11;
	public static final int material_value_index = 0x7f0a0a12;
	public static final int matrix = 0x7f0a0a13;
	public static final int media_actions = 0x7f0a0a14;
	public static final int media_container = 0x7f0a0a15;
	public static final int media_counts_vertical = 0x7f0a0a16;
	public static final int media_layout = 0x7f0a0a17;
	public static final int media_preview_loading = 0x7f0a0a18;
	public static final int media_preview_loading_view = 0x7f0a0a19;
	public static final int member_add_tips_tv = 0x7f0a0a1a;
	public static final int member_age_tv = 0x7f0a0a1b;
	/**
	 * The member_authorized_guide_* and member_authorized_share_member_item_* groups each take a
	 * contiguous block of indices only because their names share a prefix. Ids that sort together
	 * need not appear in the same layout, and a lookup must not assume that neighbouring values
	 * belong to one screen.
	 */
	public static final int member_authorized_guide_mine_divider = 0x7f0a0a1c;
	public static final int member_authorized_guide_mine_permission_change_btn = 0x7f0a0a1d;
	public static final int member_authorized_guide_mine_permission_root = 0x7f0a0a1e;
	public static final int member_authorized_guide_mine_permission_t1 = 0x7f0a0a1f;
	public static final int member_authorized_guide_mine_permission_t2 = 0x7f0a0a20;
	public static final int member_authorized_guide_mine_permission_t3 = 0x7f0a0a21;
	public static final int member_authorized_guide_mine_permission_title = 0x7f0a0a22;
	public static final int member_authorized_guide_step1_btn = 0x7f0a0a23;
	public static final int member_authorized_guide_step1_hint = 0x7f0a0a24;
	public static final int member_authorized_guide_step1_rv = 0x7f0a0a25;
	public static final int member_authorized_guide_step1_title = 0x7f0a0a26;
	public static final int member_authorized_guide_step2_root = 0x7f0a0a27;
	public static final int member_authorized_guide_top_bar = 0x7f0a0a28;
	public static final int member_authorized_guide_top_bar_tv1 = 0x7f0a0a29;
	public static final int member_authorized_guide_top_bar_tv2 = 0x7f0a0a2a;
	public static final int member_authorized_share_member_item_avatar = 0x7f0a0a2b;
	public static final int member_authorized_share_member_item_btn = 0x7f0a0a2c;
	public static final int member_authorized_share_member_item_cb = 0x7f0a0a2d;
	public static final int member_authorized_share_member_item_divider = 0x7f0a0a2e;
	public static final int member_authorized_share_member_item_name = 0x7f0a0a2f;
	public static final int member_authorized_share_member_item_relation = 0x7f0a0a30;
	public static final int member_authorized_share_member_item_root = 0x7f0a0a31;
	public static final int member_authorized_share_member_item_tv1 = 0x7f0a0a32;
	public static final int member_authorized_share_member_item_tv2 = 0x7f0a0a33;
	public static final int member_authorized_share_member_item_tv3 = 0x7f0a0a34;
	public static final int member_avatar_iv = 0x7f0a0a35;
	public static final int member_delete_cancel = 0x7f0a0a36;
	public static final int member_delete_et = 0x7f0a0a37;
	public static final int member_delete_ok = 0x7f0a0a38;
	public static final int member_delete_title_tv = 0x7f0a0a39;
	public static final int member_detail_avatar_arrow = 0x7f0a0a3a;
	public static final int member_detail_avatar_iv = 0x7f0a0a3b;
	public static final int member_detail_name_tv = 0x7f0a0a3c;
	public static final int member_detail_phone_tv = 0x7f0a0a3d;
	public static final int member_edit_admin_tips = 0x7f0a0a3e;
	public static final int member_edit_birthday_arrow = 0x7f0a0a3f;
	public static final int member_edit_gender_arrow = 0x7f0a0a40;
	public static final int member_edit_name_arrow = 0x7f0a0a41;
	public static final int member_menu_new = 0x7f0a0a42;
	/**
	 * This is the highest index in the run (0x0a43). Each value is the fixed lookup key for its
	 * name, so no two fields here may hold the same number. Two views under one parent that used
	 * the same id could not be told apart by findViewById.
	 */
	public static final int member_menu_old = 0x7f0a0a43;
}
