/*
 * Publishes 514 named int identifiers as public static fields of one abstract class that has no
 * methods, so other code reads them directly as DrawableIds.name and passes the int along. Every
 * value shares the upper sixteen bits 0x7f08 and differs only in its lower sixteen bits. Those
 * lower bits rise with each field in declaration order, and declaration order is the string order
 * of the names. The low parts run from 0x0006 to 0x03a0 in runs of consecutive values broken by
 * skips. No field is final, so each holds a value that can be reassigned at run time and is read
 * afresh on every access.
 */
package com.baidu.homework.share;

/**
 * Being abstract, the class cannot be created with new DrawableIds(). It declares no constructor,
 * so only a subclass would reach the implicit one, and no caller needs an instance because every
 * member is static. The fields carry no shared state beyond their own values and impose no call
 * order: each is set by its own initializer when the class is first initialised, and none depends
 * on another.
 */
public abstract class DrawableIds {
  /**
   * Smallest value in the table: 0x7f080006 is 2131230726 in decimal, that is 0x7f08 times 65536
   * plus 6. The top byte is 0x7f, below 0x80, so the sign bit is clear. Every value here is
   * therefore a positive int, and ordinary signed comparisons order the values the same way as
   * their hex form. Masking with 0xFFFF leaves 6.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f080006;

  /**
   * None of these fields is final, so none is a compile-time constant. The compiler cannot inline
   * them into other classes, and they cannot appear as case labels in a switch, which needs
   * constant expressions. Callers that branch on these ids must compare with == in if/else chains,
   * and an assignment made anywhere changes what every later reader sees.
   */
  public static int abc_action_bar_item_background_material = 0x7f080007;

  public static int abc_btn_borderless_material = 0x7f080008;

  public static int abc_btn_check_material = 0x7f080009;

  /**
   * Numeric name suffixes are not encoded in the values: _000 at 0x7f08000b and _015 at 0x7f08000c
   * are exactly one apart. Values follow the sorted position of each name, as the radio pair at
   * 0x11 and 0x12 and the switch pair at 0x13 and 0x14 also show.
   */
  public static int abc_btn_check_material_anim = 0x7f08000a;

  public static int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;

  public static int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;

  public static int abc_btn_colored_material = 0x7f08000d;

  public static int abc_btn_default_mtrl_shape = 0x7f08000e;

  public static int abc_btn_radio_material = 0x7f08000f;

  public static int abc_btn_radio_material_anim = 0x7f080010;

  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080011;

  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080012;

  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080013;

  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080014;

  public static int abc_cab_background_internal_bg = 0x7f080015;

  public static int abc_cab_background_top_material = 0x7f080016;

  public static int abc_cab_background_top_mtrl_alpha = 0x7f080017;

  public static int abc_control_background_material = 0x7f080018;

  public static int abc_dialog_material_background = 0x7f080019;

  public static int abc_edit_text_material = 0x7f08001a;

  public static int abc_ic_ab_back_material = 0x7f08001b;

  public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08001c;

  public static int abc_ic_clear_material = 0x7f08001d;

  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001e;

  public static int abc_ic_go_search_api_material = 0x7f08001f;

  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080020;

  public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080021;

  public static int abc_ic_menu_overflow_material = 0x7f080022;

  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080023;

  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080024;

  public static int abc_ic_menu_share_mtrl_alpha = 0x7f080025;

  public static int abc_ic_search_api_material = 0x7f080026;

  public static int abc_ic_voice_search_api_material = 0x7f080027;

  public static int abc_item_background_holo_dark = 0x7f080028;

  public static int abc_item_background_holo_light = 0x7f080029;

  public static int abc_list_divider_material = 0x7f08002a;

  public static int abc_list_divider_mtrl_alpha = 0x7f08002b;

  public static int abc_list_focused_holo = 0x7f08002c;

  public static int abc_list_longpressed_holo = 0x7f08002d;

  public static int abc_list_pressed_holo_dark = 0x7f08002e;

  public static int abc_list_pressed_holo_light = 0x7f08002f;

  public static int abc_list_selector_background_transition_holo_dark = 0x7f080030;

  public static int abc_list_selector_background_transition_holo_light = 0x7f080031;

  public static int abc_list_selector_disabled_holo_dark = 0x7f080032;

  public static int abc_list_selector_disabled_holo_light = 0x7f080033;

  public static int abc_list_selector_holo_dark = 0x7f080034;

  public static int abc_list_selector_holo_light = 0x7f080035;

  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080036;

  public static int abc_popup_background_mtrl_mult = 0x7f080037;

  public static int abc_ratingbar_indicator_material = 0x7f080038;

  public static int abc_ratingbar_material = 0x7f080039;

  public static int abc_ratingbar_small_material = 0x7f08003a;

  public static int abc_scrubber_control_off_mtrl_alpha = 0x7f08003b;

  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003c;

  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003d;

  public static int abc_scrubber_primary_mtrl_alpha = 0x7f08003e;

  public static int abc_scrubber_track_mtrl_alpha = 0x7f08003f;

  public static int abc_seekbar_thumb_material = 0x7f080040;

  public static int abc_seekbar_tick_mark_material = 0x7f080041;

  public static int abc_seekbar_track_material = 0x7f080042;

  public static int abc_spinner_mtrl_am_alpha = 0x7f080043;

  /**
   * This field closes the first unbroken run. Every low value from 0x0006 to 0x0044 belongs to one
   * of the 63 fields declared so far, so within this run a field's value is 6 plus its zero-based
   * position.
   */
  public static int abc_spinner_textfield_background_material = 0x7f080044;

  /**
   * The sequence skips here: 0x7f080044 is followed by 0x7f080047, so no field in this class holds
   * 0x7f080045 or 0x7f080046. Stepping by 1 from a known id does not always land on a declared
   * name.
   */
  public static int abc_switch_thumb_material = 0x7f080047;

  public static int abc_switch_track_mtrl_alpha = 0x7f080048;

  public static int abc_tab_indicator_material = 0x7f080049;

  public static int abc_tab_indicator_mtrl_alpha = 0x7f08004a;

  public static int abc_text_cursor_material = 0x7f08004b;

  /**
   * A skip of three: after abc_text_cursor_material at 0x4b this field is 0x4f, so 0x4c, 0x4d and
   * 0x4e have no name here, even though the names on both sides share the abc_ prefix.
   */
  public static int abc_textfield_activated_mtrl_alpha = 0x7f08004f;

  public static int abc_textfield_default_mtrl_alpha = 0x7f080050;

  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f080051;

  public static int abc_textfield_search_default_mtrl_alpha = 0x7f080052;

  public static int abc_textfield_search_material = 0x7f080053;

  public static int abc_vector_test = 0x7f080054;

  /**
   * Skips 0x55 and 0x56. This field and the next hold 0x57 and 0x58 back to back, matching the
   * string order of hide before show.
   */
  public static int avd_hide_password = 0x7f080057;

  public static int avd_show_password = 0x7f080058;

  public static int aweme_open_common_retry_bg = 0x7f080059;

  /**
   * Names next to each other can be far apart in value. 0x59 is followed by 0x5d here, and the
   * next field jumps again to 0x6e, a distance of 17.
   */
  public static int bg_03 = 0x7f08005d;

  public static int btn_checkbox_checked_mtrl = 0x7f08006e;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08006f;

  public static int btn_checkbox_unchecked_mtrl = 0x7f080070;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080071;

  public static int btn_radio_off_mtrl = 0x7f080075;

  public static int btn_radio_off_to_on_mtrl_animation = 0x7f080076;

  public static int btn_radio_on_mtrl = 0x7f080077;

  public static int btn_radio_on_to_off_mtrl_animation = 0x7f080078;

  /**
   * Names sort as strings, so c10_ comes before c3_ because the character 1 precedes 3. c10_1
   * through c10_9 take the nine consecutive values 0x7b to 0x83, and c3_1 follows at 0x84.
   * Computing suffix n as 0x7a plus n works within c10_ (c10_5 is 0x7a + 5 = 0x7f) but not across
   * the two prefixes.
   */
  public static int c10_1 = 0x7f08007b;

  public static int c10_2 = 0x7f08007c;

  public static int c10_3 = 0x7f08007d;

  public static int c10_4 = 0x7f08007e;

  public static int c10_5 = 0x7f08007f;

  public static int c10_6 = 0x7f080080;

  public static int c10_7 = 0x7f080081;

  public static int c10_8 = 0x7f080082;

  public static int c10_9 = 0x7f080083;

  public static int c3_1 = 0x7f080084;

  public static int c3_2 = 0x7f080085;

  /**
   * The low part jumps from 0x85 on c3_2 to 0xae here, 41 apart, so the 40 values in between have
   * no field.
   */
  public static int common_alert_dialog_shape_fill_box = 0x7f0800ae;

  public static int common_alert_waiting_anim_black = 0x7f0800af;

  public static int common_alert_waiting_anim_white = 0x7f0800b0;

  public static int common_alter_dialog_button_pbt_normal = 0x7f0800b1;

  public static int common_alter_dialog_button_pbt_pressed = 0x7f0800b2;

  public static int common_alter_dialog_button_selector_pbt = 0x7f0800b3;

  /**
   * 0xb3 on the previous field is followed by 0xb6, so 0xb4 and 0xb5 have no name in this class.
   */
  public static int common_alter_dialog_selector_nbt = 0x7f0800b6;

  public static int common_alter_dialog_selector_pbt = 0x7f0800b7;

  public static int common_gray_arrow_icon_right_normal = 0x7f0800b9;

  public static int common_gray_arrow_icon_right_pressed = 0x7f0800ba;

  public static int common_image_list_placeholder_loading = 0x7f0800bb;

  /**
   * 0xbb on the previous field is followed by 0xbd here, so 0xbc is unassigned.
   */
  public static int common_listview_pull_down_anim = 0x7f0800bd;

  public static int common_listview_pull_down_ball = 0x7f0800be;

  /**
   * With single-digit suffixes, string order and numeric order agree. Icons 1, 2 and 3 sit at
   * 0xbf, 0xc0 and 0xc1, so icon n is 0xbe + n, which is the value of the ball field just above
   * plus n.
   */
  public static int common_listview_pull_down_icon_1 = 0x7f0800bf;

  public static int common_listview_pull_down_icon_2 = 0x7f0800c0;

  public static int common_listview_pull_down_icon_3 = 0x7f0800c1;

  public static int common_listview_refresh_anim = 0x7f0800c2;

  /**
   * The six refresh icons run from 0xc3 to 0xc8 without a break, so icon n is 0xc2 + n, the value
   * of the refresh anim field above plus n. For example, icon 4 is 0xc6.
   */
  public static int common_listview_refresh_icon_1 = 0x7f0800c3;

  public static int common_listview_refresh_icon_2 = 0x7f0800c4;

  public static int common_listview_refresh_icon_3 = 0x7f0800c5;

  public static int common_listview_refresh_icon_4 = 0x7f0800c6;

  public static int common_listview_refresh_icon_5 = 0x7f0800c7;

  public static int common_listview_refresh_icon_6 = 0x7f0800c8;

  public static int common_loading_no_login_show = 0x7f0800c9;

  public static int common_loading_progressbar_anim_drawable = 0x7f0800ca;

  public static int common_loading_spinner_black = 0x7f0800cb;

  public static int common_new_blue_bt_normal = 0x7f0800cc;

  public static int common_new_blue_bt_pressed = 0x7f0800cd;

  public static int common_selector_gray_arrow_icon_right = 0x7f0800ce;

  public static int common_selector_right_top_bt = 0x7f0800cf;

  public static int common_shape_titlebar_bg = 0x7f0800d0;

  /**
   * From common_listview_pull_down_anim at 0xbd to the last webview refresh icon at 0x11b, 95
   * fields fill 95 consecutive values with no skip, across the listview, loading, share, toast, ui
   * and webview names.
   */
  public static int common_share_dialog_copy_url = 0x7f0800d1;

  public static int common_share_dialog_more_icon = 0x7f0800d2;

  public static int common_share_dialog_qq_icon2 = 0x7f0800d3;

  public static int common_share_dialog_qq_zone_icon2 = 0x7f0800d4;

  public static int common_share_dialog_result_feedback_icon2 = 0x7f0800d5;

  public static int common_share_dialog_search_collect_no_icon2 = 0x7f0800d6;

  public static int common_share_dialog_sina_weibo_icon2 = 0x7f0800d7;

  public static int common_share_dialog_ugc_icon = 0x7f0800d8;

  public static int common_share_dialog_wechat_circle_icon2 = 0x7f0800d9;

  public static int common_share_dialog_wechat_friends_icon2 = 0x7f0800da;

  public static int common_toast_background = 0x7f0800db;

  public static int common_toast_frame = 0x7f0800dc;

  public static int common_transition_placeholder = 0x7f0800dd;

  public static int common_ui_dialog_bottom_sheet_shape_t_round = 0x7f0800de;

  public static int common_ui_dialog_bottom_sheet_share_shape_t_round = 0x7f0800df;

  public static int common_ui_dialog_edit_text_shape = 0x7f0800e0;

  public static int common_ui_dialog_image_text_close = 0x7f0800e1;

  public static int common_ui_dialog_image_text_close_pressed = 0x7f0800e2;

  public static int common_ui_dialog_image_text_close_selector = 0x7f0800e3;

  public static int common_ui_edit_bg = 0x7f0800e4;

  public static int common_ui_icon_search = 0x7f0800e5;

  public static int common_ui_menu_radius_bg = 0x7f0800e6;

  public static int common_ui_operation_icon_close = 0x7f0800e7;

  public static int common_ui_picker_list_item_selector = 0x7f0800e8;

  public static int common_ui_region_picker_bg_round = 0x7f0800e9;

  public static int common_ui_titlebar_blue_shape_corner14 = 0x7f0800ea;

  public static int common_ui_titlebar_btn_unread_dot = 0x7f0800eb;

  public static int common_ui_titlebar_button_bg = 0x7f0800ec;

  public static int common_ui_titlebar_gray_shape_corner14 = 0x7f0800ed;

  public static int common_ui_titlebar_left_tab_bg = 0x7f0800ee;

  public static int common_ui_titlebar_line_template_shadow = 0x7f0800ef;

  public static int common_ui_titlebar_right_tab_bg = 0x7f0800f0;

  public static int common_ui_titlebar_search_shape_corner = 0x7f0800f1;

  public static int common_ui_titlebar_search_shape_corner35 = 0x7f0800f2;

  public static int common_ui_titlebar_tab_blue_trans_round_5 = 0x7f0800f3;

  public static int common_ui_titlebar_tab_index_num_bg = 0x7f0800f4;

  public static int common_uxc_placeholder_loading = 0x7f0800f5;

  public static int common_waiting_animation_rotation_black = 0x7f0800f6;

  public static int common_waiting_animation_rotation_white = 0x7f0800f7;

  /**
   * These suffixes have two or three characters and sort as strings, so the fifteen pull-down
   * icons do not follow numeric order. _01 is 0xf8, then _010 through _015 take 0xf9 to 0xfe, and
   * _02 through _09 follow at 0xff to 0x106. Icon 2 is therefore 0xf8 + 7, not 0xf8 + 1.
   */
  public static int common_webview_pull_down_icon_01 = 0x7f0800f8;

  public static int common_webview_pull_down_icon_010 = 0x7f0800f9;

  public static int common_webview_pull_down_icon_011 = 0x7f0800fa;

  public static int common_webview_pull_down_icon_012 = 0x7f0800fb;

  public static int common_webview_pull_down_icon_013 = 0x7f0800fc;

  public static int common_webview_pull_down_icon_014 = 0x7f0800fd;

  public static int common_webview_pull_down_icon_015 = 0x7f0800fe;

  /**
   * From here, single-character suffixes after the zero follow numeric order again. _02 at 0xff
   * through _09 at 0x106 are consecutive, so within this run icon n, for n from 2 to 9, is 0xfd +
   * n.
   */
  public static int common_webview_pull_down_icon_02 = 0x7f0800ff;

  public static int common_webview_pull_down_icon_03 = 0x7f080100;

  public static int common_webview_pull_down_icon_04 = 0x7f080101;

  public static int common_webview_pull_down_icon_05 = 0x7f080102;

  public static int common_webview_pull_down_icon_06 = 0x7f080103;

  public static int common_webview_pull_down_icon_07 = 0x7f080104;

  public static int common_webview_pull_down_icon_08 = 0x7f080105;

  public static int common_webview_pull_down_icon_09 = 0x7f080106;

  /**
   * This value, 0x107, falls between the pull-down icons and the refresh icons because
   * refresh_anim sorts before refresh_icon, as a sorts before i.
   */
  public static int common_webview_refresh_anim = 0x7f080107;

  /**
   * Zero-padded two-digit suffixes keep string order and numeric order aligned, so refresh icon n
   * for n from 1 to 20 is 0x107 + n. Icon 01 is 0x108, icon 10 is 0x111 and icon 20 is 0x11b. This
   * is the one twenty-step run in the class that can be indexed directly.
   */
  public static int common_webview_refresh_icon_01 = 0x7f080108;

  public static int common_webview_refresh_icon_02 = 0x7f080109;

  public static int common_webview_refresh_icon_03 = 0x7f08010a;

  public static int common_webview_refresh_icon_04 = 0x7f08010b;

  public static int common_webview_refresh_icon_05 = 0x7f08010c;

  public static int common_webview_refresh_icon_06 = 0x7f08010d;

  public static int common_webview_refresh_icon_07 = 0x7f08010e;

  public static int common_webview_refresh_icon_08 = 0x7f08010f;

  public static int common_webview_refresh_icon_09 = 0x7f080110;

  public static int common_webview_refresh_icon_10 = 0x7f080111;

  public static int common_webview_refresh_icon_11 = 0x7f080112;

  public static int common_webview_refresh_icon_12 = 0x7f080113;

  public static int common_webview_refresh_icon_13 = 0x7f080114;

  public static int common_webview_refresh_icon_14 = 0x7f080115;

  public static int common_webview_refresh_icon_15 = 0x7f080116;

  public static int common_webview_refresh_icon_16 = 0x7f080117;

  public static int common_webview_refresh_icon_17 = 0x7f080118;

  public static int common_webview_refresh_icon_18 = 0x7f080119;

  public static int common_webview_refresh_icon_19 = 0x7f08011a;

  public static int common_webview_refresh_icon_20 = 0x7f08011b;

  /**
   * After 0x11b the next value is 0x11e, so 0x11c and 0x11d belong to no field here.
   */
  public static int default_loading_anim_black = 0x7f08011e;

  public static int design_bottom_navigation_item_background = 0x7f08011f;

  public static int design_fab_background = 0x7f080120;

  public static int design_ic_visibility = 0x7f080121;

  public static int design_ic_visibility_off = 0x7f080122;

  public static int design_password_eye = 0x7f080123;

  public static int design_snackbar_background = 0x7f080124;

  /**
   * The low part jumps from 0x124 to 0x152, 46 apart, leaving 45 values without a name in this
   * class.
   */
  public static int hybrid_web_page_right_share = 0x7f080152;

  public static int ic_launcher = 0x7f08015c;

  /**
   * The previous field is 0x15c and this one is 0x177, 27 apart.
   */
  public static int ic_mtrl_checked_circle = 0x7f080177;

  public static int ic_mtrl_chip_checked_black = 0x7f080178;

  public static int ic_mtrl_chip_checked_circle = 0x7f080179;

  public static int ic_mtrl_chip_close_circle = 0x7f08017a;

  public static int icon_arrow_right = 0x7f080183;

  public static int icon_check1_n = 0x7f080184;

  public static int icon_check1_n_d = 0x7f080185;

  public static int icon_check1_s = 0x7f080186;

  public static int icon_check1_s_d = 0x7f080187;

  public static int icon_check2_n = 0x7f080188;

  public static int icon_check2_s = 0x7f080189;

  public static int icon_hybrid_web_right_share_normal = 0x7f08018a;

  public static int icon_hybrid_web_right_share_pressed = 0x7f08018b;

  public static int icon_jiantou = 0x7f08018c;

  public static int icon_jiantou_s = 0x7f08018d;

  public static int icon_kf_black = 0x7f08018e;

  public static int icon_location = 0x7f08018f;

  public static int icon_nav_big_search = 0x7f080190;

  public static int icon_nav_box_search = 0x7f080191;

  public static int icon_nav_search_delete_dark = 0x7f080192;

  public static int icon_nav_search_delete_dark_hover = 0x7f080193;

  public static int icon_nav_search_delete_light = 0x7f080194;

  public static int icon_nav_search_delete_light_hover = 0x7f080195;

  /**
   * 0x195 on the previous field is followed by 0x19c here, 7 apart, so six values in between have
   * no field.
   */
  public static int icon_picker_delete = 0x7f08019c;

  public static int icon_radio_n = 0x7f08019d;

  public static int icon_radio_n_d = 0x7f08019e;

  public static int icon_radio_s = 0x7f08019f;

  public static int icon_web_authorize_titlebar_back = 0x7f0801a1;

  public static int icon_xznj = 0x7f0801a2;

  public static int img_picker_basic = 0x7f0801a3;

  public static int img_shadow = 0x7f0801a4;

  /**
   * After img_shadow at 0x1a4 the values jump 26 to 0x1be. This field and the next take 0x1be and
   * 0x1bf.
   */
  public static int j_1 = 0x7f0801be;

  public static int j_2 = 0x7f0801bf;

  /**
   * This is the widest jump in the table: 0x1bf to 0x231, 114 apart, so 113 values in between have
   * no field.
   */
  public static int live_container_course_table_icon = 0x7f080231;

  public static int live_search_icon = 0x7f080232;

  /**
   * Forty-five fields run from 0x233 to 0x25f with no skip, but in string order of their suffixes:
   * 00001, then 000010 to 000019, then 00002, then 000020 to 000029, and so on. Numeric frame n is
   * not 0x232 + n. Frame 2 is the twelfth in the run.
   */
  public static int loading_shadow_55_00001 = 0x7f080233;

  public static int loading_shadow_55_000010 = 0x7f080234;

  public static int loading_shadow_55_000011 = 0x7f080235;

  public static int loading_shadow_55_000012 = 0x7f080236;

  public static int loading_shadow_55_000013 = 0x7f080237;

  public static int loading_shadow_55_000014 = 0x7f080238;

  public static int loading_shadow_55_000015 = 0x7f080239;

  public static int loading_shadow_55_000016 = 0x7f08023a;

  public static int loading_shadow_55_000017 = 0x7f08023b;

  public static int loading_shadow_55_000018 = 0x7f08023c;

  public static int loading_shadow_55_000019 = 0x7f08023d;

  /**
   * Frame 2 holds 0x23e while frame 10 holds 0x234. Sorting these ids ascending yields 1, 10, 11,
   * through 19, then 2, 20, and so on. A numerically ordered sequence has to be built by the
   * parsed suffix, not by value.
   */
  public static int loading_shadow_55_00002 = 0x7f08023e;

  public static int loading_shadow_55_000020 = 0x7f08023f;

  public static int loading_shadow_55_000021 = 0x7f080240;

  public static int loading_shadow_55_000022 = 0x7f080241;

  public static int loading_shadow_55_000023 = 0x7f080242;

  public static int loading_shadow_55_000024 = 0x7f080243;

  public static int loading_shadow_55_000025 = 0x7f080244;

  public static int loading_shadow_55_000026 = 0x7f080245;

  public static int loading_shadow_55_000027 = 0x7f080246;

  public static int loading_shadow_55_000028 = 0x7f080247;

  public static int loading_shadow_55_000029 = 0x7f080248;

  public static int loading_shadow_55_00003 = 0x7f080249;

  public static int loading_shadow_55_000030 = 0x7f08024a;

  public static int loading_shadow_55_000031 = 0x7f08024b;

  public static int loading_shadow_55_000032 = 0x7f08024c;

  public static int loading_shadow_55_000033 = 0x7f08024d;

  public static int loading_shadow_55_000034 = 0x7f08024e;

  public static int loading_shadow_55_000035 = 0x7f08024f;

  public static int loading_shadow_55_000036 = 0x7f080250;

  public static int loading_shadow_55_000037 = 0x7f080251;

  public static int loading_shadow_55_000038 = 0x7f080252;

  public static int loading_shadow_55_000039 = 0x7f080253;

  public static int loading_shadow_55_00004 = 0x7f080254;

  public static int loading_shadow_55_000040 = 0x7f080255;

  public static int loading_shadow_55_000041 = 0x7f080256;

  public static int loading_shadow_55_000042 = 0x7f080257;

  public static int loading_shadow_55_000043 = 0x7f080258;

  public static int loading_shadow_55_000044 = 0x7f080259;

  public static int loading_shadow_55_000045 = 0x7f08025a;

  /**
   * After 000045 at 0x25a, frames 5 to 9 take 0x25b to 0x25f, because 00005 sorts after every name
   * that begins 00004.
   */
  public static int loading_shadow_55_00005 = 0x7f08025b;

  public static int loading_shadow_55_00006 = 0x7f08025c;

  public static int loading_shadow_55_00007 = 0x7f08025d;

  public static int loading_shadow_55_00008 = 0x7f08025e;

  public static int loading_shadow_55_00009 = 0x7f08025f;

  /**
   * The low part jumps from 0x25f to 0x282, 35 apart.
   */
  public static int mtrl_dialog_background = 0x7f080282;

  public static int mtrl_dropdown_arrow = 0x7f080283;

  public static int mtrl_ic_arrow_drop_down = 0x7f080284;

  public static int mtrl_ic_arrow_drop_up = 0x7f080285;

  public static int mtrl_ic_cancel = 0x7f080286;

  public static int mtrl_ic_error = 0x7f080287;

  public static int mtrl_popupmenu_background = 0x7f080288;

  public static int mtrl_popupmenu_background_dark = 0x7f080289;

  public static int mtrl_tabs_default_indicator = 0x7f08028a;

  public static int nav_icon_answer_card = 0x7f080290;

  public static int nav_icon_calendar = 0x7f080291;

  public static int nav_icon_collection_list = 0x7f080292;

  public static int nav_icon_collection_star = 0x7f080293;

  public static int nav_icon_collection_star_s = 0x7f080294;

  public static int nav_icon_composition_search_close_icon = 0x7f080295;

  public static int nav_icon_delete = 0x7f080296;

  public static int nav_icon_delete_left = 0x7f080297;

  public static int nav_icon_delete_small = 0x7f080298;

  public static int nav_icon_directory = 0x7f080299;

  public static int nav_icon_download = 0x7f08029a;

  public static int nav_icon_dressup = 0x7f08029b;

  public static int nav_icon_edit = 0x7f08029c;

  public static int nav_icon_errorbook = 0x7f08029d;

  public static int nav_icon_gift = 0x7f08029e;

  public static int nav_icon_help = 0x7f08029f;

  public static int nav_icon_history_list = 0x7f0802a0;

  public static int nav_icon_jiantou = 0x7f0802a1;

  /**
   * Only one value, 0x2a2, between nav_icon_jiantou and this field has no name here.
   */
  public static int nav_icon_more = 0x7f0802a3;

  public static int nav_icon_news = 0x7f0802a4;

  public static int nav_icon_order = 0x7f0802a5;

  public static int nav_icon_people = 0x7f0802a6;

  public static int nav_icon_photogtraph = 0x7f0802a7;

  public static int nav_icon_return = 0x7f0802a8;

  public static int nav_icon_rotate = 0x7f0802a9;

  public static int nav_icon_search = 0x7f0802aa;

  public static int nav_icon_setting = 0x7f0802ab;

  public static int nav_icon_share = 0x7f0802ac;

  public static int nav_icon_shopping = 0x7f0802ad;

  public static int nav_icon_sign_in = 0x7f0802ae;

  public static int nav_icon_subscribe = 0x7f0802af;

  public static int nav_icon_task_center = 0x7f0802b0;

  public static int nav_icon_time = 0x7f0802b1;

  public static int nav_icon_voice = 0x7f0802b2;

  /**
   * String order holds across prefixes. The underscore in nav_ (0x5f) is below the letter i in
   * navigation (0x69), so every nav_icon_ field comes first, and this one follows at 0x2b3.
   */
  public static int navigation_empty_icon = 0x7f0802b3;

  public static int new_common_title_selector_left_button_bg = 0x7f0802b4;

  public static int notification_action_background = 0x7f0802b7;

  public static int notification_bg = 0x7f0802b8;

  public static int notification_bg_low = 0x7f0802b9;

  public static int notification_bg_low_normal = 0x7f0802ba;

  public static int notification_bg_low_pressed = 0x7f0802bb;

  public static int notification_bg_normal = 0x7f0802bc;

  public static int notification_bg_normal_pressed = 0x7f0802bd;

  public static int notification_icon_background = 0x7f0802be;

  public static int notification_template_icon_bg = 0x7f0802bf;

  public static int notification_template_icon_low_bg = 0x7f0802c0;

  public static int notification_tile_bg = 0x7f0802c1;

  public static int notify_panel_notification_icon_bg = 0x7f0802c2;

  public static int openplatform_auth_backpress_icon = 0x7f0802c3;

  public static int openplatform_open_custom_dialog_bg = 0x7f0802c4;

  /**
   * 0x2c4 on the previous field is followed by 0x2cf, 11 apart.
   */
  public static int ptr_rotate_arrow = 0x7f0802cf;

  public static int ptr_rotate_arrow_up = 0x7f0802d0;

  public static int qq_zone = 0x7f0802d4;

  public static int scancode_main_search_et_bg = 0x7f0802e2;

  public static int scrape_card_close_normal = 0x7f0802e3;

  public static int scrape_card_close_pressed = 0x7f0802e4;

  public static int scrape_card_close_selector = 0x7f0802e5;

  public static int selector_web_authorize_titlebar_back = 0x7f0802e9;

  public static int share_dialog_mark_text_bg = 0x7f0802f0;

  public static int share_qq = 0x7f0802f1;

  /**
   * From share_dialog_mark_text_bg at 0x2f0 up to 0x312, values rise by one per field except at
   * 0x306, which has no name between skin_disconnected_search_uncertain and skin_network_broken.
   */
  public static int skin_common_alert_dialog_shape_t_round = 0x7f0802f2;

  public static int skin_common_alert_waiting_anim = 0x7f0802f3;

  public static int skin_common_alter_dialog_nbt_normal = 0x7f0802f4;

  public static int skin_common_alter_dialog_nbt_pressed = 0x7f0802f5;

  public static int skin_common_alter_dialog_pbt_normal = 0x7f0802f6;

  public static int skin_common_alter_dialog_pbt_pressed = 0x7f0802f7;

  public static int skin_common_alter_dialog_selector_nbt = 0x7f0802f8;

  public static int skin_common_alter_dialog_selector_pbt = 0x7f0802f9;

  public static int skin_common_confirm_button_bg = 0x7f0802fa;

  public static int skin_common_confirm_button_bg_disable = 0x7f0802fb;

  public static int skin_common_confirm_button_bg_normal = 0x7f0802fc;

  public static int skin_common_image_fabulous = 0x7f0802fd;

  public static int skin_common_loading_empty_show = 0x7f0802fe;

  public static int skin_common_loading_error_show = 0x7f0802ff;

  public static int skin_common_new_blue_bt_normal = 0x7f080300;

  public static int skin_common_new_blue_bt_pressed = 0x7f080301;

  public static int skin_common_selector_right_top_bt = 0x7f080302;

  public static int skin_common_selector_text_color = 0x7f080303;

  public static int skin_common_waiting_animation_rotation = 0x7f080304;

  public static int skin_disconnected_search_uncertain = 0x7f080305;

  /**
   * 0x305 is followed by 0x307 here, so 0x306 is the one unassigned value in this stretch.
   */
  public static int skin_network_broken = 0x7f080307;

  public static int skin_tint_nav_icon_dressup = 0x7f080308;

  public static int skin_tint_nav_icon_gift = 0x7f080309;

  public static int skin_tint_nav_icon_history_list = 0x7f08030a;

  public static int skin_tint_nav_icon_news = 0x7f08030b;

  public static int skin_tint_nav_icon_voice = 0x7f08030c;

  public static int skin_titlebar_title_left_button_bg_normal = 0x7f08030d;

  public static int skin_titlebar_title_left_button_bg_pressed = 0x7f08030e;

  public static int skin_titlebar_title_selector_left_button_bg = 0x7f08030f;

  public static int skin_unified_background_map = 0x7f080310;

  public static int skin_user_content_deleted = 0x7f080311;

  public static int skin_user_content_forbided = 0x7f080312;

  public static int test_custom_background = 0x7f080314;

  public static int tooltip_frame_dark = 0x7f080316;

  public static int tooltip_frame_light = 0x7f080317;

  /**
   * 0x317 on the previous field jumps to 0x31f, leaving seven values without a field.
   */
  public static int user_vip_opened_status = 0x7f08031f;

  public static int user_xb_icon = 0x7f080320;

  /**
   * From here to uxc_video_time_icon_v2, 114 fields take 0x321 to 0x392 with no skip. Each value
   * is 0x321 plus its zero-based position in the run, so uxc_card_arrow_right at position 44 is
   * 0x321 + 0x2c = 0x34d.
   */
  public static int uxc_72_default_jg_icon = 0x7f080321;

  public static int uxc_avatar_default_circle_shape = 0x7f080322;

  public static int uxc_badge_oval_point_bg = 0x7f080323;

  public static int uxc_badge_rect_list_text_bg = 0x7f080324;

  public static int uxc_badge_rect_num_bg = 0x7f080325;

  public static int uxc_badge_rect_text_bg = 0x7f080326;

  public static int uxc_bar_arrows_down = 0x7f080327;

  public static int uxc_bar_arrows_top = 0x7f080328;

  public static int uxc_button_selector_choose_a = 0x7f080329;

  public static int uxc_button_selector_choose_b = 0x7f08032a;

  public static int uxc_button_selector_choose_c = 0x7f08032b;

  public static int uxc_button_selector_function_a = 0x7f08032c;

  public static int uxc_button_selector_function_b = 0x7f08032d;

  public static int uxc_button_selector_function_c = 0x7f08032e;

  public static int uxc_button_selector_function_d = 0x7f08032f;

  public static int uxc_button_selector_function_e = 0x7f080330;

  public static int uxc_button_selector_function_f = 0x7f080331;

  public static int uxc_button_selector_function_g = 0x7f080332;

  public static int uxc_button_selector_function_load_a = 0x7f080333;

  public static int uxc_button_selector_function_load_b = 0x7f080334;

  public static int uxc_button_selector_function_r = 0x7f080335;

  public static int uxc_button_selector_help_a = 0x7f080336;

  public static int uxc_button_selector_help_b = 0x7f080337;

  public static int uxc_button_selector_k_a = 0x7f080338;

  public static int uxc_button_selector_k_b = 0x7f080339;

  public static int uxc_button_selector_l_a = 0x7f08033a;

  public static int uxc_button_selector_l_b = 0x7f08033b;

  public static int uxc_button_selector_mall_a = 0x7f08033c;

  public static int uxc_button_selector_mall_b = 0x7f08033d;

  public static int uxc_button_selector_mall_c = 0x7f08033e;

  public static int uxc_button_selector_n_a = 0x7f08033f;

  public static int uxc_button_selector_n_b = 0x7f080340;

  public static int uxc_button_selector_pay_a = 0x7f080341;

  public static int uxc_button_selector_pay_b = 0x7f080342;

  public static int uxc_button_selector_pay_c = 0x7f080343;

  public static int uxc_button_selector_q_a = 0x7f080344;

  public static int uxc_button_selector_q_b = 0x7f080345;

  public static int uxc_button_selector_r_a = 0x7f080346;

  public static int uxc_button_selector_r_b = 0x7f080347;

  public static int uxc_button_selector_vip_a = 0x7f080348;

  public static int uxc_button_selector_vip_b = 0x7f080349;

  public static int uxc_button_selector_vip_c = 0x7f08034a;

  public static int uxc_button_selector_warning_a = 0x7f08034b;

  public static int uxc_button_selector_warning_b = 0x7f08034c;

  public static int uxc_card_arrow_right = 0x7f08034d;

  /**
   * String order puts _collect_ed_v2 at 0x350 before _collect_v2 at 0x351, because e sorts before
   * v. Paired base and v2 names are therefore not always one apart: _collect is 0x34e and
   * _collect_v2 is 0x351.
   */
  public static int uxc_card_bar_item_collect = 0x7f08034e;

  public static int uxc_card_bar_item_collect_ed = 0x7f08034f;

  public static int uxc_card_bar_item_collect_ed_v2 = 0x7f080350;

  public static int uxc_card_bar_item_collect_v2 = 0x7f080351;

  /**
   * Same ordering effect with dianzan: _ed is 0x352 and _ed_v2 is 0x353, then _n is 0x354 and
   * _n_v2 is 0x355. Here each v2 variant sits directly after its base name.
   */
  public static int uxc_card_bar_item_dianzan_ed = 0x7f080352;

  public static int uxc_card_bar_item_dianzan_ed_v2 = 0x7f080353;

  public static int uxc_card_bar_item_dianzan_n = 0x7f080354;

  public static int uxc_card_bar_item_dianzan_n_v2 = 0x7f080355;

  public static int uxc_card_classical_choice_list_item = 0x7f080356;

  public static int uxc_card_follow_add = 0x7f080357;

  public static int uxc_card_follow_add_v2 = 0x7f080358;

  public static int uxc_card_follow_normal_bg = 0x7f080359;

  public static int uxc_card_follow_normal_bg_v2 = 0x7f08035a;

  public static int uxc_card_head_stroke_ring_bg = 0x7f08035b;

  public static int uxc_card_hot_comment_bg = 0x7f08035c;

  public static int uxc_card_hot_comment_bg_v2 = 0x7f08035d;

  public static int uxc_card_item_comment = 0x7f08035e;

  public static int uxc_card_item_comment_v2 = 0x7f08035f;

  public static int uxc_card_item_hot_dianzan_small = 0x7f080360;

  public static int uxc_card_item_hot_dianzan_small_ed = 0x7f080361;

  public static int uxc_card_item_hot_icon = 0x7f080362;

  public static int uxc_card_item_like_icon = 0x7f080363;

  public static int uxc_card_landlord_icon = 0x7f080364;

  public static int uxc_card_pgc_small_video = 0x7f080365;

  public static int uxc_card_share_lianjie = 0x7f080366;

  public static int uxc_card_small_auth_level = 0x7f080367;

  public static int uxc_card_video_icon = 0x7f080368;

  public static int uxc_card_video_icon_v2 = 0x7f080369;

  public static int uxc_card_video_shade_bottom_v2 = 0x7f08036a;

  public static int uxc_card_video_shade_top_v2 = 0x7f08036b;

  public static int uxc_card_video_time_bg = 0x7f08036c;

  public static int uxc_common_title_bottom_shape = 0x7f08036d;

  public static int uxc_dialog_list_item_bg = 0x7f08036e;

  public static int uxc_empty_content_null = 0x7f08036f;

  public static int uxc_empty_equipment_error = 0x7f080370;

  public static int uxc_empty_load_error = 0x7f080371;

  public static int uxc_empty_message_null = 0x7f080372;

  public static int uxc_empty_network_error = 0x7f080373;

  public static int uxc_follow_progressbar_rectangle_v2 = 0x7f080374;

  public static int uxc_follow_progressbar_v2 = 0x7f080375;

  public static int uxc_guide_tips_bg_a = 0x7f080376;

  public static int uxc_icon_check_selector = 0x7f080377;

  public static int uxc_icon_check_two_selector = 0x7f080378;

  public static int uxc_icon_radio_selector = 0x7f080379;

  public static int uxc_img_default_avatar = 0x7f08037a;

  public static int uxc_menu_bg_shape_round = 0x7f08037b;

  public static int uxc_notice_bar_close = 0x7f08037c;

  public static int uxc_notice_bar_jump = 0x7f08037d;

  public static int uxc_notice_bar_notice = 0x7f08037e;

  public static int uxc_notice_bar_warning = 0x7f08037f;

  public static int uxc_placeholder_loading_72px = 0x7f080380;

  public static int uxc_placeholder_loading_80px = 0x7f080381;

  public static int uxc_placeholder_loading_ring = 0x7f080382;

  public static int uxc_search_delete_dark_selector = 0x7f080383;

  public static int uxc_search_delete_light_selector = 0x7f080384;

  public static int uxc_skeleton_discover_head_bg = 0x7f080385;

  public static int uxc_spin_loading_rect_animlist = 0x7f080386;

  public static int uxc_spin_loaing_circle = 0x7f080387;

  public static int uxc_switch_button_bg_off = 0x7f080388;

  public static int uxc_switch_button_bg_open = 0x7f080389;

  public static int uxc_switch_button_bg_selector = 0x7f08038a;

  public static int uxc_switch_cursor = 0x7f08038b;

  public static int uxc_tab_button_shape_bg = 0x7f08038c;

  public static int uxc_tab_normall_indicator_shape_bg = 0x7f08038d;

  public static int uxc_titlebar_search_shape_corner_black = 0x7f08038e;

  public static int uxc_toast_error = 0x7f08038f;

  public static int uxc_toast_right = 0x7f080390;

  public static int uxc_toast_warning = 0x7f080391;

  public static int uxc_video_time_icon_v2 = 0x7f080392;

  /**
   * 0x392 on the previous field jumps to 0x39f, 13 apart, before the last two values.
   */
  public static int wechat_circle = 0x7f08039f;

  /**
   * Largest value, 0x7f0803a0, which is 2131231648 in decimal. The low parts span 0x006 to 0x3a0,
   * 923 possible values, and the 514 fields take 514 of them, leaving 409 with no name in this
   * class. A value inside that range is therefore not proof that some field holds it.
   */
  public static int wechat_friends = 0x7f0803a0;
}
