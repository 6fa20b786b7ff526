/*
 * Holds one int constant per named string, for code that needs a string by id rather than by its
 * text. Each field is static final with a literal value, so Java treats it as a compile-time
 * constant: it can serve as a switch case label, and its value may be copied into the classes that
 * use it when they compile. Changing a value therefore means rebuilding those classes as well.
 * Every value here differs from every other, so such a switch would never see duplicate labels.
 */
package com.h3c.video;

/**
 * Being final with a private constructor, the class can neither be subclassed nor instantiated;
 * only its static fields are ever used.
 */
public final class R$string {
    /**
     * The abc_ names form one unbroken run in steps of one, from 2131951618 here to 2131951644 for
     * abc_toolbar_collapse_description, which is 27 values for 27 names.
     */
    public static final int abc_action_bar_home_description = 2131951618;
    public static final int abc_action_bar_up_description = 2131951619;
    public static final int abc_action_menu_overflow_description = 2131951620;
    public static final int abc_action_mode_done = 2131951621;
    public static final int abc_activity_chooser_view_see_all = 2131951622;
    public static final int abc_activitychooserview_choose_application = 2131951623;
    public static final int abc_capital_off = 2131951624;
    public static final int abc_capital_on = 2131951625;
    public static final int abc_menu_alt_shortcut_label = 2131951626;
    public static final int abc_menu_ctrl_shortcut_label = 2131951627;
    public static final int abc_menu_delete_shortcut_label = 2131951628;
    public static final int abc_menu_enter_shortcut_label = 2131951629;
    public static final int abc_menu_function_shortcut_label = 2131951630;
    public static final int abc_menu_meta_shortcut_label = 2131951631;
    public static final int abc_menu_shift_shortcut_label = 2131951632;
    public static final int abc_menu_space_shortcut_label = 2131951633;
    public static final int abc_menu_sym_shortcut_label = 2131951634;
    public static final int abc_prepend_shortcut_label = 2131951635;
    public static final int abc_search_hint = 2131951636;
    public static final int abc_searchview_description_clear = 2131951637;
    public static final int abc_searchview_description_query = 2131951638;
    public static final int abc_searchview_description_search = 2131951639;
    public static final int abc_searchview_description_submit = 2131951640;
    public static final int abc_searchview_description_voice = 2131951641;
    public static final int abc_shareactionprovider_share_with = 2131951642;
    public static final int abc_shareactionprovider_share_with_application = 2131951643;
    public static final int abc_toolbar_collapse_description = 2131951644;
    /**
     * The call_notification names jump to 2131952257 and then step by one to 2131952263, seven
     * values in all. Because of this jump, no code may derive one id from another by adding an
     * offset across groups.
     */
    public static final int call_notification_answer_action = 2131952257;
    public static final int call_notification_answer_video_action = 2131952258;
    public static final int call_notification_decline_action = 2131952259;
    public static final int call_notification_hang_up_action = 2131952260;
    public static final int call_notification_incoming_text = 2131952261;
    public static final int call_notification_ongoing_text = 2131952262;
    public static final int call_notification_screening_text = 2131952263;
    /**
     * The exo_controls names run from 2131952637 to 2131952662, 26 consecutive values.
     */
    public static final int exo_controls_cc_disabled_description = 2131952637;
    public static final int exo_controls_cc_enabled_description = 2131952638;
    public static final int exo_controls_custom_playback_speed = 2131952639;
    public static final int exo_controls_fastforward_description = 2131952640;
    public static final int exo_controls_fullscreen_enter_description = 2131952641;
    public static final int exo_controls_fullscreen_exit_description = 2131952642;
    public static final int exo_controls_hide = 2131952643;
    public static final int exo_controls_next_description = 2131952644;
    public static final int exo_controls_overflow_hide_description = 2131952645;
    public static final int exo_controls_overflow_show_description = 2131952646;
    public static final int exo_controls_pause_description = 2131952647;
    public static final int exo_controls_play_description = 2131952648;
    public static final int exo_controls_playback_speed = 2131952649;
    public static final int exo_controls_previous_description = 2131952650;
    public static final int exo_controls_repeat_all_description = 2131952651;
    public static final int exo_controls_repeat_off_description = 2131952652;
    public static final int exo_controls_repeat_one_description = 2131952653;
    public static final int exo_controls_rewind_description = 2131952654;
    public static final int exo_controls_seek_bar_description = 2131952655;
    public static final int exo_controls_settings_description = 2131952656;
    public static final int exo_controls_show = 2131952657;
    public static final int exo_controls_shuffle_off_description = 2131952658;
    public static final int exo_controls_shuffle_on_description = 2131952659;
    public static final int exo_controls_stop_description = 2131952660;
    public static final int exo_controls_time_placeholder = 2131952661;
    public static final int exo_controls_vr_description = 2131952662;
    /**
     * The exo_download names carry on straight from 2131952662 without a gap. Counting on through
     * the exo_item and exo_track names, the run ends at 2131952688 with exo_track_unknown_name, 26
     * values in all.
     */
    public static final int exo_download_completed = 2131952663;
    public static final int exo_download_description = 2131952664;
    public static final int exo_download_downloading = 2131952665;
    public static final int exo_download_failed = 2131952666;
    public static final int exo_download_notification_channel_name = 2131952667;
    public static final int exo_download_paused = 2131952668;
    public static final int exo_download_paused_for_network = 2131952669;
    public static final int exo_download_paused_for_wifi = 2131952670;
    public static final int exo_download_removing = 2131952671;
    public static final int exo_item_list = 2131952672;
    /**
     * The exo_track names sort their suffixes alphabetically within the run, with
     * exo_track_selection_ entries placed between role and stereo. Their order in this file
     * follows their values and not the meaning of the names.
     */
    public static final int exo_track_bitrate = 2131952673;
    public static final int exo_track_mono = 2131952674;
    public static final int exo_track_resolution = 2131952675;
    public static final int exo_track_role_alternate = 2131952676;
    public static final int exo_track_role_closed_captions = 2131952677;
    public static final int exo_track_role_commentary = 2131952678;
    public static final int exo_track_role_supplementary = 2131952679;
    public static final int exo_track_selection_auto = 2131952680;
    public static final int exo_track_selection_none = 2131952681;
    public static final int exo_track_selection_title_audio = 2131952682;
    public static final int exo_track_stereo = 2131952683;
    public static final int exo_track_surround = 2131952684;
    public static final int exo_track_surround_5_point_1 = 2131952685;
    public static final int exo_track_surround_7_point_1 = 2131952686;
    public static final int exo_track_unknown = 2131952687;
    public static final int exo_track_unknown_name = 2131952688;
    /**
     * The last two names stand alone, at 2131954304 and 2131954451, each far past the values
     * before it.
     */
    public static final int search_menu_title = 2131954304;
    public static final int status_bar_notification_info_overflow = 2131954451;

    /**
     * The private constructor stops even code in this package from creating an instance.
     */
    private R$string() {
    }
}
