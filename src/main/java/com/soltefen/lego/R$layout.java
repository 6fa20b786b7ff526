/*
 * Holds integer identifiers for layout resources as public static final fields, one per layout
 * name, so other code can refer to a layout by a field instead of a raw number. Every field has a
 * constant initializer, so it is a compile-time constant that the Java compiler copies into each
 * class that reads it. A changed value only reaches those readers after they are recompiled.
 */
package com.soltefen.lego;

/**
 * Final, with a private constructor, so the class is neither subclassed nor instantiated and is
 * used only through its static fields.
 */
public final class R$layout {
    /**
     * Values rise with the alphabetical order of the names and run one apart within this abc_
     * group, e.g. 2131558414 here, then 2131558415 for abc_action_bar_up_container.
     */
    public static final int abc_action_bar_title_item = 2131558414;
    public static final int abc_action_bar_up_container = 2131558415;
    public static final int abc_action_menu_item_layout = 2131558416;
    public static final int abc_action_menu_layout = 2131558417;
    public static final int abc_action_mode_bar = 2131558418;
    public static final int abc_action_mode_close_item_material = 2131558419;
    public static final int abc_activity_chooser_view = 2131558420;
    public static final int abc_activity_chooser_view_list_item = 2131558421;
    public static final int abc_alert_dialog_button_bar_material = 2131558422;
    public static final int abc_alert_dialog_material = 2131558423;
    public static final int abc_alert_dialog_title_material = 2131558424;
    public static final int abc_cascading_menu_item_layout = 2131558425;
    public static final int abc_dialog_title_material = 2131558426;
    public static final int abc_expanded_menu_layout = 2131558427;
    public static final int abc_list_menu_item_checkbox = 2131558428;
    public static final int abc_list_menu_item_icon = 2131558429;
    public static final int abc_list_menu_item_layout = 2131558430;
    public static final int abc_list_menu_item_radio = 2131558431;
    public static final int abc_popup_menu_header_item_layout = 2131558432;
    public static final int abc_popup_menu_item_layout = 2131558433;
    public static final int abc_screen_content_include = 2131558434;
    public static final int abc_screen_simple = 2131558435;
    public static final int abc_screen_simple_overlay_action_mode = 2131558436;
    public static final int abc_screen_toolbar = 2131558437;
    public static final int abc_search_dropdown_item_icons_2line = 2131558438;
    public static final int abc_search_view = 2131558439;
    public static final int abc_select_dialog_material = 2131558440;
    public static final int abc_tooltip = 2131558441;
    /**
     * The sequence jumps from abc_tooltip 2131558441 to 2131558677, so no id can be derived from
     * its neighbour by adding one.
     */
    public static final int custom_dialog = 2131558677;
    public static final int ime_base_split_test_activity = 2131558844;
    public static final int ime_secondary_split_test_activity = 2131558845;
    /**
     * Even under one name prefix the ids are not contiguous: notification_action_tombstone is
     * 2131559156 but notification_template_custom_big is 2131559164.
     */
    public static final int notification_action = 2131559155;
    public static final int notification_action_tombstone = 2131559156;
    public static final int notification_template_custom_big = 2131559164;
    public static final int notification_template_icon_group = 2131559165;
    public static final int notification_template_part_chronometer = 2131559169;
    public static final int notification_template_part_time = 2131559170;
    public static final int select_dialog_item_material = 2131559256;
    public static final int select_dialog_multichoice_material = 2131559257;
    public static final int select_dialog_singlechoice_material = 2131559258;
    public static final int support_simple_spinner_dropdown_item = 2131559337;

    /**
     * Empty and private, so outside code cannot create instances.
     */
    private R$layout() {
    }
}
