/*
 * Binds each listed name to a fixed int in a public static field, read as StringIds.name with no
 * instance. The upper 16 bits are 0x7f12 for every entry, so only the lower 16 bits separate them.
 * Those strictly increase down the list, which makes every value in the class distinct. A value
 * here can never match one in LayoutIds (0x7f0d) or ViewIds (0x7f0a), since the upper halves
 * differ.
 */
package app.picker;

/**
 * Declared abstract and holding only static state. The fields are neither final nor private, so
 * any code can reassign one, and every later reader sees the change. A switch statement cannot use
 * these fields as case labels.
 */
public abstract class StringIds {
    /**
     * The lower half starts at 0x0005 (5), not at 1. It then runs without a break to 0x001f (31)
     * across the 27 abc_ entries.
     */
    public static int abc_action_bar_home_description = 0x7f120005;
    public static int abc_action_bar_up_description = 0x7f120006;
    public static int abc_action_menu_overflow_description = 0x7f120007;
    public static int abc_action_mode_done = 0x7f120008;
    public static int abc_activity_chooser_view_see_all = 0x7f120009;
    public static int abc_activitychooserview_choose_application = 0x7f12000a;
    public static int abc_capital_off = 0x7f12000b;
    public static int abc_capital_on = 0x7f12000c;
    public static int abc_menu_alt_shortcut_label = 0x7f12000d;
    public static int abc_menu_ctrl_shortcut_label = 0x7f12000e;
    public static int abc_menu_delete_shortcut_label = 0x7f12000f;
    public static int abc_menu_enter_shortcut_label = 0x7f120010;
    public static int abc_menu_function_shortcut_label = 0x7f120011;
    public static int abc_menu_meta_shortcut_label = 0x7f120012;
    public static int abc_menu_shift_shortcut_label = 0x7f120013;
    public static int abc_menu_space_shortcut_label = 0x7f120014;
    public static int abc_menu_sym_shortcut_label = 0x7f120015;
    public static int abc_prepend_shortcut_label = 0x7f120016;
    public static int abc_search_hint = 0x7f120017;
    public static int abc_searchview_description_clear = 0x7f120018;
    public static int abc_searchview_description_query = 0x7f120019;
    public static int abc_searchview_description_search = 0x7f12001a;
    public static int abc_searchview_description_submit = 0x7f12001b;
    public static int abc_searchview_description_voice = 0x7f12001c;
    public static int abc_shareactionprovider_share_with = 0x7f12001d;
    public static int abc_shareactionprovider_share_with_application = 0x7f12001e;
    public static int abc_toolbar_collapse_description = 0x7f12001f;
    /**
     * From 0x001f (31) the lower half jumps to 0x0064 (100), a step of 69, so an id here cannot be
     * found by counting from a neighbour.
     */
    public static int album_name_all = 0x7f120064;
    public static int album_name_cancel = 0x7f120065;
    public static int app_name = 0x7f120067;
    public static int button_apply = 0x7f120080;
    public static int button_apply_default = 0x7f120081;
    public static int button_back = 0x7f120082;
    public static int button_edit = 0x7f120083;
    public static int button_ok = 0x7f120084;
    public static int button_preview = 0x7f120085;
    public static int common_download_error = 0x7f1200ab;
    public static int common_downloading = 0x7f1200ac;
    public static int common_list_pull_load_more = 0x7f1200ca;
    public static int common_list_pull_no_has_more = 0x7f1200cb;
    public static int common_loading_no_login_msg = 0x7f1200ce;
    public static int common_loading_no_login_msg_sub = 0x7f1200cf;
    public static int common_network_error = 0x7f1200d7;
    public static int common_no_network = 0x7f1200de;
    public static int common_resource_loading_error_msg_sub = 0x7f120104;
    public static int content_answer_deleted = 0x7f120135;
    public static int content_deleted_user = 0x7f120136;
    public static int content_question_system_deleted = 0x7f120137;
    public static int content_system_deleted = 0x7f120138;
    public static int download_none_wifi_prompt = 0x7f12015c;
    public static int empty_inside = 0x7f12015f;
    public static int empty_text = 0x7f120161;
    public static int error_file_type = 0x7f120162;
    public static int error_no_video_activity = 0x7f120164;
    public static int error_over_count = 0x7f120165;
    public static int error_over_count_default = 0x7f120166;
    public static int error_over_quality = 0x7f120167;
    public static int error_type_conflict = 0x7f120168;
    public static int error_under_quality = 0x7f120169;
    public static int error_video_over_count = 0x7f12016a;
    /**
     * 0x0181 (385) follows error_video_over_count at 0x016a (362), a step of 23.
     */
    public static int homework_evaluation_no_market = 0x7f120181;
    public static int live_download_photo_error_sd = 0x7f1201b1;
    public static int live_download_photo_yet_exist_or_download_success_hint = 0x7f1201b2;
    public static int n_minitue_ago = 0x7f1201f0;
    public static int n_second_ago = 0x7f1201f1;
    /**
     * network_is_broken at 0x01f2 sits right after n_second_ago at 0x01f1. This matches ordering
     * the names by character code, where '_' (0x5f) comes before 'e' (0x65).
     */
    public static int network_is_broken = 0x7f1201f2;
    /**
     * The nine permission_name_ entries take consecutive values from 0x021a to 0x0222 (538 to
     * 546).
     */
    public static int permission_name_calendar = 0x7f12021a;
    public static int permission_name_camera = 0x7f12021b;
    public static int permission_name_contacts = 0x7f12021c;
    public static int permission_name_location = 0x7f12021d;
    public static int permission_name_microphone = 0x7f12021e;
    public static int permission_name_phone = 0x7f12021f;
    public static int permission_name_sensors = 0x7f120220;
    public static int permission_name_sms = 0x7f120221;
    public static int permission_name_storage = 0x7f120222;
    public static int photo_grid_capture = 0x7f120223;
    public static int search_menu_title = 0x7f120228;
    public static int status_bar_notification_info_overflow = 0x7f12022b;
    public static int user_activity_unlogin_login_button = 0x7f120249;
    public static int user_dialog_cancel = 0x7f12024d;
    /**
     * user_dialog_confirm at 0x024e (590) is the largest value in the class.
     */
    public static int user_dialog_confirm = 0x7f12024e;
}
