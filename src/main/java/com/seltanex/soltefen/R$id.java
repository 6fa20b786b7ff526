package com.seltanex.soltefen;

/**
 * Each field is an int view ID in the Android resource layout 0xPPTTEEEE: package byte 0x7f, type
 * byte 0x0a for this class, and a 16-bit entry index. Every field here uses the same 0x7f0a
 * prefix, and only the low 16 bits differ. These numbers are the keys that findViewById and layout
 * lookups match on, so each value must stay unique within this class.
 */
public final class R$id {
  /**
   * The entry indices start at 0x0000 and rise by one per field with no gaps. This field list ends
   * at 0x018e, so it holds 399 IDs. Because the fields are static final ints with constant
   * initializers, Java inlines their values into any class that reads them. A class compiled
   * against different numbers keeps its old values until it is recompiled. The same property lets
   * these names serve as switch case labels.
   */
  public static final int ALT = 0x7f0a0000;

  public static final int BOTTOM_END = 0x7f0a0001;

  public static final int BOTTOM_START = 0x7f0a0002;

  /**
   * The fields are in plain character-code order, not alphabetical order ignoring case. Upper-case
   * names come first, so "BOTTOM_START" precedes "BaseQuickAdapter_...". Inserting a name shifts
   * the index of every later entry by one, and that changes the int value of every later field.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f0a0003;

  public static final int BaseQuickAdapter_dragging_support = 0x7f0a0004;

  public static final int BaseQuickAdapter_swiping_support = 0x7f0a0005;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0006;

  public static final int CTRL = 0x7f0a0007;

  public static final int FILL = 0x7f0a0008;

  public static final int FUNCTION = 0x7f0a0009;

  public static final int META = 0x7f0a000a;

  public static final int NO_DEBUG = 0x7f0a000b;

  public static final int RENDER_CONTINUOUS = 0x7f0a000c;

  public static final int RENDER_WHEN_DIRTY = 0x7f0a000d;

  public static final int RV = 0x7f0a000e;

  public static final int RVMembers = 0x7f0a000f;

  public static final int SHIFT = 0x7f0a0010;

  public static final int SHOW_ALL = 0x7f0a0011;

  public static final int SHOW_PATH = 0x7f0a0012;

  public static final int SHOW_PROGRESS = 0x7f0a0013;

  public static final int STROKE = 0x7f0a0014;

  public static final int SYM = 0x7f0a0015;

  public static final int TOP_END = 0x7f0a0016;

  public static final int TOP_START = 0x7f0a0017;

  /**
   * Lower-case names begin here. They follow "TOP_START" at 0x0017 because an upper-case letter
   * sorts before a lower-case one.
   */
  public static final int a_find_children_find_btn = 0x7f0a0018;

  public static final int a_find_children_result_empty_tv = 0x7f0a0019;

  public static final int a_find_children_result_empty_view = 0x7f0a001a;

  public static final int a_find_children_result_root = 0x7f0a001b;

  public static final int a_find_children_rv = 0x7f0a001c;

  public static final int a_find_children_search_btn = 0x7f0a001d;

  public static final int a_find_children_tips = 0x7f0a001e;

  /**
   * Worked number: 0x7f0a001f splits into package 0x7f, type 0x0a and entry 0x001f, which is 31.
   * It is the 32nd field counted from ALT at entry 0.
   */
  public static final int aac = 0x7f0a001f;

  public static final int aacEld = 0x7f0a0020;

  public static final int above = 0x7f0a0021;

  public static final int accelerate = 0x7f0a0022;

  public static final int accessibility_action_clickable_span = 0x7f0a0023;

  /**
   * The numeric suffixes are ordered as text, not as numbers. So "_10" through "_19" come right
   * after "_1", and "_2" only appears at 0x7f0a0030. The suffix number and the entry index are
   * unrelated. Code must not compute one of these IDs from another by adding an offset, as in
   * accessibility_custom_action_0 + n. That would give 0x7f0a0026 for n = 2, which is
   * accessibility_custom_action_10.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0024;

  public static final int accessibility_custom_action_1 = 0x7f0a0025;

  public static final int accessibility_custom_action_10 = 0x7f0a0026;

  public static final int accessibility_custom_action_11 = 0x7f0a0027;

  public static final int accessibility_custom_action_12 = 0x7f0a0028;

  public static final int accessibility_custom_action_13 = 0x7f0a0029;

  public static final int accessibility_custom_action_14 = 0x7f0a002a;

  public static final int accessibility_custom_action_15 = 0x7f0a002b;

  public static final int accessibility_custom_action_16 = 0x7f0a002c;

  public static final int accessibility_custom_action_17 = 0x7f0a002d;

  public static final int accessibility_custom_action_18 = 0x7f0a002e;

  public static final int accessibility_custom_action_19 = 0x7f0a002f;

  /**
   * This is the value for suffix 2, reached only after the ten "_1x" names. It shows that a loop
   * over suffixes 0 to 31 has to index a table of these names, not do arithmetic on the ints.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a0030;

  public static final int accessibility_custom_action_20 = 0x7f0a0031;

  public static final int accessibility_custom_action_21 = 0x7f0a0032;

  public static final int accessibility_custom_action_22 = 0x7f0a0033;

  public static final int accessibility_custom_action_23 = 0x7f0a0034;

  public static final int accessibility_custom_action_24 = 0x7f0a0035;

  public static final int accessibility_custom_action_25 = 0x7f0a0036;

  public static final int accessibility_custom_action_26 = 0x7f0a0037;

  public static final int accessibility_custom_action_27 = 0x7f0a0038;

  public static final int accessibility_custom_action_28 = 0x7f0a0039;

  public static final int accessibility_custom_action_29 = 0x7f0a003a;

  /**
   * The same text ordering puts "_3" after all the "_2x" names and "_30", "_31" right after it.
   */
  public static final int accessibility_custom_action_3 = 0x7f0a003b;

  public static final int accessibility_custom_action_30 = 0x7f0a003c;

  public static final int accessibility_custom_action_31 = 0x7f0a003d;

  public static final int accessibility_custom_action_4 = 0x7f0a003e;

  public static final int accessibility_custom_action_5 = 0x7f0a003f;

  public static final int accessibility_custom_action_6 = 0x7f0a0040;

  public static final int accessibility_custom_action_7 = 0x7f0a0041;

  public static final int accessibility_custom_action_8 = 0x7f0a0042;

  public static final int accessibility_custom_action_9 = 0x7f0a0043;

  public static final int account_number_edit_text = 0x7f0a0044;

  public static final int account_number_text_input_layout = 0x7f0a0045;

  public static final int account_security_fragment = 0x7f0a0046;

  public static final int accountsecurity_fbBtn = 0x7f0a0047;

  public static final int accountsecurity_qqBtn = 0x7f0a0048;

  public static final int accountsecurity_wechatBtn = 0x7f0a0049;

  public static final int action0 = 0x7f0a004a;

  /**
   * Names differing only in case or separators are distinct fields with distinct values. Examples
   * are "actionDone" beside "action_bar", and "alertTitle" beside "alert_title" further on.
   * Swapping one for the other compiles but finds a different view, or none.
   */
  public static final int actionBackImg = 0x7f0a004b;

  public static final int actionDone = 0x7f0a004c;

  public static final int actionDown = 0x7f0a004d;

  public static final int actionDownUp = 0x7f0a004e;

  public static final int actionGo = 0x7f0a004f;

  public static final int actionNext = 0x7f0a0050;

  public static final int actionNone = 0x7f0a0051;

  public static final int actionPrevious = 0x7f0a0052;

  public static final int actionSearch = 0x7f0a0053;

  public static final int actionSend = 0x7f0a0054;

  public static final int actionTitle = 0x7f0a0055;

  public static final int actionUnspecified = 0x7f0a0056;

  public static final int actionUp = 0x7f0a0057;

  public static final int action_bar = 0x7f0a0058;

  public static final int action_bar_activity_content = 0x7f0a0059;

  public static final int action_bar_container = 0x7f0a005a;

  public static final int action_bar_root = 0x7f0a005b;

  public static final int action_bar_spinner = 0x7f0a005c;

  public static final int action_bar_subtitle = 0x7f0a005d;

  public static final int action_bar_title = 0x7f0a005e;

  public static final int action_close = 0x7f0a005f;

  public static final int action_container = 0x7f0a0060;

  public static final int action_context_bar = 0x7f0a0061;

  public static final int action_divider = 0x7f0a0062;

  public static final int action_image = 0x7f0a0063;

  public static final int action_menu_divider = 0x7f0a0064;

  public static final int action_menu_presenter = 0x7f0a0065;

  public static final int action_mode_bar = 0x7f0a0066;

  public static final int action_mode_bar_stub = 0x7f0a0067;

  public static final int action_mode_close_button = 0x7f0a0068;

  public static final int action_save = 0x7f0a0069;

  public static final int action_text = 0x7f0a006a;

  public static final int actions = 0x7f0a006b;

  public static final int active_search_layout = 0x7f0a006c;

  public static final int activityContentLayout = 0x7f0a006d;

  public static final int activityContentLayoutContainer = 0x7f0a006e;

  public static final int activity_add_tag_upload_btn = 0x7f0a006f;

  public static final int activity_chooser_view_content = 0x7f0a0070;

  public static final int activity_root = 0x7f0a0071;

  public static final int adView = 0x7f0a0072;

  public static final int ad_launchShow_root = 0x7f0a0073;

  public static final int add = 0x7f0a0074;

  public static final int add_address_layout = 0x7f0a0075;

  public static final int add_avatar_tips_tv = 0x7f0a0076;

  public static final int add_avatar_title_tv = 0x7f0a0077;

  public static final int add_baby_arrow_view = 0x7f0a0078;

  public static final int add_baby_avatar_view = 0x7f0a0079;

  public static final int add_baby_for_register_back_btn = 0x7f0a007a;

  public static final int add_baby_for_register_skip_btn = 0x7f0a007b;

  public static final int add_baby_tips = 0x7f0a007c;

  public static final int add_family_or_friends_activity_children_title_tv = 0x7f0a007d;

  public static final int add_family_or_friends_activity_invite_with_facebook_btn = 0x7f0a007e;

  public static final int add_family_or_friends_activity_invite_with_facebook_tv = 0x7f0a007f;

  public static final int add_family_or_friends_activity_invite_with_phone_btn = 0x7f0a0080;

  public static final int add_family_or_friends_activity_invite_with_wechat_btn = 0x7f0a0081;

  public static final int add_family_or_friends_activity_invite_with_wechat_tv = 0x7f0a0082;

  public static final int add_family_or_friends_activity_no_child_tips = 0x7f0a0083;

  public static final int add_family_or_friends_activity_no_child_tips_iv = 0x7f0a0084;

  public static final int add_family_or_friends_activity_rv = 0x7f0a0085;

  public static final int add_family_or_friends_activity_sub_title_tv = 0x7f0a0086;

  public static final int add_family_or_friends_activity_top_title_tv = 0x7f0a0087;

  public static final int add_family_or_friends_item = 0x7f0a0088;

  public static final int add_family_or_friends_item_age = 0x7f0a0089;

  public static final int add_family_or_friends_item_avatar = 0x7f0a008a;

  public static final int add_family_or_friends_item_btn = 0x7f0a008b;

  public static final int add_family_or_friends_item_cb = 0x7f0a008c;

  public static final int add_family_or_friends_item_name = 0x7f0a008d;

  public static final int add_mail_tv = 0x7f0a008e;

  public static final int add_member_arrow_view = 0x7f0a008f;

  public static final int add_member_avatar_view = 0x7f0a0090;

  public static final int add_member_layout = 0x7f0a0091;

  public static final int add_payment_method_card = 0x7f0a0092;

  public static final int add_pet_arrow_view = 0x7f0a0093;

  public static final int add_pet_avatar_view = 0x7f0a0094;

  public static final int add_photo = 0x7f0a0095;

  public static final int add_relative_arrow_view = 0x7f0a0096;

  public static final int add_relative_avatar_view = 0x7f0a0097;

  public static final int add_tag_activity_bottom_menu_4_family_tree = 0x7f0a0098;

  public static final int add_tag_fake_privacy_spinner = 0x7f0a0099;

  public static final int add_tag_uploader_item_avatar_iv = 0x7f0a009a;

  public static final int add_tag_uploader_item_cb_iv = 0x7f0a009b;

  public static final int address = 0x7f0a009c;

  public static final int adjust_height = 0x7f0a009d;

  public static final int adjust_width = 0x7f0a009e;

  /**
   * The digits in "ageTv1".."ageTv3" and in the later numbered groups run in step with consecutive
   * entries only because nothing else sorts between them. Adding a name that falls inside such a
   * run breaks that adjacency.
   */
  public static final int ageTv1 = 0x7f0a009f;

  public static final int ageTv2 = 0x7f0a00a0;

  public static final int ageTv3 = 0x7f0a00a1;

  public static final int age_text = 0x7f0a00a2;

  public static final int age_text_view = 0x7f0a00a3;

  public static final int age_tv = 0x7f0a00a4;

  public static final int aiAnimationView = 0x7f0a00a5;

  public static final int aiAvatarCardView = 0x7f0a00a6;

  /**
   * Here the suffix order and the entry order happen to match for ai_anim_iv1..6, at
   * 0x7f0a00a7..0x7f0a00ac. Single-digit suffixes sort the same as text and as numbers, so adding
   * a tenth member would break that match.
   */
  public static final int ai_anim_iv1 = 0x7f0a00a7;

  public static final int ai_anim_iv2 = 0x7f0a00a8;

  public static final int ai_anim_iv3 = 0x7f0a00a9;

  public static final int ai_anim_iv4 = 0x7f0a00aa;

  public static final int ai_anim_iv5 = 0x7f0a00ab;

  public static final int ai_anim_iv6 = 0x7f0a00ac;

  public static final int ai_auto_sync_guide_cancel_btn = 0x7f0a00ad;

  public static final int ai_auto_sync_guide_ok_btn = 0x7f0a00ae;

  public static final int ai_caption_setting_btn = 0x7f0a00af;

  public static final int ai_caption_setting_root = 0x7f0a00b0;

  public static final int ai_caption_setting_switch_button = 0x7f0a00b1;

  public static final int ai_caption_setting_title = 0x7f0a00b2;

  public static final int ai_entry = 0x7f0a00b3;

  public static final int ai_message_container = 0x7f0a00b4;

  public static final int ai_photo_1 = 0x7f0a00b5;

  public static final int ai_photo_1_container = 0x7f0a00b6;

  public static final int ai_photo_2 = 0x7f0a00b7;

  public static final int ai_photo_2_container = 0x7f0a00b8;

  public static final int ai_photo_3 = 0x7f0a00b9;

  public static final int ai_photo_3_container = 0x7f0a00ba;

  public static final int ai_photo_close_btn = 0x7f0a00bb;

  public static final int ai_photo_container = 0x7f0a00bc;

  public static final int ai_photo_count_tv = 0x7f0a00bd;

  public static final int ai_photo_empty_1 = 0x7f0a00be;

  public static final int ai_photo_empty_2 = 0x7f0a00bf;

  public static final int ai_photo_empty_3 = 0x7f0a00c0;

  public static final int ai_photo_iv_0 = 0x7f0a00c1;

  public static final int ai_photo_iv_1 = 0x7f0a00c2;

  public static final int ai_photo_iv_2 = 0x7f0a00c3;

  public static final int ai_photo_iv_3 = 0x7f0a00c4;

  /**
   * The "_container" name sorts between "ai_photo_iv_3" and "ai_photo_iv_container". Underscore
   * (0x5f) sorts before lower-case letters, so the entry for ai_photo_iv_3 is 0x00c4 and the
   * container's is 0x00c5.
   */
  public static final int ai_photo_iv_3_container = 0x7f0a00c5;

  public static final int ai_photo_iv_container = 0x7f0a00c6;

  public static final int ai_photo_more_tv = 0x7f0a00c7;

  public static final int ai_result_live_photo = 0x7f0a00c8;

  public static final int ai_search_icon = 0x7f0a00c9;

  public static final int ai_search_layout = 0x7f0a00ca;

  public static final int album_big_photo_back_btn = 0x7f0a00cb;

  public static final int album_big_photo_casting_btn = 0x7f0a00cc;

  public static final int album_big_photo_desc_more_btn = 0x7f0a00cd;

  public static final int album_big_photo_desc_root = 0x7f0a00ce;

  public static final int album_big_photo_desc_tv = 0x7f0a00cf;

  public static final int album_big_photo_desc_tv_root = 0x7f0a00d0;

  public static final int album_big_photo_menu_btn = 0x7f0a00d1;

  public static final int album_big_photo_show_next_day_bar = 0x7f0a00d2;

  public static final int album_big_photo_show_next_day_pb = 0x7f0a00d3;

  public static final int album_big_photo_show_next_day_ttv = 0x7f0a00d4;

  public static final int album_big_photo_show_next_day_tv = 0x7f0a00d5;

  public static final int album_big_photo_show_previous_day_bar = 0x7f0a00d6;

  public static final int album_big_photo_show_previous_day_pb = 0x7f0a00d7;

  public static final int album_big_photo_show_previous_day_ttv = 0x7f0a00d8;

  public static final int album_big_photo_show_previous_day_tv = 0x7f0a00d9;

  public static final int album_big_photo_shower_root = 0x7f0a00da;

  public static final int album_big_photo_shower_video_view = 0x7f0a00db;

  public static final int album_big_photo_shower_video_view_root = 0x7f0a00dc;

  public static final int album_big_photo_subtitle_tv = 0x7f0a00dd;

  public static final int album_big_photo_tag_btn = 0x7f0a00de;

  public static final int album_big_photo_title_tv = 0x7f0a00df;

  public static final int album_big_photo_video_control_bar = 0x7f0a00e0;

  public static final int album_big_photo_video_control_fullscreen = 0x7f0a00e1;

  public static final int album_big_photo_video_control_play = 0x7f0a00e2;

  public static final int album_big_photo_video_control_seek = 0x7f0a00e3;

  public static final int album_big_photo_vp = 0x7f0a00e4;

  public static final int album_big_photo_vp_item_giv = 0x7f0a00e5;

  public static final int album_big_photo_vp_item_pb = 0x7f0a00e6;

  public static final int album_big_photo_vp_item_video_thumb_iv = 0x7f0a00e7;

  public static final int album_big_tag_root = 0x7f0a00e8;

  public static final int album_big_tag_tv = 0x7f0a00e9;

  public static final int album_btn = 0x7f0a00ea;

  public static final int album_date_root = 0x7f0a00eb;

  public static final int album_delete_photo_root = 0x7f0a00ec;

  public static final int album_delete_photo_vs = 0x7f0a00ed;

  public static final int album_done = 0x7f0a00ee;

  public static final int album_layout_click = 0x7f0a00ef;

  public static final int album_layout_iv1 = 0x7f0a00f0;

  public static final int album_layout_iv2 = 0x7f0a00f1;

  public static final int album_layout_iv3 = 0x7f0a00f2;

  public static final int album_layout_more_tv = 0x7f0a00f3;

  public static final int album_layout_tv = 0x7f0a00f4;

  public static final int album_local_photo = 0x7f0a00f5;

  public static final int album_photo = 0x7f0a00f6;

  public static final int album_rv = 0x7f0a00f7;

  public static final int album_select_stamp = 0x7f0a00f8;

  public static final int album_select_text = 0x7f0a00f9;

  public static final int album_social_adapter_album_tpv = 0x7f0a00fa;

  public static final int album_social_adapter_cmt_bar = 0x7f0a00fb;

  public static final int album_social_adapter_descTV = 0x7f0a00fc;

  public static final int album_social_adapter_desc_real_root = 0x7f0a00fd;

  public static final int album_social_adapter_desc_root = 0x7f0a00fe;

  public static final int album_social_adapter_moreBtn = 0x7f0a00ff;

  public static final int album_social_adapter_social_bar = 0x7f0a0100;

  public static final int album_social_adapter_tagFLowView = 0x7f0a0101;

  public static final int album_social_adapter_tag_flow_view_left_divider = 0x7f0a0102;

  public static final int album_social_add_tag_menu_add_btn = 0x7f0a0103;

  public static final int album_social_add_tag_menu_root = 0x7f0a0104;

  public static final int album_social_add_tag_menu_tag_flow_view = 0x7f0a0105;

  public static final int album_social_add_tag_menu_vs = 0x7f0a0106;

  public static final int album_social_barrage = 0x7f0a0107;

  public static final int album_social_cmt_bar = 0x7f0a0108;

  public static final int album_social_cmt_root = 0x7f0a0109;

  public static final int album_social_delete_btn = 0x7f0a010a;

  public static final int album_social_local_cmt_bar = 0x7f0a010b;

  public static final int album_social_local_cmt_bg_view = 0x7f0a010c;

  public static final int album_social_multi_action_title_bar = 0x7f0a010d;

  public static final int album_social_multi_action_title_bar_vs = 0x7f0a010e;

  public static final int album_social_multi_bar_cancel_btn = 0x7f0a010f;

  public static final int album_social_multi_bar_root = 0x7f0a0110;

  public static final int album_social_multi_bar_select_all_btn = 0x7f0a0111;

  public static final int album_social_multi_bar_title_tv = 0x7f0a0112;

  public static final int album_social_multi_bar_vs = 0x7f0a0113;

  public static final int album_social_multi_bottom_bar_date_btn = 0x7f0a0114;

  public static final int album_social_multi_bottom_bar_delete_btn = 0x7f0a0115;

  public static final int album_social_multi_bottom_bar_download_btn = 0x7f0a0116;

  public static final int album_social_multi_bottom_bar_download_lite_btn = 0x7f0a0117;

  public static final int album_social_multi_bottom_bar_move_folder_btn = 0x7f0a0118;

  public static final int album_social_multi_bottom_bar_privacy_ps = 0x7f0a0119;

  public static final int album_social_multi_bottom_bar_root = 0x7f0a011a;

  public static final int album_social_multi_bottom_bar_vs = 0x7f0a011b;

  public static final int album_social_rv = 0x7f0a011c;

  public static final int album_social_shop_enter_iv = 0x7f0a011d;

  public static final int album_social_top_mask_view = 0x7f0a011e;

  public static final int album_title_bar = 0x7f0a011f;

  public static final int album_title_cb = 0x7f0a0120;

  public static final int album_title_timeTV = 0x7f0a0121;

  public static final int album_toast_layout_root = 0x7f0a0122;

  public static final int album_view = 0x7f0a0123;

  public static final int album_view_pager = 0x7f0a0124;

  public static final int alertTitle = 0x7f0a0125;

  public static final int alert_title = 0x7f0a0126;

  public static final int aliPay = 0x7f0a0127;

  public static final int aligned = 0x7f0a0128;

  public static final int alipay_layout = 0x7f0a0129;

  public static final int alipay_select = 0x7f0a012a;

  public static final int all = 0x7f0a012b;

  public static final int allStates = 0x7f0a012c;

  public static final int all_month = 0x7f0a012d;

  public static final int always = 0x7f0a012e;

  public static final int amu_text = 0x7f0a012f;

  public static final int anchor_calendar = 0x7f0a0130;

  public static final int anchor_new = 0x7f0a0131;

  public static final int anchor_old = 0x7f0a0132;

  public static final int android_pay = 0x7f0a0133;

  public static final int android_pay_dark = 0x7f0a0134;

  public static final int android_pay_light = 0x7f0a0135;

  public static final int android_pay_light_with_border = 0x7f0a0136;

  /**
   * This name is a single ID like the rest, with entry 0x0137 = 311. Its value follows only from
   * where the name sorts among this class's fields.
   */
  public static final int androidx_compose_ui_view_composition_context = 0x7f0a0137;

  public static final int animateToEnd = 0x7f0a0138;

  public static final int animateToStart = 0x7f0a0139;

  public static final int antiClockwise = 0x7f0a013a;

  public static final int anticipate = 0x7f0a013b;

  public static final int appbar_layout = 0x7f0a013c;

  public static final int arc = 0x7f0a013d;

  public static final int arrow = 0x7f0a013e;

  public static final int arrow_reminder_date = 0x7f0a013f;

  public static final int arrow_repeat_mode = 0x7f0a0140;

  public static final int asConfigured = 0x7f0a0141;

  public static final int async = 0x7f0a0142;

  public static final int audio_duration = 0x7f0a0143;

  public static final int audio_row = 0x7f0a0144;

  public static final int audio_wave = 0x7f0a0145;

  public static final int auto = 0x7f0a0146;

  public static final int autoComplete = 0x7f0a0147;

  public static final int autoCompleteToEnd = 0x7f0a0148;

  public static final int autoCompleteToStart = 0x7f0a0149;

  public static final int autoFocus = 0x7f0a014a;

  public static final int auto_sync_ab = 0x7f0a014b;

  public static final int auto_sync_back = 0x7f0a014c;

  public static final int auto_sync_bottom_menu = 0x7f0a014d;

  public static final int auto_sync_btn = 0x7f0a014e;

  public static final int auto_sync_cardview = 0x7f0a014f;

  public static final int auto_sync_count_down_btn = 0x7f0a0150;

  public static final int auto_sync_count_down_root = 0x7f0a0151;

  public static final int auto_sync_count_down_root_pb = 0x7f0a0152;

  public static final int auto_sync_count_down_tv = 0x7f0a0153;

  public static final int auto_sync_dialog_close = 0x7f0a0154;

  public static final int auto_sync_guide_1_arrow = 0x7f0a0155;

  public static final int auto_sync_guide_1_line = 0x7f0a0156;

  public static final int auto_sync_guide_1_root = 0x7f0a0157;

  public static final int auto_sync_guide_1_tv = 0x7f0a0158;

  public static final int auto_sync_guide_2_arrow = 0x7f0a0159;

  public static final int auto_sync_guide_2_root = 0x7f0a015a;

  public static final int auto_sync_guide_2_tv = 0x7f0a015b;

  public static final int auto_sync_guide_3_arrow = 0x7f0a015c;

  public static final int auto_sync_guide_3_btn = 0x7f0a015d;

  public static final int auto_sync_guide_3_root = 0x7f0a015e;

  public static final int auto_sync_guide_3_tv = 0x7f0a015f;

  public static final int auto_sync_guide_close_btn = 0x7f0a0160;

  public static final int auto_sync_guide_content_root = 0x7f0a0161;

  public static final int auto_sync_guide_mask = 0x7f0a0162;

  public static final int auto_sync_guide_mask_iv1 = 0x7f0a0163;

  public static final int auto_sync_guide_mask_iv2 = 0x7f0a0164;

  public static final int auto_sync_guide_mask_iv3 = 0x7f0a0165;

  public static final int auto_sync_guide_mask_iv4 = 0x7f0a0166;

  public static final int auto_sync_guide_mask_iv5 = 0x7f0a0167;

  public static final int auto_sync_guide_mask_iv6 = 0x7f0a0168;

  public static final int auto_sync_guide_mask_tv1 = 0x7f0a0169;

  public static final int auto_sync_guide_mask_tv2 = 0x7f0a016a;

  public static final int auto_sync_guide_robot = 0x7f0a016b;

  public static final int auto_sync_guide_root = 0x7f0a016c;

  public static final int auto_sync_guide_title = 0x7f0a016d;

  public static final int auto_sync_guide_vs = 0x7f0a016e;

  public static final int auto_sync_no_wifi_root = 0x7f0a016f;

  public static final int auto_sync_privacy = 0x7f0a0170;

  public static final int auto_sync_root = 0x7f0a0171;

  public static final int auto_sync_root_parent = 0x7f0a0172;

  public static final int auto_sync_rv = 0x7f0a0173;

  public static final int auto_sync_rv_root = 0x7f0a0174;

  public static final int auto_sync_switch = 0x7f0a0175;

  public static final int auto_sync_switch_root = 0x7f0a0176;

  public static final int auto_sync_tips_btn = 0x7f0a0177;

  public static final int auto_sync_tips_content = 0x7f0a0178;

  public static final int auto_sync_tips_target = 0x7f0a0179;

  public static final int auto_sync_tips_top = 0x7f0a017a;

  public static final int auto_sync_turn_close = 0x7f0a017b;

  public static final int auto_sync_turn_start = 0x7f0a017c;

  public static final int auto_upload_setting_4g_btn = 0x7f0a017d;

  public static final int auto_upload_setting_4g_root = 0x7f0a017e;

  public static final int auto_upload_setting_item_avatar = 0x7f0a017f;

  public static final int auto_upload_setting_item_desc = 0x7f0a0180;

  public static final int auto_upload_setting_item_name = 0x7f0a0181;

  public static final int auto_upload_setting_item_root = 0x7f0a0182;

  public static final int auto_upload_setting_item_switch = 0x7f0a0183;

  public static final int auto_upload_setting_rv = 0x7f0a0184;

  public static final int automatic = 0x7f0a0185;

  public static final int avatar = 0x7f0a0186;

  public static final int avatarContainer = 0x7f0a0187;

  public static final int avatarIV = 0x7f0a0188;

  public static final int avatar_card_view = 0x7f0a0189;

  public static final int avatar_container = 0x7f0a018a;

  public static final int avatar_image_view = 0x7f0a018b;

  public static final int avatar_iv = 0x7f0a018c;

  public static final int avatar_layout = 0x7f0a018d;

  /**
   * This is the last field, at entry 0x018e = 398. A new name sorting after it would take 0x018f
   * and leave every earlier value unchanged. A name sorting anywhere before it renumbers all later
   * fields.
   */
  public static final int avatar_list = 0x7f0a018e;
}
