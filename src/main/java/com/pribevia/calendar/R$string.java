/*
 * Declares integer identifiers for string resources, one public static final int per entry. The
 * entries cover action-bar and search-view descriptions, menu shortcut labels, call-notification
 * actions, weekday names and month labels. The class holds no state beyond these constants and
 * cannot be instantiated, so code reads the fields directly. Each field is a compile-time
 * constant, so javac copies its value into every class that reads it, and a changed number here
 * reaches a caller only when that caller is recompiled.
 */
package com.pribevia.calendar;

public final class R$string {
    /**
     * The abc_ entries take consecutive values from 2131951618 up to 2131951644, but the next
     * group starts at 2131952257, so an id cannot be reached by adding an offset from another
     * group.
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
    public static final int call_notification_answer_action = 2131952257;
    public static final int call_notification_answer_video_action = 2131952258;
    public static final int call_notification_decline_action = 2131952259;
    public static final int call_notification_hang_up_action = 2131952260;
    public static final int call_notification_incoming_text = 2131952261;
    public static final int call_notification_ongoing_text = 2131952262;
    public static final int call_notification_screening_text = 2131952263;
    /**
     * The weekday entries are split, with fri declared further down, and their values are not in
     * weekday order, so each one must be named rather than worked out from another.
     */
    public static final int mon = 2131953539;
    public static final int sat = 2131954276;
    public static final int search_menu_title = 2131954304;
    public static final int status_bar_notification_info_overflow = 2131954451;
    public static final int sun = 2131954783;
    public static final int thu = 2131954854;
    public static final int tue = 2131954989;
    public static final int wed = 2131955132;
    /**
     * These values rise in the text order of the names (1, 10, 11, 12, 2, ... 9), not in month
     * order, so month n is not calendar_month_1 plus n minus 1. For example, calendar_month_2 is
     * 2131952129, four above calendar_month_1 at 2131952125.
     */
    public static final int calendar_month_1 = 2131952125;
    public static final int calendar_month_10 = 2131952126;
    public static final int calendar_month_11 = 2131952127;
    public static final int calendar_month_12 = 2131952128;
    public static final int calendar_month_2 = 2131952129;
    public static final int calendar_month_3 = 2131952130;
    public static final int calendar_month_4 = 2131952131;
    public static final int calendar_month_5 = 2131952132;
    public static final int calendar_month_6 = 2131952133;
    public static final int calendar_month_7 = 2131952134;
    public static final int calendar_month_8 = 2131952135;
    public static final int calendar_month_9 = 2131952136;
    /**
     * The same text ordering holds here: calendar_year_month_10 is 2131952244, one above
     * calendar_year_month_1, and calendar_year_month_9 is the highest of the group at 2131952254.
     */
    public static final int calendar_year_month_1 = 2131952243;
    public static final int calendar_year_month_10 = 2131952244;
    public static final int calendar_year_month_11 = 2131952245;
    public static final int calendar_year_month_12 = 2131952246;
    public static final int calendar_year_month_2 = 2131952247;
    public static final int calendar_year_month_3 = 2131952248;
    public static final int calendar_year_month_4 = 2131952249;
    public static final int calendar_year_month_5 = 2131952250;
    public static final int calendar_year_month_6 = 2131952251;
    public static final int calendar_year_month_7 = 2131952252;
    public static final int calendar_year_month_8 = 2131952253;
    public static final int calendar_year_month_9 = 2131952254;
    public static final int fri = 2131952771;
    public static final int fsbm_year = 2131952775;

    /**
     * The private constructor, together with the final class, keeps the type as a holder for
     * constants only.
     */
    private R$string() {
    }
}
