/*
 * Named int constants kept as public static fields, with names in alphabetical order and values
 * rising with them, grouped by prefixes such as abc_, aweme_, common_, cube_ptr_, mtrl_ and uxc_.
 * The class is abstract and has no abstract members, so it cannot be created with new, and the
 * fields are read statically. None of them is final, so any code can reassign one at runtime and
 * every later reader sees the new value.
 */
package com.baidu.homework.share;

public abstract class ShareStrings {
    public static int abc_action_bar_home_description = 2131886085;
    public static int abc_action_bar_up_description = 2131886086;
    public static int abc_action_menu_overflow_description = 2131886087;
    public static int abc_action_mode_done = 2131886088;
    public static int abc_activity_chooser_view_see_all = 2131886089;
    public static int abc_activitychooserview_choose_application = 2131886090;
    public static int abc_capital_off = 2131886091;
    public static int abc_capital_on = 2131886092;
    public static int abc_menu_alt_shortcut_label = 2131886093;
    public static int abc_menu_ctrl_shortcut_label = 2131886094;
    public static int abc_menu_delete_shortcut_label = 2131886095;
    public static int abc_menu_enter_shortcut_label = 2131886096;
    public static int abc_menu_function_shortcut_label = 2131886097;
    public static int abc_menu_meta_shortcut_label = 2131886098;
    public static int abc_menu_shift_shortcut_label = 2131886099;
    public static int abc_menu_space_shortcut_label = 2131886100;
    public static int abc_menu_sym_shortcut_label = 2131886101;
    public static int abc_prepend_shortcut_label = 2131886102;
    public static int abc_search_hint = 2131886103;
    public static int abc_searchview_description_clear = 2131886104;
    public static int abc_searchview_description_query = 2131886105;
    public static int abc_searchview_description_search = 2131886106;
    public static int abc_searchview_description_submit = 2131886107;
    public static int abc_searchview_description_voice = 2131886108;
    public static int abc_shareactionprovider_share_with = 2131886109;
    public static int abc_shareactionprovider_share_with_application = 2131886110;
    public static int abc_toolbar_collapse_description = 2131886111;
    /**
     * Values are not contiguous: the previous one is 2131886111 and this one is 2131886183, a gap
     * of 72, so code must refer to each constant by name and never compute one from a neighbour's
     * offset.
     */
    public static int app_name = 2131886183;
    public static int appbar_scrolling_view_behavior = 2131886184;
    public static int aweme_loading = 2131886185;
    public static int aweme_open_auth_title = 2131886186;
    public static int aweme_open_dialog_cancel = 2131886187;
    public static int aweme_open_dialog_confirm = 2131886188;
    public static int aweme_open_error_tips_cancel = 2131886189;
    public static int aweme_open_network_error_confirm = 2131886190;
    public static int aweme_open_network_error_tips = 2131886191;
    public static int aweme_open_network_error_title = 2131886192;
    public static int aweme_open_request_click_to_retry = 2131886193;
    public static int aweme_open_request_error = 2131886194;
    public static int aweme_open_ssl_cancel = 2131886195;
    public static int aweme_open_ssl_continue = 2131886196;
    public static int aweme_open_ssl_error = 2131886197;
    public static int aweme_open_ssl_expired = 2131886198;
    public static int aweme_open_ssl_mismatched = 2131886199;
    public static int aweme_open_ssl_notyetvalid = 2131886200;
    public static int aweme_open_ssl_ok = 2131886201;
    public static int aweme_open_ssl_untrusted = 2131886202;
    public static int aweme_open_ssl_warning = 2131886203;
    public static int aweme_open_web_auth_cancel = 2131886204;
    /**
     * A further gap: 2131886204 is followed by 2131886206, so one value is skipped here as well.
     */
    public static int bottom_sheet_behavior = 2131886206;
    public static int character_counter_content_description = 2131886214;
    public static int character_counter_overflowed_content_description = 2131886215;
    public static int character_counter_pattern = 2131886216;
    public static int chip_text = 2131886217;
    public static int clear_text_end_icon_content_description = 2131886224;
    public static int common_alert_dialog_content_message = 2131886225;
    public static int common_alert_dialog_title = 2131886226;
    public static int common_already_bound_number = 2131886227;
    public static int common_already_buy_7_package = 2131886228;
    public static int common_already_evaluation = 2131886229;
    public static int common_already_friends = 2131886230;
    public static int common_already_got_bag = 2131886231;
    public static int common_already_register = 2131886232;
    public static int common_already_submitted_address = 2131886233;
    public static int common_already_upload_cute_pictures = 2131886234;
    public static int common_already_used_invitation_code = 2131886235;
    public static int common_answer_delete_status_not_change = 2131886236;
    public static int common_authentication_error = 2131886237;
    public static int common_big_file = 2131886238;
    public static int common_bound_invitation_code_failed = 2131886239;
    public static int common_change_time = 2131886241;
    public static int common_click_to_refresh = 2131886242;
    public static int common_close_nearby_people = 2131886243;
    public static int common_code_not_exist = 2131886244;
    public static int common_content_len_too_long = 2131886245;
    public static int common_data_parser_error = 2131886246;
    public static int common_date_format = 2131886247;
    public static int common_date_format_sec = 2131886248;
    public static int common_day = 2131886249;
    public static int common_download_error = 2131886251;
    public static int common_downloading = 2131886252;
    public static int common_eight = 2131886253;
    public static int common_failed_ask = 2131886254;
    public static int common_failed_bind_mobile_number = 2131886255;
    public static int common_failed_change_gender = 2131886256;
    public static int common_failed_change_gradle = 2131886257;
    public static int common_failed_change_name = 2131886258;
    public static int common_failed_obtain_mobile_verification_code = 2131886259;
    public static int common_failed_send_verification_code = 2131886260;
    public static int common_failed_to_add_user = 2131886261;
    public static int common_failed_up_pic = 2131886262;
    public static int common_failed_update_problem = 2131886263;
    public static int common_feedback_content_invalid = 2131886264;
    public static int common_feedback_failure = 2131886265;
    public static int common_five = 2131886266;
    public static int common_format_error_code_and_info = 2131886267;
    public static int common_four = 2131886268;
    public static int common_generate_invitation_code_failed = 2131886269;
    public static int common_gift_exchange_failure = 2131886270;
    public static int common_gift_not_exist = 2131886271;
    public static int common_illegal_url = 2131886272;
    public static int common_image_format_error = 2131886273;
    public static int common_image_size_out_of_limit = 2131886274;
    public static int common_incorrect_name_format = 2131886275;
    public static int common_invalid_mobile_number = 2131886276;
    public static int common_invalid_up_file = 2131886277;
    public static int common_invitation_code_bound_device = 2131886278;
    public static int common_invitation_code_not_exist = 2131886279;
    public static int common_lack_gold_coins = 2131886280;
    public static int common_lack_money = 2131886281;
    public static int common_list_pull_load_more = 2131886282;
    public static int common_list_pull_no_has_more = 2131886283;
    public static int common_listview_empty_text = 2131886284;
    public static int common_loading = 2131886285;
    public static int common_loading_no_login_msg = 2131886286;
    public static int common_loading_no_login_msg_sub = 2131886287;
    public static int common_message_loading = 2131886288;
    public static int common_mobile_phone_bound_or_phone_number_incorrect = 2131886289;
    public static int common_name_contains_sensitive_words = 2131886290;
    public static int common_net_error = 2131886291;
    public static int common_net_no_connecting = 2131886292;
    public static int common_network_access_prohibited = 2131886293;
    public static int common_network_busy = 2131886294;
    public static int common_network_error = 2131886295;
    public static int common_new_handbag_not_exist = 2131886296;
    public static int common_nickname_only_changed_once_a_month = 2131886297;
    public static int common_nine = 2131886298;
    public static int common_no_gift_packs_available = 2131886299;
    public static int common_no_more = 2131886300;
    public static int common_no_net = 2131886301;
    public static int common_no_network = 2131886302;
    public static int common_no_opportunity_for_questions = 2131886303;
    public static int common_none_arithmetic = 2131886304;
    public static int common_not_enough_gifts = 2131886305;
    public static int common_not_fill_your_invitation_code = 2131886306;
    public static int common_not_good_friends = 2131886307;
    public static int common_not_set_school_information = 2131886308;
    public static int common_not_upload_cute_pictures = 2131886309;
    public static int common_now = 2131886310;
    public static int common_offline_circle = 2131886311;
    public static int common_one = 2131886313;
    public static int common_operation_failed = 2131886314;
    public static int common_param_error = 2131886315;
    public static int common_password_verification_failure = 2131886316;
    public static int common_phone_linked_other_accounts = 2131886317;
    public static int common_phone_not_registered = 2131886318;
    public static int common_phone_registered = 2131886319;
    public static int common_pid_illegal = 2131886320;
    public static int common_private_key_data_empty = 2131886321;
    public static int common_private_key_illegal = 2131886322;
    public static int common_private_key_stream_empty = 2131886323;
    public static int common_private_key_stream_error = 2131886324;
    public static int common_problem_already_del = 2131886325;
    public static int common_problem_delete_status_not_change = 2131886326;
    public static int common_problem_includes_email = 2131886327;
    public static int common_problem_set_not_exist = 2131886328;
    public static int common_problem_solved = 2131886329;
    public static int common_pub_key_data_empty = 2131886330;
    public static int common_pub_key_illegal = 2131886331;
    public static int common_pub_key_stream_empty = 2131886332;
    public static int common_pub_key_stream_error = 2131886333;
    public static int common_qq_not_installed = 2131886334;
    public static int common_question_already_set_praise = 2131886335;
    public static int common_question_has_been_thanked = 2131886336;
    public static int common_questions_repeatedly = 2131886337;
    public static int common_reply_commit_failed = 2131886338;
    public static int common_report = 2131886339;
    public static int common_resource_loading_error_msg_sub = 2131886340;
    public static int common_sd_space_insufficient = 2131886341;
    public static int common_search = 2131886342;
    public static int common_server_busy_error = 2131886343;
    public static int common_server_error = 2131886344;
    public static int common_session_logged_error = 2131886345;
    public static int common_seven = 2131886346;
    public static int common_share_fail = 2131886347;
    public static int common_share_fail_nosd = 2131886348;
    public static int common_share_invite = 2131886349;
    public static int common_share_prepare = 2131886350;
    public static int common_share_share = 2131886351;
    public static int common_share_succes = 2131886352;
    public static int common_share_weixin_fail = 2131886353;
    public static int common_share_yingyongbao = 2131886354;
    public static int common_six = 2131886355;
    public static int common_ssl_connect_error = 2131886356;
    public static int common_submit = 2131886357;
    public static int common_task_not_exit = 2131886358;
    public static int common_teacher_account_not_allowed_register = 2131886359;
    public static int common_ten = 2131886360;
    public static int common_the_account_logged_elsewhere = 2131886361;
    public static int common_there_is_no_problem = 2131886362;
    public static int common_three = 2131886363;
    public static int common_time_error_msg = 2131886364;
    public static int common_timeline_unsupport = 2131886365;
    public static int common_timeout_error = 2131886366;
    public static int common_tips_title = 2131886368;
    public static int common_today = 2131886369;
    public static int common_too_many_scan = 2131886370;
    public static int common_try_submitting_again = 2131886371;
    public static int common_two = 2131886372;
    public static int common_unknown = 2131886373;
    public static int common_unknown_error = 2131886374;
    public static int common_unknown_exception = 2131886375;
    public static int common_uploading_head_failed = 2131886378;
    public static int common_user_already_registered = 2131886379;
    public static int common_user_have_been_banned = 2131886380;
    public static int common_user_not_logged_in = 2131886381;
    public static int common_user_not_registered = 2131886382;
    public static int common_verification_code_error = 2131886383;
    public static int common_verification_code_invalid = 2131886384;
    public static int common_wan = 2131886385;
    public static int common_weixin_api_not_supported = 2131886386;
    public static int common_weixin_not_installed = 2131886387;
    public static int common_yesterday = 2131886388;
    public static int content_answer_deleted = 2131886389;
    public static int content_deleted_user = 2131886390;
    public static int content_question_system_deleted = 2131886391;
    public static int content_system_deleted = 2131886392;
    public static int cube_ptr_hours_ago = 2131886393;
    public static int cube_ptr_last_update = 2131886394;
    public static int cube_ptr_load_complete = 2131886395;
    public static int cube_ptr_loading = 2131886396;
    public static int cube_ptr_minutes_ago = 2131886397;
    public static int cube_ptr_pull_down = 2131886398;
    public static int cube_ptr_pull_down_to_refresh = 2131886399;
    public static int cube_ptr_pull_up = 2131886400;
    public static int cube_ptr_pull_up_to_load = 2131886401;
    public static int cube_ptr_refresh_complete = 2131886402;
    public static int cube_ptr_refreshing = 2131886403;
    public static int cube_ptr_release_to_load = 2131886404;
    public static int cube_ptr_release_to_refresh = 2131886405;
    public static int cube_ptr_seconds_ago = 2131886406;
    public static int download_none_wifi_prompt = 2131886428;
    public static int empty_inside = 2131886431;
    public static int error_icon_content_description = 2131886435;
    public static int exposed_dropdown_menu_content_description = 2131886452;
    public static int fab_transformation_scrim_behavior = 2131886453;
    public static int fab_transformation_sheet_behavior = 2131886454;
    public static int h5plugin_no_network = 2131886456;
    public static int hide_bottom_view_on_scroll_behavior = 2131886457;
    public static int homework_evaluation_no_market = 2131886465;
    public static int hybrid_default_share_text = 2131886468;
    public static int hybrid_empty_page = 2131886469;
    public static int icon_content_description = 2131886470;
    public static int live_download_photo_error_sd = 2131886513;
    public static int live_download_photo_yet_exist_or_download_success_hint = 2131886514;
    public static int mtrl_badge_numberless_content_description = 2131886541;
    public static int mtrl_chip_close_icon_content_description = 2131886542;
    public static int mtrl_exceed_max_badge_number_suffix = 2131886544;
    public static int mtrl_picker_a11y_next_month = 2131886545;
    public static int mtrl_picker_a11y_prev_month = 2131886546;
    public static int mtrl_picker_announce_current_selection = 2131886547;
    public static int mtrl_picker_cancel = 2131886548;
    public static int mtrl_picker_confirm = 2131886549;
    public static int mtrl_picker_date_header_selected = 2131886550;
    public static int mtrl_picker_date_header_title = 2131886551;
    public static int mtrl_picker_date_header_unselected = 2131886552;
    public static int mtrl_picker_day_of_week_column_header = 2131886553;
    public static int mtrl_picker_invalid_format = 2131886554;
    public static int mtrl_picker_invalid_format_example = 2131886555;
    public static int mtrl_picker_invalid_format_use = 2131886556;
    public static int mtrl_picker_invalid_range = 2131886557;
    public static int mtrl_picker_navigate_to_year_description = 2131886558;
    public static int mtrl_picker_out_of_range = 2131886559;
    public static int mtrl_picker_range_header_only_end_selected = 2131886560;
    public static int mtrl_picker_range_header_only_start_selected = 2131886561;
    public static int mtrl_picker_range_header_selected = 2131886562;
    public static int mtrl_picker_range_header_title = 2131886563;
    public static int mtrl_picker_range_header_unselected = 2131886564;
    public static int mtrl_picker_save = 2131886565;
    public static int mtrl_picker_text_input_date_hint = 2131886566;
    public static int mtrl_picker_text_input_date_range_end_hint = 2131886567;
    public static int mtrl_picker_text_input_date_range_start_hint = 2131886568;
    public static int mtrl_picker_text_input_day_abbr = 2131886569;
    public static int mtrl_picker_text_input_month_abbr = 2131886570;
    public static int mtrl_picker_text_input_year_abbr = 2131886571;
    public static int mtrl_picker_toggle_to_calendar_input_mode = 2131886572;
    public static int mtrl_picker_toggle_to_day_selection = 2131886573;
    public static int mtrl_picker_toggle_to_text_input_mode = 2131886574;
    public static int mtrl_picker_toggle_to_year_selection = 2131886575;
    public static int n_minitue_ago = 2131886576;
    public static int n_second_ago = 2131886577;
    public static int network_is_broken = 2131886578;
    public static int password_toggle_content_description = 2131886611;
    public static int path_password_eye = 2131886612;
    public static int path_password_eye_mask_strike_through = 2131886613;
    public static int path_password_eye_mask_visible = 2131886614;
    public static int path_password_strike_through = 2131886615;
    public static int search_menu_title = 2131886632;
    public static int share_icon_res_url = 2131886634;
    public static int status_bar_notification_info_overflow = 2131886635;
    public static int user_activity_unlogin_login_button = 2131886665;
    public static int user_dialog_cancel = 2131886669;
    public static int user_dialog_confirm = 2131886670;
    public static int uxc_not_attention = 2131886678;
    public static int uxc_not_collect = 2131886679;
    public static int uxc_not_empty = 2131886680;
    public static int uxc_not_error = 2131886681;
    public static int uxc_not_history = 2131886682;
    public static int uxc_not_login = 2131886683;
    public static int uxc_not_message = 2131886684;
    public static int uxc_not_order = 2131886685;
    public static int uxc_not_ranking = 2131886686;
    public static int uxc_not_record = 2131886687;
    public static int uxc_not_search = 2131886688;
    public static int uxc_not_shopping_cart = 2131886689;
    public static int uxc_not_view = 2131886690;
    public static int uxc_pickerview_cancel = 2131886691;
    public static int uxc_pickerview_day = 2131886692;
    public static int uxc_pickerview_hours = 2131886693;
    public static int uxc_pickerview_minutes = 2131886694;
    public static int uxc_pickerview_month = 2131886695;
    public static int uxc_pickerview_seconds = 2131886696;
    public static int uxc_pickerview_submit = 2131886697;
    public static int uxc_pickerview_year = 2131886698;
    public static int webview_load_system_kit_succ = 2131886703;
    public static int webview_system_kit_text = 2131886704;
}
