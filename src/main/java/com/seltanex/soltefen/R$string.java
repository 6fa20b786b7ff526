package com.seltanex.soltefen;

/**
 * Each constant is an Android resource ID for one string resource, passed to calls such as
 * Resources.getString(int) or TextView.setText(int) to look up the text for the current locale.
 * Every field is a static final int with a constant initializer, so Java treats it as a constant
 * expression and copies the value into every class that reads it. A class built against an older
 * copy keeps the old number even after this file changes, so it must be rebuilt alongside this
 * one.
 */
public final class R$string {
  /**
   * The IDs follow the Android 0xPPTTEEEE layout: PP is the package (0x7f, the app's own
   * resources), TT is the resource type (0x13 for every string here), and EEEE is the entry index
   * within that type. For example, 0x7f1304bb gives package 0x7f, type 0x13 and entry 0x04bb,
   * which is 1211. This block runs from entry 0x04bb to 0x0638 with no gaps: 382 entries, one per
   * field.
   */
  public static final int hint_current_password=0x7f1304bb;
  public static final int hint_daily_shoot_add_remider_title=0x7f1304bc;
  public static final int hint_delete_account_reason=0x7f1304bd;
  public static final int hint_edit_milestone_content=0x7f1304be;
  public static final int hint_edit_milestone_title=0x7f1304bf;
  public static final int hint_email=0x7f1304c0;
  public static final int hint_enter_email_login=0x7f1304c1;
  public static final int hint_enter_email_sign_up=0x7f1304c2;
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
  /**
   * Entries are numbered in plain byte order of their names, not in dictionary order. Short and
   * unusual names such as this one get no special treatment and take the next index after
   * hint_welcome_title.
   */
  public static final int his=0x7f1304d4;
  public static final int home_tab_name=0x7f1304d5;
  public static final int homelist_hide_moment_btn=0x7f1304d6;
  public static final int homelist_hide_moment_tips=0x7f1304d7;
  /**
   * Uppercase letters sort by their byte value just like lowercase ones. "hongbao" follows
   * "homelist" because 'n' comes after 'm', and the capital letters that follow decide the order
   * only among the hongbao entries.
   */
  public static final int hongbaoInputMoney=0x7f1304d8;
  public static final int hongbaoLike=0x7f1304d9;
  public static final int hongbaoMaxValue=0x7f1304da;
  public static final int host=0x7f1304db;
  public static final int how_to_batch_download=0x7f1304dc;
  public static final int how_to_find_child_or_pet=0x7f1304dd;
  /**
   * An underscore (0x5f) sorts after every uppercase letter (0x41 to 0x5a) and before every
   * lowercase letter (0x61 to 0x7a). So iSee ('S' = 0x53) comes before i_will_feedback, and
   * invalidBabyId comes before invalid_email_tips a few entries later.
   */
  public static final int iSee=0x7f1304de;
  public static final int i_will_feedback=0x7f1304df;
  public static final int icon_content_description=0x7f1304e0;
  public static final int ignore=0x7f1304e1;
  public static final int illegal_data=0x7f1304e2;
  public static final int image_edit_uploading=0x7f1304e3;
  public static final int image_edit_uploading_failed=0x7f1304e4;
  public static final int image_location=0x7f1304e5;
  public static final int imgdes=0x7f1304e6;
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
  /**
   * insertToMilestone comes before the insurance_ entries because their first difference is 'e'
   * against 'u'. The capital T has no effect on the order.
   */
  public static final int insertToMilestone=0x7f1304ff;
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
  public static final int insurance_type_accident=0x7f13050b;
  public static final int insurance_type_car=0x7f13050c;
  public static final int insurance_type_critical=0x7f13050d;
  public static final int insurance_type_life=0x7f13050e;
  public static final int insurance_type_medical=0x7f13050f;
  public static final int insurance_type_other=0x7f130510;
  public static final int insurance_type_savings=0x7f130511;
  /**
   * Adding, removing or renaming any string resource moves the entry index of every later name by
   * the same amount. Code should therefore refer to strings only through these field names. A raw
   * number stored on disk, sent over the network or written into another module stops pointing at
   * the same text after such a change.
   */
  public static final int invalidBabyId=0x7f130512;
  public static final int invalid_email_tips=0x7f130513;
  public static final int invalid_phone_tips=0x7f130514;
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
  /**
   * invitedBySb sorts after invite_with_phone, since 'd' comes after '_' at the first differing
   * position. invitefamily then follows invited_who_cant_wait_see, since 'f' comes after 'd'.
   */
  public static final int invitedBySb=0x7f130526;
  public static final int invitedBySbAndAuthorized=0x7f130527;
  public static final int invited_dont_forget_invite_who=0x7f130528;
  public static final int invited_who=0x7f130529;
  public static final int invited_who_cant_wait_see=0x7f13052a;
  public static final int invitefamily=0x7f13052b;
  public static final int io_exception=0x7f13052c;
  public static final int is_myself=0x7f13052d;
  public static final int item_view_role_description=0x7f13052e;
  public static final int kids_art_stats=0x7f13052f;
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
  /**
   * Field names must be unique across all string resources, because one name maps to exactly one
   * ID. Two resources with the same name cannot both be declared, and no two fields here share a
   * value.
   */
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
   * Digits inside a name (0x30 to 0x39) sort before the underscore and before all letters. They
   * are compared one character at a time, not as numbers.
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
  /**
   * Digits in these names are part of the identifier and do not affect lookup. Renaming the
   * resource changes both this field and the numbering of the entries after it, so every caller
   * must be updated at the same time.
   */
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
  public static final int label_recent_visit_days_ago=0x7f13060b;
  public static final int label_recent_visit_just_now=0x7f13060c;
  public static final int label_recent_visit_none=0x7f13060d;
  public static final int label_recent_visit_today=0x7f13060e;
  public static final int label_recent_visit_yesterday=0x7f13060f;
  public static final int label_recover=0x7f130610;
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
  /**
   * This is the highest entry in the block (0x0638, i.e. 1592). An ID outside the range of entries
   * actually defined makes resource lookup throw Resources.NotFoundException, so values must never
   * be derived by adding offsets to these constants.
   */
  public static final int label_set_fans_remark_with_me_tip=0x7f130638;
}
