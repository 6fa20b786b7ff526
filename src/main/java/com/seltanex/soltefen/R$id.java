/*
 * Gives each named id a fixed int in the Android resource id layout, so code can use a readable
 * name where an id number is needed. The fields are public static final constant expressions, so
 * javac copies their values into every class that reads them. That lets them serve as switch case
 * labels, but a changed value reaches those classes only after they are recompiled. Every value
 * has 0x7f in the top byte and 0x0a in the next byte. The low 16 bits are an entry index that
 * grows by one per declaration within each run, with names numbered in plain ASCII order.
 */
package com.seltanex.soltefen;

/**
 * Declared final so it cannot be subclassed. Every member is static, so callers read the values
 * through the class name and no per-instance state exists. Because the fields are plain ints, the
 * compiler accepts any int where one of them is expected, so passing an unrelated number in place
 * of one of these ids is not caught at compile time.
 */
public final class R$id {
  /**
   * The first entry, at index 0. 0x7f0a0000 splits into 0x7f in the top byte, 0x0a in the next
   * byte and 0x0000 in the low 16 bits, matching Android's package, type and entry layout. Within
   * a run, each later field equals 0x7f0a0000 plus its position counted from here.
   */
  public static final int ALT = 0x7f0a0000;

  /**
   * Entries are numbered in ASCII order of their names. "ALT" comes before "BOTTOM_END" because
   * 'A' (0x41) is below 'B' (0x42), so they take indexes 0 and 1, which gives 0x7f0a0000 and
   * 0x7f0a0001.
   */
  public static final int BOTTOM_END = 0x7f0a0001;

  public static final int BOTTOM_START = 0x7f0a0002;

  /**
   * This mixed-case name follows "BOTTOM_START" because the second characters compare 'O' (0x4F)
   * against 'a' (0x61). Uppercase letters sort before lowercase ones, so it lands at index 3
   * rather than among the later lowercase names. The three "BaseQuickAdapter_" names after it then
   * order by their own next letters: 'd', 's' and 'v'.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f0a0003;

  public static final int BaseQuickAdapter_dragging_support = 0x7f0a0004;

  public static final int BaseQuickAdapter_swiping_support = 0x7f0a0005;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0006;

  /**
   * Worked example of the running rule: CTRL is the eighth declaration, position 7, so its value
   * is 0x7f0a0000 + 7 = 0x7f0a0007.
   */
  public static final int CTRL = 0x7f0a0007;

  public static final int FILL = 0x7f0a0008;

  public static final int FUNCTION = 0x7f0a0009;

  /**
   * Index 10 is written 0x0a in hex, so META ends in 000a. To locate an id seen as a raw number,
   * subtract 0x7f0a0000 and count that many declarations forward from ALT: 0x7f0a000a gives 10,
   * which lands here.
   */
  public static final int META = 0x7f0a000a;

  public static final int NO_DEBUG = 0x7f0a000b;

  public static final int RENDER_CONTINUOUS = 0x7f0a000c;

  public static final int RENDER_WHEN_DIRTY = 0x7f0a000d;

  public static final int RV = 0x7f0a000e;

  public static final int RVMembers = 0x7f0a000f;

  /**
   * "SHIFT" through "SYM" sit together at 0x10 to 0x15 because they share the leading 'S'. Within
   * that group, "SHIFT" comes before "SHOW_ALL" since 'I' (0x49) is below 'O' (0x4F) at the third
   * character.
   */
  public static final int SHIFT = 0x7f0a0010;

  public static final int SHOW_ALL = 0x7f0a0011;

  public static final int SHOW_PATH = 0x7f0a0012;

  public static final int SHOW_PROGRESS = 0x7f0a0013;

  public static final int STROKE = 0x7f0a0014;

  public static final int SYM = 0x7f0a0015;

  public static final int TOP_END = 0x7f0a0016;

  public static final int TOP_START = 0x7f0a0017;

  /**
   * This is the first name that starts with a lowercase letter, at index 0x18 = 24, right after
   * TOP_START at 0x17 = 23. Every name beginning with an uppercase letter has already been
   * numbered before this point, because 'T' (0x54) and the other capitals are below 'a' (0x61).
   */
  public static final int a_find_children_find_btn = 0x7f0a0018;

  public static final int a_find_children_result_empty_tv = 0x7f0a0019;

  public static final int a_find_children_result_empty_view = 0x7f0a001a;

  public static final int a_find_children_result_root = 0x7f0a001b;

  public static final int a_find_children_rv = 0x7f0a001c;

  public static final int a_find_children_search_btn = 0x7f0a001d;

  public static final int a_find_children_tips = 0x7f0a001e;

  /**
   * "aac" follows all the "a_find_children_" names because '_' (0x5F) sorts below 'a' (0x61).
   * After a shared prefix, a name continuing with an underscore always comes ahead of one
   * continuing with a lowercase letter.
   */
  public static final int aac = 0x7f0a001f;

  public static final int aacEld = 0x7f0a0020;

  public static final int above = 0x7f0a0021;

  public static final int accelerate = 0x7f0a0022;

  /**
   * "accessibility_action_clickable_span" precedes the custom-action block because "action" and
   * "custom" differ at their first letters, 'a' < 'c'. That places it at 0x23, right before custom
   * action 0 at 0x24.
   */
  public static final int accessibility_action_clickable_span = 0x7f0a0023;

  public static final int accessibility_custom_action_0 = 0x7f0a0024;

  public static final int accessibility_custom_action_1 = 0x7f0a0025;

  /**
   * Suffix "10" sits at 0x26, right after "1" at 0x25 and well before "2" at 0x30. The sort
   * compares character by character, and '0' (0x30) is lower than '2' (0x32) while "1" is a prefix
   * of "10". Ids in this block therefore do not follow the numeric suffix, and action n cannot be
   * reached by adding n to the id of action 0.
   */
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
   * Worked gap: "1" is 0x25 and "2" is 0x30, a difference of 11. That is one step for "1" itself
   * plus the ten two-digit names "10" to "19" that fill 0x26 to 0x2f between them.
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
   * The same pattern repeats: "2" at 0x30 is followed by "20" to "29" at 0x31 to 0x3a, so "3"
   * lands at 0x3b.
   */
  public static final int accessibility_custom_action_3 = 0x7f0a003b;

  public static final int accessibility_custom_action_30 = 0x7f0a003c;

  public static final int accessibility_custom_action_31 = 0x7f0a003d;

  /**
   * After "30" and "31", no longer names start with '3', so "4" at 0x3e is followed directly by
   * "5" to "9" at 0x3f to 0x43. The single-digit run 4 to 9 is the only part of this block where
   * suffix and index rise together.
   */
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

  /**
   * "action0" at 0x4a precedes "actionBackImg" at 0x4b because the digit '0' (0x30) is below 'B'
   * (0x42). Digits sort before both cases of letter and before the underscore.
   */
  public static final int action0 = 0x7f0a004a;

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

  /**
   * "action_bar" at 0x58 comes right after "actionUp" at 0x57 because every uppercase letter (0x41
   * to 0x5A) sorts below '_' (0x5F). For that reason all of the camel-case "actionX" names above
   * are numbered before any "action_" name.
   */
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

  /**
   * "actions" at 0x6b follows "action_text" at 0x6a: once "action" matches, '_' (0x5F) is below
   * 's' (0x73).
   */
  public static final int actions = 0x7f0a006b;

  public static final int active_search_layout = 0x7f0a006c;

  public static final int activityContentLayout = 0x7f0a006d;

  public static final int activityContentLayoutContainer = 0x7f0a006e;

  public static final int activity_add_tag_upload_btn = 0x7f0a006f;

  public static final int activity_chooser_view_content = 0x7f0a0070;

  public static final int activity_root = 0x7f0a0071;

  /**
   * Three neighbours show the full ordering after the shared "ad". "adView" (0x72) comes first
   * with 'V' (0x56), then "ad_launchShow_root" (0x73) with '_' (0x5F), then "add" (0x74) with 'd'
   * (0x64).
   */
  public static final int adView = 0x7f0a0072;

  public static final int ad_launchShow_root = 0x7f0a0073;

  /**
   * A name that is a prefix of another sorts first. So "add" at 0x74 comes before
   * "add_address_layout" at 0x75, and any lookup that picks the wrong one of the pair gets a
   * neighbouring value rather than an error.
   */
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
   * "ageTv1" to "ageTv3" take 0x9f to 0xa1 ahead of "age_text" at 0xa2, because 'T' (0x54) sorts
   * below '_' (0x5F).
   */
  public static final int ageTv1 = 0x7f0a009f;

  public static final int ageTv2 = 0x7f0a00a0;

  public static final int ageTv3 = 0x7f0a00a1;

  public static final int age_text = 0x7f0a00a2;

  public static final int age_text_view = 0x7f0a00a3;

  public static final int age_tv = 0x7f0a00a4;

  public static final int aiAnimationView = 0x7f0a00a5;

  public static final int aiAvatarCardView = 0x7f0a00a6;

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

  /**
   * The prefix rule interleaves these pairs. "ai_photo_1" (0xb5) precedes "ai_photo_1_container"
   * (0xb6), which precedes "ai_photo_2" (0xb7). A base name and its container therefore differ by
   * exactly one.
   */
  public static final int ai_photo_1 = 0x7f0a00b5;

  public static final int ai_photo_1_container = 0x7f0a00b6;

  public static final int ai_photo_2 = 0x7f0a00b7;

  public static final int ai_photo_2_container = 0x7f0a00b8;

  public static final int ai_photo_3 = 0x7f0a00b9;

  public static final int ai_photo_3_container = 0x7f0a00ba;

  /**
   * "ai_photo_close_btn" at 0xbb follows "ai_photo_3_container" at 0xba because the digit '3'
   * (0x33) is below 'c' (0x63). All numbered "ai_photo_" names are therefore numbered before the
   * worded ones.
   */
  public static final int ai_photo_close_btn = 0x7f0a00bb;

  public static final int ai_photo_container = 0x7f0a00bc;

  public static final int ai_photo_count_tv = 0x7f0a00bd;

  public static final int ai_photo_empty_1 = 0x7f0a00be;

  public static final int ai_photo_empty_2 = 0x7f0a00bf;

  public static final int ai_photo_empty_3 = 0x7f0a00c0;

  public static final int ai_photo_iv_0 = 0x7f0a00c1;

  public static final int ai_photo_iv_1 = 0x7f0a00c2;

  public static final int ai_photo_iv_2 = 0x7f0a00c3;

  /**
   * "ai_photo_iv_3" (0xc4), "ai_photo_iv_3_container" (0xc5) and "ai_photo_iv_container" (0xc6)
   * follow each other. The last comes after the numbered ones because '3' (0x33) is below 'c'
   * (0x63).
   */
  public static final int ai_photo_iv_3 = 0x7f0a00c4;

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

  /**
   * "album_social_adapter_descTV" (0xfc) comes before "album_social_adapter_desc_real_root" (0xfd)
   * because 'T' (0x54) sorts below '_' (0x5F).
   */
  public static final int album_social_adapter_descTV = 0x7f0a00fc;

  public static final int album_social_adapter_desc_real_root = 0x7f0a00fd;

  public static final int album_social_adapter_desc_root = 0x7f0a00fe;

  public static final int album_social_adapter_moreBtn = 0x7f0a00ff;

  /**
   * The low part carries from 0x00ff on the line above to 0x0100 here, while the top half stays
   * 0x7f0a. The entry index uses all 16 low bits, so the carry moves into the third byte and never
   * alters the 0x0a type byte.
   */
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

  /**
   * "alertTitle" (0x125) and "alert_title" (0x126) differ only in case and underscore, yet they
   * are separate constants with separate values. 'T' (0x54) sorts below '_' (0x5F), so the
   * camel-case one is numbered first.
   */
  public static final int alertTitle = 0x7f0a0125;

  public static final int alert_title = 0x7f0a0126;

  /**
   * "aliPay" (0x127), "aligned" (0x128) and "alipay_layout" (0x129) are ordered by their fourth
   * character: 'P' (0x50) < 'g' (0x67) < 'p' (0x70). A capital letter can therefore split names
   * that read alike when case is ignored.
   */
  public static final int aliPay = 0x7f0a0127;

  public static final int aligned = 0x7f0a0128;

  public static final int alipay_layout = 0x7f0a0129;

  public static final int alipay_select = 0x7f0a012a;

  /**
   * "all" (0x12b) precedes "allStates" (0x12c), which precedes "all_month" (0x12d). The bare
   * prefix comes first, then the capital 'S' (0x53), then the underscore (0x5F).
   */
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

  /**
   * "auto" at 0x146 starts a block. The camel-case "autoComplete..." and "autoFocus" names follow
   * at 0x147 to 0x14a, and only then do the "auto_" names begin at 0x14b.
   */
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

  /**
   * The six "auto_sync_guide_mask_iv" names at 0x163 to 0x168 come before the two "_tv" names at
   * 0x169 and 0x16a because 'i' (0x69) is below 't' (0x74). Within each group, the numeric suffix
   * and the index rise together.
   */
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

  /**
   * "automatic" at 0x185 follows "auto_upload_setting_rv" at 0x184: after "auto", '_' (0x5F) is
   * below 'm' (0x6d).
   */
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
   * Worked number: 0x18e is 398 decimal. Counting ALT as position 0, this is the 399th declaration
   * in the first run, which confirms that this run climbs by one with no skipped index.
   */
  public static final int avatar_list = 0x7f0a018e;

	/**
	 * Tab-indented declarations follow the same layout. The low part here is 0x0886, which is 2182
	 * decimal, and each later line adds one. For example, the line after this is 0x0887 and the
	 * tenth one after it is 0x0890.
	 */
	public static final int iv_mark = 0x7f0a0886;
	public static final int iv_member_avatar = 0x7f0a0887;
	public static final int iv_member_vip = 0x7f0a0888;
	public static final int iv_memory_1 = 0x7f0a0889;
	public static final int iv_memory_2 = 0x7f0a088a;
	public static final int iv_memory_3 = 0x7f0a088b;
	public static final int iv_memory_4 = 0x7f0a088c;
	public static final int iv_millstone_img = 0x7f0a088d;
	/**
	 * "iv_monthly" (0x88e) is a prefix of "iv_monthly_flag" (0x88f), so it comes first. "iv_more"
	 * (0x890) follows because at the fifth character 'n' (0x6e) is below 'r' (0x72).
	 */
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
	/**
	 * "iv_tag_mark" (0x8b6) precedes "iv_tag_mark1" to "iv_tag_mark3" (0x8b7 to 0x8b9). Here the
	 * suffix matches the offset: mark n equals iv_tag_mark + n for n from 1 to 3.
	 */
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
	 * "jpeg" at 0x8cc follows "iv_wechat" at 0x8cb because 'i' is below 'j'. Names are numbered
	 * across first letters without any break in the sequence.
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
	 * "last_click_time" (0x8db) is followed by "last_select_day" (0x8dc) and then
	 * "last_select_day_ignore_current" (0x8dd). The longer name sits just after its prefix.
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
	 * "layouBaseDialogContent" (0x8ec) and "layouSelectedAll" (0x8ed) come before "layout" (0x8ee)
	 * because at the sixth character 'B' (0x42) and 'S' (0x53) are below 't' (0x74).
	 */
	public static final int layouBaseDialogContent = 0x7f0a08ec;
	public static final int layouSelectedAll = 0x7f0a08ed;
	/**
	 * "layout" at 0x8ee is the bare prefix, so it precedes every "layoutX" and "layout_" name that
	 * follows it.
	 */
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
	 * "layoutHasLocation3" (0x909) precedes "layoutHead_DeSelectedAll" (0x90a) because 'a' is
	 * below 'e'. The two "Head_" names are then ordered by 'D' (0x44) before 'S' (0x53).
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
	public static final int layoutUploadedFailedContent = 0x7f0a0929;
	/**
	 * "layout_checked" at 0x92a follows "layoutUploadedFailedContent" at 0x929. Because capitals
	 * sort below '_', all of the camel-case "layoutX" names from 0x8ef to 0x929 are numbered
	 * before any "layout_" name.
	 */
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
	/**
	 * "line" (0x94a) is followed by "line1" to "line3" (0x94b to 0x94d), then "lineDelete"
	 * (0x94e), then "line_height" (0x94f). Digits (0x31 to 0x33) sort below 'D' (0x44), and 'D'
	 * sorts below '_' (0x5F).
	 */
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
	 * "llAvatarList" and "llAvatarState" at 0x966 and 0x967, plus "llDialog" at 0x968, come before
	 * "ll_agree_privacy" at 0x969, because their capital letters sort below the underscore.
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
	 * These two names differ only in their last letter, 'r' (0x72) against 't' (0x74). Both are
	 * valid fields with consecutive values (0x999 and 0x99a), so referring to one in place of the
	 * other still compiles and silently yields the neighbouring id.
	 */
	public static final int ll_top_bat = 0x7f0a099a;
	public static final int ll_unit_family = 0x7f0a099b;
	public static final int ll_vip_member = 0x7f0a099c;
	public static final int ll_week = 0x7f0a099d;
	public static final int ll_week_start = 0x7f0a099e;
	public static final int ll_weight_value = 0x7f0a099f;
	/**
	 * "loRequestSent" (0x9a0) follows "ll_weight_value" (0x99f) because 'o' is above 'l' at the
	 * second character. It also precedes "load_more_..." because 'R' (0x52) is below 'a' (0x61).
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
	/**
	 * "loading_guide_VS" (0x9a9) precedes "loading_launchShow_root" (0x9aa) because 'g' is below
	 * 'l'. The uppercase "VS" at the end plays no part, since the order is settled earlier in the
	 * name.
	 */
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
	 * "m3_side_sheet" (0x9e3) comes before "mRootView" (0x9e4), which comes before
	 * "magic_avatar_rv" (0x9e5). At the second character, '3' (0x33) < 'R' (0x52) < 'a' (0x61).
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
	/**
	 * "match_constraint" (0x9fc) precedes "match_parent" (0x9fd) because 'c' is below 'p'.
	 */
	public static final int match_constraint = 0x7f0a09fc;
	public static final int match_parent = 0x7f0a09fd;
	public static final int material = 0x7f0a09fe;
	public static final int material_clock_display = 0x7f0a09ff;
	/**
	 * The low 16 bits reach 0x0a00, which is 2560 decimal, so this value reads 0x7f0a0a00. The
	 * second "0a" is part of the entry index, not the type byte, which is still the 0x0a in the
	 * second byte.
	 */
	public static final int material_clock_display_and_toggle = 0x7f0a0a00;
	public static final int material_clock_face = 0x7f0a0a01;
	public static final int material_clock_hand = 0x7f0a0a02;
	/**
	 * "material_clock_hand" (0xa02), "material_clock_level" (0xa03) and
	 * "material_clock_period_am_button" (0xa04) follow one another in the order 'h' < 'l' < 'p'.
	 */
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
	public static final int member_authorized_guide_mine_divider = 0x7f0a0a1c;
	public static final int member_authorized_guide_mine_permission_change_btn = 0x7f0a0a1d;
	public static final int member_authorized_guide_mine_permission_root = 0x7f0a0a1e;
	public static final int member_authorized_guide_mine_permission_t1 = 0x7f0a0a1f;
	public static final int member_authorized_guide_mine_permission_t2 = 0x7f0a0a20;
	public static final int member_authorized_guide_mine_permission_t3 = 0x7f0a0a21;
	public static final int member_authorized_guide_mine_permission_title = 0x7f0a0a22;
	/**
	 * The "step1" names at 0xa23 to 0xa26 are ordered by their last word, "btn", "hint", "rv",
	 * "title", since the sort reaches that part only after the common prefix.
	 */
	public static final int member_authorized_guide_step1_btn = 0x7f0a0a23;
	public static final int member_authorized_guide_step1_hint = 0x7f0a0a24;
	public static final int member_authorized_guide_step1_rv = 0x7f0a0a25;
	public static final int member_authorized_guide_step1_title = 0x7f0a0a26;
	public static final int member_authorized_guide_step2_root = 0x7f0a0a27;
	public static final int member_authorized_guide_top_bar = 0x7f0a0a28;
	public static final int member_authorized_guide_top_bar_tv1 = 0x7f0a0a29;
	public static final int member_authorized_guide_top_bar_tv2 = 0x7f0a0a2a;
	/**
	 * "member_authorized_share_member_item_" names run from 0xa2b to 0xa34. The "tv1" to "tv3"
	 * names come last, at 0xa32 to 0xa34, because "t" sorts after "avatar", "btn", "cb",
	 * "divider", "name", "relation" and "root".
	 */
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
	/**
	 * "member_menu_new" at 0xa42 comes before "member_menu_old" at 0xa43 because 'n' is below 'o'.
	 */
	public static final int member_menu_new = 0x7f0a0a42;
	/**
	 * The last entry, with low part 0x0a43, which is 2627 decimal. Counting from iv_mark at
	 * 0x0886, the second run holds 0xa43 − 0x886 + 1 = 446 declarations, each one above the last.
	 */
	public static final int member_menu_old = 0x7f0a0a43;
}
