/*
 * Maps drawable names to fixed integer identifiers, held as public static int fields, so other
 * code can refer to an image, shape or animation by field name instead of by a bare number.
 * Nothing here computes anything: each field gets its value once, when the class is first
 * initialised, and callers then read it. Fields are listed in ascending character order of their
 * names, and each value is larger than the one in the field above it, so no two names share an
 * identifier and value order matches name order. The values have gaps, so an identifier must be
 * looked up by its name and not worked out from a neighbouring one.
 */
package app.resources2;

/**
 * Declared abstract and holding only static fields, so it acts as a namespace: callers write
 * DrawableIds.name and need no instance. The fields are not final. Each read therefore fetches the
 * current field value at run time instead of having a constant copied into the caller, and these
 * names cannot be used as case labels in a switch statement. Any assignment to a field changes the
 * value seen by every later reader in the same process.
 */
public abstract class DrawableIds {
	/**
	 * Smallest value in the table, 2131230726; the last field holds the largest, 2131231634.
	 * Because values rise down the file, any number outside that range matches none of these
	 * fields, and a number inside it can still fall into one of the gaps.
	 */
	public static int abc_ab_share_pack_mtrl_alpha = 2131230726;
	public static int abc_action_bar_item_background_material = 2131230727;
	public static int abc_btn_borderless_material = 2131230728;
	public static int abc_btn_check_material = 2131230729;
	public static int abc_btn_check_material_anim = 2131230730;
	/**
	 * The _000 and _015 suffixes have the same width, so ordering by text agrees with ordering by
	 * number: _000 gets 2131230731 and _015 gets 2131230732.
	 */
	public static int abc_btn_check_to_on_mtrl_000 = 2131230731;
	public static int abc_btn_check_to_on_mtrl_015 = 2131230732;
	public static int abc_btn_colored_material = 2131230733;
	public static int abc_btn_default_mtrl_shape = 2131230734;
	public static int abc_btn_radio_material = 2131230735;
	public static int abc_btn_radio_material_anim = 2131230736;
	public static int abc_btn_radio_to_on_mtrl_000 = 2131230737;
	public static int abc_btn_radio_to_on_mtrl_015 = 2131230738;
	/**
	 * Same fixed-width rule for the switch pair: _00001 is 2131230739 and _00012 is 2131230740,
	 * one apart even though the suffixes differ by eleven.
	 */
	public static int abc_btn_switch_to_on_mtrl_00001 = 2131230739;
	public static int abc_btn_switch_to_on_mtrl_00012 = 2131230740;
	public static int abc_cab_background_internal_bg = 2131230741;
	public static int abc_cab_background_top_material = 2131230742;
	public static int abc_cab_background_top_mtrl_alpha = 2131230743;
	public static int abc_control_background_material = 2131230744;
	public static int abc_dialog_material_background = 2131230745;
	public static int abc_edit_text_material = 2131230746;
	public static int abc_ic_ab_back_material = 2131230747;
	public static int abc_ic_arrow_drop_right_black_24dp = 2131230748;
	public static int abc_ic_clear_material = 2131230749;
	public static int abc_ic_commit_search_api_mtrl_alpha = 2131230750;
	public static int abc_ic_go_search_api_material = 2131230751;
	public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230752;
	public static int abc_ic_menu_cut_mtrl_alpha = 2131230753;
	public static int abc_ic_menu_overflow_material = 2131230754;
	public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230755;
	public static int abc_ic_menu_selectall_mtrl_alpha = 2131230756;
	public static int abc_ic_menu_share_mtrl_alpha = 2131230757;
	public static int abc_ic_search_api_material = 2131230758;
	public static int abc_ic_voice_search_api_material = 2131230759;
	public static int abc_item_background_holo_dark = 2131230760;
	public static int abc_item_background_holo_light = 2131230761;
	public static int abc_list_divider_material = 2131230762;
	public static int abc_list_divider_mtrl_alpha = 2131230763;
	public static int abc_list_focused_holo = 2131230764;
	public static int abc_list_longpressed_holo = 2131230765;
	public static int abc_list_pressed_holo_dark = 2131230766;
	public static int abc_list_pressed_holo_light = 2131230767;
	public static int abc_list_selector_background_transition_holo_dark = 2131230768;
	public static int abc_list_selector_background_transition_holo_light = 2131230769;
	public static int abc_list_selector_disabled_holo_dark = 2131230770;
	public static int abc_list_selector_disabled_holo_light = 2131230771;
	public static int abc_list_selector_holo_dark = 2131230772;
	public static int abc_list_selector_holo_light = 2131230773;
	public static int abc_menu_hardkey_panel_mtrl_mult = 2131230774;
	public static int abc_popup_background_mtrl_mult = 2131230775;
	public static int abc_ratingbar_indicator_material = 2131230776;
	public static int abc_ratingbar_material = 2131230777;
	public static int abc_ratingbar_small_material = 2131230778;
	public static int abc_scrubber_control_off_mtrl_alpha = 2131230779;
	public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230780;
	public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230781;
	public static int abc_scrubber_primary_mtrl_alpha = 2131230782;
	public static int abc_scrubber_track_mtrl_alpha = 2131230783;
	public static int abc_seekbar_thumb_material = 2131230784;
	public static int abc_seekbar_tick_mark_material = 2131230785;
	public static int abc_seekbar_track_material = 2131230786;
	public static int abc_spinner_mtrl_am_alpha = 2131230787;
	public static int abc_spinner_textfield_background_material = 2131230788;
	/**
	 * The value jumps from 2131230788 in the field above to 2131230791 here, so 2131230789 and
	 * 2131230790 belong to no field in this table. Adding 1 to a known identifier does not
	 * reliably give the next entry.
	 */
	public static int abc_switch_thumb_material = 2131230791;
	public static int abc_switch_track_mtrl_alpha = 2131230792;
	public static int abc_tab_indicator_material = 2131230793;
	public static int abc_tab_indicator_mtrl_alpha = 2131230794;
	public static int abc_text_cursor_material = 2131230795;
	/**
	 * Another gap: 2131230795 is followed by 2131230799, which leaves three numbers unassigned
	 * between the cursor entry and the textfield entries.
	 */
	public static int abc_textfield_activated_mtrl_alpha = 2131230799;
	public static int abc_textfield_default_mtrl_alpha = 2131230800;
	public static int abc_textfield_search_activated_mtrl_alpha = 2131230801;
	public static int abc_textfield_search_default_mtrl_alpha = 2131230802;
	public static int abc_textfield_search_material = 2131230803;
	public static int abc_vector_test = 2131230804;
	/**
	 * The value skips from 2131230804 to 2131230807, and the two password entries that follow are
	 * consecutive.
	 */
	public static int avd_hide_password = 2131230807;
	public static int avd_show_password = 2131230808;
	/**
	 * A larger gap: 2131230808 to 2131230830, which leaves 21 numbers unused. The four checkbox
	 * entries then run without a break from 2131230830 to 2131230833.
	 */
	public static int btn_checkbox_checked_mtrl = 2131230830;
	public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230831;
	public static int btn_checkbox_unchecked_mtrl = 2131230832;
	public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230833;
	/**
	 * The radio entries run from 2131230837 to 2131230840 after three unused numbers. The off
	 * entries sort before the on entries because 'f' comes before 'n' at the first differing
	 * character.
	 */
	public static int btn_radio_off_mtrl = 2131230837;
	public static int btn_radio_off_to_on_mtrl_animation = 2131230838;
	public static int btn_radio_on_mtrl = 2131230839;
	public static int btn_radio_on_to_off_mtrl_animation = 2131230840;
	/**
	 * These nine names run without a break, 2131230843 to 2131230851, so within this run the
	 * suffix k maps to 2131230842 + k. For example, suffix 5 gives 2131230847. This holds only for
	 * these nine fields.
	 */
	public static int c10_1 = 2131230843;
	public static int c10_2 = 2131230844;
	public static int c10_3 = 2131230845;
	public static int c10_4 = 2131230846;
	public static int c10_5 = 2131230847;
	public static int c10_6 = 2131230848;
	public static int c10_7 = 2131230849;
	public static int c10_8 = 2131230850;
	public static int c10_9 = 2131230851;
	/**
	 * Names starting c3 sort after every c10 name because text comparison reaches '1' against '3'
	 * at the second character. That is why these two values, 2131230852 and 2131230853, come right
	 * after the c10 run.
	 */
	public static int c3_1 = 2131230852;
	public static int c3_2 = 2131230853;
	/**
	 * The value jumps from 2131230853 to 2131230894, leaving 40 numbers unassigned before the
	 * common_ group.
	 */
	public static int common_alert_dialog_shape_fill_box = 2131230894;
	public static int common_alert_waiting_anim_black = 2131230895;
	public static int common_alert_waiting_anim_white = 2131230896;
	public static int common_alter_dialog_button_pbt_normal = 2131230897;
	public static int common_alter_dialog_button_pbt_pressed = 2131230898;
	public static int common_alter_dialog_button_selector_pbt = 2131230899;
	public static int common_alter_dialog_selector_nbt = 2131230902;
	public static int common_alter_dialog_selector_pbt = 2131230903;
	public static int common_gray_arrow_icon_right_normal = 2131230905;
	public static int common_gray_arrow_icon_right_pressed = 2131230906;
	/**
	 * The animation entry is 2131230909, but its first icon is 2131230911; 2131230910 is unused.
	 * The three icons then count up by one each.
	 */
	public static int common_listview_pull_down_anim = 2131230909;
	public static int common_listview_pull_down_icon_1 = 2131230911;
	public static int common_listview_pull_down_icon_2 = 2131230912;
	public static int common_listview_pull_down_icon_3 = 2131230913;
	/**
	 * The refresh icons follow their animation entry with no gap: icon_n equals 2131230914 + n, so
	 * icon_4 is 2131230918. The relation applies only to these six fields.
	 */
	public static int common_listview_refresh_anim = 2131230914;
	public static int common_listview_refresh_icon_1 = 2131230915;
	public static int common_listview_refresh_icon_2 = 2131230916;
	public static int common_listview_refresh_icon_3 = 2131230917;
	public static int common_listview_refresh_icon_4 = 2131230918;
	public static int common_listview_refresh_icon_5 = 2131230919;
	public static int common_listview_refresh_icon_6 = 2131230920;
	public static int common_loading_no_login_show = 2131230921;
	public static int common_loading_progressbar_anim_drawable = 2131230922;
	public static int common_loading_spinner_black = 2131230923;
	public static int common_new_blue_bt_normal = 2131230924;
	public static int common_new_blue_bt_pressed = 2131230925;
	public static int common_selector_gray_arrow_icon_right = 2131230926;
	public static int common_selector_right_top_bt = 2131230927;
	public static int common_shape_titlebar_bg = 2131230928;
	/**
	 * Value 2131230929 is skipped before this entry. The share-dialog icons then run from
	 * 2131230930 to 2131230938 in name order, not in any order of use.
	 */
	public static int common_share_dialog_more_icon = 2131230930;
	public static int common_share_dialog_qq_icon2 = 2131230931;
	public static int common_share_dialog_qq_zone_icon2 = 2131230932;
	public static int common_share_dialog_result_feedback_icon2 = 2131230933;
	public static int common_share_dialog_search_collect_no_icon2 = 2131230934;
	public static int common_share_dialog_sina_weibo_icon2 = 2131230935;
	public static int common_share_dialog_ugc_icon = 2131230936;
	public static int common_share_dialog_wechat_circle_icon2 = 2131230937;
	public static int common_share_dialog_wechat_friends_icon2 = 2131230938;
	public static int common_toast_background = 2131230939;
	public static int common_toast_frame = 2131230940;
	public static int common_transition_placeholder = 2131230941;
	public static int common_ui_dialog_bottom_sheet_shape_t_round = 2131230942;
	public static int common_ui_dialog_bottom_sheet_share_shape_t_round = 2131230943;
	public static int common_ui_dialog_edit_text_shape = 2131230944;
	public static int common_ui_dialog_image_text_close = 2131230945;
	public static int common_ui_dialog_image_text_close_pressed = 2131230946;
	public static int common_ui_dialog_image_text_close_selector = 2131230947;
	public static int common_ui_edit_bg = 2131230948;
	public static int common_ui_icon_search = 2131230949;
	public static int common_ui_menu_radius_bg = 2131230950;
	public static int common_ui_operation_icon_close = 2131230951;
	public static int common_ui_picker_list_item_selector = 2131230952;
	public static int common_ui_region_picker_bg_round = 2131230953;
	public static int common_ui_titlebar_blue_shape_corner14 = 2131230954;
	public static int common_ui_titlebar_btn_unread_dot = 2131230955;
	public static int common_ui_titlebar_button_bg = 2131230956;
	public static int common_ui_titlebar_gray_shape_corner14 = 2131230957;
	public static int common_ui_titlebar_left_tab_bg = 2131230958;
	public static int common_ui_titlebar_line_template_shadow = 2131230959;
	public static int common_ui_titlebar_right_tab_bg = 2131230960;
	public static int common_ui_titlebar_search_shape_corner = 2131230961;
	public static int common_ui_titlebar_search_shape_corner35 = 2131230962;
	public static int common_ui_titlebar_tab_blue_trans_round_5 = 2131230963;
	public static int common_ui_titlebar_tab_index_num_bg = 2131230964;
	public static int common_uxc_placeholder_loading = 2131230965;
	public static int common_waiting_animation_rotation_black = 2131230966;
	public static int common_waiting_animation_rotation_white = 2131230967;
	/**
	 * The suffixes mix widths, 01 to 09 and 010 to 015, so character order places _010 to _015
	 * between _01 and _02. Traced through the values: _01 is 2131230968, _010 is 2131230969, _015
	 * is 2131230974 and _02 is 2131230975. Sorting these fields by value does not give suffix
	 * order.
	 */
	public static int common_webview_pull_down_icon_01 = 2131230968;
	public static int common_webview_pull_down_icon_010 = 2131230969;
	public static int common_webview_pull_down_icon_011 = 2131230970;
	public static int common_webview_pull_down_icon_012 = 2131230971;
	public static int common_webview_pull_down_icon_013 = 2131230972;
	public static int common_webview_pull_down_icon_014 = 2131230973;
	public static int common_webview_pull_down_icon_015 = 2131230974;
	/**
	 * Continues the pull-down run after _015. _02 is 2131230975 and _09 is 2131230982, so these
	 * eight single-step entries hold the later values even though their suffixes are smaller.
	 */
	public static int common_webview_pull_down_icon_02 = 2131230975;
	public static int common_webview_pull_down_icon_03 = 2131230976;
	public static int common_webview_pull_down_icon_04 = 2131230977;
	public static int common_webview_pull_down_icon_05 = 2131230978;
	public static int common_webview_pull_down_icon_06 = 2131230979;
	public static int common_webview_pull_down_icon_07 = 2131230980;
	public static int common_webview_pull_down_icon_08 = 2131230981;
	public static int common_webview_pull_down_icon_09 = 2131230982;
	public static int common_webview_refresh_anim = 2131230983;
	/**
	 * All twenty refresh suffixes have two digits, so text order and numeric order agree here:
	 * icon_k equals 2131230983 + k, so icon_01 is 2131230984 and icon_20 is 2131231003.
	 */
	public static int common_webview_refresh_icon_01 = 2131230984;
	public static int common_webview_refresh_icon_02 = 2131230985;
	public static int common_webview_refresh_icon_03 = 2131230986;
	public static int common_webview_refresh_icon_04 = 2131230987;
	public static int common_webview_refresh_icon_05 = 2131230988;
	public static int common_webview_refresh_icon_06 = 2131230989;
	public static int common_webview_refresh_icon_07 = 2131230990;
	public static int common_webview_refresh_icon_08 = 2131230991;
	public static int common_webview_refresh_icon_09 = 2131230992;
	public static int common_webview_refresh_icon_10 = 2131230993;
	public static int common_webview_refresh_icon_11 = 2131230994;
	public static int common_webview_refresh_icon_12 = 2131230995;
	public static int common_webview_refresh_icon_13 = 2131230996;
	public static int common_webview_refresh_icon_14 = 2131230997;
	public static int common_webview_refresh_icon_15 = 2131230998;
	public static int common_webview_refresh_icon_16 = 2131230999;
	public static int common_webview_refresh_icon_17 = 2131231000;
	public static int common_webview_refresh_icon_18 = 2131231001;
	public static int common_webview_refresh_icon_19 = 2131231002;
	public static int common_webview_refresh_icon_20 = 2131231003;
	/**
	 * The value skips from 2131231003 to 2131231006. The design_ entries that follow are
	 * contiguous up to 2131231012.
	 */
	public static int default_loading_anim_black = 2131231006;
	public static int design_bottom_navigation_item_background = 2131231007;
	public static int design_fab_background = 2131231008;
	public static int design_ic_visibility = 2131231009;
	public static int design_ic_visibility_off = 2131231010;
	public static int design_password_eye = 2131231011;
	public static int design_snackbar_background = 2131231012;
	/**
	 * A gap of 45 unused numbers separates the design_ entries, ending at 2131231012, from this
	 * value, 2131231058.
	 */
	public static int hybrid_web_page_right_share = 2131231058;
	public static int ic_launcher = 2131231068;
	/**
	 * These four entries run from 2131231095 to 2131231098 after a jump from 2131231068.
	 */
	public static int ic_mtrl_checked_circle = 2131231095;
	public static int ic_mtrl_chip_checked_black = 2131231096;
	public static int ic_mtrl_chip_checked_circle = 2131231097;
	public static int ic_mtrl_chip_close_circle = 2131231098;
	/**
	 * The check icons run without a break from 2131231108 to 2131231115. The _d variant of each
	 * name sits directly after its base name because it is that name plus a suffix.
	 */
	public static int icon_check1_n = 2131231108;
	public static int icon_check1_n_d = 2131231109;
	public static int icon_check1_s = 2131231110;
	public static int icon_check1_s_d = 2131231111;
	public static int icon_check2_n = 2131231112;
	public static int icon_check2_s = 2131231113;
	public static int icon_hybrid_web_right_share_normal = 2131231114;
	public static int icon_hybrid_web_right_share_pressed = 2131231115;
	/**
	 * Sixteen numbers are skipped after 2131231115, and the picker and radio entries then fill
	 * 2131231132 to 2131231135.
	 */
	public static int icon_picker_delete = 2131231132;
	public static int icon_radio_n = 2131231133;
	public static int icon_radio_n_d = 2131231134;
	public static int icon_radio_s = 2131231135;
	public static int img_picker_basic = 2131231139;
	/**
	 * The largest gap in the table: from 2131231139 to 2131231281, which leaves 141 numbers with
	 * no field here.
	 */
	public static int live_container_course_table_icon = 2131231281;
	public static int live_search_icon = 2131231282;
	/**
	 * Forty-five frames fill 2131231283 to 2131231327 without a gap, but the suffixes mix five and
	 * six digits, so character order interleaves them. _00001 is 2131231283, _000010 is 2131231284
	 * and _000019 is 2131231293. To visit frames in numeric order, read the number after the last
	 * underscore and do not sort by value.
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
	 * _00002 gets 2131231294, one above _000019, because its text sorts after the whole _00001x
	 * block. Frame 2 therefore has a higher identifier than frames 10 to 19.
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
	/**
	 * The five remaining short suffixes, _00005 to _00009, hold 2131231323 to 2131231327, after
	 * _000045 at 2131231322. Frame 9 thus ends the block.
	 */
	public static int loading_shadow_55_00005 = 2131231323;
	public static int loading_shadow_55_00006 = 2131231324;
	public static int loading_shadow_55_00007 = 2131231325;
	public static int loading_shadow_55_00008 = 2131231326;
	public static int loading_shadow_55_00009 = 2131231327;
	/**
	 * The value jumps from 2131231327 to 2131231362. The nine entries from here through the tabs
	 * entry are contiguous up to 2131231370.
	 */
	public static int mtrl_dialog_background = 2131231362;
	public static int mtrl_dropdown_arrow = 2131231363;
	public static int mtrl_ic_arrow_drop_down = 2131231364;
	public static int mtrl_ic_arrow_drop_up = 2131231365;
	public static int mtrl_ic_cancel = 2131231366;
	public static int mtrl_ic_error = 2131231367;
	public static int mtrl_popupmenu_background = 2131231368;
	public static int mtrl_popupmenu_background_dark = 2131231369;
	public static int mtrl_tabs_default_indicator = 2131231370;
	/**
	 * The nav_icon_ run is not contiguous. 2131231377 is skipped after this entry, and later
	 * single numbers are skipped before directory, edit, help, the jiantou entry, more, order and
	 * subscribe. For this group, map names to identifiers only through the fields.
	 */
	public static int nav_icon_answer_card = 2131231376;
	public static int nav_icon_collection_list = 2131231378;
	public static int nav_icon_collection_star = 2131231379;
	public static int nav_icon_collection_star_s = 2131231380;
	public static int nav_icon_composition_search_close_icon = 2131231381;
	public static int nav_icon_delete = 2131231382;
	public static int nav_icon_delete_left = 2131231383;
	public static int nav_icon_directory = 2131231385;
	public static int nav_icon_download = 2131231386;
	public static int nav_icon_edit = 2131231388;
	public static int nav_icon_errorbook = 2131231389;
	public static int nav_icon_help = 2131231391;
	public static int nav_icon_jiantou = 2131231393;
	public static int nav_icon_more = 2131231395;
	public static int nav_icon_order = 2131231397;
	public static int nav_icon_people = 2131231398;
	public static int nav_icon_photogtraph = 2131231399;
	public static int nav_icon_return = 2131231400;
	public static int nav_icon_rotate = 2131231401;
	public static int nav_icon_search = 2131231402;
	public static int nav_icon_setting = 2131231403;
	public static int nav_icon_share = 2131231404;
	public static int nav_icon_shopping = 2131231405;
	public static int nav_icon_subscribe = 2131231407;
	/**
	 * nav_icon_ sorts before navigation_ because '_' comes before 'i' in character order. That is
	 * why this entry, 2131231411, follows the nav_icon_ run.
	 */
	public static int navigation_empty_icon = 2131231411;
	public static int new_common_title_selector_left_button_bg = 2131231412;
	/**
	 * After two unused numbers, the notification entries fill 2131231415 to 2131231426 without a
	 * break, twelve fields in all. The notify_ entry ends the run because "notifi" sorts before
	 * "notify".
	 */
	public static int notification_action_background = 2131231415;
	public static int notification_bg = 2131231416;
	public static int notification_bg_low = 2131231417;
	public static int notification_bg_low_normal = 2131231418;
	public static int notification_bg_low_pressed = 2131231419;
	public static int notification_bg_normal = 2131231420;
	public static int notification_bg_normal_pressed = 2131231421;
	public static int notification_icon_background = 2131231422;
	public static int notification_template_icon_bg = 2131231423;
	public static int notification_template_icon_low_bg = 2131231424;
	public static int notification_tile_bg = 2131231425;
	public static int notify_panel_notification_icon_bg = 2131231426;
	/**
	 * Sits at 2131231439 after a gap of twelve numbers; the next entry is one higher.
	 */
	public static int ptr_rotate_arrow = 2131231439;
	public static int ptr_rotate_arrow_up = 2131231440;
	/**
	 * Four contiguous values, 2131231458 to 2131231461. The scancode entry sorts first because 'a'
	 * precedes 'r' at the third character.
	 */
	public static int scancode_main_search_et_bg = 2131231458;
	public static int scrape_card_close_normal = 2131231459;
	public static int scrape_card_close_pressed = 2131231460;
	public static int scrape_card_close_selector = 2131231461;
	/**
	 * The skin_ entries start at 2131231474 and are contiguous up to the skin_disconnected_ entry
	 * at 2131231493.
	 */
	public static int skin_common_alert_dialog_shape_t_round = 2131231474;
	public static int skin_common_alert_waiting_anim = 2131231475;
	public static int skin_common_alter_dialog_nbt_normal = 2131231476;
	public static int skin_common_alter_dialog_nbt_pressed = 2131231477;
	public static int skin_common_alter_dialog_pbt_normal = 2131231478;
	public static int skin_common_alter_dialog_pbt_pressed = 2131231479;
	public static int skin_common_alter_dialog_selector_nbt = 2131231480;
	public static int skin_common_alter_dialog_selector_pbt = 2131231481;
	public static int skin_common_confirm_button_bg = 2131231482;
	public static int skin_common_confirm_button_bg_disable = 2131231483;
	public static int skin_common_confirm_button_bg_normal = 2131231484;
	public static int skin_common_image_fabulous = 2131231485;
	public static int skin_common_loading_empty_show = 2131231486;
	public static int skin_common_loading_error_show = 2131231487;
	public static int skin_common_new_blue_bt_normal = 2131231488;
	public static int skin_common_new_blue_bt_pressed = 2131231489;
	public static int skin_common_selector_right_top_bt = 2131231490;
	public static int skin_common_selector_text_color = 2131231491;
	public static int skin_common_waiting_animation_rotation = 2131231492;
	public static int skin_disconnected_search_uncertain = 2131231493;
	/**
	 * 2131231494 is skipped before this value, 2131231495. The remaining skin_ entries run without
	 * a break up to 2131231506.
	 */
	public static int skin_network_broken = 2131231495;
	public static int skin_tint_nav_icon_dressup = 2131231496;
	public static int skin_tint_nav_icon_gift = 2131231497;
	public static int skin_tint_nav_icon_history_list = 2131231498;
	public static int skin_tint_nav_icon_news = 2131231499;
	public static int skin_tint_nav_icon_voice = 2131231500;
	public static int skin_titlebar_title_left_button_bg_normal = 2131231501;
	public static int skin_titlebar_title_left_button_bg_pressed = 2131231502;
	public static int skin_titlebar_title_selector_left_button_bg = 2131231503;
	public static int skin_unified_background_map = 2131231504;
	public static int skin_user_content_deleted = 2131231505;
	public static int skin_user_content_forbided = 2131231506;
	/**
	 * Single unused numbers surround this entry: 2131231507 before it and 2131231509 after it,
	 * before the two tooltip entries.
	 */
	public static int test_custom_background = 2131231508;
	public static int tooltip_frame_dark = 2131231510;
	public static int tooltip_frame_light = 2131231511;
	/**
	 * Seven numbers are skipped after 2131231511. These two user_ entries and the first three uxc_
	 * entries then count up from 2131231519.
	 */
	public static int user_vip_opened_status = 2131231519;
	public static int user_xb_icon = 2131231520;
	/**
	 * uxc_72 sorts first among the uxc_ names because the digit '7' comes before any lowercase
	 * letter.
	 */
	public static int uxc_72_default_jg_icon = 2131231521;
	public static int uxc_avatar_default_circle_shape = 2131231522;
	public static int uxc_badge_oval_point_bg = 2131231523;
	/**
	 * 2131231524 is unused. The two rect badge entries continue at 2131231525 and 2131231526.
	 */
	public static int uxc_badge_rect_num_bg = 2131231525;
	public static int uxc_badge_rect_text_bg = 2131231526;
	public static int uxc_bar_arrows_down = 2131231527;
	public static int uxc_bar_arrows_top = 2131231528;
	/**
	 * Single-letter suffixes sort alphabetically, so choose_a to choose_c hold 2131231529 to
	 * 2131231531 and function_a to function_g hold 2131231532 to 2131231538. function_load_ comes
	 * after function_g because 'g' precedes 'l'.
	 */
	public static int uxc_button_selector_choose_a = 2131231529;
	public static int uxc_button_selector_choose_b = 2131231530;
	public static int uxc_button_selector_choose_c = 2131231531;
	public static int uxc_button_selector_function_a = 2131231532;
	public static int uxc_button_selector_function_b = 2131231533;
	public static int uxc_button_selector_function_c = 2131231534;
	public static int uxc_button_selector_function_d = 2131231535;
	public static int uxc_button_selector_function_e = 2131231536;
	public static int uxc_button_selector_function_f = 2131231537;
	public static int uxc_button_selector_function_g = 2131231538;
	public static int uxc_button_selector_function_load_a = 2131231539;
	public static int uxc_button_selector_function_load_b = 2131231540;
	/**
	 * 2131231541 is skipped before this entry, and five more numbers go unused before the mall
	 * entries at 2131231548.
	 */
	public static int uxc_button_selector_help_a = 2131231542;
	public static int uxc_button_selector_mall_a = 2131231548;
	public static int uxc_button_selector_mall_b = 2131231549;
	public static int uxc_button_selector_mall_c = 2131231550;
	/**
	 * Two numbers are skipped before the pay entries, 2131231553 to 2131231555, then four more
	 * before the vip entries.
	 */
	public static int uxc_button_selector_pay_a = 2131231553;
	public static int uxc_button_selector_pay_b = 2131231554;
	public static int uxc_button_selector_pay_c = 2131231555;
	public static int uxc_button_selector_vip_a = 2131231560;
	public static int uxc_button_selector_vip_b = 2131231561;
	/**
	 * Sits at 2131231563, with 2131231562 unused before it and 2131231564 unused after it.
	 */
	public static int uxc_button_selector_warning_a = 2131231563;
	/**
	 * The uxc_card_ entries fill 2131231565 to 2131231596 without a gap, 32 fields in all.
	 */
	public static int uxc_card_arrow_right = 2131231565;
	/**
	 * The _v2 variant is not always the next value. collect is 2131231566, collect_ed is
	 * 2131231567, collect_ed_v2 is 2131231568 and collect_v2 is 2131231569, because "_e" sorts
	 * before "_v".
	 */
	public static int uxc_card_bar_item_collect = 2131231566;
	public static int uxc_card_bar_item_collect_ed = 2131231567;
	public static int uxc_card_bar_item_collect_ed_v2 = 2131231568;
	public static int uxc_card_bar_item_collect_v2 = 2131231569;
	public static int uxc_card_bar_item_dianzan_ed = 2131231570;
	public static int uxc_card_bar_item_dianzan_ed_v2 = 2131231571;
	public static int uxc_card_bar_item_dianzan_n = 2131231572;
	public static int uxc_card_bar_item_dianzan_n_v2 = 2131231573;
	public static int uxc_card_classical_choice_list_item = 2131231574;
	public static int uxc_card_follow_add = 2131231575;
	public static int uxc_card_follow_add_v2 = 2131231576;
	public static int uxc_card_follow_normal_bg = 2131231577;
	public static int uxc_card_follow_normal_bg_v2 = 2131231578;
	public static int uxc_card_head_stroke_ring_bg = 2131231579;
	public static int uxc_card_hot_comment_bg = 2131231580;
	public static int uxc_card_hot_comment_bg_v2 = 2131231581;
	public static int uxc_card_item_comment = 2131231582;
	public static int uxc_card_item_comment_v2 = 2131231583;
	public static int uxc_card_item_hot_dianzan_small = 2131231584;
	public static int uxc_card_item_hot_dianzan_small_ed = 2131231585;
	public static int uxc_card_item_hot_icon = 2131231586;
	public static int uxc_card_item_like_icon = 2131231587;
	public static int uxc_card_landlord_icon = 2131231588;
	public static int uxc_card_pgc_small_video = 2131231589;
	public static int uxc_card_share_lianjie = 2131231590;
	public static int uxc_card_small_auth_level = 2131231591;
	public static int uxc_card_video_icon = 2131231592;
	public static int uxc_card_video_icon_v2 = 2131231593;
	public static int uxc_card_video_shade_bottom_v2 = 2131231594;
	public static int uxc_card_video_shade_top_v2 = 2131231595;
	public static int uxc_card_video_time_bg = 2131231596;
	/**
	 * 2131231597 is unused. The entries from here through the placeholder ring entry are
	 * contiguous up to 2131231618.
	 */
	public static int uxc_dialog_list_item_bg = 2131231598;
	public static int uxc_empty_content_null = 2131231599;
	public static int uxc_empty_equipment_error = 2131231600;
	public static int uxc_empty_load_error = 2131231601;
	public static int uxc_empty_message_null = 2131231602;
	public static int uxc_empty_network_error = 2131231603;
	/**
	 * The rectangle entry sorts before the plain _v2 entry because 'r' precedes 'v' after the
	 * shared prefix, giving 2131231604 and 2131231605.
	 */
	public static int uxc_follow_progressbar_rectangle_v2 = 2131231604;
	public static int uxc_follow_progressbar_v2 = 2131231605;
	public static int uxc_guide_tips_bg_a = 2131231606;
	public static int uxc_icon_check_selector = 2131231607;
	public static int uxc_icon_check_two_selector = 2131231608;
	public static int uxc_icon_radio_selector = 2131231609;
	public static int uxc_img_default_avatar = 2131231610;
	public static int uxc_menu_bg_shape_round = 2131231611;
	public static int uxc_notice_bar_close = 2131231612;
	public static int uxc_notice_bar_jump = 2131231613;
	public static int uxc_notice_bar_notice = 2131231614;
	public static int uxc_notice_bar_warning = 2131231615;
	public static int uxc_placeholder_loading_72px = 2131231616;
	public static int uxc_placeholder_loading_80px = 2131231617;
	public static int uxc_placeholder_loading_ring = 2131231618;
	/**
	 * Two numbers, 2131231619 and 2131231620, are skipped before this entry. The two spin entries
	 * follow at 2131231622 and 2131231623, the loading entry first because 'd' precedes 'i'.
	 */
	public static int uxc_skeleton_discover_head_bg = 2131231621;
	public static int uxc_spin_loading_rect_animlist = 2131231622;
	public static int uxc_spin_loaing_circle = 2131231623;
	/**
	 * Seven numbers go unused after 2131231623. The three toast entries then take 2131231631 to
	 * 2131231633 in the letter order of their suffixes.
	 */
	public static int uxc_toast_error = 2131231631;
	public static int uxc_toast_right = 2131231632;
	public static int uxc_toast_warning = 2131231633;
	/**
	 * Last and highest value in the table, 2131231634. Any new field added after it in name order
	 * needs a larger value to keep values rising down the file.
	 */
	public static int uxc_video_time_icon_v2 = 2131231634;
}
