/*
 * Holds a flat table of named int values in static fields, with no methods and no logic of its
 * own. Field names run in lexicographic order and the values strictly increase down the list, but
 * with gaps, so neighbouring fields are often, though not always, exactly one apart. Each field is
 * static and not final, so every reader shares one copy, any assignment is seen by all later
 * reads, and none of the values is a compile-time constant.
 */
package app.resource;

/**
 * An abstract class with no abstract members cannot be created with new, but its implicit
 * constructor still permits a subclass; the fields are reached statically through the class name.
 * Because they are not final, they cannot serve as case labels in a switch statement and are not
 * inlined into callers, so every read returns the field's current value.
 */
public abstract class DrawableIds {
	/**
	 * This is the smallest value in the table, 2131230806. The largest, at the end, is 2131231655,
	 * a span of 849 that stays below Integer.MAX_VALUE (2147483647), so every value here is a
	 * positive int.
	 */
	public static int app_protocol_bottom_mask = 2131230806;
	public static int bg_item_newv2_grade_period = 2131230816;
	public static int bg_newv2_grade_info = 2131230817;
	public static int bg_scan_code = 2131230818;
	public static int btn_bg = 2131230827;
	public static int btn_blue_bg = 2131230828;
	public static int btn_cancel = 2131230829;
	public static int btn_ok = 2131230836;
	public static int chat_bottom_shape_bg = 2131230854;
	public static int chat_item_failed_icon = 2131230855;
	public static int chat_item_left_bg = 2131230856;
	public static int chat_item_loading_animation = 2131230857;
	public static int chat_item_loading_animation_icon = 2131230858;
	public static int chat_item_right_bg = 2131230859;
	public static int chat_listview_pull_down_anim = 2131230860;
	public static int chat_listview_refresh_anim = 2131230861;
	/**
	 * The 24 refresh-icon suffixes are zero-padded, so lexicographic order matches numeric order
	 * and the values are contiguous: icon n holds 2131230862 + (n - 1). For example, icon_05 is
	 * 2131230862 + 4 = 2131230866 and icon_24 is 2131230885. Inserting or renumbering a field
	 * inside this run breaks that offset rule.
	 */
	public static int chat_refresh_icon_01 = 2131230862;
	public static int chat_refresh_icon_02 = 2131230863;
	public static int chat_refresh_icon_03 = 2131230864;
	public static int chat_refresh_icon_04 = 2131230865;
	public static int chat_refresh_icon_05 = 2131230866;
	public static int chat_refresh_icon_06 = 2131230867;
	public static int chat_refresh_icon_07 = 2131230868;
	public static int chat_refresh_icon_08 = 2131230869;
	public static int chat_refresh_icon_09 = 2131230870;
	public static int chat_refresh_icon_10 = 2131230871;
	public static int chat_refresh_icon_11 = 2131230872;
	public static int chat_refresh_icon_12 = 2131230873;
	public static int chat_refresh_icon_13 = 2131230874;
	public static int chat_refresh_icon_14 = 2131230875;
	public static int chat_refresh_icon_15 = 2131230876;
	public static int chat_refresh_icon_16 = 2131230877;
	public static int chat_refresh_icon_17 = 2131230878;
	public static int chat_refresh_icon_18 = 2131230879;
	public static int chat_refresh_icon_19 = 2131230880;
	public static int chat_refresh_icon_20 = 2131230881;
	public static int chat_refresh_icon_21 = 2131230882;
	public static int chat_refresh_icon_22 = 2131230883;
	public static int chat_refresh_icon_23 = 2131230884;
	public static int chat_refresh_icon_24 = 2131230885;
	public static int chat_titlebar_back_icon = 2131230886;
	public static int chat_titlebar_shape_bg = 2131230887;
	public static int chat_voice_icon = 2131230888;
	public static int chat_voice_tips_icon = 2131230889;
	public static int check_update_dialog_img = 2131230890;
	public static int circle_choose_type_normal_drawable = 2131230891;
	public static int circle_choose_type_pressed_drawable = 2131230892;
	/**
	 * The values jump here from 2131230892 to 2131230900, one of many gaps. Adjacent fields do not
	 * always hold adjacent values, so an id may only be derived from a neighbour inside a run that
	 * has been checked to be contiguous.
	 */
	public static int common_alter_dialog_pbt_orange_normal = 2131230900;
	public static int common_alter_dialog_pbt_orange_pressed = 2131230901;
	public static int common_alter_dialog_selector_pbt_orange = 2131230904;
	public static int common_image_placeholder_loading = 2131230908;
	public static int common_toast_background = 2131230939;
	public static int compliance_third_party_app_icon = 2131231004;
	public static int dialog_head_noral_bg = 2131231014;
	public static int dialog_negative_button_bg = 2131231015;
	public static int dialog_positive_button_bg = 2131231016;
	public static int dialog_title_confirm_continue = 2131231017;
	public static int dialog_title_init_protocol = 2131231018;
	public static int dialog_title_message = 2131231020;
	public static int dialog_title_update_tip = 2131231021;
	public static int dialog_title_user_protocol = 2131231022;
	public static int dialog_title_younger = 2131231023;
	public static int dialog_title_younger_again = 2131231024;
	public static int dialog_updating_progressbar_bg = 2131231025;
	public static int dynamic_back_icon = 2131231026;
	public static int friends_bg = 2131231028;
	public static int friends_dialog_bg = 2131231029;
	public static int friends_dialog_left_shape_bg = 2131231030;
	public static int friends_dialog_secret_close = 2131231031;
	public static int friends_empty_icon = 2131231032;
	public static int friends_request_agree_shape_bg = 2131231033;
	public static int friends_request_agreed_shape_bg = 2131231034;
	public static int friends_search_btn_shape_bg = 2131231035;
	public static int friends_search_icon = 2131231036;
	public static int friends_search_result_close = 2131231037;
	public static int friends_search_shape_bg = 2131231038;
	public static int friends_secret_dialog_content_bg = 2131231039;
	public static int friends_secret_dialog_top_bg = 2131231040;
	public static int friends_secret_dialog_top_title = 2131231041;
	public static int friends_secret_icon = 2131231042;
	public static int friends_tab_button_shape_bg = 2131231043;
	public static int friends_tab_index_num_bg = 2131231044;
	public static int friends_ui_tab_layout_shape_bg = 2131231045;
	public static int grade_select_bg = 2131231046;
	public static int hd_dialog_negative_button_bg = 2131231048;
	public static int hd_dialog_positive_button_bg = 2131231049;
	public static int home_page_dialog_common_bg = 2131231056;
	public static int ic_check = 2131231060;
	public static int ic_guide_hand = 2131231065;
	/**
	 * The homework-loading suffixes are not zero-padded, so lexicographic order is 1, then 10 to
	 * 19, then 2, then 20 to 24, then 3 to 9, and the values follow that order rather than the
	 * suffix. For example, _1 is 2131231069 and _10 is 2131231070, but _2 is 2131231080, so suffix
	 * n is not base + (n - 1) here.
	 */
	public static int ic_loading_homework_1 = 2131231069;
	public static int ic_loading_homework_10 = 2131231070;
	public static int ic_loading_homework_11 = 2131231071;
	public static int ic_loading_homework_12 = 2131231072;
	public static int ic_loading_homework_13 = 2131231073;
	public static int ic_loading_homework_14 = 2131231074;
	public static int ic_loading_homework_15 = 2131231075;
	public static int ic_loading_homework_16 = 2131231076;
	public static int ic_loading_homework_17 = 2131231077;
	public static int ic_loading_homework_18 = 2131231078;
	public static int ic_loading_homework_19 = 2131231079;
	public static int ic_loading_homework_2 = 2131231080;
	public static int ic_loading_homework_20 = 2131231081;
	public static int ic_loading_homework_21 = 2131231082;
	public static int ic_loading_homework_22 = 2131231083;
	public static int ic_loading_homework_23 = 2131231084;
	public static int ic_loading_homework_24 = 2131231085;
	/**
	 * Suffixes 3 to 9 come last, holding 2131231086 to 2131231092. That makes _9 the largest value
	 * in the group, even though 24 is the largest suffix.
	 */
	public static int ic_loading_homework_3 = 2131231086;
	public static int ic_loading_homework_4 = 2131231087;
	public static int ic_loading_homework_5 = 2131231088;
	public static int ic_loading_homework_6 = 2131231089;
	public static int ic_loading_homework_7 = 2131231090;
	public static int ic_loading_homework_8 = 2131231091;
	public static int ic_loading_homework_9 = 2131231092;
	public static int ic_prs_back = 2131231102;
	public static int ic_upgrade_dialog_close = 2131231105;
	/**
	 * The five grade fields and the arrow field after them are contiguous, 2131231126 to
	 * 2131231131, so grade n holds 2131231125 + n; grade 3, for example, gives 2131231128.
	 */
	public static int icon_new_v2_select_grade_1 = 2131231126;
	public static int icon_new_v2_select_grade_2 = 2131231127;
	public static int icon_new_v2_select_grade_3 = 2131231128;
	public static int icon_new_v2_select_grade_4 = 2131231129;
	public static int icon_new_v2_select_grade_5 = 2131231130;
	public static int icon_new_v2_select_grade_arrow = 2131231131;
	public static int init_agree_button_bg = 2131231141;
	public static int init_bg = 2131231142;
	public static int init_no_agree_button_bg = 2131231143;
	public static int init_protocol_bg = 2131231144;
	public static int init_protocol_bottom_shader = 2131231145;
	public static int init_protocol_top_shader = 2131231146;
	public static int init_splash_drawable = 2131231147;
	public static int init_welcome_icon = 2131231148;
	public static int init_welcome_shoufa = 2131231149;
	public static int item_chat_left_voice_anim = 2131231151;
	/**
	 * The left and right icon triples are each contiguous, 2131231152 to 2131231154 and 2131231156
	 * to 2131231158, and each triple's _anim field sits immediately before it. Suffix n therefore
	 * equals the matching anim value + n: left icon2 is 2131231151 + 2 = 2131231153, and right
	 * icon3 is 2131231155 + 3 = 2131231158.
	 */
	public static int item_chat_left_voice_icon1 = 2131231152;
	public static int item_chat_left_voice_icon2 = 2131231153;
	public static int item_chat_left_voice_icon3 = 2131231154;
	public static int item_chat_right_voice_anim = 2131231155;
	public static int item_chat_right_voice_icon1 = 2131231156;
	public static int item_chat_right_voice_icon2 = 2131231157;
	public static int item_chat_right_voice_icon3 = 2131231158;
	public static int item_chat_voice_shape_bg = 2131231159;
	public static int item_friend_add_icon = 2131231160;
	public static int item_friend_chat_icon = 2131231161;
	public static int item_friend_farm_icon = 2131231162;
	public static int item_friend_play_icon = 2131231163;
	public static int item_friend_svip_icon = 2131231164;
	public static int item_friend_vip_icon = 2131231165;
	public static int laser_scan = 2131231168;
	/**
	 * Between laser_scan at 2131231168 and this field at 2131231280 lies the widest gap in the
	 * table, 112 values.
	 */
	public static int live_common_loading_anim_black = 2131231280;
	/**
	 * The 45 shadow fields mix five-digit and six-digit suffixes (00001 to 00009 against 000010 to
	 * 000045), so lexicographic order puts 00001 first, then 000010 to 000019, then 00002, and so
	 * on. Each value is 2131231283 plus the field's zero-based position in that order, not plus
	 * its numeric suffix; the run fills 2131231283 to 2131231327 with no gap.
	 */
	public static int loading_shadow_55_00001 = 2131231283;
	public static int loading_shadow_55_000010 = 2131231284;
	public static int loading_shadow_55_000011 = 2131231285;
	public static int loading_shadow_55_000012 = 2131231286;
	public static int loading_shadow_55_000013 = 2131231287;
	public static int loading_shadow_55_000014 = 2131231288;
	public static int loading_shadow_55_000015 = 2131231289;
	public static int loading_shadow_55_000016 = 2131231290;
	public static int loading_shadow_55_000017 = 2131231291;
	public static int loading_shadow_55_000018 = 2131231292;
	public static int loading_shadow_55_000019 = 2131231293;
	/**
	 * Worked case: 00002 is at zero-based position 11 in the run, after 00001 and the ten fields
	 * 000010 to 000019, so it holds 2131231283 + 11 = 2131231294.
	 */
	public static int loading_shadow_55_00002 = 2131231294;
	public static int loading_shadow_55_000020 = 2131231295;
	public static int loading_shadow_55_000021 = 2131231296;
	public static int loading_shadow_55_000022 = 2131231297;
	public static int loading_shadow_55_000023 = 2131231298;
	public static int loading_shadow_55_000024 = 2131231299;
	public static int loading_shadow_55_000025 = 2131231300;
	public static int loading_shadow_55_000026 = 2131231301;
	public static int loading_shadow_55_000027 = 2131231302;
	public static int loading_shadow_55_000028 = 2131231303;
	public static int loading_shadow_55_000029 = 2131231304;
	public static int loading_shadow_55_00003 = 2131231305;
	public static int loading_shadow_55_000030 = 2131231306;
	public static int loading_shadow_55_000031 = 2131231307;
	public static int loading_shadow_55_000032 = 2131231308;
	public static int loading_shadow_55_000033 = 2131231309;
	public static int loading_shadow_55_000034 = 2131231310;
	public static int loading_shadow_55_000035 = 2131231311;
	public static int loading_shadow_55_000036 = 2131231312;
	public static int loading_shadow_55_000037 = 2131231313;
	public static int loading_shadow_55_000038 = 2131231314;
	public static int loading_shadow_55_000039 = 2131231315;
	public static int loading_shadow_55_00004 = 2131231316;
	public static int loading_shadow_55_000040 = 2131231317;
	public static int loading_shadow_55_000041 = 2131231318;
	public static int loading_shadow_55_000042 = 2131231319;
	public static int loading_shadow_55_000043 = 2131231320;
	public static int loading_shadow_55_000044 = 2131231321;
	public static int loading_shadow_55_000045 = 2131231322;
	public static int loading_shadow_55_00005 = 2131231323;
	public static int loading_shadow_55_00006 = 2131231324;
	public static int loading_shadow_55_00007 = 2131231325;
	public static int loading_shadow_55_00008 = 2131231326;
	/**
	 * 00009 ends the run at 2131231327. Walking the values upward therefore visits suffixes in the
	 * order 1, 10–19, 2, 20–29, 3, 30–39, 4, 40–45, 5, 6, 7, 8, 9.
	 */
	public static int loading_shadow_55_00009 = 2131231327;
	public static int nav_icon_left_close = 2131231394;
	public static int notice_img = 2131231413;
	public static int noticebar_inapp_button_bg = 2131231414;
	public static int practice_home_start_bg_2 = 2131231438;
	public static int push_notice_item = 2131231441;
	public static int push_notice_item_inapp = 2131231442;
	/**
	 * The seven rci fields are contiguous, 2131231447 to 2131231453, and are ordered by name, so
	 * the selected variant lies directly after select.
	 */
	public static int rci_identity_line = 2131231447;
	public static int rci_identity_parent = 2131231448;
	public static int rci_identity_select = 2131231449;
	public static int rci_identity_selected = 2131231450;
	public static int rci_identity_student = 2131231451;
	public static int rci_identity_teacher = 2131231452;
	public static int rci_title_bg = 2131231453;
	public static int scrape_card_close_selector = 2131231461;
	public static int selector_avatar_container = 2131231462;
	public static int selector_grade_term = 2131231463;
	public static int selector_text_color = 2131231464;
	public static int ugc_book_image_preview_back = 2131231512;
	public static int user_verify_bind_phone_b_bg = 2131231516;
	public static int user_verify_bind_phone_w_bg = 2131231517;
	public static int user_verify_phone_icon = 2131231518;
	/**
	 * Another wide gap: the value here jumps 85, from 2131231518 to 2131231603.
	 */
	public static int uxc_empty_network_error = 2131231603;
	public static int uxc_spin_loading_rect_animlist = 2131231622;
	public static int young_verify_again_head_left_bage = 2131231652;
	public static int young_verify_bg = 2131231653;
	public static int young_verify_head_left_bage = 2131231654;
	/**
	 * The last field holds the table's largest value, 2131231655, one above
	 * young_verify_head_left_bage at 2131231654. A new field keeps the ascending pattern only if
	 * both its name and its value sort after every existing entry.
	 */
	public static int zyb_xiaobang_ip_icon = 2131231655;
}
