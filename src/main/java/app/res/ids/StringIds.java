/*
 * Maps string names to integer resource ids held in public static, non-final fields; every value
 * shares the upper 16 bits 0x7F12, and because the fields are not constants their values are read
 * at run time and any code may reassign them.
 */
package app.res.ids;

/**
 * String resource ids.
 */
public abstract class StringIds {

    /**
     * This block is contiguous: 27 fields cover 0x7F120005 through 0x7F12001F with no gap or
     * repeat.
     */
    public static int abc_action_bar_home_description = 0x7F120005;
    public static int abc_action_bar_up_description = 0x7F120006;
    public static int abc_action_menu_overflow_description = 0x7F120007;
    public static int abc_action_mode_done = 0x7F120008;
    public static int abc_activity_chooser_view_see_all = 0x7F120009;
    public static int abc_activitychooserview_choose_application = 0x7F12000A;
    public static int abc_capital_off = 0x7F12000B;
    public static int abc_capital_on = 0x7F12000C;
    public static int abc_menu_alt_shortcut_label = 0x7F12000D;
    public static int abc_menu_ctrl_shortcut_label = 0x7F12000E;
    public static int abc_menu_delete_shortcut_label = 0x7F12000F;
    public static int abc_menu_enter_shortcut_label = 0x7F120010;
    public static int abc_menu_function_shortcut_label = 0x7F120011;
    public static int abc_menu_meta_shortcut_label = 0x7F120012;
    public static int abc_menu_shift_shortcut_label = 0x7F120013;
    public static int abc_menu_space_shortcut_label = 0x7F120014;
    public static int abc_menu_sym_shortcut_label = 0x7F120015;
    public static int abc_prepend_shortcut_label = 0x7F120016;
    public static int abc_search_hint = 0x7F120017;
    public static int abc_searchview_description_clear = 0x7F120018;
    public static int abc_searchview_description_query = 0x7F120019;
    public static int abc_searchview_description_search = 0x7F12001A;
    public static int abc_searchview_description_submit = 0x7F12001B;
    public static int abc_searchview_description_voice = 0x7F12001C;
    public static int abc_shareactionprovider_share_with = 0x7F12001D;
    public static int abc_shareactionprovider_share_with_application = 0x7F12001E;
    public static int abc_toolbar_collapse_description = 0x7F12001F;

    /**
     * From here values keep ascending but skip widely, e.g. 0x7F120067 to 0x7F1200AB; none repeats
     * a value from the block above.
     */
    public static int app_name = 0x7F120067;
    public static int common_download_error = 0x7F1200AB;
    public static int common_downloading = 0x7F1200AC;
    public static int common_list_pull_load_more = 0x7F1200CA;
    public static int common_list_pull_no_has_more = 0x7F1200CB;
    public static int common_loading_no_login_msg = 0x7F1200CE;
    public static int common_loading_no_login_msg_sub = 0x7F1200CF;
    public static int common_network_error = 0x7F1200D7;
    public static int common_no_network = 0x7F1200DE;
    public static int common_resource_loading_error_msg_sub = 0x7F120104;
    /**
     * From content_answer_deleted through cube_ptr_seconds_ago the 18 values run without gaps,
     * 0x7F120135 to 0x7F120146.
     */
    public static int content_answer_deleted = 0x7F120135;
    public static int content_deleted_user = 0x7F120136;
    public static int content_question_system_deleted = 0x7F120137;
    public static int content_system_deleted = 0x7F120138;
    /**
     * Fourteen consecutive cube_ptr ids; an entry inserted here must not reuse any value in this
     * range, since nothing in the class checks for duplicates.
     */
    public static int cube_ptr_hours_ago = 0x7F120139;
    public static int cube_ptr_last_update = 0x7F12013A;
    public static int cube_ptr_load_complete = 0x7F12013B;
    public static int cube_ptr_loading = 0x7F12013C;
    public static int cube_ptr_minutes_ago = 0x7F12013D;
    public static int cube_ptr_pull_down = 0x7F12013E;
    public static int cube_ptr_pull_down_to_refresh = 0x7F12013F;
    public static int cube_ptr_pull_up = 0x7F120140;
    public static int cube_ptr_pull_up_to_load = 0x7F120141;
    public static int cube_ptr_refresh_complete = 0x7F120142;
    public static int cube_ptr_refreshing = 0x7F120143;
    public static int cube_ptr_release_to_load = 0x7F120144;
    public static int cube_ptr_release_to_refresh = 0x7F120145;
    public static int cube_ptr_seconds_ago = 0x7F120146;
    public static int download_none_wifi_prompt = 0x7F12015C;
    public static int empty_inside = 0x7F12015F;
    public static int homework_evaluation_no_market = 0x7F120181;
    public static int live_download_photo_error_sd = 0x7F1201B1;
    public static int live_download_photo_yet_exist_or_download_success_hint = 0x7F1201B2;
    /**
     * Three consecutive ids, 0x7F1201F0 to 0x7F1201F2.
     */
    public static int n_minitue_ago = 0x7F1201F0;
    public static int n_second_ago = 0x7F1201F1;
    public static int network_is_broken = 0x7F1201F2;
    public static int search_menu_title = 0x7F120228;
    public static int status_bar_notification_info_overflow = 0x7F12022B;
    public static int user_activity_unlogin_login_button = 0x7F120249;
    /**
     * user_dialog_cancel and user_dialog_confirm are adjacent at 0x7F12024D and 0x7F12024E.
     */
    public static int user_dialog_cancel = 0x7F12024D;
    public static int user_dialog_confirm = 0x7F12024E;
    public static int webview_load_system_kit_succ = 0x7F12026F;
    /**
     * Largest value in the table, one above webview_load_system_kit_succ.
     */
    public static int webview_system_kit_text = 0x7F120270;
}
