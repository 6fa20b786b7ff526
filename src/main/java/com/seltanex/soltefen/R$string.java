/*
 * Maps string resource names to fixed int identifiers that the Android resource system turns into
 * text for the current configuration at runtime; the class itself holds no text and no logic.
 * Every field is a static final int with a constant initializer, so javac copies the number into
 * each class that reads it, and a changed value reaches those callers only when they are
 * recompiled. The values share the upper 16 bits 0x7f13 and grow by exactly one per line, with a
 * single jump, so the fields form runs that callers can offset into. Nothing here keeps state or
 * needs calls in any order.
 */
package com.seltanex.soltefen;

/**
 * Final, with a private constructor at the bottom, so it can be neither subclassed nor
 * instantiated, and its static fields are its whole surface. The `$` is part of the declared name,
 * so this is a top-level class and callers must spell it R$string.name. Because each value is
 * larger than the one above it, no two fields share a value. Any of them can therefore serve as a
 * case label in one switch without a duplicate-label compile error.
 */
public final class R$string {
  /**
   * The hint_ fields take 25 consecutive values, 0x7f1304bb through 0x7f1304d3. For example,
   * hint_email is hint_current_password + 5 (0x4bb + 5 = 0x4c0). An int carries no type tag, so
   * the compiler accepts one of these wherever an int is expected. Passing it to an API that wants
   * some other kind of resource ID is caught only when the lookup runs, not at build time.
   */
  public static final int hint_current_password=0x7f1304bb;
  public static final int hint_daily_shoot_add_remider_title=0x7f1304bc;
  public static final int hint_delete_account_reason=0x7f1304bd;
  public static final int hint_edit_milestone_content=0x7f1304be;
  public static final int hint_edit_milestone_title=0x7f1304bf;
  public static final int hint_email=0x7f1304c0;
  public static final int hint_enter_email_login=0x7f1304c1;
  public static final int hint_enter_email_sign_up=0x7f1304c2;
  /**
   * hint_enter_pwd_login (0x7f1304c3) and hint_enter_pwd_sign_up (0x7f1304c4) are separate IDs, as
   * are the two email variants above. A screen that reads one is unaffected by a change to the
   * other's text, so editing the login wording does not reach the sign-up form.
   */
  public static final int hint_enter_pwd_login=0x7f1304c3;
  public static final int hint_enter_pwd_sign_up=0x7f1304c4;
  public static final int hint_feedback_content=0x7f1304c5;
  public static final int hint_first_name=0x7f1304c6;
  public static final int hint_invite_add_fans_remark=0x7f1304c7;
  public static final int hint_milestone_description=0x7f1304c8;
  public static final int hint_new_password=0x7f1304c9;
  public static final int hint_note_name=0x7f1304ca;
  public static final int hint_password_confirmation=0x7f1304cb;
  public static final int hint_pet_name=0x7f1304cc;
  public static final int hint_relative_dialog=0x7f1304cd;
  public static final int hint_search_content=0x7f1304ce;
  public static final int hint_search_tag=0x7f1304cf;
  public static final int hint_search_tip=0x7f1304d0;
  public static final int hint_search_vip_plus=0x7f1304d1;
  public static final int hint_search_whos_tag=0x7f1304d2;
  public static final int hint_welcome_title=0x7f1304d3;
  public static final int his=0x7f1304d4;
  public static final int home_tab_name=0x7f1304d5;
  public static final int homelist_hide_moment_btn=0x7f1304d6;
  public static final int homelist_hide_moment_tips=0x7f1304d7;
  /**
   * Field names are case-sensitive Java identifiers, and callers compile against them exactly as
   * written, camelCase or snake_case. Renaming one, for example hongbaoMaxValue, breaks every
   * reference at compile time. Changing only its number breaks nothing at compile time but points
   * callers at a different entry.
   */
  public static final int hongbaoInputMoney=0x7f1304d8;
  public static final int hongbaoLike=0x7f1304d9;
  public static final int hongbaoMaxValue=0x7f1304da;
  public static final int host=0x7f1304db;
  public static final int how_to_batch_download=0x7f1304dc;
  public static final int how_to_find_child_or_pet=0x7f1304dd;
  public static final int iSee=0x7f1304de;
  public static final int i_will_feedback=0x7f1304df;
  public static final int icon_content_description=0x7f1304e0;
  public static final int ignore=0x7f1304e1;
  public static final int illegal_data=0x7f1304e2;
  public static final int image_edit_uploading=0x7f1304e3;
  public static final int image_edit_uploading_failed=0x7f1304e4;
  public static final int image_location=0x7f1304e5;
  public static final int imgdes=0x7f1304e6;
  /**
   * The five important* fields are consecutive, from 0x7f1304e7 to 0x7f1304eb, in name order:
   * Custom, Day, Future, UniversityGraduation, Wedding. Code that lists them by offset from
   * importantCustom shows them in that order. For example, importantWedding is importantCustom +
   * 4.
   */
  public static final int importantCustom=0x7f1304e7;
  public static final int importantDay=0x7f1304e8;
  public static final int importantFuture=0x7f1304e9;
  public static final int importantUniversityGraduation=0x7f1304ea;
  public static final int importantWedding=0x7f1304eb;
  public static final int improve_member_detail_title=0x7f1304ec;
  public static final int in_progress=0x7f1304ed;
  public static final int indeterminate=0x7f1304ee;
  public static final int inputIdOrUrl=0x7f1304ef;
  public static final int input_email_to_reset_password=0x7f1304f0;
  public static final int input_height_hint=0x7f1304f1;
  public static final int input_length_hint=0x7f1304f2;
  public static final int input_login_pwd=0x7f1304f3;
  public static final int input_milestone_birthday_with_sb_collection=0x7f1304f4;
  public static final int input_new_password=0x7f1304f5;
  public static final int input_phone_hint=0x7f1304f6;
  public static final int input_phone_hint2=0x7f1304f7;
  public static final int input_phone_to_reset_password=0x7f1304f8;
  public static final int input_pwd=0x7f1304f9;
  public static final int input_pwd_again=0x7f1304fa;
  public static final int input_relation_between=0x7f1304fb;
  public static final int input_relation_with_me=0x7f1304fc;
  public static final int input_weight_hint=0x7f1304fd;
  public static final int input_your_target_id=0x7f1304fe;
  public static final int insertToMilestone=0x7f1304ff;
  /**
   * The insurance_ fields form one run of 18 values, 0x7f130500 through 0x7f130511. The seven
   * insurance_letter_stamp_ entries inside it sit at 0x504 to 0x50a, with amount first and title
   * last.
   */
  public static final int insurance_amount_unit=0x7f130500;
  public static final int insurance_beneficiary_add=0x7f130501;
  public static final int insurance_content_item=0x7f130502;
  public static final int insurance_content_title=0x7f130503;
  public static final int insurance_letter_stamp_amount=0x7f130504;
  public static final int insurance_letter_stamp_benefit=0x7f130505;
  public static final int insurance_letter_stamp_end_time=0x7f130506;
  public static final int insurance_letter_stamp_phone=0x7f130507;
  public static final int insurance_letter_stamp_start_time=0x7f130508;
  public static final int insurance_letter_stamp_target=0x7f130509;
  public static final int insurance_letter_stamp_title=0x7f13050a;
  /**
   * The seven insurance_type_ IDs run from accident at 0x7f13050b to savings at 0x7f130511, in the
   * alphabetical order of their suffixes. medical is accident + 4 (0x50b + 4 = 0x50f). Translating
   * any other numbering of insurance types into these IDs needs an explicit table, because offsets
   * here follow the name order only.
   */
  public static final int insurance_type_accident=0x7f13050b;
  public static final int insurance_type_car=0x7f13050c;
  public static final int insurance_type_critical=0x7f13050d;
  public static final int insurance_type_life=0x7f13050e;
  public static final int insurance_type_medical=0x7f13050f;
  public static final int insurance_type_other=0x7f130510;
  public static final int insurance_type_savings=0x7f130511;
  public static final int invalidBabyId=0x7f130512;
  public static final int invalid_email_tips=0x7f130513;
  public static final int invalid_phone_tips=0x7f130514;
  /**
   * The invite-related fields from invite through invitefamily occupy 23 consecutive values,
   * 0x7f130515 to 0x7f13052b. invitedBySb and invitedBySbAndAuthorized are adjacent (0x526 and
   * 0x527), so code choosing between them by a boolean could add 0 or 1 to the first. That works
   * only while the two stay next to each other.
   */
  public static final int invite=0x7f130515;
  public static final int invite_baby_when_register=0x7f130516;
  public static final int invite_by_wechat=0x7f130517;
  public static final int invite_family_deside_later=0x7f130518;
  public static final int invite_family_send=0x7f130519;
  public static final int invite_has_send=0x7f13051a;
  public static final int invite_has_send_tips=0x7f13051b;
  public static final int invite_my_member=0x7f13051c;
  public static final int invite_my_member_album=0x7f13051d;
  public static final int invite_sbs_family=0x7f13051e;
  public static final int invite_sbs_family_desc=0x7f13051f;
  public static final int invite_select_baby_dialog_title=0x7f130520;
  public static final int invite_send_tips=0x7f130521;
  public static final int invite_send_with_wechat=0x7f130522;
  public static final int invite_to_friends=0x7f130523;
  public static final int invite_who=0x7f130524;
  public static final int invite_with_phone=0x7f130525;
  public static final int invitedBySb=0x7f130526;
  public static final int invitedBySbAndAuthorized=0x7f130527;
  public static final int invited_dont_forget_invite_who=0x7f130528;
  public static final int invited_who=0x7f130529;
  public static final int invited_who_cant_wait_see=0x7f13052a;
  public static final int invitefamily=0x7f13052b;
  /**
   * io_exception and illegal_data are ordinary string IDs like their neighbours. A caller that
   * shows one for a caught exception must still resolve it through the resource system; the int
   * alone prints as a number.
   */
  public static final int io_exception=0x7f13052c;
  public static final int is_myself=0x7f13052d;
  public static final int item_view_role_description=0x7f13052e;
  public static final int kids_art_stats=0x7f13052f;
  /**
   * The label_ block is the longest run here: 265 fields from 0x7f130530 to 0x7f130638. The count
   * checks out as 0x638 - 0x530 = 0x108 = 264 steps, plus one. Inserting a field in the middle of
   * the run would move none of these numbers by itself. Any code that hard-codes an offset into
   * the run would have to be checked against the new layout.
   */
  public static final int label_aboutus_no_new=0x7f130530;
  public static final int label_aboutus_right=0x7f130531;
  public static final int label_aboutus_version=0x7f130532;
  public static final int label_add_daily_caption=0x7f130533;
  public static final int label_add_family_add_family_empty_tip=0x7f130534;
  public static final int label_add_family_add_family_empty_title=0x7f130535;
  public static final int label_add_family_add_friend_empty_tip=0x7f130536;
  public static final int label_add_family_add_friend_empty_title=0x7f130537;
  public static final int label_add_family_apply=0x7f130538;
  public static final int label_add_family_person=0x7f130539;
  public static final int label_add_family_relation=0x7f13053a;
  public static final int label_add_other_family=0x7f13053b;
  public static final int label_add_photo_caption=0x7f13053c;
  public static final int label_add_video_caption=0x7f13053d;
  public static final int label_album_social_cmt_reply=0x7f13053e;
  public static final int label_anim_show_member_baby_so_cute=0x7f13053f;
  public static final int label_anim_show_member_kiss=0x7f130540;
  public static final int label_apply_deblock_input_tip1=0x7f130541;
  public static final int label_apply_deblock_input_tip2=0x7f130542;
  public static final int label_apply_detail_long_message=0x7f130543;
  public static final int label_apply_list_from_user=0x7f130544;
  public static final int label_apply_list_message=0x7f130545;
  public static final int label_apply_list_message_more_children=0x7f130546;
  public static final int label_apply_list_title=0x7f130547;
  public static final int label_baby=0x7f130548;
  public static final int label_baby_notify_enable=0x7f130549;
  public static final int label_backup_content_success_content=0x7f13054a;
  public static final int label_backup_content_success_content_wihtout_emal=0x7f13054b;
  public static final int label_backup_content_success_title=0x7f13054c;
  public static final int label_backup_dialog_content=0x7f13054d;
  public static final int label_backup_stroage=0x7f13054e;
  public static final int label_beauty_not_network=0x7f13054f;
  public static final int label_btn_delete_cmt_confirm=0x7f130550;
  public static final int label_cant_add_vip_content=0x7f130551;
  public static final int label_checkbox_login_privacy=0x7f130552;
  public static final int label_checkbox_privacy=0x7f130553;
  public static final int label_checkbox_term_of_service=0x7f130554;
  public static final int label_choose_baby_relation=0x7f130555;
  /**
   * The five choose_date_view labels follow name order, not time order: bottom_middle 0x556, today
   * 0x557, tomorrow 0x558, top_middle 0x559, yesterday 0x55a. today + 1 does give tomorrow, but
   * today - 1 gives bottom_middle rather than yesterday, so a day offset cannot be added to
   * today's ID.
   */
  public static final int label_choose_date_view_bottom_middle=0x7f130556;
  public static final int label_choose_date_view_today=0x7f130557;
  public static final int label_choose_date_view_tomorrow=0x7f130558;
  public static final int label_choose_date_view_top_middle=0x7f130559;
  public static final int label_choose_date_view_yesterday=0x7f13055a;
  public static final int label_city_tag_empty_tip=0x7f13055b;
  public static final int label_city_tag_watch_all=0x7f13055c;
  public static final int label_complete_info_bind_facebook=0x7f13055d;
  public static final int label_complete_info_bind_wechat=0x7f13055e;
  public static final int label_complete_name_set_your_name=0x7f13055f;
  public static final int label_complete_name_set_your_name_tip=0x7f130560;
  public static final int label_continue_pay_success_content=0x7f130561;
  public static final int label_copy=0x7f130562;
  public static final int label_daily_shoot=0x7f130563;
  public static final int label_daily_shoot_add_remider_repeat_reminder_date=0x7f130564;
  public static final int label_daily_shoot_add_reminder_me=0x7f130565;
  public static final int label_daily_shoot_add_reminder_repeat_mode=0x7f130566;
  public static final int label_daily_shoot_add_reminder_tip=0x7f130567;
  public static final int label_daily_shoot_add_reminder_txt=0x7f130568;
  public static final int label_daily_shoot_had_shoot=0x7f130569;
  public static final int label_daily_shoot_not_shoot=0x7f13056a;
  public static final int label_daily_shoot_one_day_had_shoot=0x7f13056b;
  public static final int label_daily_shoot_one_day_upload_status_nice=0x7f13056c;
  public static final int label_daily_shoot_one_day_upload_status_unhappy=0x7f13056d;
  public static final int label_daily_shoot_open_tip=0x7f13056e;
  /**
   * The five repeat-mode labels run from 0x7f13056f to 0x7f130573 as every_day, every_month,
   * every_tow_days, every_tow_weeks, every_week. That is name order, not interval length. A repeat
   * interval stored as an index from shortest to longest needs its own mapping to these IDs.
   */
  public static final int label_daily_shoot_repeat_mode_every_day=0x7f13056f;
  public static final int label_daily_shoot_repeat_mode_every_month=0x7f130570;
  public static final int label_daily_shoot_repeat_mode_every_tow_days=0x7f130571;
  public static final int label_daily_shoot_repeat_mode_every_tow_weeks=0x7f130572;
  public static final int label_daily_shoot_repeat_mode_every_week=0x7f130573;
  public static final int label_daily_shoot_upload_status_nice=0x7f130574;
  public static final int label_daily_shoot_upload_status_unhappy=0x7f130575;
  public static final int label_delete_account_hello_content=0x7f130576;
  public static final int label_delete_account_hello_title=0x7f130577;
  public static final int label_delete_account_reason_tip=0x7f130578;
  public static final int label_delete_account_title=0x7f130579;
  public static final int label_delete_cmt_tip=0x7f13057a;
  public static final int label_dialog_auth_baby_vip=0x7f13057b;
  public static final int label_display_permission_member_detail=0x7f13057c;
  public static final int label_display_relation_friend=0x7f13057d;
  public static final int label_display_relation_myself=0x7f13057e;
  public static final int label_empty_folder_name=0x7f13057f;
  public static final int label_empty_location_media=0x7f130580;
  public static final int label_empty_media=0x7f130581;
  public static final int label_enter_pwd_tip=0x7f130582;
  public static final int label_family_apply_album_permission=0x7f130583;
  public static final int label_family_apply_album_permission_title=0x7f130584;
  public static final int label_family_apply_choose_baby=0x7f130585;
  public static final int label_family_apply_choose_baby_relation=0x7f130586;
  public static final int label_family_apply_choose_baby_relation_tip=0x7f130587;
  public static final int label_family_member_detail_fans_tip=0x7f130588;
  public static final int label_family_member_detail_me_family_tip=0x7f130589;
  public static final int label_family_member_detail_relation_tip=0x7f13058a;
  public static final int label_family_members_invite=0x7f13058b;
  public static final int label_feed_map_feet_have_location_point=0x7f13058c;
  public static final int label_feed_map_feet_more_address=0x7f13058d;
  public static final int label_feedback_choose_baby=0x7f13058e;
  public static final int label_feedback_email=0x7f13058f;
  public static final int label_feedback_email_tip=0x7f130590;
  public static final int label_feedback_have_no_choose=0x7f130591;
  public static final int label_feedback_history_help=0x7f130592;
  public static final int label_feedback_input_feedback_tip=0x7f130593;
  public static final int label_feedback_upload_photo_tip=0x7f130594;
  public static final int label_feedback_web_tip=0x7f130595;
  public static final int label_find_children_multiple_baby_tip=0x7f130596;
  public static final int label_flip_photo=0x7f130597;
  public static final int label_folder_system_album=0x7f130598;
  public static final int label_follow_request_content=0x7f130599;
  public static final int label_follow_request_content2=0x7f13059a;
  public static final int label_go_invite=0x7f13059b;
  public static final int label_height=0x7f13059c;
  /**
   * label_home_family_member_count and label_home_family_member_count_1 are plain string entries
   * at 0x59d and 0x59e, not a plurals resource. Picking the right one for a count is left to the
   * caller, since the resource system will not choose between them.
   */
  public static final int label_home_family_member_count=0x7f13059d;
  public static final int label_home_family_member_count_1=0x7f13059e;
  public static final int label_improve_user_info_tip=0x7f13059f;
  public static final int label_invite_add_fans_remark_tip=0x7f1305a0;
  public static final int label_invite_baby_family_big_tip=0x7f1305a1;
  public static final int label_invite_baby_family_tip=0x7f1305a2;
  public static final int label_invite_baby_fans_big_tip=0x7f1305a3;
  public static final int label_invite_baby_fans_tip=0x7f1305a4;
  public static final int label_invite_complete_memories_desc=0x7f1305a5;
  public static final int label_invite_no_family_member_desc=0x7f1305a6;
  public static final int label_invite_no_family_member_title=0x7f1305a7;
  public static final int label_invite_other=0x7f1305a8;
  public static final int label_invite_when_upload_desc=0x7f1305a9;
  public static final int label_invite_when_upload_title=0x7f1305aa;
  public static final int label_invite_when_upload_title2=0x7f1305ab;
  public static final int label_joined_family_members_count=0x7f1305ac;
  /**
   * The 12 label_laboratory_load_media_ fields span 0x7f1305ad to 0x7f1305b8. The six order_by
   * entries come first (0x5ad to 0x5b2), then the system-album pair, the video-play-error pair,
   * and the two video_core choices last (exo 0x5b7, system 0x5b8).
   */
  public static final int label_laboratory_load_media_auto_order_by=0x7f1305ad;
  public static final int label_laboratory_load_media_auto_order_by_add=0x7f1305ae;
  public static final int label_laboratory_load_media_auto_order_by_auto=0x7f1305af;
  public static final int label_laboratory_load_media_auto_order_by_auto_add_first=0x7f1305b0;
  public static final int label_laboratory_load_media_auto_order_by_modified=0x7f1305b1;
  public static final int label_laboratory_load_media_auto_order_by_taken=0x7f1305b2;
  public static final int label_laboratory_load_media_show_system_album=0x7f1305b3;
  public static final int label_laboratory_load_media_show_system_album_tip=0x7f1305b4;
  public static final int label_laboratory_load_media_show_video_play_error=0x7f1305b5;
  public static final int label_laboratory_load_media_show_video_play_error_tip=0x7f1305b6;
  public static final int label_laboratory_load_media_video_core_exo=0x7f1305b7;
  public static final int label_laboratory_load_media_video_core_system=0x7f1305b8;
  public static final int label_last_the_day_before_month=0x7f1305b9;
  public static final int label_last_the_day_replay=0x7f1305ba;
  public static final int label_last_use=0x7f1305bb;
  public static final int label_login_by_phone_tip=0x7f1305bc;
  public static final int label_long_press_can_record_video=0x7f1305bd;
  public static final int label_long_time_no_load=0x7f1305be;
  public static final int label_long_time_no_upload=0x7f1305bf;
  public static final int label_map_local_loading=0x7f1305c0;
  public static final int label_member_detail_invite_family=0x7f1305c1;
  public static final int label_member_detail_invite_relation=0x7f1305c2;
  /**
   * The ten milestone birthday labels occupy 0x7f1305c3 through 0x7f1305cc. The four tag_detail
   * variants (new_born_year, next_year, today_year, which_year) are consecutive from 0x5c5 to
   * 0x5c8, so a caller picking among them by offset from new_born_year gets that name order.
   */
  public static final int label_milestone_birthday_18_year_old=0x7f1305c3;
  public static final int label_milestone_birthday_next_year_collection=0x7f1305c4;
  public static final int label_milestone_birthday_tag_detail_new_born_year=0x7f1305c5;
  public static final int label_milestone_birthday_tag_detail_next_year=0x7f1305c6;
  public static final int label_milestone_birthday_tag_detail_today_year=0x7f1305c7;
  public static final int label_milestone_birthday_tag_detail_which_year=0x7f1305c8;
  public static final int label_milestone_birthday_tag_had_record=0x7f1305c9;
  public static final int label_milestone_birthday_tag_no_record=0x7f1305ca;
  public static final int label_milestone_birthday_today_year_collection=0x7f1305cb;
  public static final int label_milestone_birthday_with_sb_collection=0x7f1305cc;
  public static final int label_milestone_detail_more_delete=0x7f1305cd;
  public static final int label_milestone_detail_more_download=0x7f1305ce;
  public static final int label_milestone_list_had_record_count=0x7f1305cf;
  public static final int label_milestone_list_normal_empty_tip=0x7f1305d0;
  public static final int label_milestone_list_recent_recommend=0x7f1305d1;
  public static final int label_milestone_list_recent_recommend2=0x7f1305d2;
  public static final int label_milestone_list_recommend_more=0x7f1305d3;
  public static final int label_milestone_list_whos_milestone=0x7f1305d4;
  public static final int label_milestone_recent_recommend=0x7f1305d5;
  public static final int label_milestone_recommend_right_more=0x7f1305d6;
  public static final int label_my_help=0x7f1305d7;
  public static final int label_my_order=0x7f1305d8;
  public static final int label_my_ticket=0x7f1305d9;
  public static final int label_n_tag_milestone=0x7f1305da;
  public static final int label_n_tag_milestone_watch_all=0x7f1305db;
  public static final int label_new_apply_family=0x7f1305dc;
  public static final int label_new_apply_friend=0x7f1305dd;
  /**
   * Here and for label_search_result_count at 0x630, a base entry is followed directly by a _more
   * entry (0x5de then 0x5df; 0x630 then 0x631). Both are distinct string IDs, and the threshold
   * for switching to the _more text is up to the caller.
   */
  public static final int label_new_apply_invite_count=0x7f1305de;
  public static final int label_new_apply_invite_count_more=0x7f1305df;
  public static final int label_new_apply_list_empty=0x7f1305e0;
  public static final int label_no_sticker=0x7f1305e1;
  public static final int label_normal=0x7f1305e2;
  public static final int label_not_joined_family_list=0x7f1305e3;
  public static final int label_notification_above_new=0x7f1305e4;
  public static final int label_notification_date_format=0x7f1305e5;
  public static final int label_notification_default_subject=0x7f1305e6;
  public static final int label_notification_diary_audio_label=0x7f1305e7;
  public static final int label_notification_diary_picture_label=0x7f1305e8;
  public static final int label_notification_diary_video_label=0x7f1305e9;
  public static final int label_notification_expire_format=0x7f1305ea;
  public static final int label_notification_height_and_weight_tag=0x7f1305eb;
  public static final int label_notification_list_title=0x7f1305ec;
  public static final int label_notification_milestone_content=0x7f1305ed;
  public static final int label_notification_see_more=0x7f1305ee;
  public static final int label_notification_social_album=0x7f1305ef;
  public static final int label_notification_social_future_letter_send_date=0x7f1305f0;
  public static final int label_notification_social_photo=0x7f1305f1;
  public static final int label_notification_social_tag=0x7f1305f2;
  public static final int label_notification_social_view_more=0x7f1305f3;
  public static final int label_notification_tag_city=0x7f1305f4;
  public static final int label_notification_yesterday_date_format=0x7f1305f5;
  public static final int label_on_this_day_save_local=0x7f1305f6;
  public static final int label_on_this_day_save_timeline=0x7f1305f7;
  public static final int label_on_this_day_save_video_tip=0x7f1305f8;
  public static final int label_on_this_day_share_family=0x7f1305f9;
  public static final int label_one_key_login_bind_phone_title=0x7f1305fa;
  public static final int label_original_crop=0x7f1305fb;
  public static final int label_other_family_friends=0x7f1305fc;
  public static final int label_pack_item_insurance_num=0x7f1305fd;
  public static final int label_pay_success=0x7f1305fe;
  public static final int label_pay_success_content=0x7f1305ff;
  public static final int label_pay_success_tip=0x7f130600;
  public static final int label_pig_2019_circle_notification_lastmoment_title=0x7f130601;
  public static final int label_pig_2019_member_add_baby_sub_title=0x7f130602;
  public static final int label_pig_2019_member_add_baby_title=0x7f130603;
  public static final int label_pig_2019_tag_my_tag=0x7f130604;
  public static final int label_pig_2019_tag_my_tag_list=0x7f130605;
  public static final int label_pig_2019_tag_whos_tag_list=0x7f130606;
  public static final int label_pig_mine_fragment_unset_name=0x7f130607;
  public static final int label_pre_invite_permission=0x7f130608;
  public static final int label_pre_invite_relation=0x7f130609;
  public static final int label_received_letters_count=0x7f13060a;
  /**
   * The five recent-visit labels run from days_ago at 0x7f13060b to yesterday at 0x7f13060f, with
   * just_now, none and today between. Code mapping elapsed time to a label must pick the field by
   * name, because offsets here track the alphabet, not elapsed time.
   */
  public static final int label_recent_visit_days_ago=0x7f13060b;
  public static final int label_recent_visit_just_now=0x7f13060c;
  public static final int label_recent_visit_none=0x7f13060d;
  public static final int label_recent_visit_today=0x7f13060e;
  public static final int label_recent_visit_yesterday=0x7f13060f;
  public static final int label_recover=0x7f130610;
  /**
   * label_register_email_register_privacy1 through privacy5 are consecutive, 0x611 to 0x615. The
   * nth piece is privacy1 + (n - 1), so privacy3 is 0x611 + 2 = 0x613. n must stay between 1 and
   * 5, because privacy1 + 5 lands on label_remove_title at 0x616.
   */
  public static final int label_register_email_register_privacy1=0x7f130611;
  public static final int label_register_email_register_privacy2=0x7f130612;
  public static final int label_register_email_register_privacy3=0x7f130613;
  public static final int label_register_email_register_privacy4=0x7f130614;
  public static final int label_register_email_register_privacy5=0x7f130615;
  public static final int label_remove_title=0x7f130616;
  public static final int label_remove_vip_content=0x7f130617;
  public static final int label_remove_vip_tip=0x7f130618;
  public static final int label_reprtition_daily_shoot_content=0x7f130619;
  public static final int label_request_ai_or_upload_permission=0x7f13061a;
  public static final int label_request_avatar_permission=0x7f13061b;
  public static final int label_request_diary_permission=0x7f13061c;
  public static final int label_request_help_permission=0x7f13061d;
  public static final int label_request_media_location_permission=0x7f13061e;
  public static final int label_request_mv_permission=0x7f13061f;
  public static final int label_request_qrcode_permission=0x7f130620;
  public static final int label_request_record_permission=0x7f130621;
  public static final int label_request_storage_permission=0x7f130622;
  public static final int label_rotate_photo=0x7f130623;
  /**
   * The six label_rubbish_ fields run from deleted_at at 0x624 to taken_at_image at 0x629. The
   * diary and image variants of taken_at are adjacent, 0x628 and 0x629.
   */
  public static final int label_rubbish_deleted_at=0x7f130624;
  public static final int label_rubbish_deleted_by=0x7f130625;
  public static final int label_rubbish_number=0x7f130626;
  public static final int label_rubbish_recover=0x7f130627;
  public static final int label_rubbish_taken_at_diary=0x7f130628;
  public static final int label_rubbish_taken_at_image=0x7f130629;
  public static final int label_search_album=0x7f13062a;
  public static final int label_search_all=0x7f13062b;
  public static final int label_search_content_category=0x7f13062c;
  public static final int label_search_dairy=0x7f13062d;
  public static final int label_search_no_result=0x7f13062e;
  public static final int label_search_photo=0x7f13062f;
  public static final int label_search_result_count=0x7f130630;
  public static final int label_search_result_count_more=0x7f130631;
  public static final int label_search_star=0x7f130632;
  public static final int label_search_tag_list_empty=0x7f130633;
  public static final int label_search_uploader=0x7f130634;
  public static final int label_search_video=0x7f130635;
  public static final int label_server_small_hint=0x7f130636;
  public static final int label_set_fans_remark_tip=0x7f130637;
  public static final int label_set_fans_remark_with_me_tip=0x7f130638;

	/**
	 * This value is 0x7f130c46, while the line above ends at 0x7f130638, a jump of 0x60e (1550).
	 * The one-step-per-line pattern starts again from here. Any arithmetic that spans these two
	 * lines would be off by that gap.
	 */
	public static final int stripe_upi_polling_payment_failed_message=0x7f130c46;
		public static final int stripe_upi_polling_payment_failed_title=0x7f130c47;
		public static final int stripe_verification_change_email=0x7f130c48;
		public static final int stripe_verification_code_sent=0x7f130c49;
		public static final int stripe_verification_header=0x7f130c4a;
		public static final int stripe_verification_header_inline=0x7f130c4b;
		public static final int stripe_verification_header_prefilled=0x7f130c4c;
		public static final int stripe_verification_message=0x7f130c4d;
		public static final int stripe_verification_not_email=0x7f130c4e;
		public static final int stripe_verification_resend=0x7f130c4f;
		public static final int stripe_verify_your_payment=0x7f130c50;
		public static final int stripe_wallet_bank_account_terms=0x7f130c51;
		public static final int stripe_wallet_collapsed_payment=0x7f130c52;
		public static final int stripe_wallet_default=0x7f130c53;
		public static final int stripe_wallet_expanded_title=0x7f130c54;
		public static final int stripe_wallet_pay_another_way=0x7f130c55;
		public static final int stripe_wallet_recollect_cvc_error=0x7f130c56;
		public static final int stripe_wallet_remove_account_confirmation=0x7f130c57;
		public static final int stripe_wallet_remove_card_confirmation=0x7f130c58;
		public static final int stripe_wallet_remove_linked_account=0x7f130c59;
		public static final int stripe_wallet_set_as_default=0x7f130c5a;
		public static final int stripe_wallet_unavailable=0x7f130c5b;
		public static final int stripe_wallet_update_card=0x7f130c5c;
		public static final int stripe_wallet_update_expired_card_error=0x7f130c5d;
		public static final int submit=0x7f130c5e;
		/**
		 * sun (0x7f130c5f), thu (0x7f130ca6), tue (0x7f130d2d) and wed (0x7f130dbc) are spread far
		 * apart, and no constant step relates them. Turning a weekday number into one of these
		 * short names therefore needs an explicit lookup rather than an offset.
		 */
		public static final int sun=0x7f130c5f;
		public static final int swip_left_or_right_to_change=0x7f130c60;
		public static final int switch_role=0x7f130c61;
		public static final int switch_to_globe_account=0x7f130c62;
		public static final int switch_to_mainland_account=0x7f130c63;
		public static final int switch_upload_host=0x7f130c64;
		public static final int switch_view_host=0x7f130c65;
		public static final int switch_zone_tips=0x7f130c66;
		public static final int sync=0x7f130c67;
		public static final int sync_find_dialog=0x7f130c68;
		public static final int sync_find_hint=0x7f130c69;
		public static final int sync_find_hint2=0x7f130c6a;
		public static final int sync_find_hint3=0x7f130c6b;
		public static final int sync_moment_copy=0x7f130c6c;
		public static final int sync_moment_copy_success=0x7f130c6d;
		public static final int sync_moment_move=0x7f130c6e;
		public static final int sync_moment_move_success=0x7f130c6f;
		public static final int sync_moment_title=0x7f130c70;
		public static final int sync_now=0x7f130c71;
		public static final int sync_setting=0x7f130c72;
		public static final int sync_success_hint=0x7f130c73;
		/**
		 * The three system_download_error_ IDs are consecutive (0xc74 to 0xc76) in the order
		 * cannot_resume, file_error, insufficient_space. Matching a download failure reason to one
		 * of them has to be done by name.
		 */
		public static final int system_download_error_cannot_resume=0x7f130c74;
		public static final int system_download_error_file_error=0x7f130c75;
		public static final int system_download_error_insufficient_space=0x7f130c76;
		/**
		 * tab, tab_future_letter, tab_me and tab_shop take 0xc77 to 0xc7a. tag follows immediately
		 * at 0xc7b, so an offset of 4 from tab already leaves the tab_ group.
		 */
		public static final int tab=0x7f130c77;
		public static final int tab_future_letter=0x7f130c78;
		public static final int tab_me=0x7f130c79;
		public static final int tab_shop=0x7f130c7a;
		/**
		 * The 14 tag-related fields, from tag to tags, occupy 0x7f130c7b through 0x7f130c88.
		 * Within them, tag_idcard_tips, tag_insurance_tips and tag_medical_tips are adjacent at
		 * 0xc82 to 0xc84.
		 */
		public static final int tag=0x7f130c7b;
		public static final int tagNameOverflow=0x7f130c7c;
		public static final int tag_contribute=0x7f130c7d;
		public static final int tag_detail_tips=0x7f130c7e;
		public static final int tag_empty_tips=0x7f130c7f;
		public static final int tag_history=0x7f130c80;
		public static final int tag_hot=0x7f130c81;
		public static final int tag_idcard_tips=0x7f130c82;
		public static final int tag_insurance_tips=0x7f130c83;
		public static final int tag_medical_tips=0x7f130c84;
		public static final int tag_private=0x7f130c85;
		public static final int tag_recommend=0x7f130c86;
		public static final int tag_update_from=0x7f130c87;
		public static final int tags=0x7f130c88;
		public static final int tcCustomRecordTitleHint=0x7f130c89;
		public static final int template_percent=0x7f130c8a;
		public static final int term_of_use=0x7f130c8b;
		/**
		 * The 21 text_ fields run from 0x7f130c8c to 0x7f130ca0. For example, text_modify_birthday
		 * and text_modify_birthday_content are adjacent (0xc9a, 0xc9b), as are
		 * text_update_timezone and text_update_timezone_content (0xc9e, 0xc9f).
		 */
		public static final int text_ai_entry_popup_text=0x7f130c8c;
		public static final int text_change_all_privacy_progress=0x7f130c8d;
		public static final int text_confirm_dont_delete_children_data=0x7f130c8e;
		public static final int text_cover_preview=0x7f130c8f;
		public static final int text_delete_account_dialog_content=0x7f130c90;
		public static final int text_delete_child_data=0x7f130c91;
		public static final int text_delete_children_data_and_cancel_account=0x7f130c92;
		public static final int text_delete_children_title=0x7f130c93;
		public static final int text_delete_count_check_tips=0x7f130c94;
		public static final int text_delete_family=0x7f130c95;
		public static final int text_exclusive_memory=0x7f130c96;
		public static final int text_input_password=0x7f130c97;
		public static final int text_just_watched=0x7f130c98;
		public static final int text_known=0x7f130c99;
		public static final int text_modify_birthday=0x7f130c9a;
		public static final int text_modify_birthday_content=0x7f130c9b;
		public static final int text_read=0x7f130c9c;
		public static final int text_stripe_pay_progress=0x7f130c9d;
		public static final int text_update_timezone=0x7f130c9e;
		public static final int text_update_timezone_content=0x7f130c9f;
		public static final int text_watch_next_video=0x7f130ca0;
		public static final int th_shop_vip_price=0x7f130ca1;
		public static final int the_day_after=0x7f130ca2;
		public static final int third_party_login=0x7f130ca3;
		public static final int this_year_calendar=0x7f130ca4;
		public static final int threePhotos=0x7f130ca5;
		public static final int thu=0x7f130ca6;
		public static final int tidy_photos=0x7f130ca7;
		public static final int tidy_photos4=0x7f130ca8;
		/**
		 * Again ASCII order applies: "obmeTix" (0x7f130ca9) and "timeFormat_MD" (0x7f130caa)
		 * sit before "time_current" (0x7f130cab), because 'C' and 'F' are below '_'.
		 */
		public static final int obmeTix=0x7f130ca9;
		public static final int timeFormat_MD=0x7f130caa;
		public static final int time_current=0x7f130cab;
		/**
		 * time_duration_minute_second (0xcac) and time_duration_second (0xcad) are two separate
		 * entries. A caller formatting a duration chooses between them, for example by whether the
		 * minute part is zero; this class does no formatting.
		 */
		public static final int time_duration_minute_second=0x7f130cac;
		public static final int time_duration_second=0x7f130cad;
		/**
		 * The 12 time_image_ fields span 0x7f130cae to 0x7f130cb9. The two
		 * selected_available_photos entries, complete_count and count, are adjacent at 0xcb4 and
		 * 0xcb5, as are the generated and generating status descriptions at 0xcb6 and 0xcb7.
		 */
		public static final int time_image_available_photos=0x7f130cae;
		public static final int time_image_example_head_cropped=0x7f130caf;
		public static final int time_image_example_photo_tip=0x7f130cb0;
		public static final int time_image_example_photos=0x7f130cb1;
		public static final int time_image_example_well_lit=0x7f130cb2;
		public static final int time_image_need_add_photos_count=0x7f130cb3;
		public static final int time_image_selected_available_photos_complete_count=0x7f130cb4;
		public static final int time_image_selected_available_photos_count=0x7f130cb5;
		public static final int time_image_status_generated_description=0x7f130cb6;
		public static final int time_image_status_generating_description=0x7f130cb7;
		public static final int time_image_unqualified_photos=0x7f130cb8;
		public static final int time_image_uploaded_photos_sync_timeline=0x7f130cb9;
		public static final int timecap_title=0x7f130cba;
		public static final int obmetix_who_of_who=0x7f130cbb;
		/**
		 * "soltefenNoPhotoCanSelect" (0x7f130cbc) sorts ahead of "soltefen_calendar" (0x7f130cbd)
		 * for the same reason: 'N' is below '_'.
		 */
		public static final int soltefenNoPhotoCanSelect=0x7f130cbc;
		public static final int soltefen_calendar=0x7f130cbd;
		public static final int soltefen_host=0x7f130cbe;
		public static final int soltefen_pig_version=0x7f130cbf;
		/**
		 * The four guide IDs are consecutive, 0x7f130cc0 through 0x7f130cc3. Indexing them as
		 * guide_1 + (n - 1) is correct only while no other name sorts between
		 * "soltefen_pig_version_guide_1" and "soltefen_pig_version_guide_4".
		 */
		public static final int soltefen_pig_version_guide_1=0x7f130cc0;
		public static final int soltefen_pig_version_guide_2=0x7f130cc1;
		public static final int soltefen_pig_version_guide_3=0x7f130cc2;
		public static final int soltefen_pig_version_guide_4=0x7f130cc3;
		/**
		 * soltefen_prints is guide_4 + 1 (0xcc3 + 1 = 0xcc4). A loop that walks the guide IDs one
		 * past 4 would quietly read this entry instead of failing.
		 */
		public static final int soltefen_prints=0x7f130cc4;
		public static final int soltefen_team=0x7f130cc5;
		/**
		 * The 23 timeline fields run from timeline at 0x7f130cc6 to timeline_tab2_name at
		 * 0x7f130cdc; the count is 0xcdc - 0xcc6 = 22 steps, plus one. timeline_nav_by_age and
		 * timeline_nav_by_date are adjacent (0xcd5, 0xcd6), as are timeline_sort_title and
		 * timeline_sort_title2.
		 */
		public static final int timeline=0x7f130cc6;
		public static final int timeline_ai_photo_found_count=0x7f130cc7;
		public static final int timeline_ai_photo_not_uploaded=0x7f130cc8;
		public static final int timeline_all_scan_add_baby_desc=0x7f130cc9;
		public static final int timeline_all_scan_add_baby_done=0x7f130cca;
		public static final int timeline_all_scan_international=0x7f130ccb;
		public static final int timeline_all_scan_mainland=0x7f130ccc;
		public static final int timeline_all_scan_no_result=0x7f130ccd;
		public static final int timeline_baby_card_big_event_info=0x7f130cce;
		public static final int timeline_baby_card_city=0x7f130ccf;
		public static final int timeline_baby_card_memory=0x7f130cd0;
		public static final int timeline_baby_sticker_more=0x7f130cd1;
		public static final int timeline_baby_sticker_title=0x7f130cd2;
		public static final int timeline_book_birth=0x7f130cd3;
		public static final int timeline_book_title=0x7f130cd4;
		public static final int timeline_nav_by_age=0x7f130cd5;
		public static final int timeline_nav_by_date=0x7f130cd6;
		public static final int timeline_new_ai_photo_tip=0x7f130cd7;
		public static final int timeline_profile_growth_images=0x7f130cd8;
		public static final int timeline_profile_memory_footprint_tag=0x7f130cd9;
		public static final int timeline_sort_title=0x7f130cda;
		public static final int timeline_sort_title2=0x7f130cdb;
		public static final int timeline_tab2_name=0x7f130cdc;
		/**
		 * timeout (0xcdd) and timeout_error (0xcde) are distinct entries that differ by one. Code
		 * reporting a timed-out request must name the one it means; the shared prefix links them
		 * in nothing but spelling.
		 */
		public static final int timeout=0x7f130cdd;
		public static final int timeout_error=0x7f130cde;
		public static final int tip_add_parents_relationship=0x7f130cdf;
		public static final int tip_facebook_dialog=0x7f130ce0;
		public static final int tip_facebook_dialog_btn=0x7f130ce1;
		public static final int tip_feedback_placeholder=0x7f130ce2;
		public static final int tip_googleplus_dialog=0x7f130ce3;
		public static final int tip_googleplus_dialog_btn=0x7f130ce4;
		public static final int tip_has_deleted=0x7f130ce5;
		/**
		 * The 18 title_ fields run from 0x7f130ce6 to 0x7f130cf7. title_email_login and
		 * title_email_sign_up are adjacent at 0xced and 0xcee, matching the login/sign-up split in
		 * the hint_ fields.
		 */
		public static final int title_add_tag=0x7f130ce6;
		public static final int title_apply_deblock_timeline=0x7f130ce7;
		public static final int title_choose_baby=0x7f130ce8;
		public static final int title_city_tag_list=0x7f130ce9;
		public static final int title_daily_shoot_add_remider=0x7f130cea;
		public static final int title_edit_milestone_edit=0x7f130ceb;
		public static final int title_edit_milestone_preview=0x7f130cec;
		public static final int title_email_login=0x7f130ced;
		public static final int title_email_sign_up=0x7f130cee;
		public static final int title_fans_remark=0x7f130cef;
		public static final int title_location_moment=0x7f130cf0;
		public static final int title_milestone_birthday_detail=0x7f130cf1;
		public static final int title_milestone_birthday_with_who_collection=0x7f130cf2;
		public static final int title_milestone_recommend_list=0x7f130cf3;
		public static final int title_new_apply_list=0x7f130cf4;
		public static final int title_pre_invite_member=0x7f130cf5;
		public static final int title_register_email_your_email=0x7f130cf6;
		public static final int title_tv_show=0x7f130cf7;
		public static final int to_feedback=0x7f130cf8;
		public static final int to_market=0x7f130cf9;
		/**
		 * The toast_ run has 38 fields, 0x7f130cfa to 0x7f130d1f. Pairs that report two outcomes
		 * of one action sit side by side, such as toast_calendar_reminder_add_fail and
		 * _add_success, or toast_remove_vip_fail and _success. Within each pair the fail ID is the
		 * lower one.
		 */
		public static final int toast_apply_deblock_input1=0x7f130cfa;
		public static final int toast_apply_deblock_input2=0x7f130cfb;
		public static final int toast_apply_successed=0x7f130cfc;
		public static final int toast_calendar_reminder_add_fail=0x7f130cfd;
		public static final int toast_calendar_reminder_add_success=0x7f130cfe;
		public static final int toast_calendar_reminder_must_have_title=0x7f130cff;
		public static final int toast_checkbox_login_privacy=0x7f130d00;
		public static final int toast_choose_baby_please_choose_baby=0x7f130d01;
		public static final int toast_daily_shoot_no_upload_permission=0x7f130d02;
		public static final int toast_delete_account_delete_success=0x7f130d03;
		public static final int toast_delete_account_input_password=0x7f130d04;
		public static final int toast_edit_milestone_create_failed=0x7f130d05;
		public static final int toast_edit_milestone_post_failed=0x7f130d06;
		public static final int toast_edit_milestone_title_is_empty=0x7f130d07;
		public static final int toast_feedback_have_no_choose=0x7f130d08;
		public static final int toast_have_no_beauty_tip=0x7f130d09;
		public static final int toast_input_card_code=0x7f130d0a;
		public static final int toast_input_card_end_date=0x7f130d0b;
		public static final int toast_input_card_number=0x7f130d0c;
		public static final int toast_invite_baby_family_choose_baby=0x7f130d0d;
		public static final int toast_invite_error=0x7f130d0e;
		public static final int toast_long_press=0x7f130d0f;
		public static final int toast_merge_success=0x7f130d10;
		public static final int toast_no_baby_admin_cant_use_red_packet=0x7f130d11;
		public static final int toast_on_this_day_save_local_fail=0x7f130d12;
		public static final int toast_on_this_day_save_local_success=0x7f130d13;
		public static final int toast_on_this_day_save_video_failed=0x7f130d14;
		public static final int toast_open_folder_failed=0x7f130d15;
		public static final int toast_permission_not_set=0x7f130d16;
		public static final int toast_pre_invite_member_handle_fail=0x7f130d17;
		public static final int toast_pre_invite_member_handle_success=0x7f130d18;
		public static final int toast_record_video_is_too_short=0x7f130d19;
		public static final int toast_remove_vip_fail=0x7f130d1a;
		public static final int toast_remove_vip_success=0x7f130d1b;
		public static final int toast_search_tag_list_failed=0x7f130d1c;
		public static final int toast_show_beauty_now=0x7f130d1d;
		public static final int toast_show_original_now=0x7f130d1e;
		public static final int toast_stripe_params_error=0x7f130d1f;
		public static final int todo_permission_must_have_value=0x7f130d20;
		public static final int tooltip_description=0x7f130d21;
		public static final int tooltip_label=0x7f130d22;
		/**
		 * The ten trans_share_*_visible fields are consecutive, 0xd23 to 0xd2c, in name order of
		 * the channel part. A caller iterating over share channels by offset gets them in that
		 * alphabetical order, and it must stop at 0xd2c, since tue follows at 0xd2d.
		 */
		public static final int trans_share_email_visible=0x7f130d23;
		public static final int trans_share_facebook_visible=0x7f130d24;
		public static final int trans_share_fbmsg_visible=0x7f130d25;
		public static final int trans_share_instagram_visible=0x7f130d26;
		public static final int trans_share_messenger_visible=0x7f130d27;
		public static final int trans_share_mobile_visible=0x7f130d28;
		public static final int trans_share_qq_visible=0x7f130d29;
		public static final int trans_share_weibo_visible=0x7f130d2a;
		public static final int trans_share_weixin_circle_visible=0x7f130d2b;
		public static final int trans_share_weixin_visible=0x7f130d2c;
		public static final int tue=0x7f130d2d;
		public static final int turn_on_auto_sync_content=0x7f130d2e;
		public static final int turn_on_auto_sync_title=0x7f130d2f;
		public static final int twoPhotos=0x7f130d30;
		public static final int txt_with_right_arrow=0x7f130d31;
		/**
		 * Like the other fields, these two are lookup keys only; the values they name live in the
		 * string resources and are read through the resource system at runtime. Changing those
		 * values needs no edit to this class.
		 */
		public static final int umeng_id=0x7f130d32;
		public static final int umeng_message_secret=0x7f130d33;
		/**
		 * uninstall_reason_0 to uninstall_reason_9 are consecutive, so reason n is
		 * uninstall_reason_0 + n for n from 0 to 9. For example, n = 7 gives 0xd34 + 7 = 0xd3b. n
		 * = 10 gives 0xd3e, which is uninstall_reason_tips, so a loop must end at 9.
		 */
		public static final int uninstall_reason_0=0x7f130d34;
		public static final int uninstall_reason_1=0x7f130d35;
		public static final int uninstall_reason_2=0x7f130d36;
		public static final int uninstall_reason_3=0x7f130d37;
		public static final int uninstall_reason_4=0x7f130d38;
		public static final int uninstall_reason_5=0x7f130d39;
		public static final int uninstall_reason_6=0x7f130d3a;
		public static final int uninstall_reason_7=0x7f130d3b;
		public static final int uninstall_reason_8=0x7f130d3c;
		public static final int uninstall_reason_9=0x7f130d3d;
		public static final int uninstall_reason_tips=0x7f130d3e;
		/**
		 * unit, unit_Day2, unit_Hour and unit_Minute take 0xd3f to 0xd42. A caller that picks a
		 * unit by size has to map to them by name, since their order here is by spelling, not by
		 * length of time.
		 */
		public static final int unit=0x7f130d3f;
		public static final int unit_Day2=0x7f130d40;
		public static final int unit_Hour=0x7f130d41;
		public static final int unit_Minute=0x7f130d42;
		public static final int unknown=0x7f130d43;
		public static final int unknown_date=0x7f130d44;
		public static final int unlike=0x7f130d45;
		public static final int unset=0x7f130d46;
		public static final int unverified_email=0x7f130d47;
		public static final int update_success=0x7f130d48;
		public static final int upgrade_vip=0x7f130d49;
		public static final int upgrade_vip_baby=0x7f130d4a;
		public static final int upgrade_vip_plus=0x7f130d4b;
		public static final int upgrade_vip_plus_tip=0x7f130d4c;
		public static final int upload=0x7f130d4d;
		/**
		 * The eight upload_avatar_guide_ fields take 0xd4e to 0xd55, and upload_avatar_tip1 to
		 * tip4 follow at 0xd56 to 0xd59. The nth tip is tip1 + (n - 1), so tip4 is 0xd56 + 3 =
		 * 0xd59. n must stay between 1 and 4, because tip1 + 4 reaches upload_dialog_entry_mv.
		 */
		public static final int upload_avatar_guide_avoid_blurry_dark=0x7f130d4e;
		public static final int upload_avatar_guide_avoid_face_occluded=0x7f130d4f;
		public static final int upload_avatar_guide_avoid_group_photo=0x7f130d50;
		public static final int upload_avatar_guide_avoid_head_cropped=0x7f130d51;
		public static final int upload_avatar_guide_clear_closeup=0x7f130d52;
		public static final int upload_avatar_guide_do_not_show_again=0x7f130d53;
		public static final int upload_avatar_guide_front_facing_best=0x7f130d54;
		public static final int upload_avatar_guide_natural_expression=0x7f130d55;
		public static final int upload_avatar_tip1=0x7f130d56;
		public static final int upload_avatar_tip2=0x7f130d57;
		public static final int upload_avatar_tip3=0x7f130d58;
		public static final int upload_avatar_tip4=0x7f130d59;
		public static final int upload_dialog_entry_mv=0x7f130d5a;
		public static final int upload_failed_and_reback=0x7f130d5b;
		public static final int upload_for_sb=0x7f130d5c;
		public static final int upload_image_and_video_count=0x7f130d5d;
		public static final int upload_meida_file=0x7f130d5e;
		public static final int upload_now=0x7f130d5f;
		/**
		 * The five upload_quality_ fields run from default at 0xd60 to upgrade_vip_plus at 0xd64,
		 * with no_vip_plus, original and title between. The title entry sits inside the run, so
		 * offsets from default do not map cleanly onto a list of quality choices.
		 */
		public static final int upload_quality_default=0x7f130d60;
		public static final int upload_quality_no_vip_plus=0x7f130d61;
		public static final int upload_quality_original=0x7f130d62;
		public static final int upload_quality_title=0x7f130d63;
		public static final int upload_quality_upgrade_vip_plus=0x7f130d64;
		public static final int upload_report=0x7f130d65;
		public static final int upload_task_done=0x7f130d66;
		public static final int upload_obmetix_failed=0x7f130d67;
		public static final int upload_obmetix_success=0x7f130d68;
		public static final int upload_to_which_baby=0x7f130d69;
		public static final int upload_to_which_baby_choose=0x7f130d6a;
		public static final int upload_to_whos_ablum=0x7f130d6b;
		/**
		 * The five uploading_ fields, 0xd6c to 0xd70, cover the no-network tip, the empty list and
		 * three state labels. Each upload state must be matched to its field by name.
		 */
		public static final int uploading_error_state_tips_no_network=0x7f130d6c;
		public static final int uploading_list_empty=0x7f130d6d;
		public static final int uploading_state_delete=0x7f130d6e;
		public static final int uploading_state_file_not_found=0x7f130d6f;
		public static final int uploading_state_wait_network=0x7f130d70;
		/**
		 * The ten url_ fields take 0xd71 to 0xd7a. As with every field here, only the ID is in
		 * this class; the text each one names is resolved at runtime through the resource system.
		 */
		public static final int url_add=0x7f130d71;
		public static final int url_ai_caption=0x7f130d72;
		public static final int url_api=0x7f130d73;
		public static final int url_area=0x7f130d74;
		public static final int url_default_address=0x7f130d75;
		public static final int url_kids_art=0x7f130d76;
		public static final int url_shop=0x7f130d77;
		public static final int url_statistics=0x7f130d78;
		public static final int url_token_api=0x7f130d79;
		public static final int url_tt=0x7f130d7a;
		public static final int useNow=0x7f130d7b;
		public static final int useXPay=0x7f130d7c;
		public static final int user_birthday_illegal=0x7f130d7d;
		/**
		 * vaccines, vaccinesNotify, vaccinesTable, vaccinesTime, vaccinesTips1 and vaccinesTips2
		 * occupy 0xd7e to 0xd83. The two tips are adjacent, so tip n is vaccinesTips1 + (n - 1)
		 * for n equal to 1 or 2.
		 */
		public static final int vaccines=0x7f130d7e;
		public static final int vaccinesNotify=0x7f130d7f;
		public static final int vaccinesTable=0x7f130d80;
		public static final int vaccinesTime=0x7f130d81;
		public static final int vaccinesTips1=0x7f130d82;
		public static final int vaccinesTips2=0x7f130d83;
		public static final int verify_code_tips=0x7f130d84;
		public static final int verify_pwd_failed=0x7f130d85;
		public static final int verify_user=0x7f130d86;
		/**
		 * version_code is a string ID like the rest, so looking it up yields text. A caller
		 * wanting a number must parse that text itself.
		 */
		public static final int version_code=0x7f130d87;
		public static final int version_name=0x7f130d88;
		public static final int video=0x7f130d89;
		public static final int videoDurationNull=0x7f130d8a;
		/**
		 * The five video_space_purchase_for_ fields run from 0xd8b to 0xd8f in name order of the
		 * payment method. Further down, price_unit_month_1, month_x, year_1 and year_x take 0xd92
		 * to 0xd95, so year_1 is month_1 + 2 and the _x form is always one above its _1 form.
		 */
		public static final int video_space_purchase_for_alipay=0x7f130d8b;
		public static final int video_space_purchase_for_google=0x7f130d8c;
		public static final int video_space_purchase_for_paypal=0x7f130d8d;
		public static final int video_space_purchase_for_stripe=0x7f130d8e;
		public static final int video_space_purchase_for_wechat=0x7f130d8f;
		public static final int video_space_purchase_init_error=0x7f130d90;
		public static final int video_space_purchase_price_discount=0x7f130d91;
		public static final int video_space_purchase_price_unit_month_1=0x7f130d92;
		public static final int video_space_purchase_price_unit_month_x=0x7f130d93;
		public static final int video_space_purchase_price_unit_year_1=0x7f130d94;
		public static final int video_space_purchase_price_unit_year_x=0x7f130d95;
		public static final int video_space_purchase_select_pay=0x7f130d96;
		public static final int video_space_purchase_server_virify_failed=0x7f130d97;
		public static final int video_space_purchase_success_for_baby=0x7f130d98;
		public static final int video_space_purchase_success_for_baby_and_wait=0x7f130d99;
		public static final int video_templete_vip_upload_desc=0x7f130d9a;
		public static final int video_thumbnail_fail=0x7f130d9b;
		public static final int view_all=0x7f130d9c;
		/**
		 * The vip_ run holds 21 fields, 0x7f130d9d through 0x7f130db1. vip_price_load_failed,
		 * vip_price_loading and vip_price_reload sit together at 0xda3 to 0xda5. The state entries
		 * exvip_desc, near_over2, over2 and used2 follow each other from 0xdad to 0xdb0.
		 */
		public static final int vip_authorization=0x7f130d9d;
		public static final int vip_detail_no_vip_desc=0x7f130d9e;
		public static final int vip_discount=0x7f130d9f;
		public static final int vip_expiration_date=0x7f130da0;
		public static final int vip_plus_dialog_title=0x7f130da1;
		public static final int vip_plus_more_info=0x7f130da2;
		public static final int vip_price_load_failed=0x7f130da3;
		public static final int vip_price_loading=0x7f130da4;
		public static final int vip_price_reload=0x7f130da5;
		public static final int vip_purchase_price_monthly_year_less=0x7f130da6;
		public static final int vip_purchase_total=0x7f130da7;
		public static final int vip_refund=0x7f130da8;
		public static final int vip_select_baby_dialog_1=0x7f130da9;
		public static final int vip_select_baby_dialog_2=0x7f130daa;
		public static final int vip_select_overflow=0x7f130dab;
		public static final int vip_share_to_other_member=0x7f130dac;
		public static final int vip_state_exvip_desc=0x7f130dad;
		public static final int vip_state_near_over2=0x7f130dae;
		public static final int vip_state_over2=0x7f130daf;
		public static final int vip_state_used2=0x7f130db0;
		public static final int vip_swipe_tips=0x7f130db1;
		public static final int virtual_title=0x7f130db2;
		public static final int visible_to_me=0x7f130db3;
		public static final int wait_uploading=0x7f130db4;
		public static final int waiting_for_invite_member_name=0x7f130db5;
		public static final int wallet_buy_button_place_holder=0x7f130db6;
		public static final int wechat=0x7f130db7;
		public static final int wechat_circle=0x7f130db8;
		public static final int wechat_invite_tips=0x7f130db9;
		public static final int wechat_sub_desc=0x7f130dba;
		public static final int wechat_sub_index_desc=0x7f130dbb;
		public static final int wed=0x7f130dbc;
		/**
		 * week sits at 0xdbd, and the seven day names follow from 0xdbe to 0xdc4 in alphabetical
		 * order: friday, monday, saturday, sunday, thursday, tuesday, wednesday. Indexing by
		 * java.util.Calendar day numbers fails: Calendar.SUNDAY is 1, and week + 1 gives
		 * week_friday, not week_sunday, which is at week + 4.
		 */
		public static final int week=0x7f130dbd;
		public static final int week_friday=0x7f130dbe;
		public static final int week_monday=0x7f130dbf;
		public static final int week_saturday=0x7f130dc0;
		public static final int week_sunday=0x7f130dc1;
		public static final int week_thursday=0x7f130dc2;
		public static final int week_tuesday=0x7f130dc3;
		public static final int week_wednesday=0x7f130dc4;
		public static final int weibosdk_demo_toast_share_failed=0x7f130dc5;
		public static final int weight_input_tips=0x7f130dc6;
		public static final int weight_value_display=0x7f130dc7;
		public static final int who_can_see=0x7f130dc8;
		public static final int who_is_whos=0x7f130dc9;
		public static final int who_is_your=0x7f130dca;
		public static final int who_should_see_this=0x7f130dcb;
		public static final int whos_avatar=0x7f130dcc;
		public static final int widget_please_reselect_baby=0x7f130dcd;
		public static final int writeACmt=0x7f130dce;
		public static final int write_letter_time=0x7f130dcf;
		public static final int write_letter_to_future_sb=0x7f130dd0;
		public static final int write_letter_to_him=0x7f130dd1;
		/**
		 * years_count (0xdd4) and years_count_overflow (0xdd5) are adjacent entries. The point at
		 * which a caller switches to the overflow text is decided outside this class.
		 */
		public static final int year_before=0x7f130dd2;
		public static final int years_ago=0x7f130dd3;
		public static final int years_count=0x7f130dd4;
		public static final int years_count_overflow=0x7f130dd5;
		public static final int years_today=0x7f130dd6;
		public static final int yes=0x7f130dd7;
		public static final int yesterday=0x7f130dd8;
		public static final int you_are_whos=0x7f130dd9;
		public static final int your_baby=0x7f130dda;
		public static final int yours_sb=0x7f130ddb;
		public static final int zone=0x7f130ddc;
		public static final int zoom=0x7f130ddd;
		public static final int zoom_desc=0x7f130dde;
		/**
		 * The private constructor stops any instance from being created from outside. Because
		 * there are no instance members either, an instance would have nothing to offer.
		 */
		private R$string() {}
}
