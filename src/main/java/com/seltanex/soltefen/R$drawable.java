/*
 * Declares 2151 named int constants whose literal values start at 0x7f080036 and rise by one with
 * each declaration in file order, ending at 0x7f08089c, so no two constants share a value. The
 * class keeps no state other than these compile-time constants. It cannot be instantiated or
 * subclassed. Callers read the fields statically, in any order, and the Java compiler copies each
 * value into every class that names it. A field's number comes from its literal and not from where
 * it sits, so any arithmetic that relies on the step-of-one run stays correct only while the
 * literals are kept consecutive in declaration order.
 */
package com.seltanex.soltefen;

/**
 * The class is final and has only a private constructor, so it holds static fields and nothing
 * else. The dollar sign is a legal Java identifier character, and source code must write the name
 * exactly as R$drawable. All values begin with 0x7f08, so for any field v, v >>> 24 is 0x7f (127)
 * and (v >>> 16) & 0xFF is 8. Only the low 16 bits vary, from 0x0036 to 0x089c.
 */
public final class R$drawable {
  /**
   * Position 0 of the run, decimal 2131230774. Subtracting this literal from another constant in
   * the class gives that constant's zero-based declaration position. For example, 0x7f080037 -
   * 0x7f080036 = 1 for the next field. That arithmetic depends on the run having no gaps and no
   * reordering.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080036;

  /**
   * Position 1, decimal 2131230775. The field is a constant variable with a literal initializer,
   * so javac copies the value into each class compiled against this one. If the number is changed
   * here, callers that were compiled earlier keep the old number until they are recompiled.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080037;

  public static final int abc_btn_borderless_material = 0x7f080038;

  public static final int abc_btn_check_material = 0x7f080039;

  public static final int abc_btn_check_material_anim = 0x7f08003a;

  /**
   * Position 5, value 0x7f08003b. The digit groups 000 and 015 at the end of this name and the
   * next are part of the identifiers only. The numbers come from declaration order and are
   * 0x7f08003b and 0x7f08003c, one apart, whatever those digits read as.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08003b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08003c;

  public static final int abc_btn_colored_material = 0x7f08003d;

  public static final int abc_btn_default_mtrl_shape = 0x7f08003e;

  public static final int abc_btn_radio_material = 0x7f08003f;

  public static final int abc_btn_radio_material_anim = 0x7f080040;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080041;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080042;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080043;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080044;

  /**
   * Position 15, decimal 2131230789. Masking with 0xFFFF gives 0x45 = 69, which is 54 plus the
   * position. The 54 is the low part 0x36 of the first constant, so for any field, (v & 0xFFFF) -
   * 54 recovers its position, here 15.
   */
  public static final int abc_cab_background_internal_bg = 0x7f080045;

  public static final int abc_cab_background_top_material = 0x7f080046;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080047;

  public static final int abc_control_background_material = 0x7f080048;

  public static final int abc_dialog_material_background = 0x7f080049;

  public static final int abc_edit_text_material = 0x7f08004a;

  public static final int abc_ic_ab_back_material = 0x7f08004b;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08004c;

  public static final int abc_ic_clear_material = 0x7f08004d;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08004e;

  public static final int abc_ic_go_search_api_material = 0x7f08004f;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080050;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080051;

  public static final int abc_ic_menu_overflow_material = 0x7f080052;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080053;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080054;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080055;

  public static final int abc_ic_search_api_material = 0x7f080056;

  public static final int abc_ic_voice_search_api_material = 0x7f080057;

  /**
   * Position 34, decimal 2131230808. In this pair and in the list_pressed,
   * list_selector_background_transition, list_selector_disabled and list_selector pairs below, the
   * _dark name is declared first. So in each pair the dark value is smaller by exactly one, for
   * example 0x7f080058 against 0x7f080059.
   */
  public static final int abc_item_background_holo_dark = 0x7f080058;

  public static final int abc_item_background_holo_light = 0x7f080059;

  public static final int abc_list_divider_material = 0x7f08005a;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08005b;

  public static final int abc_list_focused_holo = 0x7f08005c;

  public static final int abc_list_longpressed_holo = 0x7f08005d;

  public static final int abc_list_pressed_holo_dark = 0x7f08005e;

  public static final int abc_list_pressed_holo_light = 0x7f08005f;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080060;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080061;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080062;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080063;

  public static final int abc_list_selector_holo_dark = 0x7f080064;

  public static final int abc_list_selector_holo_light = 0x7f080065;

  /**
   * Position 48, decimal 2131230822. The field is public static final with a constant initializer.
   * Reading it does not trigger static initialization of this class, because the language treats
   * use of a constant variable as a compile-time value and not as a class access.
   */
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080066;

  public static final int abc_popup_background_mtrl_mult = 0x7f080067;

  public static final int abc_ratingbar_indicator_material = 0x7f080068;

  public static final int abc_ratingbar_material = 0x7f080069;

  public static final int abc_ratingbar_small_material = 0x7f08006a;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08006b;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08006c;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08006d;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08006e;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08006f;

  public static final int abc_seekbar_thumb_material = 0x7f080070;

  public static final int abc_seekbar_tick_mark_material = 0x7f080071;

  public static final int abc_seekbar_track_material = 0x7f080072;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080073;

  public static final int abc_spinner_textfield_background_material = 0x7f080074;

  /**
   * Position 63, decimal 2131230837. It is paired with abc_star_half_black_48dp at 0x7f080076, one
   * higher. Code that tells the two apart compares plain ints with == and pays no boxing cost
   * unless the values are stored in a collection.
   */
  public static final int abc_star_black_48dp = 0x7f080075;

  public static final int abc_star_half_black_48dp = 0x7f080076;

  public static final int abc_switch_thumb_material = 0x7f080077;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080078;

  public static final int abc_tab_indicator_material = 0x7f080079;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08007a;

  public static final int abc_text_cursor_material = 0x7f08007b;

  public static final int abc_text_select_handle_left_mtrl = 0x7f08007c;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f08007d;

  public static final int abc_text_select_handle_right_mtrl = 0x7f08007e;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08007f;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080080;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080081;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080082;

  public static final int abc_textfield_search_material = 0x7f080083;

  /**
   * Closes the 79 constants with the abc_ prefix, which span 0x7f080036 through 0x7f080084
   * (positions 0 to 78). With the current numbers, the test v >= 0x7f080036 && v <= 0x7f080084
   * selects exactly that prefix group. The test stops working if a field with another prefix is
   * given a number inside the range.
   */
  public static final int abc_vector_test = 0x7f080084;

  /**
   * Position 79, decimal 2131230853. It is the first constant after the abc_ group. Its value is
   * exactly one past 0x7f080084, which shows that the prefix groups are packed back to back with
   * no space reserved between them.
   */
  public static final int ad_close_dialog_img = 0x7f080085;

  public static final int add_circle_icon = 0x7f080086;

  public static final int add_family_or_friends_divider = 0x7f080087;

  public static final int add_relative_icon = 0x7f080088;

  public static final int add_tag_big_show_tips_bg = 0x7f080089;

  public static final int add_tag_tip = 0x7f08008a;

  /**
   * ai_anim_1 through ai_anim_6 take 0x7f08008b to 0x7f080090 in a row. With today's numbers,
   * ai_anim_1 + (k - 1) equals ai_anim_k for k from 1 to 6; for k = 4 that is 0x7f08008b + 3 =
   * 0x7f08008e. The identity holds only while the six declarations stay adjacent and in this
   * order.
   */
  public static final int ai_anim_1 = 0x7f08008b;

  public static final int ai_anim_2 = 0x7f08008c;

  public static final int ai_anim_3 = 0x7f08008d;

  public static final int ai_anim_4 = 0x7f08008e;

  public static final int ai_anim_5 = 0x7f08008f;

  public static final int ai_anim_6 = 0x7f080090;

  /**
   * Position 91, decimal 2131230865. The five names from here through ai_scan_empty_mask continue
   * the ai_ prefix right after the numbered run, at 0x7f080091 to 0x7f080095. That gives the ai_
   * prefix eleven consecutive values from 0x7f08008b.
   */
  public static final int ai_auto_sync_turn_bg = 0x7f080091;

  public static final int ai_choose_baby_normal = 0x7f080092;

  public static final int ai_choose_baby_selected = 0x7f080093;

  public static final int ai_report_banner = 0x7f080094;

  public static final int ai_scan_empty_mask = 0x7f080095;

  /**
   * Position 96, decimal 2131230870. The six album_ constants run from here to 0x7f08009b. The two
   * names ending in _bg and _bg2 take 0x7f080097 and 0x7f080098; the trailing 2 in the name has no
   * numeric relation to the value.
   */
  public static final int album_big_photo_original = 0x7f080096;

  public static final int album_big_switch_data_bg = 0x7f080097;

  public static final int album_big_switch_data_bg2 = 0x7f080098;

  public static final int album_member_selected_short_bg = 0x7f080099;

  public static final int album_social_privacy_ic = 0x7f08009a;

  public static final int album_timelin_diary_icon = 0x7f08009b;

  /**
   * Position 102, decimal 2131230876. The amu_ pair takes 0x7f08009c and 0x7f08009d.
   * Integer.toHexString on this value prints "7f08009c", with no 0x prefix; the leading digit 7 is
   * nonzero, so the text is always eight characters for the values in this class.
   */
  public static final int amu_bubble_mask = 0x7f08009c;

  public static final int amu_bubble_shadow = 0x7f08009d;

  public static final int app_dialog = 0x7f08009e;

  public static final int app_update_anim_apng = 0x7f08009f;

  /**
   * Position 106, decimal 2131230880. The nine constants from here through arrow_white_right_lite
   * run 0x7f0800a0 to 0x7f0800a8. Their names start with slightly different spellings, so a prefix
   * match on one spelling does not select all nine.
   */
  public static final int arraw_right_lightgray_small = 0x7f0800a0;

  public static final int arror_left_red = 0x7f0800a1;

  public static final int arrow_dark_gray_lite = 0x7f0800a2;

  public static final int arrow_down_black = 0x7f0800a3;

  public static final int arrow_gray_ic = 0x7f0800a4;

  public static final int arrow_popup_bottom = 0x7f0800a5;

  public static final int arrow_right_blue = 0x7f0800a6;

  public static final int arrow_right_dark = 0x7f0800a7;

  public static final int arrow_white_right_lite = 0x7f0800a8;

  public static final int auto_sync_tips_top_icon = 0x7f0800a9;

  public static final int auto_sync_tips_top_txt = 0x7f0800aa;

  public static final int av_uploading_audio = 0x7f0800ab;

  /**
   * Position 118, decimal 2131230892. The avd_hide_password and avd_show_password pair differs by
   * one. Later, m3_avd_hide_password and m3_avd_show_password form another pair at 0x7f080650 and
   * 0x7f080651. Each name has its own distinct number.
   */
  public static final int avd_hide_password = 0x7f0800ac;

  public static final int avd_show_password = 0x7f0800ad;

  /**
   * Position 120, decimal 2131230894. baby_square_blue and the three baby_sticker_generating_
   * names take 0x7f0800ae to 0x7f0800b1 in declaration order.
   */
  public static final int baby_square_blue = 0x7f0800ae;

  public static final int baby_sticker_generating_arc = 0x7f0800af;

  public static final int baby_sticker_generating_progress = 0x7f0800b0;

  public static final int baby_sticker_generating_ring = 0x7f0800b1;

  /**
   * Position 124, decimal 2131230898. The six constants from here through bravavan_send_btn_yellow
   * take 0x7f0800b2 to 0x7f0800b7. They are declared between the baby_ names and back_appmain, and
   * they are numbered by that position in the file, not by where their names would fall in a
   * sorted list.
   */
  public static final int bravavan_cmts_stroke_bg = 0x7f0800b2;

  public static final int bravavan_cmts_stroke_bg_transparent = 0x7f0800b3;

  public static final int bravavan_send_btn_disable = 0x7f0800b4;

  public static final int bravavan_send_btn_disable_gray = 0x7f0800b5;

  public static final int bravavan_send_btn_enable = 0x7f0800b6;

  public static final int bravavan_send_btn_yellow = 0x7f0800b7;

  /**
   * Position 130, decimal 2131230904. The four back_ constants take 0x7f0800b8 to 0x7f0800bb.
   * Subtracting 0x7f080036 from back_white gives 133, its zero-based place among the 2151
   * declarations.
   */
  public static final int back_appmain = 0x7f0800b8;

  public static final int back_iocn_black = 0x7f0800b9;

  public static final int back_red = 0x7f0800ba;

  public static final int back_white = 0x7f0800bb;

  /**
   * Position 134, decimal 2131230908. The 21 constants with the bb_ prefix run from here to
   * bb_vip_expired at 0x7f0800d0. bb_cb, bb_cb_s and bb_cb_u are three distinct values one apart,
   * 0x7f0800bd to 0x7f0800bf.
   */
  public static final int bb_btn_primary = 0x7f0800bc;

  public static final int bb_cb = 0x7f0800bd;

  public static final int bb_cb_s = 0x7f0800be;

  public static final int bb_cb_u = 0x7f0800bf;

  public static final int bb_icon_birthday = 0x7f0800c0;

  public static final int bb_icon_close = 0x7f0800c1;

  public static final int bb_icon_close_white = 0x7f0800c2;

  public static final int bb_icon_description = 0x7f0800c3;

  public static final int bb_icon_diary = 0x7f0800c4;

  public static final int bb_icon_family = 0x7f0800c5;

  public static final int bb_icon_message = 0x7f0800c6;

  public static final int bb_icon_milestone = 0x7f0800c7;

  public static final int bb_icon_notice = 0x7f0800c8;

  public static final int bb_icon_photo = 0x7f0800c9;

  public static final int bb_icon_shop = 0x7f0800ca;

  /**
   * Position 149, decimal 2131230923. It sits between bb_icon_shop at 0x7f0800ca and bb_icon_vip
   * at 0x7f0800cc. Its number follows that spot in the file, so sorting these fields by value
   * reproduces declaration order, not alphabetical order.
   */
  public static final int bb_icon_obmetix = 0x7f0800cb;

  public static final int bb_icon_vip = 0x7f0800cc;

  public static final int bb_icon_yesteryear = 0x7f0800cd;

  public static final int bb_sticker_view_edit_bg = 0x7f0800ce;

  public static final int bb_video_share_ic_replay = 0x7f0800cf;

  public static final int bb_vip_expired = 0x7f0800d0;

  /**
   * Position 155, decimal 2131230929. The 13 beauty_ constants run from here to
   * beauty_photo_rotate_icon at 0x7f0800dd.
   */
  public static final int beauty_edit_scroll_img = 0x7f0800d1;

  /**
   * The three ratio triples keep one layout: the plain name, then _selector one higher, then
   * _yellow two higher. For 16_9 that is 0x7f0800d2, 0x7f0800d3, 0x7f0800d4; the 1_1 and 4_3
   * triples start at 0x7f0800d5 and 0x7f0800d8. Offsets of +1 and +2 from the plain name hold only
   * while each triple stays together.
   */
  public static final int beauty_photo_16_9 = 0x7f0800d2;

  public static final int beauty_photo_16_9_selector = 0x7f0800d3;

  public static final int beauty_photo_16_9_yellow = 0x7f0800d4;

  public static final int beauty_photo_1_1 = 0x7f0800d5;

  public static final int beauty_photo_1_1_selector = 0x7f0800d6;

  public static final int beauty_photo_1_1_yellow = 0x7f0800d7;

  public static final int beauty_photo_4_3 = 0x7f0800d8;

  public static final int beauty_photo_4_3_selector = 0x7f0800d9;

  public static final int beauty_photo_4_3_yellow = 0x7f0800da;

  public static final int beauty_photo_flip_icon = 0x7f0800db;

  public static final int beauty_photo_orig = 0x7f0800dc;

  public static final int beauty_photo_rotate_icon = 0x7f0800dd;

  /**
   * Position 168, decimal 2131230942. It opens the largest group with one prefix in this part of
   * the file: 199 bg_ constants, from here to bg_white_top_round_radius6dp at 0x7f0801a4
   * (positions 168 to 366).
   */
  public static final int bg_add_baby_for_register_normal = 0x7f0800de;

  public static final int bg_ai_search_receive = 0x7f0800df;

  public static final int bg_ai_search_send = 0x7f0800e0;

  public static final int bg_album_frame = 0x7f0800e1;

  public static final int bg_album_shadow = 0x7f0800e2;

  public static final int bg_audio_mark = 0x7f0800e3;

  public static final int bg_avatar_generating_dot_big = 0x7f0800e4;

  public static final int bg_avatar_generating_dot_small = 0x7f0800e5;

  public static final int bg_avatar_item_create = 0x7f0800e6;

  public static final int bg_avatar_item_none = 0x7f0800e7;

  public static final int bg_avatar_item_show = 0x7f0800e8;

  public static final int bg_avatar_timeline_vip = 0x7f0800e9;

  public static final int bg_baby_sticker_pager_container = 0x7f0800ea;

  public static final int bg_baby_sticker_tab_indicator = 0x7f0800eb;

  public static final int bg_baby_stickers_avatar_none = 0x7f0800ec;

  public static final int bg_baby_stickers_avatar_normal = 0x7f0800ed;

  public static final int bg_beauty_toast = 0x7f0800ee;

  public static final int bg_beauty_white_right = 0x7f0800ef;

  public static final int bg_beauty_yellow_left = 0x7f0800f0;

  public static final int bg_beauty_yellow_right = 0x7f0800f1;

  public static final int bg_bin_diary = 0x7f0800f2;

  /**
   * Position 189, decimal 2131230963. A number inside a name, such as the 20 and 10 here, is only
   * part of the identifier and does not enter the value.
   */
  public static final int bg_black_20_radius_10dp = 0x7f0800f3;

  public static final int bg_book_detail = 0x7f0800f4;

  public static final int bg_book_shelf_item_shadow = 0x7f0800f5;

  public static final int bg_book_start = 0x7f0800f6;

  public static final int bg_bottom_local_to_upload = 0x7f0800f7;

  public static final int bg_bottom_popup = 0x7f0800f8;

  public static final int bg_bottom_r15 = 0x7f0800f9;

  public static final int bg_btn_choose_photo_select_all = 0x7f0800fa;

  /**
   * Position 197, decimal 2131230971. The nine bg_btn_half_radius names from here through the
   * _orange_stroke variant take 0x7f0800fb to 0x7f080103. The value crosses from 0xFF to 0x100 in
   * its low byte inside this run, at the 0x7f0800ff/0x7f080100 boundary, with no gap.
   */
  public static final int bg_btn_half_radius = 0x7f0800fb;

  public static final int bg_btn_half_radius_black_50 = 0x7f0800fc;

  public static final int bg_btn_half_radius_blue = 0x7f0800fd;

  public static final int bg_btn_half_radius_efefef = 0x7f0800fe;

  public static final int bg_btn_half_radius_gray = 0x7f0800ff;

  public static final int bg_btn_half_radius_green = 0x7f080100;

  public static final int bg_btn_half_radius_orange = 0x7f080101;

  public static final int bg_btn_half_radius_orange_ffde00 = 0x7f080102;

  /**
   * Position 205, decimal 2131230979. With this value the low 16 bits pass 0x100 = 256. A cast to
   * byte would now keep only 0x03 and lose the rest of the position, while a cast to short keeps
   * the full 0x0103.
   */
  public static final int bg_btn_half_radius_orange_stroke = 0x7f080103;

  public static final int bg_btn_open_daily_shoot = 0x7f080104;

  public static final int bg_btn_white = 0x7f080105;

  public static final int bg_btn_white_12_round = 0x7f080106;

  public static final int bg_calendar_fragment = 0x7f080107;

  public static final int bg_calendar_member_select = 0x7f080108;

  public static final int bg_calendar_preview = 0x7f080109;

  public static final int bg_calendar_schedule = 0x7f08010a;

  public static final int bg_calendar_with_shadow = 0x7f08010b;

  public static final int bg_circle_orange_with_white = 0x7f08010c;

  public static final int bg_circle_purple_with_white = 0x7f08010d;

  public static final int bg_circle_yellow_round = 0x7f08010e;

  public static final int bg_circle_yellow_shadow = 0x7f08010f;

  public static final int bg_cover_cluster = 0x7f080110;

  public static final int bg_create_order_count_layout = 0x7f080111;

  public static final int bg_daily_shoot_circle_yellow = 0x7f080112;

  public static final int bg_daily_shoot_press_can_record = 0x7f080113;

  /**
   * Position 222, decimal 2131230996. The low part is 0x114 = 276, which is 54 + 222, matching the
   * position formula from the first constant.
   */
  public static final int bg_f5f5f5_corner_14dp = 0x7f080114;

  public static final int bg_f5f5f5_corner_5dp = 0x7f080115;

  public static final int bg_f5f7f9_corner_top = 0x7f080116;

  public static final int bg_family_apply_item = 0x7f080117;

  public static final int bg_feedback_chat = 0x7f080118;

  public static final int bg_feedback_edittext = 0x7f080119;

  public static final int bg_frame_video = 0x7f08011a;

  public static final int bg_future_letter = 0x7f08011b;

  public static final int bg_gradual_black = 0x7f08011c;

  public static final int bg_gradual_black_4dp = 0x7f08011d;

  public static final int bg_gray_corner = 0x7f08011e;

  public static final int bg_gray_load_pic_radius_5 = 0x7f08011f;

  public static final int bg_guide = 0x7f080120;

  public static final int bg_height_and_weight_img = 0x7f080121;

  public static final int bg_hide_left_page = 0x7f080122;

  public static final int bg_hide_right_page = 0x7f080123;

  public static final int bg_img_header_yellow = 0x7f080124;

  public static final int bg_insurance_letter2 = 0x7f080125;

  public static final int bg_invite_banner = 0x7f080126;

  public static final int bg_invite_family = 0x7f080127;

  public static final int bg_item_notification_vip_expire = 0x7f080128;

  public static final int bg_item_notification_vip_upgrade = 0x7f080129;

  public static final int bg_letter_bottom = 0x7f08012a;

  public static final int bg_letter_future = 0x7f08012b;

  public static final int bg_light_blue_corner = 0x7f08012c;

  public static final int bg_login = 0x7f08012d;

  /**
   * Position 248, decimal 2131231022. When stored as Integer, this value falls outside the default
   * Integer.valueOf cache of -128 to 127. Two boxed copies are then separate objects, and equals,
   * not ==, compares them by value. The same holds for every constant here, since all are far
   * above 127.
   */
  public static final int bg_lomo_add_more_normal = 0x7f08012e;

  public static final int bg_magic_avatar_card = 0x7f08012f;

  public static final int bg_magic_avatar_count_badge = 0x7f080130;

  public static final int bg_magic_avatar_photos = 0x7f080131;

  public static final int bg_magic_avatar_timeline_dot = 0x7f080132;

  public static final int bg_main_bage = 0x7f080133;

  public static final int bg_member_marker = 0x7f080134;

  public static final int bg_member_marker_arrow = 0x7f080135;

  public static final int bg_member_marker_info = 0x7f080136;

  public static final int bg_member_marker_me = 0x7f080137;

  public static final int bg_member_timeline_memory = 0x7f080138;

  public static final int bg_merge_tag_popup_edit = 0x7f080139;

  public static final int bg_mice_mv_temp_entry = 0x7f08013a;

  public static final int bg_moment_play_age_tv = 0x7f08013b;

  public static final int bg_moment_social_barrage = 0x7f08013c;

  public static final int bg_mv_export_white_btn = 0x7f08013d;

  public static final int bg_mv_export_yellow_btn = 0x7f08013e;

  public static final int bg_mv_guide = 0x7f08013f;

  public static final int bg_mv_maker_item_border = 0x7f080140;

  public static final int bg_nav_item2 = 0x7f080141;

  public static final int bg_nav_item2_normal = 0x7f080142;

  public static final int bg_nav_item2_pressed = 0x7f080143;

  public static final int bg_new_like_type_select = 0x7f080144;

  public static final int bg_new_like_type_select_arrow = 0x7f080145;

  public static final int bg_notification_future_letter_img = 0x7f080146;

  public static final int bg_notification_list_last_moment_shadow = 0x7f080147;

  public static final int bg_notification_shadow = 0x7f080148;

  /**
   * Position 275, decimal 2131231049. The eleven bg_photo_album_ constants from here through
   * bg_photo_album_shadow_right take 0x7f080149 to 0x7f080152. The _delete_focus/_delete_normal,
   * _line_left/_line_right and _shadow_left/_shadow_right pairs each differ by one.
   */
  public static final int bg_photo_album_cover_list = 0x7f080149;

  public static final int bg_photo_album_delete_focus = 0x7f08014a;

  public static final int bg_photo_album_delete_normal = 0x7f08014b;

  public static final int bg_photo_album_edit = 0x7f08014c;

  public static final int bg_photo_album_line_left = 0x7f08014d;

  public static final int bg_photo_album_line_right = 0x7f08014e;

  public static final int bg_photo_album_preview = 0x7f08014f;

  public static final int bg_photo_album_progress = 0x7f080150;

  public static final int bg_photo_album_shadow_left = 0x7f080151;

  public static final int bg_photo_album_shadow_right = 0x7f080152;

  public static final int bg_photo_local_fullscreen_live_photo_entry = 0x7f080153;

  public static final int bg_photo_local_fullscreen_live_photo_menu = 0x7f080154;

  public static final int bg_primacy_dialog = 0x7f080155;

  public static final int bg_print_book_edit_cover_tip = 0x7f080156;

  public static final int bg_print_books_page_interactions = 0x7f080157;

  public static final int bg_print_books_qr_placeholder = 0x7f080158;

  public static final int bg_print_books_status_bar = 0x7f080159;

  /**
   * Position 292, decimal 2131231066. The 14 bg_printbooks_ names from here to
   * bg_printbooks_yearbook_media_preview_qr_code run 0x7f08015a to 0x7f080167 (check: 0x167 -
   * 0x15a = 13, so 14 values inclusive).
   */
  public static final int bg_printbooks_hidden_show = 0x7f08015a;

  public static final int bg_printbooks_hide_page_cancel = 0x7f08015b;

  public static final int bg_printbooks_hide_page_confirm = 0x7f08015c;

  public static final int bg_printbooks_hide_page_dialog = 0x7f08015d;

  public static final int bg_printbooks_setting_birthday_radio = 0x7f08015e;

  public static final int bg_printbooks_setting_switch = 0x7f08015f;

  public static final int bg_printbooks_setting_switch_thumb = 0x7f080160;

  public static final int bg_printbooks_top_menu = 0x7f080161;

  public static final int bg_printbooks_top_tab_selected = 0x7f080162;

  public static final int bg_printbooks_video_progress = 0x7f080163;

  public static final int bg_printbooks_video_progress_thumb = 0x7f080164;

  public static final int bg_printbooks_yearbook_change_picture = 0x7f080165;

  public static final int bg_printbooks_yearbook_edit_text = 0x7f080166;

  public static final int bg_printbooks_yearbook_media_preview_qr_code = 0x7f080167;

  /**
   * Position 306, decimal 2131231080. Integer.hashCode of an int equals the int, so hashing this
   * field into a HashMap key uses 2131231080 directly. Neighboring constants hash to neighboring
   * numbers.
   */
  public static final int bg_radius_f5f5f5 = 0x7f080168;

  public static final int bg_rect_gray_dddddd = 0x7f080169;

  public static final int bg_round_red_shadow = 0x7f08016a;

  public static final int bg_round_yellow_shadow = 0x7f08016b;

  public static final int bg_round_yellow_shadow_right = 0x7f08016c;

  public static final int bg_round_yellow_small_shadow = 0x7f08016d;

  public static final int bg_schedule_item = 0x7f08016e;

  public static final int bg_schedule_notification_item = 0x7f08016f;

  public static final int bg_schedule_notification_mark = 0x7f080170;

  public static final int bg_search_uploader_active = 0x7f080171;

  public static final int bg_search_uploader_normal = 0x7f080172;

  public static final int bg_select_blue_gray = 0x7f080173;

  public static final int bg_shadow_black10_radius_4dp = 0x7f080174;

  public static final int bg_shadow_launch = 0x7f080175;

  public static final int bg_shadow_red_round = 0x7f080176;

  public static final int bg_shadow_yellow_round = 0x7f080177;

  public static final int bg_shadow_yellow_small_round = 0x7f080178;

  public static final int bg_shop_address_line_repeat = 0x7f080179;

  public static final int bg_small_space_yellow = 0x7f08017a;

  public static final int bg_soical_grey_31_bottom_radius = 0x7f08017b;

  public static final int bg_soical_grey_31_round_radius = 0x7f08017c;

  public static final int bg_soical_grey_31_top_radius = 0x7f08017d;

  public static final int bg_sticker_dialog_top_left = 0x7f08017e;

  public static final int bg_store_reload_button = 0x7f08017f;

  public static final int bg_store_reload_button_bb = 0x7f080180;

  public static final int bg_sync_moment_dark = 0x7f080181;

  public static final int bg_sync_moment_light = 0x7f080182;

  public static final int bg_tag_empty_img = 0x7f080183;

  public static final int bg_tag_search_edit = 0x7f080184;

  /**
   * Position 335, decimal 2131231109. The next field, bg_soltefen_loading_oval, is 0x7f080186,
   * exactly one higher. The two are declared side by side and numbered by that adjacency.
   */
  public static final int bg_test = 0x7f080185;

  public static final int bg_soltefen_loading_oval = 0x7f080186;

  public static final int bg_soltefen_share_album = 0x7f080187;

  public static final int bg_timeline_ai_photo_tip_arrow = 0x7f080188;

  public static final int bg_timeline_ai_photo_tip_body = 0x7f080189;

  public static final int bg_timeline_ai_photo_white_glow = 0x7f08018a;

  public static final int bg_timeline_avatar_tip = 0x7f08018b;

  public static final int bg_timeline_book_card = 0x7f08018c;

  public static final int bg_timeline_book_card_border = 0x7f08018d;

  public static final int bg_timeline_book_scroll_thumb = 0x7f08018e;

  public static final int bg_timeline_book_scroll_track = 0x7f08018f;

  public static final int bg_timeline_nav_today_line = 0x7f080190;

  public static final int bg_timeline_profile_card = 0x7f080191;

  public static final int bg_toast = 0x7f080192;

  public static final int bg_toolbar_album_gray_round = 0x7f080193;

  public static final int bg_toolbar_album_white_round = 0x7f080194;

  public static final int bg_upload_ai_photo = 0x7f080195;

  public static final int bg_upload_edit_rotate_bottom_bar = 0x7f080196;

  public static final int bg_upload_edit_rotate_top_bar = 0x7f080197;

  public static final int bg_upload_mask_blue = 0x7f080198;

  public static final int bg_upload_queue_empty = 0x7f080199;

  public static final int bg_upload_setting_no_vip_plus_tip = 0x7f08019a;

  public static final int bg_verify_code_input_focus = 0x7f08019b;

  public static final int bg_verify_code_input_normal = 0x7f08019c;

  public static final int bg_video_mark = 0x7f08019d;

  public static final int bg_white_alpha_gradient = 0x7f08019e;

  public static final int bg_white_bottom_round_radius10dp = 0x7f08019f;

  public static final int bg_white_corner_white = 0x7f0801a0;

  public static final int bg_white_radius10dp = 0x7f0801a1;

  public static final int bg_white_round_radius10dp = 0x7f0801a2;

  public static final int bg_white_top_round_radius10dp = 0x7f0801a3;

  /**
   * Closes the 199 bg_ constants at position 366, decimal 2131231140. The range check v >=
   * 0x7f0800de && v <= 0x7f0801a4 currently selects exactly the bg_ names, from
   * bg_add_baby_for_register_normal to here.
   */
  public static final int bg_white_top_round_radius6dp = 0x7f0801a4;

  /**
   * Position 367, decimal 2131231141. The five names from here through black_r5_stroke_1_alpha_10
   * take 0x7f0801a5 to 0x7f0801aa, directly after the bg_ run.
   */
  public static final int bitmap_arrow_hint = 0x7f0801a5;

  public static final int black30_r6 = 0x7f0801a6;

  public static final int black50_2_transparent = 0x7f0801a7;

  public static final int black602trans = 0x7f0801a8;

  public static final int black_more_menu = 0x7f0801a9;

  public static final int black_r5_stroke_1_alpha_10 = 0x7f0801aa;

  /**
   * bottom_0 through bottom_9 occupy 0x7f0801ab to 0x7f0801b4 in digit order. With today's
   * numbers, bottom_0 + d equals bottom_d for any digit d from 0 to 9; for d = 7 that is
   * 0x7f0801ab + 7 = 0x7f0801b2. Reordering or inserting among these ten would break that
   * identity.
   */
  public static final int bottom_0 = 0x7f0801ab;

  public static final int bottom_1 = 0x7f0801ac;

  public static final int bottom_2 = 0x7f0801ad;

  public static final int bottom_3 = 0x7f0801ae;

  public static final int bottom_4 = 0x7f0801af;

  public static final int bottom_5 = 0x7f0801b0;

  public static final int bottom_6 = 0x7f0801b1;

  public static final int bottom_7 = 0x7f0801b2;

  public static final int bottom_8 = 0x7f0801b3;

  public static final int bottom_9 = 0x7f0801b4;

  /**
   * Position 383, decimal 2131231157. The bottom_bar_shadow_white pair takes 0x7f0801b5 and
   * 0x7f0801b6, one past bottom_9 at 0x7f0801b4. Code that adds a digit to bottom_0 must keep the
   * digit within 0 to 9; a value of 10 would land on this field.
   */
  public static final int bottom_bar_shadow_white = 0x7f0801b5;

  public static final int bottom_bar_shadow_white_intensify = 0x7f0801b6;

  /**
   * Position 385, decimal 2131231159. It opens the 87 btn_ constants, which run from here to
   * btn_vip_storage_child_more at 0x7f08020d (positions 385 to 471).
   */
  public static final int btn_actionbar_swicth_normal = 0x7f0801b7;

  public static final int btn_bg_add_family_member = 0x7f0801b8;

  public static final int btn_bg_add_family_member_round = 0x7f0801b9;

  public static final int btn_bg_feedback_bottom = 0x7f0801ba;

  public static final int btn_bg_round_25 = 0x7f0801bb;

  public static final int btn_borderless_transparent = 0x7f0801bc;

  public static final int btn_calendar_change_photo = 0x7f0801bd;

  public static final int btn_calendar_fullscreen = 0x7f0801be;

  public static final int btn_change_album = 0x7f0801bf;

  public static final int btn_change_album_normal = 0x7f0801c0;

  public static final int btn_change_album_pressed = 0x7f0801c1;

  /**
   * Position 396, decimal 2131231170. The four btn_checkbox_ names take 0x7f0801c2 to 0x7f0801c5.
   * Below, the four btn_radio_ names take 0x7f0801e5 to 0x7f0801e8. Each group of four is
   * consecutive.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0801c2;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801c3;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0801c4;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801c5;

  public static final int btn_cuted = 0x7f0801c6;

  public static final int btn_fill_circle_appmain = 0x7f0801c7;

  public static final int btn_fillet_rect_appmain = 0x7f0801c8;

  public static final int btn_fillet_rect_appmain_white = 0x7f0801c9;

  public static final int btn_fillet_red = 0x7f0801ca;

  public static final int btn_fillet_white = 0x7f0801cb;

  public static final int btn_header_back = 0x7f0801cc;

  public static final int btn_header_back_normal = 0x7f0801cd;

  public static final int btn_header_back_pressed = 0x7f0801ce;

  public static final int btn_hollow_blue = 0x7f0801cf;

  public static final int btn_hollow_gray = 0x7f0801d0;

  public static final int btn_hollow_orange = 0x7f0801d1;

  public static final int btn_mv_large = 0x7f0801d2;

  public static final int btn_mv_small = 0x7f0801d3;

  public static final int btn_nav_date_normal = 0x7f0801d4;

  public static final int btn_not_cut = 0x7f0801d5;

  public static final int btn_photo_edit_back = 0x7f0801d6;

  public static final int btn_photo_edit_more = 0x7f0801d7;

  public static final int btn_photo_share_gram_small = 0x7f0801d8;

  public static final int btn_photos_change_calendar = 0x7f0801d9;

  public static final int btn_photos_delete = 0x7f0801da;

  public static final int btn_photos_download = 0x7f0801db;

  public static final int btn_photos_move_folder = 0x7f0801dc;

  /**
   * Position 423, decimal 2131231197. btn_play through btn_play_pbbar_diary_blue are seven
   * consecutive values, 0x7f0801dd to 0x7f0801e3. In each plain/_blue pair the _blue name is one
   * higher, for example btn_play_loading 0x7f0801e0 and btn_play_loading_blue 0x7f0801e1.
   */
  public static final int btn_play = 0x7f0801dd;

  public static final int btn_play_blue = 0x7f0801de;

  public static final int btn_play_light = 0x7f0801df;

  public static final int btn_play_loading = 0x7f0801e0;

  public static final int btn_play_loading_blue = 0x7f0801e1;

  public static final int btn_play_pbbar_diary = 0x7f0801e2;

  public static final int btn_play_pbbar_diary_blue = 0x7f0801e3;

  public static final int btn_post_soltefen_cap = 0x7f0801e4;

  public static final int btn_radio_off_mtrl = 0x7f0801e5;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801e6;

  public static final int btn_radio_on_mtrl = 0x7f0801e7;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801e8;

  public static final int btn_rect_add_to_cart = 0x7f0801e9;

  public static final int btn_rect_grey = 0x7f0801ea;

  public static final int btn_rect_order_goods = 0x7f0801eb;

  public static final int btn_rect_red = 0x7f0801ec;

  public static final int btn_rect_transparent = 0x7f0801ed;

  public static final int btn_rect_white = 0x7f0801ee;

  public static final int btn_refresh_normal = 0x7f0801ef;

  public static final int btn_refresh_pressed = 0x7f0801f0;

  public static final int btn_refresh_white = 0x7f0801f1;

  public static final int btn_round_add_tag = 0x7f0801f2;

  /**
   * Position 445, decimal 2131231219. The btn_round_rectangle_ names from the next line through
   * the _yellow_r30dp variant take 0x7f0801f4 to 0x7f080203, sixteen values.
   */
  public static final int btn_round_green = 0x7f0801f3;

  public static final int btn_round_rectangle_add_to_cart_r4dp = 0x7f0801f4;

  public static final int btn_round_rectangle_black_a30_r10dp = 0x7f0801f5;

  public static final int btn_round_rectangle_blue_r30dp = 0x7f0801f6;

  public static final int btn_round_rectangle_dark_gray_r8dp = 0x7f0801f7;

  public static final int btn_round_rectangle_gray_r30dp = 0x7f0801f8;

  public static final int btn_round_rectangle_green_r30dp = 0x7f0801f9;

  public static final int btn_round_rectangle_light_blue_r8dp = 0x7f0801fa;

  public static final int btn_round_rectangle_main_r30dp = 0x7f0801fb;

  /**
   * Position 454, decimal 2131231228. The _normal and _press variants sit directly after the base
   * name, at +1 and +2: 0x7f0801fb, 0x7f0801fc, 0x7f0801fd. The same layout repeats for the red
   * _trans triple at 0x7f0801ff to 0x7f080201.
   */
  public static final int btn_round_rectangle_main_r30dp_normal = 0x7f0801fc;

  public static final int btn_round_rectangle_main_r30dp_press = 0x7f0801fd;

  public static final int btn_round_rectangle_order_goods_r4dp = 0x7f0801fe;

  public static final int btn_round_rectangle_red_r30dp_trans = 0x7f0801ff;

  public static final int btn_round_rectangle_red_r30dp_trans_normal = 0x7f080200;

  public static final int btn_round_rectangle_red_r30dp_trans_press = 0x7f080201;

  public static final int btn_round_rectangle_white_r25dp = 0x7f080202;

  public static final int btn_round_rectangle_yellow_r30dp = 0x7f080203;

  public static final int btn_scroll_bar = 0x7f080204;

  public static final int btn_search_maincolor = 0x7f080205;

  public static final int btn_search_normal = 0x7f080206;

  public static final int btn_selector = 0x7f080207;

  public static final int btn_selector_blue = 0x7f080208;

  public static final int btn_stop = 0x7f080209;

  public static final int btn_stop_blue = 0x7f08020a;

  public static final int btn_txt_del_all = 0x7f08020b;

  public static final int btn_unselect_photo = 0x7f08020c;

  /**
   * Closes the btn_ group at position 471, decimal 2131231245. The group spans 0x7f0801b7 to
   * 0x7f08020d; 0x20d - 0x1b7 = 86, so 87 names inclusive.
   */
  public static final int btn_vip_storage_child_more = 0x7f08020d;

  /**
   * Position 472, decimal 2131231246. The three bubble_ names take 0x7f08020e to 0x7f080210. The
   * button_ names that follow take 0x7f080211 to 0x7f080216. The two spellings form separate runs.
   */
  public static final int bubble_map_empty = 0x7f08020e;

  public static final int bubble_moment_cluster = 0x7f08020f;

  public static final int bubble_photo_recommend = 0x7f080210;

  public static final int button_calendar_change_photo_normal = 0x7f080211;

  public static final int button_calendar_change_photo_pressed = 0x7f080212;

  public static final int button_calendar_fullscreen_normal = 0x7f080213;

  public static final int button_calendar_fullscreen_pressed = 0x7f080214;

  public static final int button_delete_photo_batch = 0x7f080215;

  public static final int button_login_mail = 0x7f080216;

  public static final int calendar_album_nav_bar_shadow = 0x7f080217;

  public static final int calendar_dialog_dairy_ic = 0x7f080218;

  public static final int calendar_dialog_upload_ic = 0x7f080219;

  public static final int calendar_item_current_day_bg = 0x7f08021a;

  public static final int calendar_item_normal_bg = 0x7f08021b;

  public static final int calendar_loading_white_ic = 0x7f08021c;

  public static final int calendar_nav_bar_arrow = 0x7f08021d;

  public static final int calendar_nav_bar_bg = 0x7f08021e;

  public static final int calendar_upload_dairy_tip_img = 0x7f08021f;

  public static final int calendar_upload_photos_arrow_white = 0x7f080220;

  /**
   * Position 491, decimal 2131231265. Within a switch statement, each of these constants can serve
   * as a case label because it is a compile-time constant. A switch listing two labels with equal
   * values would fail to compile, which the distinct values here avoid.
   */
  public static final int camera_btn = 0x7f080221;

  public static final int cameraview_focus_marker_fill = 0x7f080222;

  public static final int cameraview_focus_marker_outline = 0x7f080223;

  public static final int chat_guide_left_white_btn = 0x7f080224;

  public static final int chat_guide_left_white_normal = 0x7f080225;

  public static final int chat_guide_left_white_press = 0x7f080226;

  public static final int chat_guide_right_btn = 0x7f080227;

  public static final int chat_guide_right_normal = 0x7f080228;

  public static final int chat_guide_right_press = 0x7f080229;

  public static final int chat_recently_view_point = 0x7f08022a;

  /**
   * Position 501, decimal 2131231275. check_box_square_c and check_box_square_u are one apart,
   * 0x7f08022b and 0x7f08022c. The chk_ names that follow run 0x7f080230 to 0x7f080236.
   */
  public static final int check_box_square_c = 0x7f08022b;

  public static final int check_box_square_u = 0x7f08022c;

  public static final int checkbox = 0x7f08022d;

  public static final int checkbox_album_batch = 0x7f08022e;

  public static final int checkbox_album_batch_top = 0x7f08022f;

  public static final int chk_check_green = 0x7f080230;

  public static final int chk_no_bound_green = 0x7f080231;

  public static final int chk_selected = 0x7f080232;

  public static final int chk_uncheck_green = 0x7f080233;

  public static final int chk_unselect = 0x7f080234;

  public static final int chk_unselect_hollow = 0x7f080235;

  public static final int chk_unselected_blue = 0x7f080236;

  /**
   * Position 513, decimal 2131231287. The seven circle names from here through circle_white take
   * 0x7f080237 to 0x7f08023d.
   */
  public static final int circle = 0x7f080237;

  public static final int circle_grey_11 = 0x7f080238;

  public static final int circle_grey_efefef = 0x7f080239;

  public static final int circle_red = 0x7f08023a;

  public static final int circle_shape = 0x7f08023b;

  public static final int circle_shape4video = 0x7f08023c;

  public static final int circle_white = 0x7f08023d;

  public static final int circular_progress_bar = 0x7f08023e;

  public static final int circular_progress_bar4video = 0x7f08023f;

  public static final int close_black = 0x7f080240;

  public static final int close_black_bold = 0x7f080241;

  public static final int close_dark_gray = 0x7f080242;

  public static final int close_timeline_milestone_brown = 0x7f080243;

  public static final int close_white_2 = 0x7f080244;

  public static final int close_white_3 = 0x7f080245;

  public static final int close_white_black = 0x7f080246;

  /**
   * Position 529, decimal 2131231303. The coins_ pair takes 0x7f080247 and 0x7f080248; the
   * cold_launch_app_icon pair follows at 0x7f080249 and 0x7f08024a.
   */
  public static final int coins_amount = 0x7f080247;

  public static final int coins_background = 0x7f080248;

  public static final int cold_launch_app_icon = 0x7f080249;

  public static final int cold_launch_app_icon_3 = 0x7f08024a;

  /**
   * Position 533, decimal 2131231307. The 23 constants from here through the one at 0x7f080261
   * share one prefix, spanning positions 533 to 555 (0x261 - 0x24b = 22). The tooltip names inside
   * come in two sets of four, at 0x7f08025a to 0x7f08025d and 0x7f08025e to 0x7f080261.
   */
  public static final int com_facebook_auth_dialog_background = 0x7f08024b;

  public static final int com_facebook_auth_dialog_cancel_background = 0x7f08024c;

  public static final int com_facebook_auth_dialog_header_background = 0x7f08024d;

  public static final int com_facebook_button_background = 0x7f08024e;

  public static final int com_facebook_button_icon = 0x7f08024f;

  public static final int com_facebook_button_like_background = 0x7f080250;

  public static final int com_facebook_button_like_icon_selected = 0x7f080251;

  public static final int com_facebook_button_send_background = 0x7f080252;

  public static final int com_facebook_button_send_icon_blue = 0x7f080253;

  public static final int com_facebook_button_send_icon_white = 0x7f080254;

  public static final int com_facebook_close = 0x7f080255;

  public static final int com_facebook_favicon_blue = 0x7f080256;

  public static final int com_facebook_profile_picture_blank_portrait = 0x7f080257;

  public static final int com_facebook_profile_picture_blank_square = 0x7f080258;

  public static final int com_facebook_send_button_icon = 0x7f080259;

  public static final int com_facebook_tooltip_black_background = 0x7f08025a;

  public static final int com_facebook_tooltip_black_bottomnub = 0x7f08025b;

  public static final int com_facebook_tooltip_black_topnub = 0x7f08025c;

  public static final int com_facebook_tooltip_black_xout = 0x7f08025d;

  public static final int com_facebook_tooltip_blue_background = 0x7f08025e;

  public static final int com_facebook_tooltip_blue_bottomnub = 0x7f08025f;

  public static final int com_facebook_tooltip_blue_topnub = 0x7f080260;

  public static final int com_facebook_tooltip_blue_xout = 0x7f080261;

  /**
   * Position 556, decimal 2131231330. It is the single field between the preceding 23-name group
   * and the 18-name group that starts on the next line.
   */
  public static final int common_full_open_on_phone = 0x7f080262;

  /**
   * Position 557, decimal 2131231331. The 18 constants from here to 0x7f080274 share one prefix.
   * They come in sets where the base name is followed by _focused, _normal and _normal_background
   * at +1, +2 and +3, for example 0x7f080263 through 0x7f080266.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f080263;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f080264;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f080265;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080266;

  public static final int common_google_signin_btn_icon_disabled = 0x7f080267;

  public static final int common_google_signin_btn_icon_light = 0x7f080268;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f080269;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f08026a;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f08026b;

  public static final int common_google_signin_btn_text_dark = 0x7f08026c;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f08026d;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f08026e;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08026f;

  public static final int common_google_signin_btn_text_disabled = 0x7f080270;

  public static final int common_google_signin_btn_text_light = 0x7f080271;

  public static final int common_google_signin_btn_text_light_focused = 0x7f080272;

  public static final int common_google_signin_btn_text_light_normal = 0x7f080273;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f080274;

  /**
   * Position 575, decimal 2131231349. It directly follows the 18-name group, one past 0x7f080274.
   */
  public static final int connect_with_facebook = 0x7f080275;

  public static final int create_mv_tips_bg = 0x7f080276;

  public static final int cv_bg_material = 0x7f080277;

  public static final int daily_shoot_big_photo_mask = 0x7f080278;

  public static final int delete_circle_icon = 0x7f080279;

  public static final int delete_future_letter_black = 0x7f08027a;

  /**
   * Position 581, decimal 2131231355. The five design_ names take 0x7f08027b to 0x7f08027f.
   * design_ic_visibility and design_ic_visibility_off are one apart.
   */
  public static final int design_fab_background = 0x7f08027b;

  public static final int design_ic_visibility = 0x7f08027c;

  public static final int design_ic_visibility_off = 0x7f08027d;

  public static final int design_password_eye = 0x7f08027e;

  public static final int design_snackbar_background = 0x7f08027f;

  /**
   * Position 586, decimal 2131231360. The six diary_ names run 0x7f080280 to 0x7f080285. The three
   * diary_recording_ values at the end, for cancel, done and stop, are 0x7f080283, 0x7f080284 and
   * 0x7f080285.
   */
  public static final int diary_audio_input_btn = 0x7f080280;

  public static final int diary_calender = 0x7f080281;

  public static final int diary_edit_btn = 0x7f080282;

  public static final int diary_recording_cancel = 0x7f080283;

  public static final int diary_recording_done = 0x7f080284;

  public static final int diary_recording_stop = 0x7f080285;

  public static final int discount_promot = 0x7f080286;

  public static final int dlg_file_filter_bg = 0x7f080287;

  public static final int dlg_multi_bg = 0x7f080288;

  public static final int dlg_share_bg = 0x7f080289;

  public static final int dotted_arrow = 0x7f08028a;

  public static final int dotted_line_light_gray = 0x7f08028b;

  public static final int double_right_arrow = 0x7f08028c;

  public static final int drawable_dash_line = 0x7f08028d;

  /**
   * Position 600, decimal 2131231374. The digit 5 in this name is only part of the identifier. The
   * value is fixed by position: 54 + 600 = 654 = 0x28e.
   */
  public static final int drift_5 = 0x7f08028e;

  public static final int dropdown = 0x7f08028f;

  public static final int dropdown_bg = 0x7f080290;

  public static final int dropdown_pressed_bg = 0x7f080291;

  /**
   * Position 604, decimal 2131231378. The eight edit_milestone_ names take 0x7f080292 to
   * 0x7f080299 in declaration order.
   */
  public static final int edit_milestone_arrow_down_black = 0x7f080292;

  public static final int edit_milestone_edit_ic = 0x7f080293;

  public static final int edit_milestone_image_add_ic = 0x7f080294;

  public static final int edit_milestone_image_delete = 0x7f080295;

  public static final int edit_milestone_menu_batch_select_ic = 0x7f080296;

  public static final int edit_milestone_menu_delete_ic = 0x7f080297;

  public static final int edit_milestone_menu_edit_ic = 0x7f080298;

  public static final int edit_sync_icon = 0x7f080299;

  public static final int edittext_bg_force_on = 0x7f08029a;

  public static final int edittext_bg_normal = 0x7f08029b;

  public static final int edittext_cursor = 0x7f08029c;

  public static final int edittext_resize_bg = 0x7f08029d;

  /**
   * Position 616, decimal 2131231390. It opens the 81 exo_ constants, running to 0x7f0802ee
   * (positions 616 to 696).
   */
  public static final int exo_edit_mode_logo = 0x7f08029e;

  public static final int exo_ic_audiotrack = 0x7f08029f;

  public static final int exo_ic_check = 0x7f0802a0;

  public static final int exo_ic_chevron_left = 0x7f0802a1;

  public static final int exo_ic_chevron_right = 0x7f0802a2;

  public static final int exo_ic_default_album_image = 0x7f0802a3;

  public static final int exo_ic_forward = 0x7f0802a4;

  public static final int exo_ic_fullscreen_enter = 0x7f0802a5;

  public static final int exo_ic_fullscreen_exit = 0x7f0802a6;

  public static final int exo_ic_pause_circle_filled = 0x7f0802a7;

  public static final int exo_ic_play_circle_filled = 0x7f0802a8;

  public static final int exo_ic_rewind = 0x7f0802a9;

  public static final int exo_ic_settings = 0x7f0802aa;

  public static final int exo_ic_skip_next = 0x7f0802ab;

  public static final int exo_ic_skip_previous = 0x7f0802ac;

  public static final int exo_ic_speed = 0x7f0802ad;

  public static final int exo_ic_subtitle_off = 0x7f0802ae;

  public static final int exo_ic_subtitle_on = 0x7f0802af;

  /**
   * Position 634, decimal 2131231408. The exo_icon_ names run from here to exo_icon_vr at
   * 0x7f0802bf, sixteen values.
   */
  public static final int exo_icon_circular_play = 0x7f0802b0;

  public static final int exo_icon_fastforward = 0x7f0802b1;

  public static final int exo_icon_fullscreen_enter = 0x7f0802b2;

  public static final int exo_icon_fullscreen_exit = 0x7f0802b3;

  public static final int exo_icon_next = 0x7f0802b4;

  public static final int exo_icon_pause = 0x7f0802b5;

  public static final int exo_icon_play = 0x7f0802b6;

  public static final int exo_icon_previous = 0x7f0802b7;

  public static final int exo_icon_repeat_all = 0x7f0802b8;

  public static final int exo_icon_repeat_off = 0x7f0802b9;

  public static final int exo_icon_repeat_one = 0x7f0802ba;

  public static final int exo_icon_rewind = 0x7f0802bb;

  public static final int exo_icon_shuffle_off = 0x7f0802bc;

  public static final int exo_icon_shuffle_on = 0x7f0802bd;

  public static final int exo_icon_stop = 0x7f0802be;

  public static final int exo_icon_vr = 0x7f0802bf;

  /**
   * Position 650, decimal 2131231424. The 14 exo_legacy_controls_ names take 0x7f0802c0 to
   * 0x7f0802cd. The three repeat_ entries sit at 0x7f0802c7 to 0x7f0802c9, and the shuffle pair at
   * 0x7f0802cb and 0x7f0802cc.
   */
  public static final int exo_legacy_controls_fastforward = 0x7f0802c0;

  public static final int exo_legacy_controls_fullscreen_enter = 0x7f0802c1;

  public static final int exo_legacy_controls_fullscreen_exit = 0x7f0802c2;

  public static final int exo_legacy_controls_next = 0x7f0802c3;

  public static final int exo_legacy_controls_pause = 0x7f0802c4;

  public static final int exo_legacy_controls_play = 0x7f0802c5;

  public static final int exo_legacy_controls_previous = 0x7f0802c6;

  public static final int exo_legacy_controls_repeat_all = 0x7f0802c7;

  public static final int exo_legacy_controls_repeat_off = 0x7f0802c8;

  public static final int exo_legacy_controls_repeat_one = 0x7f0802c9;

  public static final int exo_legacy_controls_rewind = 0x7f0802ca;

  public static final int exo_legacy_controls_shuffle_off = 0x7f0802cb;

  public static final int exo_legacy_controls_shuffle_on = 0x7f0802cc;

  public static final int exo_legacy_controls_vr = 0x7f0802cd;

  /**
   * Position 664, decimal 2131231438. The eight exo_notification_ names run 0x7f0802ce to
   * 0x7f0802d5. exo_rounded_rectangle takes the single value 0x7f0802d6 before the styled group.
   */
  public static final int exo_notification_fastforward = 0x7f0802ce;

  public static final int exo_notification_next = 0x7f0802cf;

  public static final int exo_notification_pause = 0x7f0802d0;

  public static final int exo_notification_play = 0x7f0802d1;

  public static final int exo_notification_previous = 0x7f0802d2;

  public static final int exo_notification_rewind = 0x7f0802d3;

  public static final int exo_notification_small_icon = 0x7f0802d4;

  public static final int exo_notification_stop = 0x7f0802d5;

  public static final int exo_rounded_rectangle = 0x7f0802d6;

  /**
   * Position 673, decimal 2131231447. The 24 exo_styled_controls_ names take 0x7f0802d7 to
   * 0x7f0802ee; 0x2ee - 0x2d7 = 23, so 24 inclusive.
   */
  public static final int exo_styled_controls_audiotrack = 0x7f0802d7;

  public static final int exo_styled_controls_check = 0x7f0802d8;

  public static final int exo_styled_controls_fastforward = 0x7f0802d9;

  public static final int exo_styled_controls_fullscreen_enter = 0x7f0802da;

  public static final int exo_styled_controls_fullscreen_exit = 0x7f0802db;

  public static final int exo_styled_controls_next = 0x7f0802dc;

  public static final int exo_styled_controls_overflow_hide = 0x7f0802dd;

  public static final int exo_styled_controls_overflow_show = 0x7f0802de;

  public static final int exo_styled_controls_pause = 0x7f0802df;

  public static final int exo_styled_controls_play = 0x7f0802e0;

  public static final int exo_styled_controls_previous = 0x7f0802e1;

  public static final int exo_styled_controls_repeat_all = 0x7f0802e2;

  public static final int exo_styled_controls_repeat_off = 0x7f0802e3;

  public static final int exo_styled_controls_repeat_one = 0x7f0802e4;

  public static final int exo_styled_controls_rewind = 0x7f0802e5;

  public static final int exo_styled_controls_settings = 0x7f0802e6;

  public static final int exo_styled_controls_shuffle_off = 0x7f0802e7;

  public static final int exo_styled_controls_shuffle_on = 0x7f0802e8;

  public static final int exo_styled_controls_simple_fastforward = 0x7f0802e9;

  public static final int exo_styled_controls_simple_rewind = 0x7f0802ea;

  public static final int exo_styled_controls_speed = 0x7f0802eb;

  public static final int exo_styled_controls_subtitle_off = 0x7f0802ec;

  public static final int exo_styled_controls_subtitle_on = 0x7f0802ed;

  public static final int exo_styled_controls_vr = 0x7f0802ee;

  /**
   * Position 697, decimal 2131231471. It is the first value after the exo_ group, one past
   * 0x7f0802ee.
   */
  public static final int expand_collapse = 0x7f0802ef;

  public static final int fab_map_upload = 0x7f0802f0;

  public static final int face_choose_ic = 0x7f0802f1;

  public static final int facebook_icon = 0x7f0802f2;

  public static final int facebook_icon_big = 0x7f0802f3;

  public static final int facebook_icon_round = 0x7f0802f4;

  public static final int facebook_white_50 = 0x7f0802f5;

  /**
   * Position 704, decimal 2131231478. The ten family_tree_ names that follow run 0x7f0802f7 to
   * 0x7f080300. The low part crosses from 0x2ff to 0x300 between the two woman_avatar entries.
   */
  public static final int family_qrcode = 0x7f0802f6;

  public static final int family_tree_avatar_grandmom = 0x7f0802f7;

  public static final int family_tree_avatar_grandpa = 0x7f0802f8;

  public static final int family_tree_avatar_male = 0x7f0802f9;

  public static final int family_tree_avatar_male_gray = 0x7f0802fa;

  public static final int family_tree_avatar_no_gender = 0x7f0802fb;

  public static final int family_tree_baby_avatar = 0x7f0802fc;

  public static final int family_tree_pet_avatar = 0x7f0802fd;

  public static final int family_tree_unset_avatar = 0x7f0802fe;

  public static final int family_tree_woman_avatar = 0x7f0802ff;

  public static final int family_tree_woman_avatar_gray = 0x7f080300;

  /**
   * Position 715, decimal 2131231489. Casting this int to long keeps the same number, 2131231489,
   * because the value is positive. No sign extension changes it.
   */
  public static final int feed_time_point = 0x7f080301;

  public static final int feedback_laugh = 0x7f080302;

  public static final int feedback_like = 0x7f080303;

  public static final int ffde6e_transparent = 0x7f080304;

  public static final int fill_circle_appmain = 0x7f080305;

  public static final int fill_circle_appmain_press = 0x7f080306;

  public static final int fillet_6dp_white = 0x7f080307;

  public static final int fillet_lightred_normal = 0x7f080308;

  public static final int fillet_rect_appmain = 0x7f080309;

  public static final int fillet_rect_appmain_press = 0x7f08030a;

  public static final int fillet_rect_appmain_white_normal = 0x7f08030b;

  public static final int fillet_rect_appmain_white_press = 0x7f08030c;

  public static final int fillet_rect_lightgray_trans = 0x7f08030d;

  public static final int fillet_red_normal = 0x7f08030e;

  public static final int fillet_red_press = 0x7f08030f;

  public static final int fillet_white = 0x7f080310;

  public static final int fillet_white_press = 0x7f080311;

  /**
   * Position 732, decimal 2131231506. The five filter_cover_ names take 0x7f080312 to 0x7f080316.
   * The trailing digits such as _2 and _4 in those names are part of the identifiers and do not
   * enter the values.
   */
  public static final int filter_cover_amaro_2 = 0x7f080312;

  public static final int filter_cover_brannan_2 = 0x7f080313;

  public static final int filter_cover_dreamy_1 = 0x7f080314;

  public static final int filter_cover_lomo_4 = 0x7f080315;

  public static final int filter_cover_x_pro_2 = 0x7f080316;

  public static final int filter_thumb_normal = 0x7f080317;

  public static final int find_children_or_pet_photo = 0x7f080318;

  public static final int fine_hook = 0x7f080319;

  public static final int footprint_moment_cluster = 0x7f08031a;

  public static final int footprint_moment_cluster_bg = 0x7f08031b;

  public static final int footprint_moment_size = 0x7f08031c;

  /**
   * Position 743, decimal 2131231517. The three future_letter_ names take 0x7f08031d to
   * 0x7f08031f, one after another.
   */
  public static final int future_letter_audio_btn = 0x7f08031d;

  public static final int future_letter_photo_btn = 0x7f08031e;

  public static final int future_letter_video_btn = 0x7f08031f;

  public static final int google_plus = 0x7f080320;

  public static final int googleg_disabled_color_18 = 0x7f080321;

  public static final int googleg_standard_color_18 = 0x7f080322;

  public static final int gpay_logo_generic_dark = 0x7f080323;

  public static final int gpay_logo_generic_light = 0x7f080324;

  public static final int gray_circle = 0x7f080325;

  /**
   * Position 752, decimal 2131231526. The four guide_big_photo_ names run 0x7f080326 to
   * 0x7f080329. _left and _right are the last two, one apart.
   */
  public static final int guide_big_photo_bg = 0x7f080326;

  public static final int guide_big_photo_hand = 0x7f080327;

  public static final int guide_big_photo_left = 0x7f080328;

  public static final int guide_big_photo_right = 0x7f080329;

  public static final int help = 0x7f08032a;

  /**
   * Position 757, decimal 2131231531. The 19 hollow_ names from here to hollow_white_r10 take
   * 0x7f08032b to 0x7f08033d. In the plain/_press pairs the _press name is one higher, for example
   * 0x7f08032c and 0x7f08032d.
   */
  public static final int hollow_ac6_grey28 = 0x7f08032b;

  public static final int hollow_b5b5b5 = 0x7f08032c;

  public static final int hollow_b5b5b5_press = 0x7f08032d;

  public static final int hollow_blue = 0x7f08032e;

  public static final int hollow_blue_press = 0x7f08032f;

  public static final int hollow_circle_ap = 0x7f080330;

  public static final int hollow_circle_white_2dp = 0x7f080331;

  public static final int hollow_dark_gray = 0x7f080332;

  public static final int hollow_gray = 0x7f080333;

  public static final int hollow_gray_r10 = 0x7f080334;

  public static final int hollow_grey_23 = 0x7f080335;

  public static final int hollow_l_gray_circle = 0x7f080336;

  public static final int hollow_main_r10 = 0x7f080337;

  public static final int hollow_orange = 0x7f080338;

  public static final int hollow_orange_press = 0x7f080339;

  public static final int hollow_r10_red_white_1dp = 0x7f08033a;

  public static final int hollow_r10_yellow_black = 0x7f08033b;

  public static final int hollow_red_r10 = 0x7f08033c;

  public static final int hollow_white_r10 = 0x7f08033d;

  /**
   * Position 776, decimal 2131231550. The names between the hollow_ group and the ic_ group take
   * 0x7f08033e to 0x7f080344.
   */
  public static final int home_photos_more_icon = 0x7f08033e;

  public static final int home_uploadstate_progress = 0x7f08033f;

  public static final int homelist_nomore = 0x7f080340;

  public static final int homelist_nomore_gray = 0x7f080341;

  public static final int horizontal_pb_diary = 0x7f080342;

  public static final int horizontal_pb_letter = 0x7f080343;

  public static final int horizontalpb_orange = 0x7f080344;

  /**
   * Position 783, decimal 2131231557. It opens the 441 ic_ constants, the largest prefix group in
   * the class, which runs to 0x7f0804fd (positions 783 to 1223).
   */
  public static final int ic_add_baby_avatar_camear = 0x7f080345;

  public static final int ic_add_family_and_friend_arrow_gray = 0x7f080346;

  public static final int ic_ai_avatar_selected = 0x7f080347;

  public static final int ic_ai_avatar_tip_bg = 0x7f080348;

  public static final int ic_ai_avatar_tip_star = 0x7f080349;

  public static final int ic_ai_caption_setting = 0x7f08034a;

  public static final int ic_ai_entry_popup_bg = 0x7f08034b;

  public static final int ic_ai_entry_popup_icon = 0x7f08034c;

  public static final int ic_ai_entry_read_btn = 0x7f08034d;

  public static final int ic_ai_memory_content = 0x7f08034e;

  public static final int ic_ai_message = 0x7f08034f;

  public static final int ic_ai_scan_balls = 0x7f080350;

  public static final int ic_ai_scan_radar = 0x7f080351;

  public static final int ic_ai_scan_robot = 0x7f080352;

  public static final int ic_ai_search = 0x7f080353;

  public static final int ic_ai_search_hello = 0x7f080354;

  public static final int ic_ai_search_init_loading = 0x7f080355;

  public static final int ic_ai_search_pic_title = 0x7f080356;

  public static final int ic_ai_search_result_sort = 0x7f080357;

  public static final int ic_ai_search_send = 0x7f080358;

  public static final int ic_ai_search_tip = 0x7f080359;

  public static final int ic_ai_search_uplaod_img = 0x7f08035a;

  public static final int ic_album_folder_gray = 0x7f08035b;

  public static final int ic_arrow_back_black_24 = 0x7f08035c;

  public static final int ic_avatar_create = 0x7f08035d;

  public static final int ic_avatar_manager = 0x7f08035e;

  public static final int ic_avatar_place_default = 0x7f08035f;

  public static final int ic_avatar_place_generating = 0x7f080360;

  public static final int ic_avatar_selected = 0x7f080361;

  public static final int ic_avatar_timeline_vip = 0x7f080362;

  public static final int ic_baby_avatar_empty = 0x7f080363;

  public static final int ic_baby_avatar_generated = 0x7f080364;

  public static final int ic_baby_avatar_new = 0x7f080365;

  public static final int ic_baby_avatar_none = 0x7f080366;

  public static final int ic_baby_sticker_ai_generating = 0x7f080367;

  public static final int ic_baby_sticker_whats_app_add_normal = 0x7f080368;

  public static final int ic_baby_sticker_whats_app_add_selected = 0x7f080369;

  /**
   * Position 820, decimal 2131231594. Reflection through Class.getDeclaredFields is not specified
   * to return fields in any particular order. Code that needs declaration order must sort by
   * value, which here matches declaration order.
   */
  public static final int ic_beauty_btn_left_drawable = 0x7f08036a;

  public static final int ic_big_event_play_more = 0x7f08036b;

  public static final int ic_big_events = 0x7f08036c;

  public static final int ic_birthday_page_setting = 0x7f08036d;

  public static final int ic_book_avatar_top = 0x7f08036e;

  public static final int ic_book_center_image_avatar = 0x7f08036f;

  public static final int ic_book_center_image_bg = 0x7f080370;

  public static final int ic_book_contents = 0x7f080371;

  public static final int ic_book_make = 0x7f080372;

  public static final int ic_book_music_off = 0x7f080373;

  public static final int ic_book_music_on = 0x7f080374;

  public static final int ic_book_setting = 0x7f080375;

  public static final int ic_book_side = 0x7f080376;

  public static final int ic_btn_daily_shoot_open_camera = 0x7f080377;

  public static final int ic_btn_delete_dairy_voice = 0x7f080378;

  public static final int ic_calendar_add_schedule = 0x7f080379;

  public static final int ic_calendar_baby_moment_less = 0x7f08037a;

  public static final int ic_calendar_baby_moment_more = 0x7f08037b;

  public static final int ic_calendar_baby_more = 0x7f08037c;

  public static final int ic_calendar_baby_more_arrow = 0x7f08037d;

  public static final int ic_calendar_down = 0x7f08037e;

  public static final int ic_calendar_family = 0x7f08037f;

  public static final int ic_calendar_family_add = 0x7f080380;

  public static final int ic_calendar_item_diary = 0x7f080381;

  public static final int ic_calendar_item_media = 0x7f080382;

  public static final int ic_calendar_item_unupload = 0x7f080383;

  public static final int ic_calendar_local_mark_gray = 0x7f080384;

  public static final int ic_calendar_moment_item = 0x7f080385;

  public static final int ic_calendar_no_baby = 0x7f080386;

  public static final int ic_calendar_permission = 0x7f080387;

  public static final int ic_calendar_permission_dialog = 0x7f080388;

  public static final int ic_calendar_permission_dialog_close = 0x7f080389;

  public static final int ic_calendar_permission_tip = 0x7f08038a;

  public static final int ic_calendar_schedule_empty = 0x7f08038b;

  public static final int ic_calendar_today = 0x7f08038c;

  public static final int ic_calendar_today_has_schedule = 0x7f08038d;

  public static final int ic_calendar_up = 0x7f08038e;

  /**
   * Position 857, decimal 2131231631. The six ic_call_ names take 0x7f08038f to 0x7f080394. Each
   * base name is followed by its _low variant one higher, for example ic_call_decline 0x7f080393
   * and ic_call_decline_low 0x7f080394.
   */
  public static final int ic_call_answer = 0x7f08038f;

  public static final int ic_call_answer_low = 0x7f080390;

  public static final int ic_call_answer_video = 0x7f080391;

  public static final int ic_call_answer_video_low = 0x7f080392;

  public static final int ic_call_decline = 0x7f080393;

  public static final int ic_call_decline_low = 0x7f080394;

  public static final int ic_caption_ai_album_bg = 0x7f080395;

  public static final int ic_caption_ai_album_write = 0x7f080396;

  public static final int ic_caption_ai_dialog_change_desc = 0x7f080397;

  public static final int ic_caption_ai_dialog_text_bg = 0x7f080398;

  public static final int ic_caption_ai_dialog_thumbs_down = 0x7f080399;

  public static final int ic_caption_ai_dialog_thumbs_down_after = 0x7f08039a;

  public static final int ic_caption_ai_dialog_thumbs_up = 0x7f08039b;

  public static final int ic_caption_ai_dialog_thumbs_up_after = 0x7f08039c;

  public static final int ic_caption_ai_timeline_star1 = 0x7f08039d;

  public static final int ic_caption_ai_timeline_star2 = 0x7f08039e;

  public static final int ic_caption_ai_timeline_write = 0x7f08039f;

  public static final int ic_casting_exit = 0x7f0803a0;

  public static final int ic_casting_exit_bg = 0x7f0803a1;

  public static final int ic_casting_next = 0x7f0803a2;

  public static final int ic_casting_no_devices = 0x7f0803a3;

  public static final int ic_casting_previous = 0x7f0803a4;

  public static final int ic_casting_using_device_bg = 0x7f0803a5;

  public static final int ic_change_all_privacy_dialog_top = 0x7f0803a6;

  public static final int ic_change_event_tip = 0x7f0803a7;

  public static final int ic_change_page = 0x7f0803a8;

  public static final int ic_chat_msg_error = 0x7f0803a9;

  public static final int ic_clear_black_24 = 0x7f0803aa;

  public static final int ic_clock_black_24dp = 0x7f0803ab;

  public static final int ic_consignee_selected = 0x7f0803ac;

  public static final int ic_content_bubble = 0x7f0803ad;

  public static final int ic_create_sticker_avatar_round = 0x7f0803ae;

  public static final int ic_daily_shoot_list_remark = 0x7f0803af;

  public static final int ic_daily_shoot_more = 0x7f0803b0;

  public static final int ic_daily_shoot_mute_music = 0x7f0803b1;

  public static final int ic_daily_shoot_play_music = 0x7f0803b2;

  public static final int ic_daily_shoot_repeat_mode_select = 0x7f0803b3;

  public static final int ic_daily_shoot_rotate = 0x7f0803b4;

  public static final int ic_daily_shoot_switch_facing = 0x7f0803b5;

  public static final int ic_daily_shoot_upload_state_nice = 0x7f0803b6;

  public static final int ic_daily_shoot_upload_state_unhappy = 0x7f0803b7;

  /**
   * Position 898, decimal 2131231672. The three ic_data_remove_ names run 0x7f0803b8 to
   * 0x7f0803ba. The ic_dedup names that follow run 0x7f0803bb to 0x7f0803c1.
   */
  public static final int ic_data_remove_close = 0x7f0803b8;

  public static final int ic_data_remove_feedback = 0x7f0803b9;

  public static final int ic_data_remove_icon = 0x7f0803ba;

  public static final int ic_deduplicate_example = 0x7f0803bb;

  public static final int ic_deduplicate_top_bg = 0x7f0803bc;

  public static final int ic_deduplication_clear_dialog_img = 0x7f0803bd;

  public static final int ic_deduplication_empty = 0x7f0803be;

  public static final int ic_deduplication_group_img = 0x7f0803bf;

  public static final int ic_deduplication_item_checked = 0x7f0803c0;

  public static final int ic_deduplication_item_normal = 0x7f0803c1;

  public static final int ic_delete_all = 0x7f0803c2;

  public static final int ic_delete_all_pressed = 0x7f0803c3;

  public static final int ic_dialog_change_birthday = 0x7f0803c4;

  public static final int ic_diary_video = 0x7f0803c5;

  /**
   * Position 912, decimal 2131231686. The 18 ic_emotion_ names from here to
   * ic_emotion_top_tree_shadow take 0x7f0803c6 to 0x7f0803d7. The three pointer names are
   * consecutive at 0x7f0803d1 to 0x7f0803d3.
   */
  public static final int ic_emotion_baby_image = 0x7f0803c6;

  public static final int ic_emotion_bg = 0x7f0803c7;

  public static final int ic_emotion_clouds_bottom = 0x7f0803c8;

  public static final int ic_emotion_clouds_top_big = 0x7f0803c9;

  public static final int ic_emotion_clouds_top_small = 0x7f0803ca;

  public static final int ic_emotion_dashboard = 0x7f0803cb;

  public static final int ic_emotion_enter_btn_bg = 0x7f0803cc;

  public static final int ic_emotion_heart = 0x7f0803cd;

  public static final int ic_emotion_music_off = 0x7f0803ce;

  public static final int ic_emotion_music_on = 0x7f0803cf;

  public static final int ic_emotion_photo_bg = 0x7f0803d0;

  public static final int ic_emotion_pointer_left = 0x7f0803d1;

  public static final int ic_emotion_pointer_middle = 0x7f0803d2;

  public static final int ic_emotion_pointer_right = 0x7f0803d3;

  public static final int ic_emotion_timeline = 0x7f0803d4;

  public static final int ic_emotion_timeline_album_bg = 0x7f0803d5;

  public static final int ic_emotion_timeline_photo_bg = 0x7f0803d6;

  public static final int ic_emotion_top_tree_shadow = 0x7f0803d7;

  public static final int ic_empty_bubble = 0x7f0803d8;

  public static final int ic_event_menu_report = 0x7f0803d9;

  public static final int ic_expand_less_black_24dp = 0x7f0803da;

  public static final int ic_expand_more_black_24dp = 0x7f0803db;

  public static final int ic_face_detection_no_result = 0x7f0803dc;

  public static final int ic_face_scan_pause_enable = 0x7f0803dd;

  public static final int ic_face_scan_pause_not_enable = 0x7f0803de;

  public static final int ic_feed_social_toolbar_delete = 0x7f0803df;

  public static final int ic_feeds_more_location = 0x7f0803e0;

  public static final int ic_feeds_one_location = 0x7f0803e1;

  public static final int ic_female = 0x7f0803e2;

  public static final int ic_find_baby_way_scan = 0x7f0803e3;

  public static final int ic_find_baby_way_search = 0x7f0803e4;

  public static final int ic_found_new_ai_photo = 0x7f0803e5;

  public static final int ic_gender_female_symbol_gray = 0x7f0803e6;

  public static final int ic_gender_female_symbol_white = 0x7f0803e7;

  public static final int ic_gender_male_symbol_gray = 0x7f0803e8;

  public static final int ic_gender_male_symbol_white = 0x7f0803e9;

  public static final int ic_hidden_page_back = 0x7f0803ea;

  public static final int ic_hidden_page_eye = 0x7f0803eb;

  public static final int ic_hide_page = 0x7f0803ec;

  public static final int ic_insurance_letter_stamp = 0x7f0803ed;

  /**
   * Position 952, decimal 2131231726. The ten ic_invite_ names take 0x7f0803ee to 0x7f0803f7. The
   * avatar names inside the group follow declaration order, not any relation between them.
   */
  public static final int ic_invite_add = 0x7f0803ee;

  public static final int ic_invite_avatar_aunt = 0x7f0803ef;

  public static final int ic_invite_avatar_custom = 0x7f0803f0;

  public static final int ic_invite_avatar_dad = 0x7f0803f1;

  public static final int ic_invite_avatar_grandmom = 0x7f0803f2;

  public static final int ic_invite_avatar_grandpa = 0x7f0803f3;

  public static final int ic_invite_avatar_law_grandmom = 0x7f0803f4;

  public static final int ic_invite_avatar_law_grandpa = 0x7f0803f5;

  public static final int ic_invite_avatar_mom = 0x7f0803f6;

  public static final int ic_invite_avatar_uncle = 0x7f0803f7;

  public static final int ic_keyboard_arrow_right = 0x7f0803f8;

  public static final int ic_keyboard_black_24dp = 0x7f0803f9;

  public static final int ic_letter_draft_audio = 0x7f0803fa;

  public static final int ic_letter_draft_video = 0x7f0803fb;

  public static final int ic_letter_no_date = 0x7f0803fc;

  public static final int ic_letter_offline = 0x7f0803fd;

  public static final int ic_letter_set_date = 0x7f0803fe;

  public static final int ic_letter_shadow_left = 0x7f0803ff;

  public static final int ic_letter_shadow_right = 0x7f080400;

  public static final int ic_letter_upload_bg = 0x7f080401;

  public static final int ic_letter_upload_cloud = 0x7f080402;

  public static final int ic_letter_upload_done = 0x7f080403;

  public static final int ic_letter_upload_plane = 0x7f080404;

  public static final int ic_letter_upload_shadow = 0x7f080405;

  public static final int ic_live_auto_play_menu_off = 0x7f080406;

  public static final int ic_live_auto_play_menu_on = 0x7f080407;

  public static final int ic_live_auto_play_off = 0x7f080408;

  public static final int ic_live_auto_play_on = 0x7f080409;

  public static final int ic_live_auto_play_tip = 0x7f08040a;

  public static final int ic_livephoto_menu_arrow_down = 0x7f08040b;

  public static final int ic_livephoto_menu_arrow_up = 0x7f08040c;

  public static final int ic_local_livephoto = 0x7f08040d;

  public static final int ic_location_status_stationary = 0x7f08040e;

  public static final int ic_login_by_facebook = 0x7f08040f;

  public static final int ic_login_by_wechat = 0x7f080410;

  public static final int ic_login_email_need_help = 0x7f080411;

  /**
   * ic_login_guide_01 to _04 take 0x7f080412 to 0x7f080415. With today's numbers,
   * ic_login_guide_01 + (n - 1) gives guide n for n from 1 to 4; for n = 3 that is 0x7f080412 + 2
   * = 0x7f080414.
   */
  public static final int ic_login_guide_01 = 0x7f080412;

  public static final int ic_login_guide_02 = 0x7f080413;

  public static final int ic_login_guide_03 = 0x7f080414;

  public static final int ic_login_guide_04 = 0x7f080415;

  public static final int ic_ltd_back = 0x7f080416;

  public static final int ic_ltd_invite = 0x7f080417;

  public static final int ic_ltd_more = 0x7f080418;

  public static final int ic_ltd_pause = 0x7f080419;

  public static final int ic_ltd_play = 0x7f08041a;

  public static final int ic_ltd_replay = 0x7f08041b;

  public static final int ic_ltd_share = 0x7f08041c;

  public static final int ic_ltd_to_album = 0x7f08041d;

  public static final int ic_m3_chip_check = 0x7f08041e;

  public static final int ic_m3_chip_checked_circle = 0x7f08041f;

  public static final int ic_m3_chip_close = 0x7f080420;

  public static final int ic_main_drawer_add_baby = 0x7f080421;

  public static final int ic_main_drawer_show_more_member_arrow = 0x7f080422;

  public static final int ic_main_toolbar_manager = 0x7f080423;

  public static final int ic_main_toolbar_notification = 0x7f080424;

  public static final int ic_male = 0x7f080425;

  public static final int ic_map_empty = 0x7f080426;

  public static final int ic_map_loading = 0x7f080427;

  public static final int ic_map_moment_placeholder = 0x7f080428;

  /**
   * Position 1011, decimal 2131231785. The next field, ic_member_detail_bigevent, is 0x7f08042a,
   * one higher. Both are numbered by where they are declared.
   */
  public static final int ic_member_detail_torvovel = 0x7f080429;

  public static final int ic_member_detail_bigevent = 0x7f08042a;

  public static final int ic_member_normal = 0x7f08042b;

  public static final int ic_member_select = 0x7f08042c;

  public static final int ic_menu_casting = 0x7f08042d;

  public static final int ic_menu_deduplicate = 0x7f08042e;

  public static final int ic_menu_vip_plus = 0x7f08042f;

  public static final int ic_milestone_default_add_pic = 0x7f080430;

  public static final int ic_moment_album = 0x7f080431;

  public static final int ic_moment_has_location = 0x7f080432;

  public static final int ic_moment_menu_report = 0x7f080433;

  public static final int ic_moment_uploaded = 0x7f080434;

  public static final int ic_monthly_memory = 0x7f080435;

  public static final int ic_monthly_more = 0x7f080436;

  public static final int ic_mtrl_checked_circle = 0x7f080437;

  public static final int ic_mtrl_chip_checked_black = 0x7f080438;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080439;

  public static final int ic_mtrl_chip_close_circle = 0x7f08043a;

  public static final int ic_multi_family_popup = 0x7f08043b;

  public static final int ic_mv_maker_tip_drag = 0x7f08043c;

  public static final int ic_mv_maker_tip_zoom = 0x7f08043d;

  public static final int ic_new_ai_photo_tip = 0x7f08043e;

  /**
   * Position 1033, decimal 2131231807. The ten ic_new_like_ names from here take 0x7f08043f to
   * 0x7f080448, but they are not in boy/girl pairs throughout. ic_new_like_none and its _white
   * variant sit at 0x7f080445 and 0x7f080446 between the nice and wow pairs, so the wow pair
   * starts at 0x7f080447.
   */
  public static final int ic_new_like_cute_boy = 0x7f08043f;

  public static final int ic_new_like_cute_girl = 0x7f080440;

  public static final int ic_new_like_funny_boy = 0x7f080441;

  public static final int ic_new_like_funny_girl = 0x7f080442;

  public static final int ic_new_like_nice_boy = 0x7f080443;

  public static final int ic_new_like_nice_girl = 0x7f080444;

  public static final int ic_new_like_none = 0x7f080445;

  public static final int ic_new_like_none_white = 0x7f080446;

  public static final int ic_new_like_wow_boy = 0x7f080447;

  public static final int ic_new_like_wow_girl = 0x7f080448;

  public static final int ic_not_show_comment = 0x7f080449;

  public static final int ic_not_show_like = 0x7f08044a;

  public static final int ic_notification_empty_interact = 0x7f08044b;

  public static final int ic_notification_empty_system = 0x7f08044c;

  public static final int ic_notification_empty_upload = 0x7f08044d;

  public static final int ic_notification_empty_yearstoday = 0x7f08044e;

  public static final int ic_notification_tag_img_black = 0x7f08044f;

  public static final int ic_ntag_footprint_yellow = 0x7f080450;

  public static final int ic_ntag_tag_yellow = 0x7f080451;

  /**
   * Position 1052, decimal 2131231826. A cast to short keeps the low 16 bits, 0x0452 = 1106. That
   * stays positive because no low part in this class reaches 0x8000.
   */
  public static final int ic_photography_tag_item_birthday = 0x7f080452;

  public static final int ic_print_book_edit_cover_tip = 0x7f080453;

  public static final int ic_print_books_audio = 0x7f080454;

  public static final int ic_print_books_diary = 0x7f080455;

  public static final int ic_print_books_diary_icon = 0x7f080456;

  public static final int ic_print_books_liked = 0x7f080457;

  public static final int ic_print_books_need_more = 0x7f080458;

  public static final int ic_print_books_timeline_point = 0x7f080459;

  public static final int ic_printbooks_content_expand_less = 0x7f08045a;

  public static final int ic_printbooks_content_expand_more = 0x7f08045b;

  public static final int ic_printbooks_content_page_comment = 0x7f08045c;

  public static final int ic_printbooks_content_page_like = 0x7f08045d;

  public static final int ic_printbooks_menu_address = 0x7f08045e;

  public static final int ic_printbooks_menu_arrow = 0x7f08045f;

  public static final int ic_printbooks_menu_close = 0x7f080460;

  public static final int ic_printbooks_menu_order = 0x7f080461;

  public static final int ic_printbooks_menu_subscription = 0x7f080462;

  public static final int ic_printbooks_more = 0x7f080463;

  public static final int ic_printbooks_order_review = 0x7f080464;

  public static final int ic_printbooks_print_instruction = 0x7f080465;

  public static final int ic_printbooks_setting_expand_less = 0x7f080466;

  public static final int ic_printbooks_setting_expand_more = 0x7f080467;

  public static final int ic_printbooks_setting_hide_page = 0x7f080468;

  /**
   * Position 1075, value 0x7f080469, the midpoint of the whole run. Adding the first and last
   * constants overflows int. Computing first + (last - first) / 2 instead gives 0x7f080036 + 0x866
   * / 2 = 0x7f080036 + 0x433 = 0x7f080469, which lands here.
   */
  public static final int ic_printbooks_view_album = 0x7f080469;

  public static final int ic_printbooks_yearbook_media_preview_back = 0x7f08046a;

  public static final int ic_printbooks_yearbook_media_scan_watch = 0x7f08046b;

  public static final int ic_printbooks_yearbook_media_scan_watch_arrow = 0x7f08046c;

  public static final int ic_printboos_order_recived = 0x7f08046d;

  public static final int ic_privacy_right_arrow = 0x7f08046e;

  public static final int ic_qr_code = 0x7f08046f;

  public static final int ic_report_item = 0x7f080470;

  public static final int ic_report_item_normal = 0x7f080471;

  public static final int ic_report_item_selected = 0x7f080472;

  public static final int ic_restore_no_data = 0x7f080473;

  /**
   * Position 1086, decimal 2131231860. The 22 ic_schedule_ names from here through
   * ic_schedule_time take 0x7f080474 to 0x7f080489.
   */
  public static final int ic_schedule = 0x7f080474;

  public static final int ic_schedule_arrow = 0x7f080475;

  public static final int ic_schedule_baby_selected = 0x7f080476;

  public static final int ic_schedule_baby_unselected = 0x7f080477;

  public static final int ic_schedule_comments = 0x7f080478;

  public static final int ic_schedule_comments_empty = 0x7f080479;

  public static final int ic_schedule_edit_baby = 0x7f08047a;

  public static final int ic_schedule_edit_note = 0x7f08047b;

  public static final int ic_schedule_edit_notice = 0x7f08047c;

  public static final int ic_schedule_edit_permission = 0x7f08047d;

  public static final int ic_schedule_edit_repeat = 0x7f08047e;

  public static final int ic_schedule_edit_time = 0x7f08047f;

  public static final int ic_schedule_item_note = 0x7f080480;

  public static final int ic_schedule_item_notice = 0x7f080481;

  public static final int ic_schedule_list_empty = 0x7f080482;

  public static final int ic_schedule_note = 0x7f080483;

  public static final int ic_schedule_notice = 0x7f080484;

  public static final int ic_schedule_reminder_invite = 0x7f080485;

  public static final int ic_schedule_reminder_remove = 0x7f080486;

  public static final int ic_schedule_reminder_time = 0x7f080487;

  public static final int ic_schedule_repeat = 0x7f080488;

  public static final int ic_schedule_time = 0x7f080489;

  /**
   * The search names come in triples: the base name, then _active at +1 and _normal at +2, for
   * example 0x7f08048a to 0x7f08048c. ic_search_black_24 at 0x7f08048d and
   * ic_search_tag_list_empty at 0x7f080497 sit between triples. So a fixed stride of three from
   * ic_search_album does not reach every triple.
   */
  public static final int ic_search_album = 0x7f08048a;

  public static final int ic_search_album_active = 0x7f08048b;

  public static final int ic_search_album_normal = 0x7f08048c;

  public static final int ic_search_black_24 = 0x7f08048d;

  public static final int ic_search_dairy = 0x7f08048e;

  public static final int ic_search_dairy_active = 0x7f08048f;

  public static final int ic_search_dairy_normal = 0x7f080490;

  public static final int ic_search_photo = 0x7f080491;

  public static final int ic_search_photo_active = 0x7f080492;

  public static final int ic_search_photo_normal = 0x7f080493;

  public static final int ic_search_star = 0x7f080494;

  public static final int ic_search_star_active = 0x7f080495;

  public static final int ic_search_star_normal = 0x7f080496;

  public static final int ic_search_tag_list_empty = 0x7f080497;

  public static final int ic_search_video = 0x7f080498;

  public static final int ic_search_video_active = 0x7f080499;

  public static final int ic_search_video_normal = 0x7f08049a;

  /**
   * Position 1125, decimal 2131231899. The share names from the next line run 0x7f08049c to
   * 0x7f0804a2. The _big and _middle suffixes do not change the step of one.
   */
  public static final int ic_send_request_top_bg = 0x7f08049b;

  public static final int ic_share_facebook_big = 0x7f08049c;

  public static final int ic_share_messager_big = 0x7f08049d;

  public static final int ic_share_more_big = 0x7f08049e;

  public static final int ic_share_more_middle = 0x7f08049f;

  public static final int ic_share_qq_middle = 0x7f0804a0;

  public static final int ic_share_wechat_circle_middle = 0x7f0804a1;

  public static final int ic_share_wechat_middle = 0x7f0804a2;

  public static final int ic_shop_entry_header_arrow = 0x7f0804a3;

  public static final int ic_shop_entry_header_line = 0x7f0804a4;

  public static final int ic_shop_order = 0x7f0804a5;

  public static final int ic_shop_switch_baby = 0x7f0804a6;

  public static final int ic_social_had_comment = 0x7f0804a7;

  public static final int ic_social_like_check = 0x7f0804a8;

  public static final int ic_social_like_uncheck = 0x7f0804a9;

  public static final int ic_social_no_comment = 0x7f0804aa;

  public static final int ic_social_share = 0x7f0804ab;

  public static final int ic_state_empty = 0x7f0804ac;

  public static final int ic_state_error = 0x7f0804ad;

  public static final int ic_stciker_preview_add = 0x7f0804ae;

  public static final int ic_stcker_preview_selected = 0x7f0804af;

  public static final int ic_sticker_avatar_manage_normal = 0x7f0804b0;

  public static final int ic_sticker_avatar_manage_selected = 0x7f0804b1;

  /**
   * The seven numbered tip names take 0x7f0804b2 to 0x7f0804b8. With today's numbers, tip_1 + (k -
   * 1) gives tip_k for k from 1 to 7; for k = 5 that is 0x7f0804b2 + 4 = 0x7f0804b6. The _error,
   * _normal and _selected names follow at 0x7f0804b9 to 0x7f0804bb, so k = 8 would land on the
   * _error name.
   */
  public static final int ic_sticker_avatar_select_photo_tip_1 = 0x7f0804b2;

  public static final int ic_sticker_avatar_select_photo_tip_2 = 0x7f0804b3;

  public static final int ic_sticker_avatar_select_photo_tip_3 = 0x7f0804b4;

  public static final int ic_sticker_avatar_select_photo_tip_4 = 0x7f0804b5;

  public static final int ic_sticker_avatar_select_photo_tip_5 = 0x7f0804b6;

  public static final int ic_sticker_avatar_select_photo_tip_6 = 0x7f0804b7;

  public static final int ic_sticker_avatar_select_photo_tip_7 = 0x7f0804b8;

  public static final int ic_sticker_avatar_select_photo_tip_error = 0x7f0804b9;

  public static final int ic_sticker_avatar_select_photo_tip_normal = 0x7f0804ba;

  public static final int ic_sticker_avatar_select_photo_tip_selected = 0x7f0804bb;

  public static final int ic_sticker_download = 0x7f0804bc;

  public static final int ic_sticker_pack_create = 0x7f0804bd;

  public static final int ic_sticker_pack_name_edit = 0x7f0804be;

  public static final int ic_sticker_pack_name_editing = 0x7f0804bf;

  public static final int ic_sticker_share = 0x7f0804c0;

  public static final int ic_store_load_fail = 0x7f0804c1;

  public static final int ic_store_load_fail_bb = 0x7f0804c2;

  public static final int ic_sync_close_dark = 0x7f0804c3;

  public static final int ic_sync_close_light = 0x7f0804c4;

  public static final int ic_sync_copy_dark = 0x7f0804c5;

  public static final int ic_sync_copy_light = 0x7f0804c6;

  public static final int ic_sync_move_dark = 0x7f0804c7;

  public static final int ic_sync_move_light = 0x7f0804c8;

  public static final int ic_tag_fragment_add_tag = 0x7f0804c9;

  public static final int ic_tag_guide_tip = 0x7f0804ca;

  public static final int ic_tag_merge_item_bg = 0x7f0804cb;

  public static final int ic_tag_photography_tip = 0x7f0804cc;

  public static final int ic_tags_ai_banner = 0x7f0804cd;

  public static final int ic_texture_paper = 0x7f0804ce;

  public static final int ic_time_capsule = 0x7f0804cf;

  public static final int ic_time_image = 0x7f0804d0;

  /**
   * Position 1179, decimal 2131231953. It sits between ic_time_image at 0x7f0804d0 and
   * ic_timeline_album_tab at 0x7f0804d2, numbered by that spot in the file.
   */
  public static final int ic_soltefen_notification_album_count = 0x7f0804d1;

  public static final int ic_timeline_album_tab = 0x7f0804d2;

  public static final int ic_timeline_album_tab_normal = 0x7f0804d3;

  public static final int ic_timeline_album_tab_selected = 0x7f0804d4;

  public static final int ic_timeline_avatar_list_empty = 0x7f0804d5;

  public static final int ic_timeline_avatar_tab = 0x7f0804d6;

  public static final int ic_timeline_avatar_tab_normal = 0x7f0804d7;

  public static final int ic_timeline_avatar_tab_selected = 0x7f0804d8;

  public static final int ic_timeline_baby_sticker_more = 0x7f0804d9;

  public static final int ic_timeline_book_more = 0x7f0804da;

  public static final int ic_timeline_calendar_tab = 0x7f0804db;

  public static final int ic_timeline_calendar_tab_black = 0x7f0804dc;

  public static final int ic_timeline_calendar_tab_normal = 0x7f0804dd;

  public static final int ic_timeline_close = 0x7f0804de;

  public static final int ic_timeline_comment = 0x7f0804df;

  public static final int ic_timeline_livephoto = 0x7f0804e0;

  public static final int ic_timeline_memory_detail = 0x7f0804e1;

  public static final int ic_timeline_search_gray = 0x7f0804e2;

  /**
   * Position 1197, decimal 2131231971. ic_toggle_collapse and ic_toggle_spread follow at
   * 0x7f0804e4 and 0x7f0804e5. The ic_upload_ names then run 0x7f0804e6 to 0x7f0804ef.
   */
  public static final int ic_timezone = 0x7f0804e3;

  public static final int ic_toggle_collapse = 0x7f0804e4;

  public static final int ic_toggle_spread = 0x7f0804e5;

  public static final int ic_upload_arrow_down = 0x7f0804e6;

  public static final int ic_upload_arrow_up = 0x7f0804e7;

  public static final int ic_upload_delete = 0x7f0804e8;

  public static final int ic_upload_live_photo = 0x7f0804e9;

  public static final int ic_upload_queue_ai_entry = 0x7f0804ea;

  public static final int ic_upload_queue_cancel = 0x7f0804eb;

  public static final int ic_upload_queue_continue = 0x7f0804ec;

  public static final int ic_upload_queue_pause = 0x7f0804ed;

  public static final int ic_upload_rotate_left = 0x7f0804ee;

  public static final int ic_upload_rotate_right = 0x7f0804ef;

  public static final int ic_user_feeds_empty = 0x7f0804f0;

  public static final int ic_viewer = 0x7f0804f1;

  public static final int ic_vip_h5_back = 0x7f0804f2;

  public static final int ic_vip_h5_music_off = 0x7f0804f3;

  public static final int ic_vip_h5_music_on = 0x7f0804f4;

  public static final int ic_vip_plus_avatar_bg = 0x7f0804f5;

  public static final int ic_vip_plus_benefits = 0x7f0804f6;

  public static final int ic_vip_plus_casting_image = 0x7f0804f7;

  public static final int ic_vip_plus_dialog_arrow = 0x7f0804f8;

  public static final int ic_vip_plus_dialog_close = 0x7f0804f9;

  public static final int ic_vip_plus_top_bg = 0x7f0804fa;

  public static final int ic_vip_trail_close = 0x7f0804fb;

  public static final int ic_wechat_new = 0x7f0804fc;

  /**
   * Closes the 441 ic_ constants at position 1223, decimal 2131231997. A check with
   * startsWith("ic_") does not match the icon_ names that follow, because their third character is
   * o, not an underscore. A check with startsWith("ic") matches both groups.
   */
  public static final int ic_whats_app = 0x7f0804fd;

  /**
   * Position 1224, decimal 2131231998. It opens the 221 icon_ constants, which span 0x7f0804fe to
   * 0x7f0805da (positions 1224 to 1444).
   */
  public static final int icon_ab_more = 0x7f0804fe;

  public static final int icon_add_baby_plus = 0x7f0804ff;

  public static final int icon_add_email = 0x7f080500;

  public static final int icon_add_works = 0x7f080501;

  public static final int icon_added_works = 0x7f080502;

  public static final int icon_agree = 0x7f080503;

  public static final int icon_ai_avatar_families = 0x7f080504;

  public static final int icon_ai_search_close = 0x7f080505;

  public static final int icon_album_batch = 0x7f080506;

  public static final int icon_album_casting = 0x7f080507;

  public static final int icon_album_order = 0x7f080508;

  public static final int icon_album_video = 0x7f080509;

  public static final int icon_arrow_black = 0x7f08050a;

  public static final int icon_arrow_down_grey = 0x7f08050b;

  public static final int icon_back_top = 0x7f08050c;

  public static final int icon_big_crown_boy = 0x7f08050d;

  public static final int icon_big_crown_girl = 0x7f08050e;

  public static final int icon_big_crown_gray = 0x7f08050f;

  public static final int icon_big_photo_casting = 0x7f080510;

  public static final int icon_calendar = 0x7f080511;

  public static final int icon_calendar_edit = 0x7f080512;

  public static final int icon_calendar_upload_failed = 0x7f080513;

  public static final int icon_caption_ai_dialog_apply = 0x7f080514;

  public static final int icon_caption_ai_dialog_re_gen = 0x7f080515;

  public static final int icon_caption_ai_dialog_stop = 0x7f080516;

  public static final int icon_cartoon_avatar_saved = 0x7f080517;

  public static final int icon_casting_close = 0x7f080518;

  public static final int icon_casting_device = 0x7f080519;

  public static final int icon_change_cover = 0x7f08051a;

  public static final int icon_circle_more = 0x7f08051b;

  public static final int icon_circle_round = 0x7f08051c;

  public static final int icon_close_grey = 0x7f08051d;

  public static final int icon_coins = 0x7f08051e;

  public static final int icon_connect_wechat = 0x7f08051f;

  public static final int icon_contact_new = 0x7f080520;

  public static final int icon_delete_email = 0x7f080521;

  public static final int icon_delete_white = 0x7f080522;

  public static final int icon_delivery_address_unselected = 0x7f080523;

  public static final int icon_dialog_selected = 0x7f080524;

  public static final int icon_diary = 0x7f080525;

  public static final int icon_diary_privacy = 0x7f080526;

  public static final int icon_edit_des_default = 0x7f080527;

  public static final int icon_edit_des_white = 0x7f080528;

  public static final int icon_email = 0x7f080529;

  public static final int icon_email_vetify = 0x7f08052a;

  public static final int icon_empty_inbox = 0x7f08052b;

  public static final int icon_extend_more = 0x7f08052c;

  public static final int icon_extend_more_black = 0x7f08052d;

  public static final int icon_extend_more_gray = 0x7f08052e;

  public static final int icon_eye_disable = 0x7f08052f;

  public static final int icon_eye_enable = 0x7f080530;

  /**
   * Position 1275, decimal 2131232049. The low part 0x531 = 1329 equals 54 + 1275, so the position
   * formula still holds this deep in the run.
   */
  public static final int icon_famihouse_add_child = 0x7f080531;

  public static final int icon_feedback_delete_pic = 0x7f080532;

  public static final int icon_female_dark_gray = 0x7f080533;

  public static final int icon_find_devices_loading = 0x7f080534;

  public static final int icon_find_devices_research = 0x7f080535;

  public static final int icon_find_devices_tip1 = 0x7f080536;

  public static final int icon_find_devices_tip2 = 0x7f080537;

  public static final int icon_home_video = 0x7f080538;

  public static final int icon_hot = 0x7f080539;

  public static final int icon_input_small_white = 0x7f08053a;

  public static final int icon_invite_wechat = 0x7f08053b;

  public static final int icon_invite_wechat_success = 0x7f08053c;

  public static final int icon_lock_gray = 0x7f08053d;

  public static final int icon_male_dark_gray = 0x7f08053e;

  public static final int icon_menu_delete = 0x7f08053f;

  public static final int icon_menu_download = 0x7f080540;

  public static final int icon_menu_edit = 0x7f080541;

  public static final int icon_menu_merge = 0x7f080542;

  public static final int icon_menu_search = 0x7f080543;

  public static final int icon_menu_set_cover = 0x7f080544;

  public static final int icon_menu_share = 0x7f080545;

  public static final int icon_milestone_uploading = 0x7f080546;

  public static final int icon_mobile = 0x7f080547;

  public static final int icon_mobile_new = 0x7f080548;

  public static final int icon_moment_download_done = 0x7f080549;

  public static final int icon_moment_download_failed = 0x7f08054a;

  public static final int icon_mv_entry = 0x7f08054b;

  public static final int icon_mv_play = 0x7f08054c;

  public static final int icon_no_comments = 0x7f08054d;

  public static final int icon_not_registe = 0x7f08054e;

  public static final int icon_notification_bar_upload = 0x7f08054f;

  public static final int icon_notification_bar_upload_failed = 0x7f080550;

  public static final int icon_notification_bar_upload_success = 0x7f080551;

  public static final int icon_notifications = 0x7f080552;

  public static final int icon_password = 0x7f080553;

  public static final int icon_pause_yellow_mini = 0x7f080554;

  /**
   * Position 1311, decimal 2131232085. The five names from here through the one at 0x7f080559
   * share an icon_pay_ start and sit consecutively.
   */
  public static final int icon_pay_alipay = 0x7f080555;

  public static final int icon_pay_appstore = 0x7f080556;

  public static final int icon_pay_paypal = 0x7f080557;

  public static final int icon_pay_success = 0x7f080558;

  public static final int icon_pay_wechat = 0x7f080559;

  public static final int icon_pdf = 0x7f08055a;

  public static final int icon_pdf_link = 0x7f08055b;

  public static final int icon_phone_number = 0x7f08055c;

  public static final int icon_photo = 0x7f08055d;

  public static final int icon_photo_album_add_photo = 0x7f08055e;

  public static final int icon_photo_album_add_photo_normal = 0x7f08055f;

  public static final int icon_photo_album_add_photo_pressed = 0x7f080560;

  public static final int icon_photo_album_date_cake = 0x7f080561;

  public static final int icon_photo_album_date_camera = 0x7f080562;

  public static final int icon_photo_album_date_heart = 0x7f080563;

  public static final int icon_photo_album_date_house = 0x7f080564;

  public static final int icon_photo_album_delete = 0x7f080565;

  public static final int icon_photo_album_edit_text = 0x7f080566;

  public static final int icon_photo_album_edit_text_normal = 0x7f080567;

  public static final int icon_photo_album_edit_text_pressed = 0x7f080568;

  public static final int icon_photo_album_editor_diary = 0x7f080569;

  /**
   * The eleven icon_photo_album_format_ names take 0x7f08056a to 0x7f080574. The digit pairs in
   * those names, such as 2_3, are part of the identifiers and play no part in the numbering.
   * 3_2_small and 3_2_standard are simply adjacent values.
   */
  public static final int icon_photo_album_format_1_1 = 0x7f08056a;

  public static final int icon_photo_album_format_1_2 = 0x7f08056b;

  public static final int icon_photo_album_format_1_3 = 0x7f08056c;

  public static final int icon_photo_album_format_2_1 = 0x7f08056d;

  public static final int icon_photo_album_format_2_2 = 0x7f08056e;

  public static final int icon_photo_album_format_2_3 = 0x7f08056f;

  public static final int icon_photo_album_format_3_1 = 0x7f080570;

  public static final int icon_photo_album_format_3_2_small = 0x7f080571;

  public static final int icon_photo_album_format_3_2_standard = 0x7f080572;

  public static final int icon_photo_album_format_3_3 = 0x7f080573;

  public static final int icon_photo_album_format_3_4 = 0x7f080574;

  public static final int icon_photo_album_progress_button = 0x7f080575;

  public static final int icon_play = 0x7f080576;

  public static final int icon_play_yellow_mini = 0x7f080577;

  public static final int icon_private = 0x7f080578;

  public static final int icon_recording = 0x7f080579;

  public static final int icon_red_packet = 0x7f08057a;

  public static final int icon_redbag = 0x7f08057b;

  public static final int icon_reorder = 0x7f08057c;

  public static final int icon_repeat_select = 0x7f08057d;

  public static final int icon_resolution_alert = 0x7f08057e;

  public static final int icon_right = 0x7f08057f;

  public static final int icon_right_arrow = 0x7f080580;

  public static final int icon_scan_new = 0x7f080581;

  public static final int icon_scan_rqcode = 0x7f080582;

  public static final int icon_search_small = 0x7f080583;

  public static final int icon_search_tag_default = 0x7f080584;

  public static final int icon_search_tag_more = 0x7f080585;

  public static final int icon_search_vip_plus = 0x7f080586;

  public static final int icon_selected_pic_bottom_delete_icon = 0x7f080587;

  public static final int icon_selected_relation = 0x7f080588;

  public static final int icon_set_cover = 0x7f080589;

  public static final int icon_settings = 0x7f08058a;

  public static final int icon_share_arrow = 0x7f08058b;

  public static final int icon_share_house_black_thin = 0x7f08058c;

  public static final int icon_share_invite_family = 0x7f08058d;

  public static final int icon_share_other_way = 0x7f08058e;

  public static final int icon_shop_select = 0x7f08058f;

  public static final int icon_shopcart = 0x7f080590;

  public static final int icon_short_video_close = 0x7f080591;

  public static final int icon_short_video_switch = 0x7f080592;

  public static final int icon_sign_comment = 0x7f080593;

  public static final int icon_sign_liked = 0x7f080594;

  public static final int icon_sign_private = 0x7f080595;

  public static final int icon_sign_star = 0x7f080596;

  public static final int icon_sign_stared = 0x7f080597;

  public static final int icon_sign_taged = 0x7f080598;

  public static final int icon_simple_spinner_arrow = 0x7f080599;

  public static final int icon_small_crown_boy = 0x7f08059a;

  public static final int icon_small_crown_girl = 0x7f08059b;

  public static final int icon_small_crown_gray = 0x7f08059c;

  public static final int icon_spinner_arrow = 0x7f08059d;

  public static final int icon_spinner_arrow_cp = 0x7f08059e;

  public static final int icon_stack = 0x7f08059f;

  public static final int icon_switch_zone = 0x7f0805a0;

  /**
   * Position 1387, decimal 2131232161. The eight icon_tab_mine_ names take 0x7f0805a1 to
   * 0x7f0805a8.
   */
  public static final int icon_tab_mine_account_security = 0x7f0805a1;

  public static final int icon_tab_mine_arrow = 0x7f0805a2;

  public static final int icon_tab_mine_feedback = 0x7f0805a3;

  public static final int icon_tab_mine_info_packet = 0x7f0805a4;

  public static final int icon_tab_mine_setting = 0x7f0805a5;

  public static final int icon_tab_mine_shop = 0x7f0805a6;

  public static final int icon_tab_mine_upload = 0x7f0805a7;

  public static final int icon_tab_mine_version = 0x7f0805a8;

  public static final int icon_tag_default_yellow = 0x7f0805a9;

  public static final int icon_tag_default_yellow_big = 0x7f0805aa;

  public static final int icon_tag_detail_batch = 0x7f0805ab;

  public static final int icon_tag_edit_search = 0x7f0805ac;

  public static final int icon_tag_family = 0x7f0805ad;

  public static final int icon_tag_history = 0x7f0805ae;

  public static final int icon_tag_marked = 0x7f0805af;

  public static final int icon_tag_notify = 0x7f0805b0;

  public static final int icon_tag_recommend = 0x7f0805b1;

  public static final int icon_tag_social = 0x7f0805b2;

  public static final int icon_temp_hot = 0x7f0805b3;

  public static final int icon_temp_new = 0x7f0805b4;

  public static final int icon_timeline_ai_search = 0x7f0805b5;

  public static final int icon_timeline_video_album_play = 0x7f0805b6;

  public static final int icon_timeline_video_upload = 0x7f0805b7;

  public static final int icon_toast_to_upload = 0x7f0805b8;

  public static final int icon_todo_share_2 = 0x7f0805b9;

  public static final int icon_turn_left = 0x7f0805ba;

  public static final int icon_turn_right = 0x7f0805bb;

  public static final int icon_upload_delete = 0x7f0805bc;

  public static final int icon_upload_diary = 0x7f0805bd;

  public static final int icon_upload_failed2 = 0x7f0805be;

  public static final int icon_upload_ing = 0x7f0805bf;

  public static final int icon_upload_quality_checked = 0x7f0805c0;

  public static final int icon_upload_quality_dialog_arrow = 0x7f0805c1;

  public static final int icon_upload_quality_normal = 0x7f0805c2;

  public static final int icon_upload_reupload = 0x7f0805c3;

  public static final int icon_upload_setting_no_vip_plus = 0x7f0805c4;

  public static final int icon_upload_upgrade_vip_plus = 0x7f0805c5;

  public static final int icon_upload_vip_plus = 0x7f0805c6;

  public static final int icon_used_photo = 0x7f0805c7;

  public static final int icon_video_play = 0x7f0805c8;

  public static final int icon_videos = 0x7f0805c9;

  public static final int icon_view_me_location = 0x7f0805ca;

  public static final int icon_vip_close = 0x7f0805cb;

  public static final int icon_vip_plus = 0x7f0805cc;

  /**
   * The twelve icon_visible_ names form four triples: the base name, then _disable at +1 and
   * _enable at +2. For example, icon_visible_me is 0x7f0805d3, its _disable is 0x7f0805d4 and its
   * _enable is 0x7f0805d5. The triples start 3 apart, at 0x7f0805cd, 0x7f0805d0, 0x7f0805d3 and
   * 0x7f0805d6.
   */
  public static final int icon_visible_all = 0x7f0805cd;

  public static final int icon_visible_all_disable = 0x7f0805ce;

  public static final int icon_visible_all_enable = 0x7f0805cf;

  public static final int icon_visible_family = 0x7f0805d0;

  public static final int icon_visible_family_disable = 0x7f0805d1;

  public static final int icon_visible_family_enable = 0x7f0805d2;

  public static final int icon_visible_me = 0x7f0805d3;

  public static final int icon_visible_me_disable = 0x7f0805d4;

  public static final int icon_visible_me_enable = 0x7f0805d5;

  public static final int icon_visible_parents = 0x7f0805d6;

  public static final int icon_visible_parents_disable = 0x7f0805d7;

  public static final int icon_visible_parents_enable = 0x7f0805d8;

  public static final int icon_wrong = 0x7f0805d9;

  public static final int icon_zoom_close = 0x7f0805da;

  /**
   * Position 1445, decimal 2131232219. The image2video_ pair takes 0x7f0805db and 0x7f0805dc,
   * directly after the last icon_ value 0x7f0805da.
   */
  public static final int image2video_ic_pause = 0x7f0805db;

  public static final int image2video_ic_play = 0x7f0805dc;

  public static final int image_add_photo_for_tag = 0x7f0805dd;

  /**
   * image_album_edit_guide_1 to _3 take 0x7f0805de to 0x7f0805e0. With today's numbers, guide_1 +
   * (n - 1) yields guide n for n from 1 to 3.
   */
  public static final int image_album_edit_guide_1 = 0x7f0805de;

  public static final int image_album_edit_guide_2 = 0x7f0805df;

  public static final int image_album_edit_guide_3 = 0x7f0805e0;

  public static final int image_album_preview_add = 0x7f0805e1;

  public static final int image_album_preview_back = 0x7f0805e2;

  public static final int image_album_preview_front = 0x7f0805e3;

  public static final int image_album_preview_left = 0x7f0805e4;

  public static final int image_album_preview_right = 0x7f0805e5;

  public static final int image_album_standard_preview_back = 0x7f0805e6;

  public static final int image_album_standard_preview_front = 0x7f0805e7;

  public static final int image_album_standard_preview_left = 0x7f0805e8;

  public static final int image_album_standard_preview_right = 0x7f0805e9;

  public static final int image_backup_tip = 0x7f0805ea;

  public static final int image_calendar_gesture_guide = 0x7f0805eb;

  public static final int image_calendar_preview = 0x7f0805ec;

  public static final int image_calendar_preview_hint_gesture = 0x7f0805ed;

  public static final int image_calendar_preview_loading = 0x7f0805ee;

  public static final int image_calendar_preview_page = 0x7f0805ef;

  public static final int image_calendar_select = 0x7f0805f0;

  public static final int image_calendar_select_cross = 0x7f0805f1;

  public static final int image_collapse_arrow = 0x7f0805f2;

  public static final int image_deleting_moment2 = 0x7f0805f3;

  public static final int image_dropdown_arrow = 0x7f0805f4;

  public static final int image_emoji_hint = 0x7f0805f5;

  public static final int image_family_tag_empty_dialog = 0x7f0805f6;

  public static final int image_feedback_add_photo_center = 0x7f0805f7;

  public static final int image_fix_bug = 0x7f0805f8;

  public static final int image_fix_bug_small = 0x7f0805f9;

  public static final int image_fix_bug_small2 = 0x7f0805fa;

  public static final int image_guide_phone = 0x7f0805fb;

  /**
   * Position 1478, decimal 2131232252. The rounded babyboy/babygirl pair differs by one,
   * 0x7f0805fc and 0x7f0805fd.
   */
  public static final int image_head_babyboy_rounded = 0x7f0805fc;

  public static final int image_head_babygirl_rounded = 0x7f0805fd;

  public static final int image_idcard_empty = 0x7f0805fe;

  public static final int image_insurance_empty = 0x7f0805ff;

  public static final int image_logo_launch = 0x7f080600;

  public static final int image_medical_empty = 0x7f080601;

  public static final int image_more_products = 0x7f080602;

  public static final int image_new_work = 0x7f080603;

  public static final int image_no_coins = 0x7f080604;

  public static final int image_no_notification = 0x7f080605;

  public static final int image_online_gallery_select_photos_tip = 0x7f080606;

  public static final int image_photo_album_add = 0x7f080607;

  public static final int image_photo_album_edge_left = 0x7f080608;

  public static final int image_photo_album_edge_right = 0x7f080609;

  public static final int image_progress_background = 0x7f08060a;

  public static final int image_progress_foreground = 0x7f08060b;

  public static final int image_recent_visit_empty = 0x7f08060c;

  public static final int image_renew_vip_guide = 0x7f08060d;

  public static final int image_select_photo_big = 0x7f08060e;

  public static final int image_setting_lock = 0x7f08060f;

  public static final int image_switch_thumb = 0x7f080610;

  public static final int image_tag_default = 0x7f080611;

  public static final int image_tag_empty = 0x7f080612;

  public static final int image_tag_empty_alpha = 0x7f080613;

  public static final int image_tag_empty_young = 0x7f080614;

  public static final int image_tag_empty_young_alpha = 0x7f080615;

  public static final int image_tap_hold = 0x7f080616;

  public static final int image_timeout = 0x7f080617;

  public static final int image_unselect_photo_big = 0x7f080618;

  /**
   * Position 1507, decimal 2131232281. The 20 img_ names take 0x7f080619 to 0x7f08062c. They form
   * a run separate from the 60 image_ names before them.
   */
  public static final int img_add_family_empty = 0x7f080619;

  public static final int img_anim_show_member_family_count = 0x7f08061a;

  public static final int img_anim_show_member_female_cmt = 0x7f08061b;

  public static final int img_anim_show_member_like = 0x7f08061c;

  public static final int img_anim_show_member_male_cmt = 0x7f08061d;

  public static final int img_daily_shoot_crop_photo_mask = 0x7f08061e;

  public static final int img_daily_shoot_face_out_rect = 0x7f08061f;

  public static final int img_delete_member_icon = 0x7f080620;

  public static final int img_empty_child = 0x7f080621;

  public static final int img_folder_system_album = 0x7f080622;

  public static final int img_head_yellow_mark = 0x7f080623;

  public static final int img_location_media_empty = 0x7f080624;

  public static final int img_new_apply_empty = 0x7f080625;

  public static final int img_notification_diary_icon = 0x7f080626;

  public static final int img_notification_list_last_moment = 0x7f080627;

  public static final int img_notification_list_milestone = 0x7f080628;

  public static final int img_notification_tag_icon = 0x7f080629;

  public static final int img_pig_album_upload_txt = 0x7f08062a;

  public static final int img_set_daily_shoot_reminder = 0x7f08062b;

  public static final int img_tag_map_img_cover = 0x7f08062c;

  /**
   * Position 1527, decimal 2131232301. The single names from here to invite_when_upload_add take
   * 0x7f08062d to 0x7f080632.
   */
  public static final int indeterminate_static = 0x7f08062d;

  public static final int indicator_notification = 0x7f08062e;

  public static final int input_small = 0x7f08062f;

  public static final int invite_bubble_m = 0x7f080630;

  public static final int invite_bubble_r = 0x7f080631;

  public static final int invite_when_upload_add = 0x7f080632;

  /**
   * Position 1533, decimal 2131232307. The seven item_photo_action_ names that follow take
   * 0x7f080634 to 0x7f08063a. The _star and _unstar names sit at the end, one apart.
   */
  public static final int item_album_set_cover = 0x7f080633;

  public static final int item_photo_action_change_calendar = 0x7f080634;

  public static final int item_photo_action_delete = 0x7f080635;

  public static final int item_photo_action_download = 0x7f080636;

  public static final int item_photo_action_edit = 0x7f080637;

  public static final int item_photo_action_set_privacy = 0x7f080638;

  public static final int item_photo_action_star = 0x7f080639;

  public static final int item_photo_action_unstar = 0x7f08063a;

  public static final int jb_white_transparent = 0x7f08063b;

  /**
   * Position 1542, decimal 2131232316. The two launch_birthday_ names take 0x7f08063c and
   * 0x7f08063d. The letter_ names then run 0x7f08063e to 0x7f080641.
   */
  public static final int launch_birthday_avatar_decorate = 0x7f08063c;

  public static final int launch_birthday_bg = 0x7f08063d;

  public static final int letter_no_permission = 0x7f08063e;

  public static final int letter_state_draft_icon = 0x7f08063f;

  public static final int letter_state_post_icon = 0x7f080640;

  public static final int letter_state_receive_icon = 0x7f080641;

  public static final int light_gray_gap_r10 = 0x7f080642;

  public static final int lightestest_gray_background = 0x7f080643;

  public static final int line_stroke_blue = 0x7f080644;

  public static final int loading_background = 0x7f080645;

  public static final int local_to_upload_btn_bg = 0x7f080646;

  public static final int login_logo = 0x7f080647;

  public static final int login_logo_big = 0x7f080648;

  public static final int login_privacy_selected = 0x7f080649;

  public static final int login_privacy_unselected = 0x7f08064a;

  public static final int login_third_login_mail_ic = 0x7f08064b;

  public static final int login_third_login_wechat_ic = 0x7f08064c;

  /**
   * Position 1559, decimal 2131232333. The digit 5 in this name, like the one in drift_5 at
   * 0x7f08028e, is part of the identifier. The two values are 1327 apart, 0x64d - 0x28e.
   */
  public static final int lomo_5 = 0x7f08064d;

  public static final int ltd_circular_progress_bar = 0x7f08064e;

  public static final int ltd_play_video_icon = 0x7f08064f;

  /**
   * Position 1562, decimal 2131232336. The eleven m3_ names take 0x7f080650 to 0x7f08065a. The
   * four m3_tabs_ names at the end run 0x7f080657 to 0x7f08065a.
   */
  public static final int m3_avd_hide_password = 0x7f080650;

  public static final int m3_avd_show_password = 0x7f080651;

  public static final int m3_bottom_sheet_drag_handle = 0x7f080652;

  public static final int m3_password_eye = 0x7f080653;

  public static final int m3_popupmenu_background_overlay = 0x7f080654;

  public static final int m3_radiobutton_ripple = 0x7f080655;

  public static final int m3_selection_control_ripple = 0x7f080656;

  public static final int m3_tabs_background = 0x7f080657;

  public static final int m3_tabs_line_indicator = 0x7f080658;

  public static final int m3_tabs_rounded_line_indicator = 0x7f080659;

  public static final int m3_tabs_transparent_background = 0x7f08065a;

  public static final int main_add_btn_img = 0x7f08065b;

  public static final int map_tag_empty_bg = 0x7f08065c;

  public static final int map_view_back = 0x7f08065d;

  public static final int mask_rich_footer_stamp = 0x7f08065e;

  public static final int mask_rich_footer_stamp_big = 0x7f08065f;

  /**
   * Position 1578, decimal 2131232352. The ten material_ names take 0x7f080660 to 0x7f080669.
   */
  public static final int material_cursor_drawable = 0x7f080660;

  public static final int material_ic_calendar_black_24dp = 0x7f080661;

  public static final int material_ic_clear_black_24dp = 0x7f080662;

  public static final int material_ic_edit_black_24dp = 0x7f080663;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080664;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080665;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080666;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080667;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080668;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080669;

  public static final int member_authorized_guide_top_bar_1 = 0x7f08066a;

  public static final int member_authorized_guide_top_bar_2 = 0x7f08066b;

  /**
   * Position 1590, decimal 2131232364. The nine constants from here to 0x7f080674 share one prefix
   * and form a consecutive run.
   */
  public static final int messenger_bubble_large_blue = 0x7f08066c;

  public static final int messenger_bubble_large_white = 0x7f08066d;

  public static final int messenger_bubble_small_blue = 0x7f08066e;

  public static final int messenger_bubble_small_white = 0x7f08066f;

  public static final int messenger_button_blue_bg_round = 0x7f080670;

  public static final int messenger_button_blue_bg_selector = 0x7f080671;

  public static final int messenger_button_send_round_shadow = 0x7f080672;

  public static final int messenger_button_white_bg_round = 0x7f080673;

  public static final int messenger_button_white_bg_selector = 0x7f080674;

  public static final int mice_calendar_daily_img = 0x7f080675;

  public static final int mice_timeline_birthday_ic = 0x7f080676;

  /**
   * Position 1601, decimal 2131232375. The 45 milestone_ names run from here to 0x7f0806a3. Their
   * age-range suffixes are not numeric offsets. For example, the _with_dad_ set takes eight
   * values, 0x7f080679 to 0x7f080680, in declaration order.
   */
  public static final int milestone_birthday_big_ball_ic = 0x7f080677;

  public static final int milestone_birthday_menu_download_ic = 0x7f080678;

  public static final int milestone_birthday_with_dad_0 = 0x7f080679;

  public static final int milestone_birthday_with_dad_10_boy = 0x7f08067a;

  public static final int milestone_birthday_with_dad_10_girl = 0x7f08067b;

  public static final int milestone_birthday_with_dad_18_boy = 0x7f08067c;

  public static final int milestone_birthday_with_dad_18_girl = 0x7f08067d;

  public static final int milestone_birthday_with_dad_1_3 = 0x7f08067e;

  public static final int milestone_birthday_with_dad_3_6 = 0x7f08067f;

  public static final int milestone_birthday_with_dad_6_10 = 0x7f080680;

  public static final int milestone_birthday_with_family_0 = 0x7f080681;

  public static final int milestone_birthday_with_family_10_boy = 0x7f080682;

  public static final int milestone_birthday_with_family_10_girl = 0x7f080683;

  public static final int milestone_birthday_with_family_18_boy = 0x7f080684;

  public static final int milestone_birthday_with_family_18_girl = 0x7f080685;

  public static final int milestone_birthday_with_family_1_3 = 0x7f080686;

  public static final int milestone_birthday_with_family_3_6 = 0x7f080687;

  public static final int milestone_birthday_with_family_6_10 = 0x7f080688;

  public static final int milestone_birthday_with_grama_0 = 0x7f080689;

  public static final int milestone_birthday_with_grama_10_boy = 0x7f08068a;

  public static final int milestone_birthday_with_grama_10_girl = 0x7f08068b;

  public static final int milestone_birthday_with_grama_1_5 = 0x7f08068c;

  public static final int milestone_birthday_with_grama_5_10 = 0x7f08068d;

  public static final int milestone_birthday_with_grapa_0 = 0x7f08068e;

  public static final int milestone_birthday_with_grapa_10_boy = 0x7f08068f;

  public static final int milestone_birthday_with_grapa_10_girl = 0x7f080690;

  public static final int milestone_birthday_with_grapa_1_5 = 0x7f080691;

  public static final int milestone_birthday_with_grapa_5_10 = 0x7f080692;

  public static final int milestone_birthday_with_mom_0 = 0x7f080693;

  public static final int milestone_birthday_with_mom_10_boy = 0x7f080694;

  public static final int milestone_birthday_with_mom_10_girl = 0x7f080695;

  public static final int milestone_birthday_with_mom_18_boy = 0x7f080696;

  public static final int milestone_birthday_with_mom_18_girl = 0x7f080697;

  public static final int milestone_birthday_with_mom_1_3 = 0x7f080698;

  public static final int milestone_birthday_with_mom_6_10 = 0x7f080699;

  public static final int milestone_birthday_with_mon_3_6 = 0x7f08069a;

  public static final int milestone_birthday_with_other_0 = 0x7f08069b;

  public static final int milestone_birthday_with_other_1_10 = 0x7f08069c;

  /**
   * Position 1639, decimal 2131232413. The three milestone_list_top_img_ names, full, half and
   * short, follow at 0x7f08069f to 0x7f0806a1.
   */
  public static final int milestone_list_activity_normal_empty_img = 0x7f08069d;

  public static final int milestone_list_recommend_done_white_ic = 0x7f08069e;

  public static final int milestone_list_top_img_full = 0x7f08069f;

  public static final int milestone_list_top_img_half = 0x7f0806a0;

  public static final int milestone_list_top_img_short = 0x7f0806a1;

  public static final int milestone_recomment_btn_ic = 0x7f0806a2;

  public static final int milestone_selector_family_relation_btn = 0x7f0806a3;

  public static final int moment_download_progress_bg = 0x7f0806a4;

  public static final int more = 0x7f0806a5;

  public static final int more_hori_black = 0x7f0806a6;

  /**
   * Position 1649, decimal 2131232423. The 37 mtrl_ names take 0x7f0806a7 to 0x7f0806cb; 0x6cb -
   * 0x6a7 = 36, so 37 inclusive.
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7f0806a7;

  public static final int mtrl_checkbox_button = 0x7f0806a8;

  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0806a9;

  public static final int mtrl_checkbox_button_icon = 0x7f0806aa;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0806ab;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0806ac;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0806ad;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0806ae;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0806af;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0806b0;

  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0806b1;

  public static final int mtrl_dialog_background = 0x7f0806b2;

  public static final int mtrl_dropdown_arrow = 0x7f0806b3;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0806b4;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0806b5;

  public static final int mtrl_ic_cancel = 0x7f0806b6;

  public static final int mtrl_ic_check_mark = 0x7f0806b7;

  public static final int mtrl_ic_checkbox_checked = 0x7f0806b8;

  public static final int mtrl_ic_checkbox_unchecked = 0x7f0806b9;

  public static final int mtrl_ic_error = 0x7f0806ba;

  public static final int mtrl_ic_indeterminate = 0x7f0806bb;

  public static final int mtrl_navigation_bar_item_background = 0x7f0806bc;

  public static final int mtrl_popupmenu_background = 0x7f0806bd;

  public static final int mtrl_popupmenu_background_overlay = 0x7f0806be;

  /**
   * Position 1673, decimal 2131232447. The ten mtrl_switch_thumb names take 0x7f0806bf to
   * 0x7f0806c8. The two mtrl_switch_track names follow at 0x7f0806c9 and 0x7f0806ca.
   */
  public static final int mtrl_switch_thumb = 0x7f0806bf;

  public static final int mtrl_switch_thumb_checked = 0x7f0806c0;

  public static final int mtrl_switch_thumb_checked_pressed = 0x7f0806c1;

  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0806c2;

  public static final int mtrl_switch_thumb_pressed = 0x7f0806c3;

  public static final int mtrl_switch_thumb_pressed_checked = 0x7f0806c4;

  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f0806c5;

  public static final int mtrl_switch_thumb_unchecked = 0x7f0806c6;

  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f0806c7;

  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f0806c8;

  public static final int mtrl_switch_track = 0x7f0806c9;

  public static final int mtrl_switch_track_decoration = 0x7f0806ca;

  public static final int mtrl_tabs_default_indicator = 0x7f0806cb;

  /**
   * Position 1686, decimal 2131232460. The three n_tag_ names run 0x7f0806cc to 0x7f0806ce. They
   * start one past the last mtrl_ value.
   */
  public static final int n_tag_cover_default_img = 0x7f0806cc;

  public static final int n_tag_list_tag_mask = 0x7f0806cd;

  public static final int n_tag_milestone_search_black_ic = 0x7f0806ce;

  public static final int navigation_empty_icon = 0x7f0806cf;

  public static final int network_error_icon = 0x7f0806d0;

  public static final int new_feed_time_point = 0x7f0806d1;

  public static final int new_rate_like = 0x7f0806d2;

  public static final int new_rate_top_bg = 0x7f0806d3;

  public static final int new_th_system_dialog_close = 0x7f0806d4;

  public static final int newyear_delete = 0x7f0806d5;

  public static final int no_child_tips = 0x7f0806d6;

  public static final int no_phone = 0x7f0806d7;

  public static final int no_search_member = 0x7f0806d8;

  public static final int normal_switch_off = 0x7f0806d9;

  public static final int normal_switch_on = 0x7f0806da;

  public static final int notice_icon_comment = 0x7f0806db;

  public static final int notice_icon_like = 0x7f0806dc;

  /**
   * Position 1703, decimal 2131232477. The 14 notification_ names take 0x7f0806dd to 0x7f0806ea.
   * The _normal and _pressed variants of the low background sit at 0x7f0806e1 and 0x7f0806e2.
   */
  public static final int notification_action_background = 0x7f0806dd;

  public static final int notification_apply_bg = 0x7f0806de;

  public static final int notification_bg = 0x7f0806df;

  public static final int notification_bg_low = 0x7f0806e0;

  public static final int notification_bg_low_normal = 0x7f0806e1;

  public static final int notification_bg_low_pressed = 0x7f0806e2;

  public static final int notification_bg_normal = 0x7f0806e3;

  public static final int notification_bg_normal_pressed = 0x7f0806e4;

  public static final int notification_icon = 0x7f0806e5;

  public static final int notification_icon_background = 0x7f0806e6;

  public static final int notification_oversize_large_icon_bg = 0x7f0806e7;

  public static final int notification_template_icon_bg = 0x7f0806e8;

  public static final int notification_template_icon_low_bg = 0x7f0806e9;

  public static final int notification_tile_bg = 0x7f0806ea;

  public static final int notify_panel_notification_icon_bg = 0x7f0806eb;

  public static final int ntag_map_list_default_ic = 0x7f0806ec;

  public static final int ntag_milestone_birthday_record_date_bg = 0x7f0806ed;

  /**
   * Position 1720, decimal 2131232494. The four names from here take 0x7f0806ee to 0x7f0806f1: two
   * plain backgrounds, then two mask variants.
   */
  public static final int pay_button_generic_background_dark = 0x7f0806ee;

  public static final int pay_button_generic_background_light = 0x7f0806ef;

  public static final int pay_button_generic_background_mask_dark = 0x7f0806f0;

  public static final int pay_button_generic_background_mask_light = 0x7f0806f1;

  public static final int pb_white = 0x7f0806f2;

  public static final int pencil_light_gray = 0x7f0806f3;

  public static final int phone_icon = 0x7f0806f4;

  public static final int photo_bg_r6 = 0x7f0806f5;

  public static final int photo_big_album_cmt_white = 0x7f0806f6;

  public static final int photo_big_album_share_white = 0x7f0806f7;

  public static final int photo_big_top_bar_more_white = 0x7f0806f8;

  public static final int photo_big_top_bar_tag_white = 0x7f0806f9;

  public static final int photo_local_filter_guide_1 = 0x7f0806fa;

  public static final int photo_local_filter_guide_2 = 0x7f0806fb;

  public static final int photo_star_icon = 0x7f0806fc;

  public static final int photo_template_disable = 0x7f0806fd;

  /**
   * Position 1736, decimal 2131232510. The 17 photography_ names take 0x7f0806fe to 0x7f08070e.
   */
  public static final int photography_preview_paper_bg = 0x7f0806fe;

  public static final int photography_preview_paper_small_bg = 0x7f0806ff;

  public static final int photography_relation_more_ic = 0x7f080700;

  public static final int photography_tag_detail_anim_rect_bg = 0x7f080701;

  public static final int photography_tag_detail_anim_rect_bottom_right = 0x7f080702;

  public static final int photography_tag_detail_anim_rect_top_left = 0x7f080703;

  public static final int photography_tag_detail_bottom_text = 0x7f080704;

  public static final int photography_tag_detail_top_image = 0x7f080705;

  public static final int photography_tag_item_birthday_orange = 0x7f080706;

  public static final int photography_tag_item_birthday_white = 0x7f080707;

  public static final int photography_tag_item_more_btn = 0x7f080708;

  public static final int photography_tag_item_more_year = 0x7f080709;

  public static final int photography_tag_item_no_this_year_bg = 0x7f08070a;

  public static final int photography_tag_item_rect_bg = 0x7f08070b;

  public static final int photography_tag_item_this_age_bg = 0x7f08070c;

  public static final int photography_tag_item_this_year_bg = 0x7f08070d;

  public static final int photography_tag_item_upload_btn = 0x7f08070e;

  public static final int pic_backup = 0x7f08070f;

  public static final int pic_backup_done = 0x7f080710;

  /**
   * Position 1755, decimal 2131232529. The names from here through pig_upgrade_anim2 take
   * 0x7f080711 to 0x7f08071b. The 2019 inside some names is only text in the identifier.
   */
  public static final int pig_2019_album_member_selected_bg = 0x7f080711;

  public static final int pig_2019_timeline_disable_img_arching = 0x7f080712;

  public static final int pig_2019_timeline_disable_img_archived = 0x7f080713;

  public static final int pig_album_nav_bar_shadow = 0x7f080714;

  public static final int pig_avatar_camera = 0x7f080715;

  public static final int pig_card_shadow_white = 0x7f080716;

  public static final int pig_nav_bar_arrow = 0x7f080717;

  public static final int pig_nav_bar_bg = 0x7f080718;

  public static final int pig_timelin_album_mask = 0x7f080719;

  public static final int pig_upgrade_anim1 = 0x7f08071a;

  public static final int pig_upgrade_anim2 = 0x7f08071b;

  public static final int plus_gray = 0x7f08071c;

  /**
   * Position 1767, decimal 2131232541. The eight point_ names take 0x7f08071d to 0x7f080724.
   * point_white and point_white_80 are one apart.
   */
  public static final int point_blue = 0x7f08071d;

  public static final int point_ddd_xs = 0x7f08071e;

  public static final int point_light_gray_5 = 0x7f08071f;

  public static final int point_light_gray_mini = 0x7f080720;

  public static final int point_red = 0x7f080721;

  public static final int point_white = 0x7f080722;

  public static final int point_white_80 = 0x7f080723;

  public static final int point_yellow = 0x7f080724;

  public static final int price_error = 0x7f080725;

  public static final int printbooks_video_qr_bg = 0x7f080726;

  public static final int privacy_lock = 0x7f080727;

  public static final int progress_bar_ios_loading = 0x7f080728;

  public static final int progress_bar_states = 0x7f080729;

  public static final int purchase_chk = 0x7f08072a;

  public static final int qq_icon = 0x7f08072b;

  public static final int qq_icon_big = 0x7f08072c;

  public static final int qq_login = 0x7f08072d;

  public static final int rate_icon = 0x7f08072e;

  public static final int rate_star_selected = 0x7f08072f;

  public static final int rate_star_unselected = 0x7f080730;

  /**
   * Position 1787, decimal 2131232561. The 22 rect_ names take 0x7f080731 to 0x7f080746. The three
   * rect_white_with_bottom_full_line names close the group at 0x7f080744 to 0x7f080746.
   */
  public static final int rect_ac_black40 = 0x7f080731;

  public static final int rect_ac_pig_yellow = 0x7f080732;

  public static final int rect_ac_yellow = 0x7f080733;

  public static final int rect_arrow_bottom_app_main = 0x7f080734;

  public static final int rect_gray = 0x7f080735;

  public static final int rect_gray_stroke_6dp = 0x7f080736;

  public static final int rect_orange_half = 0x7f080737;

  public static final int rect_r10_grey = 0x7f080738;

  public static final int rect_r10_grey30 = 0x7f080739;

  public static final int rect_r10_grey31 = 0x7f08073a;

  public static final int rect_r10_grey6 = 0x7f08073b;

  public static final int rect_r10_red = 0x7f08073c;

  public static final int rect_r10_white = 0x7f08073d;

  public static final int rect_r10_yellow = 0x7f08073e;

  public static final int rect_r4_black50 = 0x7f08073f;

  public static final int rect_r6_grey30 = 0x7f080740;

  public static final int rect_r8_black20 = 0x7f080741;

  public static final int rect_red = 0x7f080742;

  public static final int rect_white = 0x7f080743;

  public static final int rect_white_with_bottom_full_line = 0x7f080744;

  public static final int rect_white_with_bottom_full_line_normal = 0x7f080745;

  public static final int rect_white_with_bottom_full_line_select = 0x7f080746;

  public static final int red_envelope_crown = 0x7f080747;

  public static final int red_like_icon_big = 0x7f080748;

  public static final int refresh_micro = 0x7f080749;

  public static final int refund_wallet = 0x7f08074a;

  public static final int retry_btn_default = 0x7f08074b;

  public static final int retry_btn_press = 0x7f08074c;

  public static final int retry_btn_selector = 0x7f08074d;

  public static final int right_arror_white = 0x7f08074e;

  public static final int right_arrow_light_brown = 0x7f08074f;

  public static final int right_arrow_light_gray = 0x7f080750;

  public static final int right_small_icon = 0x7f080751;

  public static final int ring_black_60 = 0x7f080752;

  public static final int ring_white_40 = 0x7f080753;

  /**
   * Position 1822, decimal 2131232596. The 27 round_ names take 0x7f080754 to 0x7f08076e.
   */
  public static final int round_000000_stroke_r10 = 0x7f080754;

  public static final int round_app_icon = 0x7f080755;

  public static final int round_black_50_r60 = 0x7f080756;

  public static final int round_black_a50_r10 = 0x7f080757;

  public static final int round_blue_normal = 0x7f080758;

  public static final int round_blue_r60 = 0x7f080759;

  public static final int round_border_r60 = 0x7f08075a;

  public static final int round_darkgray_normal = 0x7f08075b;

  public static final int round_female_normal = 0x7f08075c;

  public static final int round_gray_normal = 0x7f08075d;

  public static final int round_green_normal = 0x7f08075e;

  public static final int round_light_red = 0x7f08075f;

  public static final int round_lightgray_normal = 0x7f080760;

  public static final int round_origin_r20 = 0x7f080761;

  public static final int round_rectangle_gray_r4dp = 0x7f080762;

  public static final int round_rectangle_lightgray_r10dp = 0x7f080763;

  public static final int round_rectangle_lightgray_r4dp = 0x7f080764;

  public static final int round_red_normal = 0x7f080765;

  public static final int round_unknown_gender_normal = 0x7f080766;

  public static final int round_white_16 = 0x7f080767;

  public static final int round_white_25 = 0x7f080768;

  public static final int round_white_corner_13 = 0x7f080769;

  public static final int round_white_corner_18_5 = 0x7f08076a;

  public static final int round_white_corner_6 = 0x7f08076b;

  public static final int round_white_normal = 0x7f08076c;

  public static final int round_white_stroke_r18 = 0x7f08076d;

  public static final int round_yellow_normal = 0x7f08076e;

  /**
   * Position 1849, decimal 2131232623. The three search_ names take 0x7f08076f to 0x7f080771,
   * directly after the round_ group.
   */
  public static final int search_empty_img = 0x7f08076f;

  public static final int search_tab_indicator = 0x7f080770;

  public static final int search_white = 0x7f080771;

  public static final int sel_checkbox = 0x7f080772;

  public static final int sel_wechat_sub = 0x7f080773;

  public static final int select_white_gray = 0x7f080774;

  public static final int selected_bound_red = 0x7f080775;

  public static final int set_cover_delete = 0x7f080776;

  public static final int setting_item_bg_noline = 0x7f080777;

  public static final int setting_like_icon = 0x7f080778;

  public static final int shape_insurance_letter_divider = 0x7f080779;

  public static final int shape_ltd_toolbar_bg = 0x7f08077a;

  public static final int shape_mv_list_selected = 0x7f08077b;

  public static final int shape_rect_r11_ff575757 = 0x7f08077c;

  public static final int shape_rect_r30_ffdb00 = 0x7f08077d;

  public static final int shape_stroke_yellow_corner_9 = 0x7f08077e;

  public static final int shape_tr20_ffffff = 0x7f08077f;

  public static final int shape_upload_upgrade_vip_plus_bg = 0x7f080780;

  public static final int share_item_messenger = 0x7f080781;

  public static final int sort_bar = 0x7f080782;

  public static final int sort_bar_black = 0x7f080783;

  public static final int sticker_clear_img = 0x7f080784;

  public static final int sticker_close = 0x7f080785;

  public static final int sticker_edit_value_img = 0x7f080786;

  public static final int sticker_scale = 0x7f080787;

  /**
   * Position 1874, decimal 2131232648. The 148 constants from here to 0x7f08081b share one prefix
   * and span positions 1874 to 2021; 0x81b - 0x788 = 147, so 148 inclusive.
   */
  public static final int stripe = 0x7f080788;

  public static final int stripe_3ds2_ic_amex = 0x7f080789;

  public static final int stripe_3ds2_ic_arrow = 0x7f08078a;

  public static final int stripe_3ds2_ic_cartesbancaires = 0x7f08078b;

  public static final int stripe_3ds2_ic_discover = 0x7f08078c;

  public static final int stripe_3ds2_ic_indicator = 0x7f08078d;

  public static final int stripe_3ds2_ic_mastercard = 0x7f08078e;

  public static final int stripe_3ds2_ic_unionpay = 0x7f08078f;

  public static final int stripe_3ds2_ic_unknown = 0x7f080790;

  public static final int stripe_3ds2_ic_visa = 0x7f080791;

  public static final int stripe_bacs_direct_debit_mark = 0x7f080792;

  public static final int stripe_card_form_view_text_input_layout_background = 0x7f080793;

  public static final int stripe_card_progress_background = 0x7f080794;

  public static final int stripe_google_pay_mark = 0x7f080795;

  public static final int stripe_ic_add_black_32dp = 0x7f080796;

  public static final int stripe_ic_affirm_logo = 0x7f080797;

  public static final int stripe_ic_afterpay_logo = 0x7f080798;

  public static final int stripe_ic_amex = 0x7f080799;

  public static final int stripe_ic_amex_template_32 = 0x7f08079a;

  public static final int stripe_ic_arrow_down = 0x7f08079b;

  public static final int stripe_ic_bank = 0x7f08079c;

  public static final int stripe_ic_bank_affin = 0x7f08079d;

  public static final int stripe_ic_bank_alliance = 0x7f08079e;

  public static final int stripe_ic_bank_ambank = 0x7f08079f;

  public static final int stripe_ic_bank_becs = 0x7f0807a0;

  public static final int stripe_ic_bank_boa = 0x7f0807a1;

  public static final int stripe_ic_bank_bsn = 0x7f0807a2;

  public static final int stripe_ic_bank_capitalone = 0x7f0807a3;

  public static final int stripe_ic_bank_cimb = 0x7f0807a4;

  public static final int stripe_ic_bank_citi = 0x7f0807a5;

  public static final int stripe_ic_bank_compass = 0x7f0807a6;

  public static final int stripe_ic_bank_error = 0x7f0807a7;

  public static final int stripe_ic_bank_generic = 0x7f0807a8;

  public static final int stripe_ic_bank_hong_leong = 0x7f0807a9;

  public static final int stripe_ic_bank_hsbc = 0x7f0807aa;

  public static final int stripe_ic_bank_islam = 0x7f0807ab;

  public static final int stripe_ic_bank_kfh = 0x7f0807ac;

  public static final int stripe_ic_bank_maybank = 0x7f0807ad;

  public static final int stripe_ic_bank_morganchase = 0x7f0807ae;

  public static final int stripe_ic_bank_muamalat = 0x7f0807af;

  public static final int stripe_ic_bank_nfcu = 0x7f0807b0;

  public static final int stripe_ic_bank_ocbc = 0x7f0807b1;

  public static final int stripe_ic_bank_pnc = 0x7f0807b2;

  public static final int stripe_ic_bank_public = 0x7f0807b3;

  public static final int stripe_ic_bank_raykat = 0x7f0807b4;

  public static final int stripe_ic_bank_rhb = 0x7f0807b5;

  public static final int stripe_ic_bank_standard_chartered = 0x7f0807b6;

  public static final int stripe_ic_bank_stripe = 0x7f0807b7;

  public static final int stripe_ic_bank_suntrust = 0x7f0807b8;

  public static final int stripe_ic_bank_svb = 0x7f0807b9;

  public static final int stripe_ic_bank_td = 0x7f0807ba;

  public static final int stripe_ic_bank_uob = 0x7f0807bb;

  public static final int stripe_ic_bank_usaa = 0x7f0807bc;

  public static final int stripe_ic_bank_usbank = 0x7f0807bd;

  public static final int stripe_ic_bank_wellsfargo = 0x7f0807be;

  /**
   * Position 1929, decimal 2131232703. The low part 0x7bf = 1983 equals 54 + 1929, so the position
   * formula still holds inside the 148-name group.
   */
  public static final int stripe_ic_card_visa = 0x7f0807bf;

  public static final int stripe_ic_cartebancaire_template_32 = 0x7f0807c0;

  public static final int stripe_ic_cartes_bancaires = 0x7f0807c1;

  public static final int stripe_ic_checkmark = 0x7f0807c2;

  public static final int stripe_ic_checkmark_tinted = 0x7f0807c3;

  public static final int stripe_ic_chevron_down = 0x7f0807c4;

  public static final int stripe_ic_clear = 0x7f0807c5;

  public static final int stripe_ic_clearpay_logo = 0x7f0807c6;

  public static final int stripe_ic_cvc = 0x7f0807c7;

  public static final int stripe_ic_cvc_amex = 0x7f0807c8;

  public static final int stripe_ic_delete_symbol = 0x7f0807c9;

  public static final int stripe_ic_diners = 0x7f0807ca;

  public static final int stripe_ic_diners_template_32 = 0x7f0807cb;

  public static final int stripe_ic_discover = 0x7f0807cc;

  public static final int stripe_ic_discover_template_32 = 0x7f0807cd;

  public static final int stripe_ic_edit_symbol = 0x7f0807ce;

  public static final int stripe_ic_error = 0x7f0807cf;

  public static final int stripe_ic_error_amex = 0x7f0807d0;

  public static final int stripe_ic_jcb = 0x7f0807d1;

  public static final int stripe_ic_jcb_template_32 = 0x7f0807d2;

  public static final int stripe_ic_lock = 0x7f0807d3;

  public static final int stripe_ic_mastercard = 0x7f0807d4;

  public static final int stripe_ic_mastercard_template_32 = 0x7f0807d5;

  /**
   * Position 1952, decimal 2131232726. The names in this stretch follow one another with a step of
   * one, from 0x7f0807d6 on this line to 0x7f080805 at the polling_failure entry.
   */
  public static final int stripe_ic_paymentsheet_add_dark = 0x7f0807d6;

  public static final int stripe_ic_paymentsheet_add_light = 0x7f0807d7;

  public static final int stripe_ic_paymentsheet_back = 0x7f0807d8;

  public static final int stripe_ic_paymentsheet_bank = 0x7f0807d9;

  public static final int stripe_ic_paymentsheet_card_amex = 0x7f0807da;

  public static final int stripe_ic_paymentsheet_card_cartes_bancaires = 0x7f0807db;

  public static final int stripe_ic_paymentsheet_card_dinersclub = 0x7f0807dc;

  public static final int stripe_ic_paymentsheet_card_discover = 0x7f0807dd;

  public static final int stripe_ic_paymentsheet_card_jcb = 0x7f0807de;

  public static final int stripe_ic_paymentsheet_card_mastercard = 0x7f0807df;

  public static final int stripe_ic_paymentsheet_card_unionpay = 0x7f0807e0;

  public static final int stripe_ic_paymentsheet_card_unknown = 0x7f0807e1;

  public static final int stripe_ic_paymentsheet_card_visa = 0x7f0807e2;

  public static final int stripe_ic_paymentsheet_close = 0x7f0807e3;

  public static final int stripe_ic_paymentsheet_ctil_chevron = 0x7f0807e4;

  public static final int stripe_ic_paymentsheet_ctil_chevron_down = 0x7f0807e5;

  public static final int stripe_ic_paymentsheet_ctil_chevron_up = 0x7f0807e6;

  public static final int stripe_ic_paymentsheet_googlepay_primary_button_checkmark = 0x7f0807e7;

  public static final int stripe_ic_paymentsheet_googlepay_primary_button_lock = 0x7f0807e8;

  public static final int stripe_ic_paymentsheet_link = 0x7f0807e9;

  public static final int stripe_ic_paymentsheet_pm_affirm = 0x7f0807ea;

  public static final int stripe_ic_paymentsheet_pm_afterpay_clearpay = 0x7f0807eb;

  public static final int stripe_ic_paymentsheet_pm_alipay = 0x7f0807ec;

  public static final int stripe_ic_paymentsheet_pm_alma = 0x7f0807ed;

  public static final int stripe_ic_paymentsheet_pm_amazon_pay = 0x7f0807ee;

  public static final int stripe_ic_paymentsheet_pm_bancontact = 0x7f0807ef;

  public static final int stripe_ic_paymentsheet_pm_bank = 0x7f0807f0;

  public static final int stripe_ic_paymentsheet_pm_blik = 0x7f0807f1;

  public static final int stripe_ic_paymentsheet_pm_boleto = 0x7f0807f2;

  public static final int stripe_ic_paymentsheet_pm_card = 0x7f0807f3;

  public static final int stripe_ic_paymentsheet_pm_cash_app_pay = 0x7f0807f4;

  public static final int stripe_ic_paymentsheet_pm_eps = 0x7f0807f5;

  public static final int stripe_ic_paymentsheet_pm_fpx = 0x7f0807f6;

  public static final int stripe_ic_paymentsheet_pm_giropay = 0x7f0807f7;

  public static final int stripe_ic_paymentsheet_pm_grabpay = 0x7f0807f8;

  public static final int stripe_ic_paymentsheet_pm_ideal = 0x7f0807f9;

  public static final int stripe_ic_paymentsheet_pm_klarna = 0x7f0807fa;

  public static final int stripe_ic_paymentsheet_pm_konbini = 0x7f0807fb;

  public static final int stripe_ic_paymentsheet_pm_mobile_pay = 0x7f0807fc;

  public static final int stripe_ic_paymentsheet_pm_oxxo = 0x7f0807fd;

  public static final int stripe_ic_paymentsheet_pm_p24 = 0x7f0807fe;

  public static final int stripe_ic_paymentsheet_pm_paypal = 0x7f0807ff;

  public static final int stripe_ic_paymentsheet_pm_revolut_pay = 0x7f080800;

  public static final int stripe_ic_paymentsheet_pm_sepa_debit = 0x7f080801;

  public static final int stripe_ic_paymentsheet_pm_swish = 0x7f080802;

  public static final int stripe_ic_paymentsheet_pm_upi = 0x7f080803;

  public static final int stripe_ic_paymentsheet_pm_zip = 0x7f080804;

  public static final int stripe_ic_paymentsheet_polling_failure = 0x7f080805;

  public static final int stripe_ic_photo_camera = 0x7f080806;

  public static final int stripe_ic_search = 0x7f080807;

  public static final int stripe_ic_trash = 0x7f080808;

  public static final int stripe_ic_unionpay = 0x7f080809;

  public static final int stripe_ic_unionpay_template_32 = 0x7f08080a;

  public static final int stripe_ic_unknown = 0x7f08080b;

  public static final int stripe_ic_visa = 0x7f08080c;

  public static final int stripe_ic_visa_template_32 = 0x7f08080d;

  public static final int stripe_link_add = 0x7f08080e;

  public static final int stripe_link_add_green = 0x7f08080f;

  public static final int stripe_link_arrow = 0x7f080810;

  public static final int stripe_link_back = 0x7f080811;

  public static final int stripe_link_bank = 0x7f080812;

  public static final int stripe_link_card = 0x7f080813;

  public static final int stripe_link_chevron = 0x7f080814;

  public static final int stripe_link_close = 0x7f080815;

  public static final int stripe_link_complete = 0x7f080816;

  public static final int stripe_link_error = 0x7f080817;

  public static final int stripe_link_logo = 0x7f080818;

  public static final int stripe_link_mark = 0x7f080819;

  public static final int stripe_paymentsheet_testmode_background = 0x7f08081a;

  public static final int stripe_simple_button_background = 0x7f08081b;

  /**
   * Position 2022, decimal 2131232796. It follows the 148-name group, one past 0x7f08081b. The six
   * switch_ names run 0x7f08081c to 0x7f080821.
   */
  public static final int switch_baby_select_background = 0x7f08081c;

  public static final int switch_icon_selector = 0x7f08081d;

  public static final int switch_ios_background = 0x7f08081e;

  public static final int switch_ios_thumb_ic = 0x7f08081f;

  public static final int switch_login_zone_gray = 0x7f080820;

  public static final int switch_track = 0x7f080821;

  /**
   * Position 2028, decimal 2131232802. The eight tab0 names take 0x7f080822 to 0x7f080829. The
   * digit after tab in each name is part of the identifier, and the two variants for each digit
   * are one apart.
   */
  public static final int tab01_n2 = 0x7f080822;

  public static final int tab01_nor = 0x7f080823;

  public static final int tab02_n2a = 0x7f080824;

  public static final int tab02_normal = 0x7f080825;

  public static final int tab03_n2a = 0x7f080826;

  public static final int tab03_normal = 0x7f080827;

  public static final int tab04_n2a = 0x7f080828;

  public static final int tab04_normal = 0x7f080829;

  public static final int tag_black_icon = 0x7f08082a;

  public static final int tag_hollow_white = 0x7f08082b;

  /**
   * The dad0 to dad6 names take 0x7f08082c to 0x7f080832, and mom0 to mom6 follow at 0x7f080833 to
   * 0x7f080839. With today's numbers, mom_k equals dad_k + 7. For k = 3 that is 0x7f08082f + 7 =
   * 0x7f080836, and dad0 + k gives dad_k for k from 0 to 6.
   */
  public static final int tag_photography_with_dad0 = 0x7f08082c;

  public static final int tag_photography_with_dad1 = 0x7f08082d;

  public static final int tag_photography_with_dad2 = 0x7f08082e;

  public static final int tag_photography_with_dad3 = 0x7f08082f;

  public static final int tag_photography_with_dad4 = 0x7f080830;

  public static final int tag_photography_with_dad5 = 0x7f080831;

  public static final int tag_photography_with_dad6 = 0x7f080832;

  public static final int tag_photography_with_mom0 = 0x7f080833;

  public static final int tag_photography_with_mom1 = 0x7f080834;

  public static final int tag_photography_with_mom2 = 0x7f080835;

  public static final int tag_photography_with_mom3 = 0x7f080836;

  public static final int tag_photography_with_mom4 = 0x7f080837;

  public static final int tag_photography_with_mom5 = 0x7f080838;

  public static final int tag_photography_with_mom6 = 0x7f080839;

  public static final int tag_top_birthday_photo_arrow = 0x7f08083a;

  public static final int tag_top_birthday_photo_bg = 0x7f08083b;

  public static final int tag_top_birthday_photo_img1 = 0x7f08083c;

  public static final int tag_top_birthday_photo_img2 = 0x7f08083d;

  public static final int tag_white_icon = 0x7f08083e;

  public static final int tail_decoration = 0x7f08083f;

  /**
   * task_audio_progress_0 to _3 take 0x7f080840 to 0x7f080843. With today's numbers,
   * task_audio_progress_0 + k yields progress k for k from 0 to 3; k = 4 would reach
   * template_clear_img_gray at 0x7f080844.
   */
  public static final int task_audio_progress_0 = 0x7f080840;

  public static final int task_audio_progress_1 = 0x7f080841;

  public static final int task_audio_progress_2 = 0x7f080842;

  public static final int task_audio_progress_3 = 0x7f080843;

  public static final int template_clear_img_gray = 0x7f080844;

  public static final int template_lock_img_white = 0x7f080845;

  /**
   * Position 2064, decimal 2131232838. test1_3 and test_level_drawable take 0x7f080846 and
   * 0x7f080847. Like every field here, they are public and can be read from any package.
   */
  public static final int test1_3 = 0x7f080846;

  public static final int test_level_drawable = 0x7f080847;

  public static final int th_yellow_point = 0x7f080848;

  /**
   * Position 2067, decimal 2131232841. The four names from here take 0x7f080849 to 0x7f08084c.
   * They are declared between th_yellow_point and timeline_album_count_ic and are numbered by that
   * place.
   */
  public static final int soltefen_assistants_avatar = 0x7f080849;

  public static final int soltefen_family_download_white = 0x7f08084a;

  public static final int soltefen_family_share_white = 0x7f08084b;

  public static final int soltefen_name = 0x7f08084c;

  /**
   * Position 2071, decimal 2131232845. The four timeline_ names take 0x7f08084d to 0x7f080850.
   */
  public static final int timeline_album_count_ic = 0x7f08084d;

  public static final int timeline_member_vip = 0x7f08084e;

  public static final int timeline_no_baby = 0x7f08084f;

  public static final int timeline_shadow_bg = 0x7f080850;

  /**
   * Position 2075, decimal 2131232849. The tooltip_frame_ pair is one apart, dark at 0x7f080851
   * and light at 0x7f080852.
   */
  public static final int tooltip_frame_dark = 0x7f080851;

  public static final int tooltip_frame_light = 0x7f080852;

  /**
   * top_0 through top_9 take 0x7f080853 to 0x7f08085c in digit order, so top_0 + d equals top_d
   * for d from 0 to 9. Each top_d is exactly 0x6a8 = 1704 above bottom_d; for d = 5 that is
   * 0x7f080858 - 0x7f0801b0 = 0x6a8.
   */
  public static final int top_0 = 0x7f080853;

  public static final int top_1 = 0x7f080854;

  public static final int top_2 = 0x7f080855;

  public static final int top_3 = 0x7f080856;

  public static final int top_4 = 0x7f080857;

  public static final int top_5 = 0x7f080858;

  public static final int top_6 = 0x7f080859;

  public static final int top_7 = 0x7f08085a;

  public static final int top_8 = 0x7f08085b;

  public static final int top_9 = 0x7f08085c;

  /**
   * Position 2087, decimal 2131232861. The names from here through txt_input_bg take 0x7f08085d to
   * 0x7f080860. top_bar_shadow directly follows top_9, so a digit of 10 added to top_0 would land
   * on this field.
   */
  public static final int top_bar_shadow = 0x7f08085d;

  public static final int top_round_white_r20 = 0x7f08085e;

  /**
   * Position 2089, decimal 2131232863. The name says transparent, but the value is an ordinary
   * positive int like the others. Nothing in this class gives 0 or any other value a special
   * meaning.
   */
  public static final int transparent = 0x7f08085f;

  public static final int txt_input_bg = 0x7f080860;

  public static final int unlock_template_invite_family_img = 0x7f080861;

  public static final int update_download_progress_bar = 0x7f080862;

  public static final int upgrade_button = 0x7f080863;

  public static final int upgrade_confirm_dialog_connect = 0x7f080864;

  public static final int upgrade_to_family_guide_no_vip = 0x7f080865;

  /**
   * Position 2096, decimal 2131232870. The 16 upload_ names run from here to 0x7f080875.
   * uploading_icon at 0x7f080876 does not begin with upload_, so a startsWith("upload_") test
   * leaves it out even though its value continues the run.
   */
  public static final int upload_close_icon = 0x7f080866;

  public static final int upload_enter_diary_icon = 0x7f080867;

  public static final int upload_enter_photo_icon = 0x7f080868;

  public static final int upload_entry_mv_icon = 0x7f080869;

  public static final int upload_entry_schedule_icon = 0x7f08086a;

  public static final int upload_pgb = 0x7f08086b;

  public static final int upload_pgb_blue = 0x7f08086c;

  public static final int upload_progress_bar_gray = 0x7f08086d;

  public static final int upload_progress_bar_green = 0x7f08086e;

  public static final int upload_quality_dialog_bg = 0x7f08086f;

  /**
   * Position 2106, decimal 2131232880. The three upload_queue_progress_bar_ names, green, red and
   * yellow, take 0x7f080870 to 0x7f080872 in that order.
   */
  public static final int upload_queue_progress_bar_green = 0x7f080870;

  public static final int upload_queue_progress_bar_red = 0x7f080871;

  public static final int upload_queue_progress_bar_yellow = 0x7f080872;

  public static final int upload_share_notify_icon = 0x7f080873;

  public static final int upload_write_letter_icon = 0x7f080874;

  public static final int uploade_queue_delete = 0x7f080875;

  public static final int uploading_icon = 0x7f080876;

  /**
   * Position 2113, decimal 2131232887. The three video_ names that follow the dash-line entry take
   * 0x7f080878 to 0x7f08087a.
   */
  public static final int vertical_dash_line = 0x7f080877;

  public static final int video_fullscreen_btn_white = 0x7f080878;

  public static final int video_play = 0x7f080879;

  public static final int video_play_white = 0x7f08087a;

  /**
   * Position 2117, decimal 2131232891. The ten vip_ names take 0x7f08087b to 0x7f080884. The four
   * vip_upgrade_to_year_ names sit at 0x7f080880 to 0x7f080883.
   */
  public static final int vip_detail_back_white = 0x7f08087b;

  public static final int vip_plus_casting_bg = 0x7f08087c;

  public static final int vip_select_baby_avatar_bg = 0x7f08087d;

  public static final int vip_select_baby_crown = 0x7f08087e;

  public static final int vip_swipe_icon = 0x7f08087f;

  public static final int vip_upgrade_to_year_gray = 0x7f080880;

  public static final int vip_upgrade_to_year_orange = 0x7f080881;

  public static final int vip_upgrade_to_year_package_banner = 0x7f080882;

  public static final int vip_upgrade_to_year_vs = 0x7f080883;

  public static final int vip_upload_progress_bar = 0x7f080884;

  public static final int voice_loading = 0x7f080885;

  public static final int voice_loading_blue = 0x7f080886;

  /**
   * Position 2129, decimal 2131232903. The eleven constants after this one, through 0x7f080892,
   * form two runs with different prefixes: seven at 0x7f080888 to 0x7f08088e and four at
   * 0x7f08088f to 0x7f080892.
   */
  public static final int water_mask_logo_small = 0x7f080887;

  public static final int wechat_buling = 0x7f080888;

  public static final int wechat_icon = 0x7f080889;

  public static final int wechat_icon_big = 0x7f08088a;

  public static final int wechat_icon_round = 0x7f08088b;

  public static final int wechat_small_dark_gray = 0x7f08088c;

  public static final int wechat_sub_cb_n = 0x7f08088d;

  public static final int wechat_sub_cb_s = 0x7f08088e;

  public static final int weibo_icon_white = 0x7f08088f;

  public static final int weibo_login = 0x7f080890;

  public static final int weibosdk_common_shadow_top = 0x7f080891;

  public static final int weibosdk_empty_failed = 0x7f080892;

  /**
   * Position 2141, decimal 2131232915. The five white_ names take 0x7f080893 to 0x7f080897.
   */
  public static final int white_2_transparent = 0x7f080893;

  public static final int white_50_r25 = 0x7f080894;

  public static final int white_corner_3 = 0x7f080895;

  public static final int white_r15 = 0x7f080896;

  public static final int white_r20 = 0x7f080897;

  /**
   * Position 2146, decimal 2131232920. yellow_point and yellow_white_point are one apart,
   * 0x7f080898 and 0x7f080899.
   */
  public static final int yellow_point = 0x7f080898;

  public static final int yellow_white_point = 0x7f080899;

  /**
   * Position 2148, decimal 2131232922. The three zxl_torch_ names, off, on and selector, take
   * 0x7f08089a to 0x7f08089c and close the run.
   */
  public static final int zxl_torch_off = 0x7f08089a;

  public static final int zxl_torch_on = 0x7f08089b;

  /**
   * Last constant, at position 2150, decimal 2131232924. It is 16250723 below Integer.MAX_VALUE,
   * so every value here is positive. The sum of any two constants overflows, though: 0x7f080036 +
   * 0x7f080037 wraps to -32505747. Differences between two constants stay within 0 to 2150 in
   * size.
   */
  public static final int zxl_torch_selector = 0x7f08089c;

  /**
   * The private constructor replaces the default public one, so ordinary Java code outside the
   * class cannot create an instance. Together with the final modifier on the class, this leaves
   * the static fields as the only members callers use.
   */
  private R$drawable() {}
}
