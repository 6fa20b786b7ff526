/*
 * Maps string resource names to integer identifiers held in public static final fields. Most
 * fields are compile-time constants that are inlined into any class reading them. all_folders and
 * label_empty_folder_name are instead blank finals assigned in the static initializer, so readers
 * load them at run time. The first such read triggers initialization of this class.
 */
package com.soltefen.lego;

public final class R$string {
    /**
     * Ids climb with the names in alphabetical order and run one apart from 2131951618 here to
     * 2131951644 for abc_toolbar_collapse_description.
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
     * This field has no initializer and gets 2131951781 in the static block, so it is not a
     * constant expression. It cannot be a switch case label or an annotation value, and other
     * classes read it at run time instead of having the number copied in.
     */
    public static final int all_folders;
    public static final int call_notification_answer_action = 2131952257;
    public static final int call_notification_answer_video_action = 2131952258;
    public static final int call_notification_decline_action = 2131952259;
    public static final int call_notification_hang_up_action = 2131952260;
    public static final int call_notification_incoming_text = 2131952261;
    public static final int call_notification_ongoing_text = 2131952262;
    public static final int call_notification_screening_text = 2131952263;
    /**
     * This field uses the same blank-final pattern as all_folders, and its value 2131953023 keeps
     * the alphabetical ordering between 2131952263 and 2131954304.
     */
    public static final int label_empty_folder_name;
    public static final int search_menu_title = 2131954304;
    public static final int status_bar_notification_info_overflow = 2131954451;

    static {
        // Java requires each blank static final field to be assigned exactly once in static
        // initialization, so removing either assignment here fails compilation.
        all_folders = 2131951781;
        label_empty_folder_name = 2131953023;
    }

    /**
     * Empty and private, so outside code cannot create instances.
     */
    private R$string() {
    }
}
