/*
 * Holds the event-key strings used by statistics reporting as public static final String
 * constants, along with one gate, isNeedPostToServer, which returns true for every key. Most
 * constants hold a value equal to their field name, so the name seen in code is the text that gets
 * sent. invite_share, invite_share_relative and the three ad_*_2021 fields hold different text.
 * Because these are compile-time constants, Java inlines them into callers, so a changed value
 * reaches a caller only after that caller is recompiled. Any key passed to
 * FBStatisticsUtils.reportFBEvents is logged with "_global" appended.
 */
package com.seltanex.soltefen.helper.statistics;

public class StatisticsKeys {
    /**
     * The value equals the field name. When sent through reportFBEvents and both of its checks
     * pass, it is logged as "app_install_global".
     */
    public static final String app_install = "app_install";

    /**
     * The key is never read, so null, an empty string and keys not defined in this class all
     * return true. A caller that gates posting on this method therefore never skips a post.
     */
    public static boolean isNeedPostToServer(String key) {
        boolean isPost = true;
        return isPost;
    }


    //点击图片显示图片列表页面的云同步页面
    public static final String click_queue = "click_queue";

    //注册随机动画页面
    public static final String register_animation_entry = "register_animation_entry";
    /**
     * These login keys keep the field name as the value, so a raw string found in reports, such as
     * "login_code_re_send", maps back to its field by exact text.
     */
    public static final String login_code_page = "login_code_page";
    public static final String login_code_input_done = "login_code_input_done";
    public static final String login_code_click_login_password = "login_code_click_login_password";
    public static final String login_code_re_send = "login_code_re_send";

    public static final String login_switch_account_mode = "login_switch_account_mode";
    public static final String login_phone_switch_region = "login_phone_switch_region";
    /**
     * Through reportFBEvents this key becomes "login_via_facebook_global", and it is logged only
     * when that method's channel and account checks both return true.
     */
    public static final String login_via_facebook = "login_via_facebook";

    public static final String login_registered_bind_phone_page = "login_registered_bind_phone_page";
    public static final String login_registered_infopage = "login_registered_infopage";

    //海外更改登录方式
    public static final String login_with_others = "login_with_others";
    /**
     * login_via_email and login_cn_via_email below are different strings: the "cn_" infix keeps
     * the two email keys apart, so each is counted on its own.
     */
    public static final String login_via_phone = "login_via_phone";
    public static final String login_via_email = "login_via_email";

    //中国新增登录方式
    public static final String login_cn_via_wechat = "login_cn_via_wechat";
    public static final String login_cn_via_qq = "login_cn_via_qq";
    public static final String login_cn_via_weibo = "login_cn_via_weibo";
    public static final String login_cn_via_email = "login_cn_via_email";

    //微信信息页面
    public static final String login_connect_wechat = "login_connect_wechat";
    /**
     * The _skip and _click variants use login_connect_wechat as a prefix, so grouping reports by
     * the prefix "login_connect_wechat" counts all three keys together.
     */
    public static final String login_connect_wechat_skip = "login_connect_wechat_skip";
    public static final String login_connect_wechat_click = "login_connect_wechat_click";
    public static final String login_password_click_login = "login_password_click_login";
    public static final String login_password_click_forgot = "login_password_click_forgot";
    public static final String login_registered_bind_phone_skip = "login_registered_bind_phone_skip";
    public static final String login_registered_infopage_add_avatar = "login_registered_infopage_add_avatar";


    /**
     * login_done and login_register_done are separate strings, and nothing in this class derives
     * one from the other; which one a caller reports is decided outside this class.
     */
    public static final String login_done = "login_done";
    public static final String login_register_done = "login_register_done";
    public static final String login_registered_infopage_done = "login_registered_infopage_done";
    public static final String login_phone_click_next = "login_phone_click_next";
    public static final String login_connected_babies_create = "login_connected_babies_create";
    public static final String login_connected_babies_enter = "login_connected_babies_enter";
    public static final String login_launch_page = "login_launch_page";
    public static final String login_launch_page_quit = "login_launch_page_quit";

    /**
     * The one_step_pre_login keys pair a base key with _successed and _failed variants. A caller
     * reporting an outcome picks the matching constant, because nothing here builds the suffix.
     */
    public static final String one_step_pre_login = "one_step_pre_login";
    public static final String one_step_pre_login_successed = "one_step_pre_login_successed";
    public static final String one_step_pre_login_failed = "one_step_pre_login_failed";
    public static final String one_step_login_request = "one_step_login_request";

    //一键登录
    public static final String one_step_page_enter_sucessed = "one_step_page_enter_sucessed";
    public static final String one_step_page_enter_failed = "one_step_page_enter_failed";
    public static final String one_step_page_cancel = "one_step_page_cancel";
    public static final String one_step_page_change_number = "one_step_page_change_number";
    public static final String one_step_page_login_action = "one_step_page_login_action";

    /**
     * The bind-page keys repeat the one_step_page keys with "bind_" inserted, so
     * "one_step_page_change_number" and "one_step_bind_page_change_number" are tallied as separate
     * events.
     */
    public static final String one_step_bind_page_enter_successed = "one_step_bind_page_enter_successed";
    public static final String one_step_bind_page_enter_failed = "one_step_bind_page_enter_failed";
    public static final String one_step_bind_page_change_number = "one_step_bind_page_change_number";
    public static final String one_step_bind_phone_successed = "one_step_bind_phone_successed";
    public static final String one_step_bind_phone_failed = "one_step_bind_phone_failed";
    public static final String one_step_login_done = "one_step_login_done";
    public static final String one_step_login_register_done = "one_step_login_register_done";

    /**
     * The _first_ variants are separate strings from one_step_page_enter_sucessed, so a report
     * that counts only the non-first key misses these entries.
     */
    public static final String one_step_page_first_enter_sucessed = "one_step_page_first_enter_sucessed";
    public static final String one_step_page_first_enter_failed = "one_step_page_first_enter_failed";


    //云相册页面
    public static final String album_video_play = "album_video_play";

    //优质图片上传反馈问卷页面-美容+保存、美容+撤销、选择美容尺寸、点击美容
    public static final String beautify_click = "beautify_click";
    /**
     * beautify_save, beautify_recover and beautify_size share the "beautify_" prefix with
     * beautify_click, but each is its own event string with its own count.
     */
    public static final String beautify_save = "beautify_save";
    public static final String beautify_recover = "beautify_recover";
    public static final String beautify_size = "beautify_size";

    /**
     * Keys in this group and in the later ai_* group share one namespace. For example,
     * ai_finish_scan here and ai_finish_skip_scan there differ only by the inserted "skip_".
     */
    public static final String ai_scan = "ai_scan";
    public static final String ai_skip_choose = "ai_skip_choose";
    public static final String ai_choose_upload = "ai_choose_upload";
    public static final String ai_stop_upload = "ai_stop_upload";
    public static final String ai_finish_scan = "ai_finish_scan";
    public static final String ai_setting = "ai_setting";

    //相册页面
    public static final String moment_share = "moment_share";

    //家庭页面
    public static final String invite_share = "family_add_family_send_via_social";
    /**
     * The value here is "family_add_relative_send_via_social". It differs from invite_share's
     * value only in "relative" versus "family" after "add_".
     */
    public static final String invite_share_relative = "family_add_relative_send_via_social";

    /**
     * upload_timeline_add_photos inserts "timeline_" instead of adding a suffix, so a prefix match
     * on "upload_add_photos" does not catch it.
     */
    public static final String upload_add_photos = "upload_add_photos";
    public static final String upload_add_diary = "upload_add_diary";
    public static final String upload_add_mv = "upload_add_mv";
    public static final String upload_timeline_add_photos = "upload_timeline_add_photos";


    //VIP 数据统计
    //VIP页面
    public static final String vip_page = "vip_page";
    public static final String vip_page_click_price = "vip_page_click_price";
    public static final String vip_page_success = "vip_page_success";
    public static final String vip_page_cn = "vip_page_cn";
    /**
     * vip_page_global already ends in "_global". Sent through reportFBEvents it becomes
     * "vip_page_global_global", because that method appends the suffix to every key.
     */
    public static final String vip_page_global = "vip_page_global";
    public static final String vip_cn_click_price = "vip_cn_click_price";
    public static final String vip_cn_success = "vip_cn_success";
    /**
     * vip_global_click_price and vip_global_success carry "global" in the middle of the key, so
     * reportFBEvents turns vip_global_success into "vip_global_success_global".
     */
    public static final String vip_global_click_price = "vip_global_click_price";
    public static final String vip_global_success = "vip_global_success";

    public static final String family_add_baby_page = "family_add_baby_page";
    public static final String baby_new_page = "baby_new_page";
    public static final String baby_new_page_next = "baby_new_page_next";
    public static final String baby_avatar_page_next = "baby_avatar_page_next";
    public static final String family_add_pet_page = "family_add_pet_page";
    /**
     * The no_phone keys and the input_phone and click_next keys share the family_add_family_page
     * prefix, so the prefix alone does not tell which action was reported.
     */
    public static final String family_add_family_page_click_no_phone = "family_add_family_page_click_no_phone";
    public static final String family_add_family_page_no_phone_create = "family_add_family_page_no_phone_create";
    public static final String family_add_family_page_input_phone = "family_add_family_page_input_phone";
    public static final String family_add_family_page_click_next = "family_add_family_page_click_next";
    public static final String family_create_family_page_click_add_avatar = "family_create_family_page_click_add_avatar";
    public static final String family_create_family_page_click_add = "family_create_family_page_click_add";
    public static final String family_create_family_page_click_done = "family_create_family_page_click_done";
    public static final String family_invite_page = "family_invite_page";
    public static final String family_add_family_page_click_contact = "family_add_family_page_click_contact";

    //VIP视频
    public static final String vip_video_show = "vip_video_show";
    /**
     * vip_video_play_time is only a key name. Any duration has to be supplied by the caller
     * alongside it, because this class stores nothing but the string.
     */
    public static final String vip_video_play_time = "vip_video_play_time";
    public static final String vip_video_full_screen = "vip_video_full_screen";

    /**
     * upload_add_time_capsule follows the upload_add_ pattern of upload_add_photos,
     * upload_add_diary and upload_add_mv above, so a prefix match on "upload_add_" also counts it.
     */
    public static final String upload_add_time_capsule = "upload_add_time_capsule";
    public static final String family_add_wechat_reminder = "family_add_wechat_reminder";
    public static final String family_add_wechat_reminder_skip = "family_add_wechat_reminder_skip";
    public static final String family_add_wechat_reminder_send = "family_add_wechat_reminder_send";

    /*************************************
     ************视频模板********************
     *************************************/
    public static final String video_template_enter = "video_template_enter";                   //主封面页面-点击创作气泡
    /**
     * Each key in this group has its value equal to the field name; the trailing comments are not
     * part of the string sent.
     */
    public static final String video_template_choose_page = "video_template_choose_page";       //模板工具页面-view
    public static final String video_template_choose_photos = "video_template_choose_photos";   //模板工具页面-【next】，选择照片按钮，
    public static final String video_template_choose_template = "video_template_choose_template";   //模板选择页面-【next】，选择模板按钮，
    public static final String video_template_make_page = "video_template_make_page";           //视频制作工具页面-view，【make】制作按钮，replace更换按钮，
    public static final String video_template_make_replace = "video_template_make_replace";     //更换模板-【make】完成替换按钮，
    public static final String video_template_make_export = "video_template_make_export";       //制作结果页面-【export】，导出按钮，【share】分享入口，
    public static final String video_template_make_result_page = "video_template_make_result_page";       //制作结果页面-【export】，导出按钮，【share】分享入口，
    public static final String video_template_make_result_action = "video_template_make_result_action";   //制作结果页面-Continue creating，返回模板选择页面；Share with others，分享；<Back，返回首页
    /**
     * The action and from qualifiers described in the trailing comment are not part of the key:
     * the value is only "video_template_more_action", so any such detail has to travel separately.
     */
    public static final String video_template_more_action = "video_template_more_action";   //模板列表页面-action=choose_template,from=(recommand|local),   选择模板，from表示来源

    /**************************************
     *********广告*************
     ****************************************/
    public static final String ad_show_2021 = "ad_show";
    public static final String ad_click_2021 = "ad_click";
    public static final String ad_close_2021 = "ad_close";

    /**
     * tab4_infopage is the prefix of the avatar, name, gender and done keys that follow, so a
     * prefix search on it matches all five.
     */
    public static final String tab4_infopage = "tab4_infopage";
    public static final String tab4_infopage_avatar = "tab4_infopage_avatar";
    public static final String tab4_infopage_name = "tab4_infopage_name";
    public static final String tab4_infopage_gender = "tab4_infopage_gender";
    public static final String tab4_infopage_done = "tab4_infopage_done";

    /**************************************
     *********邮寄明信片页面*************
     ****************************************/
    public static final String letter_new_recipients_next = "letter_new_recipients_next";
    /**
     * The letter_new_ and letter_insurance_ keys share only the "letter_" prefix. Counting the
     * insurance steps separately needs the longer "letter_insurance_" prefix.
     */
    public static final String letter_new_edit_save_draft = "letter_new_edit_save_draft";
    public static final String letter_new_edit_send = "letter_new_edit_send";
    public static final String letter_insurance_webpage = "letter_insurance_webpage";
    public static final String letter_new_letter = "letter_new_letter";
    public static final String letter_new_date_next = "letter_new_date_next";
    public static final String letter_insurance_set_date_next = "letter_insurance_set_date_next";

    /**************************************
     *********智能传图页面*************
     ****************************************/
    public static final String ai_network_skip_upload = "ai_network_skip_upload";
    /**
     * Several keys below start with "ai_stop", such as ai_stop, ai_stop_scan and ai_stop_total.
     * Counting ai_stop on its own therefore needs an exact match, not a prefix match.
     */
    public static final String ai_network_upload = "ai_network_upload";
    public static final String ai_finish_skip_scan = "ai_finish_skip_scan";
    public static final String ai_finish_skip_total = "ai_finish_skip_total";
    public static final String ai_finish_total = "ai_finish_total";
    public static final String ai_finish_upload = "ai_finish_upload";
    public static final String ai_skip_upload = "ai_skip_upload";
    public static final String ai_stop_before_click = "ai_stop_before_click";
    public static final String ai_stop_scan = "ai_stop_scan";
    public static final String ai_stop_skip_scan = "ai_stop_skip_scan";
    public static final String ai_stop_skip_total = "ai_stop_skip_total";
    public static final String ai_stop = "ai_stop";
    public static final String ai_stop_total = "ai_stop_total";
    public static final String ai_upload = "ai_upload";


    /**
     * The upload_edit_photos_ keys share one prefix with upload_edit_photos_upload, so a prefix
     * match groups caption, privacy, baby, tag and upload edits together.
     */
    public static final String upload_edit_photos_caption = "upload_edit_photos_caption";
    public static final String upload_edit_photos_change_privacy = "upload_edit_photos_change_privacy";
    public static final String upload_edit_photos_baby = "upload_edit_photos_baby";
    public static final String upload_edit_photos_tag = "upload_edit_photos_tag";
    public static final String upload_set_click_sync_others = "upload_set_click_sync_others";
    public static final String upload_single_photo_save = "upload_single_photo_save";
    public static final String upload_set_click_upload = "upload_set_click_upload";
    public static final String upload_edit_photos_upload = "upload_edit_photos_upload";
    public static final String upload_multi_photos_upload = "upload_multi_photos_upload";
    public static final String upload_finish_scan = "upload_finish_scan";
    public static final String upload_finish_ai = "upload_finish_ai";

    /**
     * tag_add_photo is a prefix of tag_add_photo_from_timeline and tag_add_photo_from_local, so
     * the exact-match rule above applies here too.
     */
    public static final String tag_upload_single_photo_add = "tag_upload_single_photo_add";
    public static final String tag_single_edit_photo_add = "tag_single_edit_photo_add";
    public static final String tag_event_edit_photos_add = "tag_event_edit_photos_add";
    public static final String tag_upload_multi_photos_add = "tag_upload_multi_photos_add";
    public static final String tag_selected_photos_add_caption = "tag_selected_photos_add_caption";
    public static final String tag_event_page_add = "tag_event_page_add";
    public static final String tag_add_photo = "tag_add_photo";
    public static final String tag_add_photo_from_timeline = "tag_add_photo_from_timeline";
    public static final String tag_add_photo_from_local = "tag_add_photo_from_local";

    public static final String timeline_calendar_switch_tap = "timeline_calendar_switch_tap";

    /**
     * upload_album_select_click_upload and upload_select_high_definition both start with
     * "upload_", the same prefix as the earlier upload keys, so only the full string tells them
     * apart.
     */
    public static final String upload_album_select_click_upload = "upload_album_select_click_upload";
    public static final String upload_select_high_definition = "upload_select_high_definition";
    public static final String tag_input_name_old = "tag_input_name_old";
    public static final String tag_input_name_enter = "tag_input_name_enter";
    public static final String tag_input_name_create = "tag_input_name_create";
    public static final String tag_slected_photos_add_done = "tag_slected_photos_add_done";
    public static final String tag_new_add_photo_next = "tag_new_add_photo_next";

    /**
     * calendar_click and calendar_upload are a separate group from timeline_calendar_switch_tap
     * above, which starts with "timeline_" instead of "calendar_".
     */
    public static final String calendar_click = "calendar_click";
    public static final String calendar_upload = "calendar_upload";

    /**
     * upload_self_preview_set_click_upload contains the words of upload_set_click_upload after
     * "self_preview_", yet the values differ, so the two are counted apart.
     */
    public static final String upload_self_preview_entrance = "upload_self_preview_entrance";
    public static final String upload_self_preview_set_click_upload = "upload_self_preview_set_click_upload";
    public static final String upload_self_preview_select_click_next = "upload_self_preview_select_click_next";

    /**
     * The shop keys start with "click_" or "enter_" rather than a shared "shop_" prefix, so
     * grouping all shop events needs the "_shop_" infix.
     */
    public static final String click_shop_product_buy_now = "click_shop_product_buy_now";
    public static final String click_shop_product_item = "click_shop_product_item";
    public static final String enter_shop_product_list_page = "enter_shop_product_list_page";
    public static final String click_shop_product_add_shopping_cart = "click_shop_product_add_shopping_cart";
    public static final String click_shop_order_create = "click_shop_order_create";
    public static final String click_shop_feedback_new = "click_shop_feedback_new";
    public static final String click_shop_order_payment = "click_shop_order_payment";
    /**
     * privacy_box_confirm and privacy_box_refuse extend privacy_box, and, like every constant
     * here, all three are inlined into callers at compile time.
     */
    public static final String privacy_box = "privacy_box";
    public static final String privacy_box_confirm = "privacy_box_confirm";
    public static final String privacy_box_refuse = "privacy_box_refuse";
}
