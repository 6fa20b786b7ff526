package com.seltanex.soltefen;

/**
 * Holds the integer IDs of string resources, one constant per name, and is only a holder for them.
 * Each value follows Android's 0xPPTTEEEE resource ID layout: package byte, type byte, then a
 * 16-bit entry index. Every field here shares the package byte 0x7f and the type byte 0x13. The
 * fields are compile-time constants, so Java inlines them into any class that reads them. If a
 * value changes here, classes compiled against the old value keep the old number until they are
 * rebuilt too.
 */
public final class R$string {
	/**
	 * Worked split: 0x7f130c46 has package 0x7f, type 0x13 and entry 0x0c46, which is 3142. The
	 * last field, 0x7f130dde, has entry 3550, so this range holds 409 consecutive IDs with no
	 * gaps. The top byte 0x7f is below 0x80, so every ID here is a positive int.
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
		/**
		 * IDs rise with the field name in plain ASCII order, not in any case-folded order. For
		 * example, "stripe_wallet_update_expired_card_error" (0x7f130c5d) sorts just before
		 * "submit" (0x7f130c5e). Inserting or renaming a resource shifts the entry index of every
		 * name that sorts after it.
		 */
		public static final int submit=0x7f130c5e;
		/**
		 * The short day names are spread across the file by alphabet: "sun" 0x7f130c5f, "thu"
		 * 0x7f130ca6, "tue" 0x7f130d2d, "wed" 0x7f130dbc. They have no fixed spacing, so each must
		 * be looked up by its own field.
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
		public static final int system_download_error_cannot_resume=0x7f130c74;
		public static final int system_download_error_file_error=0x7f130c75;
		public static final int system_download_error_insufficient_space=0x7f130c76;
		/**
		 * A shorter name that is a prefix of another sorts first. For example, "tab" (0x7f130c77)
		 * comes before "tab_future_letter" (0x7f130c78).
		 */
		public static final int tab=0x7f130c77;
		public static final int tab_future_letter=0x7f130c78;
		public static final int tab_me=0x7f130c79;
		public static final int tab_shop=0x7f130c7a;
		public static final int tag=0x7f130c7b;
		/**
		 * Uppercase letters sort before '_', so "tagNameOverflow" (0x7f130c7c) gets a lower ID
		 * than "tag_contribute" (0x7f130c7d). Code that assumes all "tag_" IDs follow "tag"
		 * directly would be wrong.
		 */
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
		public static final int time_duration_minute_second=0x7f130cac;
		public static final int time_duration_second=0x7f130cad;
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
		public static final int soltefen_prints=0x7f130cc4;
		public static final int soltefen_team=0x7f130cc5;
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
		public static final int timeout=0x7f130cdd;
		public static final int timeout_error=0x7f130cde;
		public static final int tip_add_parents_relationship=0x7f130cdf;
		public static final int tip_facebook_dialog=0x7f130ce0;
		public static final int tip_facebook_dialog_btn=0x7f130ce1;
		public static final int tip_feedback_placeholder=0x7f130ce2;
		public static final int tip_googleplus_dialog=0x7f130ce3;
		public static final int tip_googleplus_dialog_btn=0x7f130ce4;
		public static final int tip_has_deleted=0x7f130ce5;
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
		public static final int umeng_id=0x7f130d32;
		public static final int umeng_message_secret=0x7f130d33;
		/**
		 * The ten reason IDs are contiguous, 0x7f130d34 to 0x7f130d3d, so reason n equals
		 * uninstall_reason_0 + n for n from 0 to 9. That arithmetic breaks if a name such as
		 * "uninstall_reason_10" is added. It would sort between "_1" and "_2" in ASCII order and
		 * push "_2" through "_9" up by one.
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
		public static final int upload_avatar_guide_avoid_blurry_dark=0x7f130d4e;
		public static final int upload_avatar_guide_avoid_face_occluded=0x7f130d4f;
		public static final int upload_avatar_guide_avoid_group_photo=0x7f130d50;
		public static final int upload_avatar_guide_avoid_head_cropped=0x7f130d51;
		public static final int upload_avatar_guide_clear_closeup=0x7f130d52;
		public static final int upload_avatar_guide_do_not_show_again=0x7f130d53;
		public static final int upload_avatar_guide_front_facing_best=0x7f130d54;
		public static final int upload_avatar_guide_natural_expression=0x7f130d55;
		/**
		 * The tips run 0x7f130d56 to 0x7f130d59 in numeric order only because the suffixes are
		 * single digits. A fifth tip keeps the run contiguous, but a tenth would sort after "tip1"
		 * and before "tip2".
		 */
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
		public static final int uploading_error_state_tips_no_network=0x7f130d6c;
		public static final int uploading_list_empty=0x7f130d6d;
		public static final int uploading_state_delete=0x7f130d6e;
		public static final int uploading_state_file_not_found=0x7f130d6f;
		public static final int uploading_state_wait_network=0x7f130d70;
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
		public static final int vaccines=0x7f130d7e;
		public static final int vaccinesNotify=0x7f130d7f;
		public static final int vaccinesTable=0x7f130d80;
		public static final int vaccinesTime=0x7f130d81;
		/**
		 * "vaccinesTips1" and "vaccinesTips2" are adjacent, 0x7f130d82 and 0x7f130d83, but they
		 * are preceded by "vaccinesTime". So no ID in the "vaccines" group can be derived from
		 * another.
		 */
		public static final int vaccinesTips1=0x7f130d82;
		public static final int vaccinesTips2=0x7f130d83;
		public static final int verify_code_tips=0x7f130d84;
		public static final int verify_pwd_failed=0x7f130d85;
		public static final int verify_user=0x7f130d86;
		public static final int version_code=0x7f130d87;
		public static final int version_name=0x7f130d88;
		public static final int video=0x7f130d89;
		public static final int videoDurationNull=0x7f130d8a;
		public static final int video_space_purchase_for_alipay=0x7f130d8b;
		public static final int video_space_purchase_for_google=0x7f130d8c;
		public static final int video_space_purchase_for_paypal=0x7f130d8d;
		public static final int video_space_purchase_for_stripe=0x7f130d8e;
		public static final int video_space_purchase_for_wechat=0x7f130d8f;
		public static final int video_space_purchase_init_error=0x7f130d90;
		public static final int video_space_purchase_price_discount=0x7f130d91;
		/**
		 * The month and year price-unit pairs interleave by name, giving month_1, month_x, year_1,
		 * year_x (0x7f130d92 to 0x7f130d95). Choosing between singular and plural by adding an
		 * offset to the month ID would land on the wrong entry.
		 */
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
		public static final int week=0x7f130dbd;
		/**
		 * These IDs follow alphabetical order, not weekday order: friday 0x7f130dbe, monday
		 * 0x7f130dbf, saturday 0x7f130dc0, sunday 0x7f130dc1, thursday 0x7f130dc2, tuesday
		 * 0x7f130dc3, wednesday 0x7f130dc4. Looping from "week_monday" by offset would not visit
		 * the days in calendar order.
		 */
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
		 * The private constructor blocks instantiation; the class is only a namespace for its
		 * static constants.
		 */
		private R$string() {}	}
