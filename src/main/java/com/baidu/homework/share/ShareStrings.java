package com.baidu.homework.share;

/**
 * Holds int IDs for string resources, one public static field per name; the values ascend in the
 * same order as the names.
 */
public abstract class ShareStrings {
    /**
     * These fields are not final, so they are not compile-time constants. They cannot be used as
     * switch case labels, and assigning one changes every later lookup that reads it.
     */
    public static int abc_action_bar_home_description = 2131951621;
    public static int abc_action_bar_up_description = 2131951622;
    public static int abc_action_menu_overflow_description = 2131951623;
    public static int abc_action_mode_done = 2131951624;
    public static int abc_activity_chooser_view_see_all = 2131951625;
    public static int abc_activitychooserview_choose_application = 2131951626;
    public static int abc_capital_off = 2131951627;
    public static int abc_capital_on = 2131951628;
    public static int abc_menu_alt_shortcut_label = 2131951629;
    public static int abc_menu_ctrl_shortcut_label = 2131951630;
    public static int abc_menu_delete_shortcut_label = 2131951631;
    public static int abc_menu_enter_shortcut_label = 2131951632;
    public static int abc_menu_function_shortcut_label = 2131951633;
    public static int abc_menu_meta_shortcut_label = 2131951634;
    public static int abc_menu_shift_shortcut_label = 2131951635;
    public static int abc_menu_space_shortcut_label = 2131951636;
    public static int abc_menu_sym_shortcut_label = 2131951637;
    public static int abc_prepend_shortcut_label = 2131951638;
    public static int abc_search_hint = 2131951639;
    public static int abc_searchview_description_clear = 2131951640;
    public static int abc_searchview_description_query = 2131951641;
    public static int abc_searchview_description_search = 2131951642;
    public static int abc_searchview_description_submit = 2131951643;
    public static int abc_searchview_description_voice = 2131951644;
    public static int abc_shareactionprovider_share_with = 2131951645;
    public static int abc_shareactionprovider_share_with_application = 2131951646;
    public static int abc_toolbar_collapse_description = 2131951647;
    /**
     * The values skip numbers here and in a few other places, so the IDs are not a continuous run.
     * Never compute one ID from another by adding an offset.
     */
    public static int app_name = 2131951719;
    public static int appbar_scrolling_view_behavior = 2131951720;
    /**
     * These aweme_open_ entries are the strings the DouYin open SDK set up in ShareSdkInitializer
     * uses for its auth, network-error and SSL prompts.
     */
    public static int aweme_loading = 2131951721;
    public static int aweme_open_auth_title = 2131951722;
    public static int aweme_open_dialog_cancel = 2131951723;
    public static int aweme_open_dialog_confirm = 2131951724;
    public static int aweme_open_error_tips_cancel = 2131951725;
    public static int aweme_open_network_error_confirm = 2131951726;
    public static int aweme_open_network_error_tips = 2131951727;
    public static int aweme_open_network_error_title = 2131951728;
    public static int aweme_open_request_click_to_retry = 2131951729;
    public static int aweme_open_request_error = 2131951730;
    public static int aweme_open_ssl_cancel = 2131951731;
    public static int aweme_open_ssl_continue = 2131951732;
    public static int aweme_open_ssl_error = 2131951733;
    public static int aweme_open_ssl_expired = 2131951734;
    public static int aweme_open_ssl_mismatched = 2131951735;
    public static int aweme_open_ssl_notyetvalid = 2131951736;
    public static int aweme_open_ssl_ok = 2131951737;
    public static int aweme_open_ssl_untrusted = 2131951738;
    public static int aweme_open_ssl_warning = 2131951739;
    public static int aweme_open_web_auth_cancel = 2131951740;
    public static int bottom_sheet_behavior = 2131951742;
    public static int character_counter_content_description = 2131951750;
    public static int character_counter_overflowed_content_description = 2131951751;
    public static int character_counter_pattern = 2131951752;
    public static int chip_text = 2131951753;
    public static int clear_text_end_icon_content_description = 2131951760;
    public static int common_alert_dialog_content_message = 2131951761;
    public static int common_alert_dialog_title = 2131951762;
    public static int common_already_bound_number = 2131951763;
    public static int common_already_buy_7_package = 2131951764;
    public static int common_already_evaluation = 2131951765;
    public static int common_already_friends = 2131951766;
    public static int common_already_got_bag = 2131951767;
    public static int common_already_register = 2131951768;
    public static int common_already_submitted_address = 2131951769;
    public static int common_already_upload_cute_pictures = 2131951770;
    public static int common_already_used_invitation_code = 2131951771;
    public static int common_answer_delete_status_not_change = 2131951772;
    public static int common_authentication_error = 2131951773;
    public static int common_big_file = 2131951774;
    public static int common_bound_invitation_code_failed = 2131951775;
    public static int common_change_time = 2131951777;
    public static int common_click_to_refresh = 2131951778;
    public static int common_close_nearby_people = 2131951779;
    public static int common_code_not_exist = 2131951780;
    public static int common_content_len_too_long = 2131951781;
    public static int common_data_parser_error = 2131951782;
    /**
     * Two date format entries, with and without seconds, are kept as separate resources and are
     * not built from each other.
     */
    public static int common_date_format = 2131951783;
    public static int common_date_format_sec = 2131951784;
    public static int common_day = 2131951785;
    public static int common_download_error = 2131951787;
    public static int common_downloading = 2131951788;
    public static int common_eight = 2131951789;
    public static int common_failed_ask = 2131951790;
    public static int common_failed_bind_mobile_number = 2131951791;
    public static int common_failed_change_gender = 2131951792;
    public static int common_failed_change_gradle = 2131951793;
    public static int common_failed_change_name = 2131951794;
    public static int common_failed_obtain_mobile_verification_code = 2131951795;
    public static int common_failed_send_verification_code = 2131951796;
    public static int common_failed_to_add_user = 2131951797;
    public static int common_failed_up_pic = 2131951798;
    public static int common_failed_update_problem = 2131951799;
    public static int common_feedback_content_invalid = 2131951800;
    public static int common_feedback_failure = 2131951801;
    public static int common_five = 2131951802;
    public static int common_format_error_code_and_info = 2131951803;
    public static int common_four = 2131951804;
    public static int common_generate_invitation_code_failed = 2131951805;
    public static int common_gift_exchange_failure = 2131951806;
    public static int common_gift_not_exist = 2131951807;
    public static int common_illegal_url = 2131951808;
    public static int common_image_format_error = 2131951809;
    public static int common_image_size_out_of_limit = 2131951810;
    public static int common_incorrect_name_format = 2131951811;
    public static int common_invalid_mobile_number = 2131951812;
    public static int common_invalid_up_file = 2131951813;
    public static int common_invitation_code_bound_device = 2131951814;
    public static int common_invitation_code_not_exist = 2131951815;
    public static int common_lack_gold_coins = 2131951816;
    public static int common_lack_money = 2131951817;
    public static int common_list_pull_load_more = 2131951818;
    public static int common_list_pull_no_has_more = 2131951819;
    public static int common_listview_empty_text = 2131951820;
    public static int common_loading = 2131951821;
    public static int common_loading_no_login_msg = 2131951822;
    public static int common_loading_no_login_msg_sub = 2131951823;
    public static int common_message_loading = 2131951824;
    public static int common_mobile_phone_bound_or_phone_number_incorrect = 2131951825;
    public static int common_name_contains_sensitive_words = 2131951826;
    public static int common_net_error = 2131951827;
    public static int common_net_no_connecting = 2131951828;
    public static int common_network_access_prohibited = 2131951829;
    public static int common_network_busy = 2131951830;
    public static int common_network_error = 2131951831;
    public static int common_new_handbag_not_exist = 2131951832;
    public static int common_nickname_only_changed_once_a_month = 2131951833;
    public static int common_nine = 2131951834;
    public static int common_no_gift_packs_available = 2131951835;
    public static int common_no_more = 2131951836;
    public static int common_no_net = 2131951837;
    public static int common_no_network = 2131951838;
    public static int common_no_opportunity_for_questions = 2131951839;
    public static int common_none_arithmetic = 2131951840;
    public static int common_not_enough_gifts = 2131951841;
    public static int common_not_fill_your_invitation_code = 2131951842;
    public static int common_not_good_friends = 2131951843;
    public static int common_not_set_school_information = 2131951844;
    public static int common_not_upload_cute_pictures = 2131951845;
    public static int common_now = 2131951846;
    public static int common_offline_circle = 2131951847;
    /**
     * The number words one to ten are separate entries. They are not in numeric order, because the
     * whole list follows the order of the names.
     */
    public static int common_one = 2131951849;
    public static int common_operation_failed = 2131951850;
    public static int common_param_error = 2131951851;
    public static int common_password_verification_failure = 2131951852;
    public static int common_phone_linked_other_accounts = 2131951853;
    public static int common_phone_not_registered = 2131951854;
    public static int common_phone_registered = 2131951855;
    public static int common_pid_illegal = 2131951856;
    public static int common_private_key_data_empty = 2131951857;
    public static int common_private_key_illegal = 2131951858;
    public static int common_private_key_stream_empty = 2131951859;
    public static int common_private_key_stream_error = 2131951860;
    public static int common_problem_already_del = 2131951861;
    public static int common_problem_delete_status_not_change = 2131951862;
    public static int common_problem_includes_email = 2131951863;
    public static int common_problem_set_not_exist = 2131951864;
    public static int common_problem_solved = 2131951865;
    public static int common_pub_key_data_empty = 2131951866;
    public static int common_pub_key_illegal = 2131951867;
    public static int common_pub_key_stream_empty = 2131951868;
    public static int common_pub_key_stream_error = 2131951869;
    public static int common_qq_not_installed = 2131951870;
    public static int common_question_already_set_praise = 2131951871;
    public static int common_question_has_been_thanked = 2131951872;
    public static int common_questions_repeatedly = 2131951873;
    public static int common_reply_commit_failed = 2131951874;
    public static int common_report = 2131951875;
    public static int common_resource_loading_error_msg_sub = 2131951876;
    public static int common_sd_space_insufficient = 2131951877;
    public static int common_search = 2131951878;
    public static int common_server_busy_error = 2131951879;
    public static int common_server_error = 2131951880;
    public static int common_session_logged_error = 2131951881;
    public static int common_seven = 2131951882;
    public static int common_share_fail = 2131951883;
    public static int common_share_fail_nosd = 2131951884;
    public static int common_share_invite = 2131951885;
    public static int common_share_prepare = 2131951886;
    public static int common_share_share = 2131951887;
    public static int common_share_succes = 2131951888;
    public static int common_share_weixin_fail = 2131951889;
    public static int common_share_yingyongbao = 2131951890;
    public static int common_six = 2131951891;
    public static int common_ssl_connect_error = 2131951892;
    public static int common_submit = 2131951893;
    public static int common_task_not_exit = 2131951894;
    public static int common_teacher_account_not_allowed_register = 2131951895;
    public static int common_ten = 2131951896;
    public static int common_the_account_logged_elsewhere = 2131951897;
    public static int common_there_is_no_problem = 2131951898;
    public static int common_three = 2131951899;
    public static int common_time_error_msg = 2131951900;
    public static int common_timeline_unsupport = 2131951901;
    public static int common_timeout_error = 2131951902;
    public static int common_tips_title = 2131951904;
    public static int common_today = 2131951905;
    public static int common_too_many_scan = 2131951906;
    public static int common_try_submitting_again = 2131951907;
    public static int common_two = 2131951908;
    public static int common_unknown = 2131951909;
    public static int common_unknown_error = 2131951910;
    public static int common_unknown_exception = 2131951911;
    public static int common_uploading_head_failed = 2131951914;
    public static int common_user_already_registered = 2131951915;
    public static int common_user_have_been_banned = 2131951916;
    public static int common_user_not_logged_in = 2131951917;
    public static int common_user_not_registered = 2131951918;
    public static int common_verification_code_error = 2131951919;
    public static int common_verification_code_invalid = 2131951920;
    public static int common_wan = 2131951921;
    public static int common_weixin_api_not_supported = 2131951922;
    public static int common_weixin_not_installed = 2131951923;
    public static int common_yesterday = 2131951924;
    public static int content_answer_deleted = 2131951925;
    public static int content_deleted_user = 2131951926;
    public static int content_question_system_deleted = 2131951927;
    public static int content_system_deleted = 2131951928;
    /**
     * The cube_ptr_ group covers pull-to-refresh and pull-to-load states, including relative "ago"
     * labels in seconds, minutes and hours.
     */
    public static int cube_ptr_hours_ago = 2131951929;
    public static int cube_ptr_last_update = 2131951930;
    public static int cube_ptr_load_complete = 2131951931;
    public static int cube_ptr_loading = 2131951932;
    public static int cube_ptr_minutes_ago = 2131951933;
    public static int cube_ptr_pull_down = 2131951934;
    public static int cube_ptr_pull_down_to_refresh = 2131951935;
    public static int cube_ptr_pull_up = 2131951936;
    public static int cube_ptr_pull_up_to_load = 2131951937;
    public static int cube_ptr_refresh_complete = 2131951938;
    public static int cube_ptr_refreshing = 2131951939;
    public static int cube_ptr_release_to_load = 2131951940;
    public static int cube_ptr_release_to_refresh = 2131951941;
    public static int cube_ptr_seconds_ago = 2131951942;
    public static int download_none_wifi_prompt = 2131951964;
    public static int empty_inside = 2131951967;
    public static int error_icon_content_description = 2131951971;
    public static int exposed_dropdown_menu_content_description = 2131951988;
    public static int fab_transformation_scrim_behavior = 2131951989;
    public static int fab_transformation_sheet_behavior = 2131951990;
    public static int h5plugin_no_network = 2131951992;
    public static int hide_bottom_view_on_scroll_behavior = 2131951993;
    public static int homework_evaluation_no_market = 2131952001;
    public static int hybrid_default_share_text = 2131952004;
    public static int hybrid_empty_page = 2131952005;
    public static int icon_content_description = 2131952006;
    public static int live_download_photo_error_sd = 2131952049;
    public static int live_download_photo_yet_exist_or_download_success_hint = 2131952050;
    /**
     * The mtrl_ entries belong to the Material components used by the app, mostly the date picker.
     * Keep their names unchanged so lookups by these fields still match.
     */
    public static int mtrl_badge_numberless_content_description = 2131952077;
    public static int mtrl_chip_close_icon_content_description = 2131952078;
    public static int mtrl_exceed_max_badge_number_suffix = 2131952080;
    public static int mtrl_picker_a11y_next_month = 2131952081;
    public static int mtrl_picker_a11y_prev_month = 2131952082;
    public static int mtrl_picker_announce_current_selection = 2131952083;
    public static int mtrl_picker_cancel = 2131952084;
    public static int mtrl_picker_confirm = 2131952085;
    public static int mtrl_picker_date_header_selected = 2131952086;
    public static int mtrl_picker_date_header_title = 2131952087;
    public static int mtrl_picker_date_header_unselected = 2131952088;
    public static int mtrl_picker_day_of_week_column_header = 2131952089;
    public static int mtrl_picker_invalid_format = 2131952090;
    public static int mtrl_picker_invalid_format_example = 2131952091;
    public static int mtrl_picker_invalid_format_use = 2131952092;
    public static int mtrl_picker_invalid_range = 2131952093;
    public static int mtrl_picker_navigate_to_year_description = 2131952094;
    public static int mtrl_picker_out_of_range = 2131952095;
    public static int mtrl_picker_range_header_only_end_selected = 2131952096;
    public static int mtrl_picker_range_header_only_start_selected = 2131952097;
    public static int mtrl_picker_range_header_selected = 2131952098;
    public static int mtrl_picker_range_header_title = 2131952099;
    public static int mtrl_picker_range_header_unselected = 2131952100;
    public static int mtrl_picker_save = 2131952101;
    public static int mtrl_picker_text_input_date_hint = 2131952102;
    public static int mtrl_picker_text_input_date_range_end_hint = 2131952103;
    public static int mtrl_picker_text_input_date_range_start_hint = 2131952104;
    public static int mtrl_picker_text_input_day_abbr = 2131952105;
    public static int mtrl_picker_text_input_month_abbr = 2131952106;
    public static int mtrl_picker_text_input_year_abbr = 2131952107;
    public static int mtrl_picker_toggle_to_calendar_input_mode = 2131952108;
    public static int mtrl_picker_toggle_to_day_selection = 2131952109;
    public static int mtrl_picker_toggle_to_text_input_mode = 2131952110;
    public static int mtrl_picker_toggle_to_year_selection = 2131952111;
    public static int n_minitue_ago = 2131952112;
    public static int n_second_ago = 2131952113;
    public static int network_is_broken = 2131952114;
    public static int password_toggle_content_description = 2131952147;
    /**
     * The path_ entries are names of strings, not file system paths, even though the prefix
     * suggests otherwise.
     */
    public static int path_password_eye = 2131952148;
    public static int path_password_eye_mask_strike_through = 2131952149;
    public static int path_password_eye_mask_visible = 2131952150;
    public static int path_password_strike_through = 2131952151;
    public static int search_menu_title = 2131952168;
    public static int share_icon_res_url = 2131952170;
    public static int status_bar_notification_info_overflow = 2131952171;
    public static int user_activity_unlogin_login_button = 2131952201;
    public static int user_dialog_cancel = 2131952205;
    public static int user_dialog_confirm = 2131952206;
    /**
     * The uxc_not_ group holds empty-state texts for the various list and page kinds.
     */
    public static int uxc_not_attention = 2131952214;
    public static int uxc_not_collect = 2131952215;
    public static int uxc_not_empty = 2131952216;
    public static int uxc_not_error = 2131952217;
    public static int uxc_not_history = 2131952218;
    public static int uxc_not_login = 2131952219;
    public static int uxc_not_message = 2131952220;
    public static int uxc_not_order = 2131952221;
    public static int uxc_not_ranking = 2131952222;
    public static int uxc_not_record = 2131952223;
    public static int uxc_not_search = 2131952224;
    public static int uxc_not_shopping_cart = 2131952225;
    public static int uxc_not_view = 2131952226;
    public static int uxc_pickerview_cancel = 2131952227;
    public static int uxc_pickerview_day = 2131952228;
    public static int uxc_pickerview_hours = 2131952229;
    public static int uxc_pickerview_minutes = 2131952230;
    public static int uxc_pickerview_month = 2131952231;
    public static int uxc_pickerview_seconds = 2131952232;
    public static int uxc_pickerview_submit = 2131952233;
    public static int uxc_pickerview_year = 2131952234;
    public static int webview_load_system_kit_succ = 2131952239;
    public static int webview_system_kit_text = 2131952240;
}
