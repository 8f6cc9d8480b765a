/*
 * Gives each name a fixed int through a flat table of public static fields, read as LayoutIds.name
 * with no instance and no lookup method. Every value shares the high half 0x7f0d, and the low half
 * rises strictly in declaration order, so no two fields hold the same value. The same order also
 * sorts the names by character code. The table has gaps, so its values do not form a dense range.
 * Values are set when the class is initialized and change afterwards only if some code assigns to
 * a field.
 */
package yf;

/**
 * Declared abstract with no abstract methods, so it cannot be created with new and holds no
 * per-object state. A subclass would share these same static slots rather than get copies of its
 * own.
 */
public abstract class LayoutIds {
  /**
   * Every field is static and non-final, so each is one mutable slot for the whole program and
   * none is a compile-time constant. A switch statement therefore cannot use these names as case
   * labels, and callers must compare them with if/else instead. The abc_ entries run without gaps
   * from 0x7f0d0001 to 0x7f0d001c, one step per field.
   */
  public static int abc_action_bar_title_item = 0x7f0d0001;

  public static int abc_action_bar_up_container = 0x7f0d0002;

  public static int abc_action_menu_item_layout = 0x7f0d0003;

  public static int abc_action_menu_layout = 0x7f0d0004;

  public static int abc_action_mode_bar = 0x7f0d0005;

  public static int abc_action_mode_close_item_material = 0x7f0d0006;

  public static int abc_activity_chooser_view = 0x7f0d0007;

  public static int abc_activity_chooser_view_list_item = 0x7f0d0008;

  public static int abc_alert_dialog_button_bar_material = 0x7f0d0009;

  public static int abc_alert_dialog_material = 0x7f0d000a;

  public static int abc_alert_dialog_title_material = 0x7f0d000b;

  public static int abc_cascading_menu_item_layout = 0x7f0d000c;

  public static int abc_dialog_title_material = 0x7f0d000d;

  public static int abc_expanded_menu_layout = 0x7f0d000e;

  public static int abc_list_menu_item_checkbox = 0x7f0d000f;

  public static int abc_list_menu_item_icon = 0x7f0d0010;

  public static int abc_list_menu_item_layout = 0x7f0d0011;

  public static int abc_list_menu_item_radio = 0x7f0d0012;

  /**
   * Names are ordered by character code, so abc_popup_menu_header_item_layout (0x7f0d0013) comes
   * before abc_popup_menu_item_layout (0x7f0d0014), because h sorts before i.
   */
  public static int abc_popup_menu_header_item_layout = 0x7f0d0013;

  public static int abc_popup_menu_item_layout = 0x7f0d0014;

  public static int abc_screen_content_include = 0x7f0d0015;

  public static int abc_screen_simple = 0x7f0d0016;

  public static int abc_screen_simple_overlay_action_mode = 0x7f0d0017;

  public static int abc_screen_toolbar = 0x7f0d0018;

  public static int abc_search_dropdown_item_icons_2line = 0x7f0d0019;

  public static int abc_search_view = 0x7f0d001a;

  public static int abc_select_dialog_material = 0x7f0d001b;

  public static int abc_tooltip = 0x7f0d001c;

  /**
   * From here on the values skip numbers: 0x7f0d001d is followed by 0x7f0d001f, and 0x7f0d0020 by
   * 0x7f0d0022. Adding 1 to one id does not always give another id in this class, and a loop over
   * a numeric range would reach values that no field holds.
   */
  public static int activity_badge_test = 0x7f0d001d;

  public static int activity_button_test = 0x7f0d001f;

  public static int activity_card_test = 0x7f0d0020;

  public static int activity_colors_test = 0x7f0d0022;

  public static int activity_common_test = 0x7f0d0023;

  public static int activity_dialog_test = 0x7f0d0025;

  public static int activity_fillet_test = 0x7f0d0027;

  /**
   * The step from activity_fillet_test (0x7f0d0027) to this entry (0x7f0d002b) leaves 0x7f0d0028
   * through 0x7f0d002a without a field.
   */
  public static int activity_list_test = 0x7f0d002b;

  public static int activity_main_test = 0x7f0d002c;

  public static int activity_menu_test = 0x7f0d0030;

  public static int activity_notice_test = 0x7f0d0032;

  public static int activity_picker_test = 0x7f0d0035;

  public static int activity_skeleton_test = 0x7f0d0038;

  public static int activity_spin_test = 0x7f0d0039;

  public static int activity_tab_bar_frag_test = 0x7f0d003a;

  public static int activity_tab_bar_test = 0x7f0d003b;

  public static int activity_tag_test = 0x7f0d003c;

  public static int activity_test = 0x7f0d003d;

  /**
   * activity_test is 0x7f0d003d and this entry is 0x7f0d0041, a gap of three unused numbers. Even
   * so, the name order holds, because s sorts before x in activity_tes versus activity_tex.
   */
  public static int activity_textview_test = 0x7f0d0041;

  public static int activity_tips_test = 0x7f0d0043;

  public static int activity_toast_test = 0x7f0d0044;

  /**
   * The base_ entries from 0x7f0d004a to 0x7f0d004c have no gaps. The common_ entries that follow
   * start at 0x7f0d0054, so 0x7f0d004d through 0x7f0d0053 have no field.
   */
  public static int base_compat_activity = 0x7f0d004a;

  public static int base_layout = 0x7f0d004b;

  public static int base_shadow_compat_activity = 0x7f0d004c;

  /**
   * The common_alert_dialog_ entries form one unbroken run from 0x7f0d0054 to 0x7f0d005b. The list
   * view entries resume after a gap, at 0x7f0d005f.
   */
  public static int common_alert_dialog_custom = 0x7f0d0054;

  public static int common_alert_dialog_progress = 0x7f0d0055;

  public static int common_alert_dialog_select = 0x7f0d0056;

  public static int common_alert_dialog_select_item = 0x7f0d0057;

  public static int common_alert_dialog_select_item_multichoice = 0x7f0d0058;

  public static int common_alert_dialog_select_item_singlechoice = 0x7f0d0059;

  public static int common_alert_dialog_select_nonavi_item = 0x7f0d005a;

  public static int common_alert_dialog_waiting = 0x7f0d005b;

  public static int common_layout_listview_deleted = 0x7f0d005f;

  public static int common_layout_listview_empty = 0x7f0d0060;

  public static int common_layout_listview_error = 0x7f0d0061;

  public static int common_layout_listview_header_empty = 0x7f0d0062;

  public static int common_layout_listview_loading = 0x7f0d0063;

  public static int common_layout_listview_no_login = 0x7f0d0064;

  public static int common_layout_listview_no_network = 0x7f0d0065;

  public static int common_layout_load_error_retry = 0x7f0d0066;

  public static int common_listview_layout = 0x7f0d0067;

  public static int common_listview_vw_footer = 0x7f0d0068;

  public static int common_listview_vw_update_bar = 0x7f0d0069;

  public static int common_listview_vw_update_bar_1 = 0x7f0d006a;

  public static int common_notification = 0x7f0d006b;

  public static int common_progress_dialog = 0x7f0d006c;

  public static int common_recyclerview_layout = 0x7f0d006d;

  /**
   * common_recyclerview_layout is 0x7f0d006d and this entry is 0x7f0d006f, so 0x7f0d006e is the
   * only number skipped in this stretch.
   */
  public static int common_title_bar = 0x7f0d006f;

  public static int common_title_bar_new = 0x7f0d0070;

  public static int common_title_bar_old = 0x7f0d0071;

  public static int common_transient_toast = 0x7f0d0072;

  /**
   * The common_ui_ entries continue without gaps from 0x7f0d0073 through 0x7f0d0085. Their order
   * follows character codes, so dialog_bottom_sheet_share_view comes before
   * dialog_bottom_sheet_view.
   */
  public static int common_ui_base_picker_view = 0x7f0d0073;

  public static int common_ui_design_bottom_sheet = 0x7f0d0074;

  public static int common_ui_dialog_bottom_sheet_share_view = 0x7f0d0075;

  public static int common_ui_dialog_bottom_sheet_view = 0x7f0d0076;

  public static int common_ui_dialog_edittext_view = 0x7f0d0077;

  public static int common_ui_dialog_head_image_view = 0x7f0d0078;

  public static int common_ui_dialog_operation_view = 0x7f0d0079;

  public static int common_ui_dialog_slide_bottom = 0x7f0d007a;

  public static int common_ui_options_picker_view = 0x7f0d007b;

  public static int common_ui_picker_region_list_item = 0x7f0d007c;

  public static int common_ui_region_picker_view = 0x7f0d007d;

  public static int common_ui_time_picker_view = 0x7f0d007e;

  public static int common_ui_titlebar_center_double_template_view = 0x7f0d007f;

  public static int common_ui_titlebar_editor_state_template_view = 0x7f0d0080;

  public static int common_ui_titlebar_little_button_template_view = 0x7f0d0081;

  public static int common_ui_titlebar_right_progress_template_view = 0x7f0d0082;

  public static int common_ui_titlebar_search_template_view = 0x7f0d0083;

  public static int common_ui_titlebar_second_search_layout = 0x7f0d0084;

  public static int common_ui_titlebar_view = 0x7f0d0085;

  /**
   * custom_dialog, at 0x7f0d008a, sits between two gaps. Four numbers below it (0x7f0d0086 to
   * 0x7f0d0089) and five above it (0x7f0d008b to 0x7f0d008f) are unused before the design_ entries
   * begin at 0x7f0d0090.
   */
  public static int custom_dialog = 0x7f0d008a;

  public static int design_bottom_navigation_item = 0x7f0d0090;

  public static int design_bottom_sheet_dialog = 0x7f0d0091;

  public static int design_layout_snackbar = 0x7f0d0092;

  public static int design_layout_snackbar_include = 0x7f0d0093;

  public static int design_layout_tab_icon = 0x7f0d0094;

  public static int design_layout_tab_text = 0x7f0d0095;

  public static int design_menu_item_action_area = 0x7f0d0096;

  public static int design_navigation_item = 0x7f0d0097;

  public static int design_navigation_item_header = 0x7f0d0098;

  public static int design_navigation_item_separator = 0x7f0d0099;

  public static int design_navigation_item_subheader = 0x7f0d009a;

  public static int design_navigation_menu = 0x7f0d009b;

  public static int design_navigation_menu_item = 0x7f0d009c;

  /**
   * The largest jumps in the table come here: from 0x7f0d009c to 0x7f0d00b2, then to 0x7f0d014d
   * for the mtrl_ pair. The low half of the values therefore reaches far beyond the number of
   * fields declared.
   */
  public static int dialog_view_test_view = 0x7f0d00b2;

  public static int mtrl_layout_snackbar = 0x7f0d014d;

  public static int mtrl_layout_snackbar_include = 0x7f0d014e;

  /**
   * The no_skin_ entries from 0x7f0d015a to 0x7f0d015c come after mtrl_ both by name and by value.
   * They also sort before notification_, because underscore (0x5f) comes before t (0x74) in no_
   * versus not.
   */
  public static int no_skin_common_alert_dialog_select_item = 0x7f0d015a;

  public static int no_skin_common_alert_dialog_select_item_singlechoice = 0x7f0d015b;

  public static int no_skin_common_alert_dialog_select_nonavi_item = 0x7f0d015c;

  /**
   * The notification_ entries run without gaps from 0x7f0d0161 to 0x7f0d016f. Within the run,
   * template_big_media_custom comes before template_big_media_narrow, since c sorts before n.
   */
  public static int notification_action = 0x7f0d0161;

  public static int notification_action_tombstone = 0x7f0d0162;

  public static int notification_media_action = 0x7f0d0163;

  public static int notification_media_cancel_action = 0x7f0d0164;

  public static int notification_template_big_media = 0x7f0d0165;

  public static int notification_template_big_media_custom = 0x7f0d0166;

  public static int notification_template_big_media_narrow = 0x7f0d0167;

  public static int notification_template_big_media_narrow_custom = 0x7f0d0168;

  public static int notification_template_custom_big = 0x7f0d0169;

  public static int notification_template_icon_group = 0x7f0d016a;

  public static int notification_template_lines_media = 0x7f0d016b;

  public static int notification_template_media = 0x7f0d016c;

  public static int notification_template_media_custom = 0x7f0d016d;

  public static int notification_template_part_chronometer = 0x7f0d016e;

  public static int notification_template_part_time = 0x7f0d016f;

  /**
   * The select_dialog_ entries and support_simple_spinner_dropdown_item share one unbroken run
   * from 0x7f0d017d to 0x7f0d0180. A lone entry at 0x7f0d0191 follows.
   */
  public static int select_dialog_item_material = 0x7f0d017d;

  public static int select_dialog_multichoice_material = 0x7f0d017e;

  public static int select_dialog_singlechoice_material = 0x7f0d017f;

  public static int support_simple_spinner_dropdown_item = 0x7f0d0180;

  public static int unified_background_map_layout = 0x7f0d0191;

  /**
   * From here to the end, the uxc_ entries run without gaps from 0x7f0d019c through 0x7f0d01ec.
   * Each _v2 name sits directly after its unsuffixed name, so each pair differs by exactly 1, as
   * 0x7f0d019c and 0x7f0d019d do here. Nothing in this class links the two members of a pair
   * beyond that adjacency.
   */
  public static int uxc_card_follow_view = 0x7f0d019c;

  public static int uxc_card_follow_view_v2 = 0x7f0d019d;

  public static int uxc_card_head_base_layout = 0x7f0d019e;

  public static int uxc_card_head_base_layout_v2 = 0x7f0d019f;

  /**
   * uxc_card_hot_input_like_iview has no _v2 partner, so a partner cannot be found by always
   * adding 1: here that step lands on uxc_card_input_item_view (0x7f0d01a1).
   */
  public static int uxc_card_hot_input_like_iview = 0x7f0d01a0;

  public static int uxc_card_input_item_view = 0x7f0d01a1;

  public static int uxc_card_input_item_view_v2 = 0x7f0d01a2;

  public static int uxc_card_left_text_right_pic_iview = 0x7f0d01a3;

  public static int uxc_card_left_text_right_pic_no_padding_iview = 0x7f0d01a4;

  public static int uxc_card_left_text_right_pic_no_padding_iview_v2 = 0x7f0d01a5;

  public static int uxc_card_publish_bottom_bar_iview = 0x7f0d01a6;

  public static int uxc_card_publish_bottom_bar_iview_v2 = 0x7f0d01a7;

  public static int uxc_card_publish_hot_iview = 0x7f0d01a8;

  public static int uxc_card_publish_hot_iview_v2 = 0x7f0d01a9;

  public static int uxc_card_publish_image_iview = 0x7f0d01aa;

  public static int uxc_card_publish_image_iview_v2 = 0x7f0d01ab;

  public static int uxc_card_publish_video_iview = 0x7f0d01ac;

  public static int uxc_card_publish_video_iview_v2 = 0x7f0d01ad;

  /**
   * uxc_card_tag_line2_iview (0x7f0d01ae) comes before uxc_card_tag_line_iview (0x7f0d01af),
   * because the digit 2 (0x32) sorts below underscore (0x5f). This keeps value order and name
   * order in step.
   */
  public static int uxc_card_tag_line2_iview = 0x7f0d01ae;

  public static int uxc_card_tag_line_iview = 0x7f0d01af;

  public static int uxc_card_user_publish_iview = 0x7f0d01b0;

  public static int uxc_card_user_publish_iview_v2 = 0x7f0d01b1;

  public static int uxc_card_user_publish_video_iview = 0x7f0d01b2;

  public static int uxc_card_user_publish_video_iview_v2 = 0x7f0d01b3;

  public static int uxc_choice_menu_view = 0x7f0d01b4;

  public static int uxc_common_menu_view = 0x7f0d01b5;

  public static int uxc_empty_view = 0x7f0d01b6;

  public static int uxc_guide_tips_bottom_view = 0x7f0d01b7;

  public static int uxc_guide_tips_left_view = 0x7f0d01b8;

  public static int uxc_guide_tips_right_view = 0x7f0d01b9;

  public static int uxc_guide_tips_top_view = 0x7f0d01ba;

  /**
   * The uxc_list_ entries group a base_layout with its test layouts under each style number, all
   * in one unbroken run from 0x7f0d01bb to 0x7f0d01d0.
   */
  public static int uxc_list_doubleline_list_style1_base_layout = 0x7f0d01bb;

  public static int uxc_list_doubleline_list_style1_test1_layout = 0x7f0d01bc;

  public static int uxc_list_doubleline_list_style1_test2_layout = 0x7f0d01bd;

  public static int uxc_list_doubleline_list_style2_base_layout = 0x7f0d01be;

  public static int uxc_list_doubleline_list_style2_test1_layout = 0x7f0d01bf;

  public static int uxc_list_singleline_list_style1_base_layout = 0x7f0d01c0;

  public static int uxc_list_singleline_list_style1_test1_layout = 0x7f0d01c1;

  public static int uxc_list_singleline_list_style1_test2_layout = 0x7f0d01c2;

  public static int uxc_list_singleline_list_style2_base_layout = 0x7f0d01c3;

  public static int uxc_list_singleline_list_style2_test1_layout = 0x7f0d01c4;

  public static int uxc_list_singleline_list_style2_test2_layout = 0x7f0d01c5;

  public static int uxc_list_singleline_title_list_style_base_layout = 0x7f0d01c6;

  public static int uxc_list_singleline_title_list_style_test1_layout = 0x7f0d01c7;

  public static int uxc_list_threeline_list_style1_base_layout = 0x7f0d01c8;

  public static int uxc_list_threeline_list_style1_test1_layout = 0x7f0d01c9;

  public static int uxc_list_threeline_list_style2_base_layout = 0x7f0d01ca;

  public static int uxc_list_threeline_list_style2_test1_layout = 0x7f0d01cb;

  public static int uxc_list_threeline_list_style3_base_layout = 0x7f0d01cc;

  public static int uxc_list_threeline_list_style3_test1_layout = 0x7f0d01cd;

  public static int uxc_list_threeline_list_style4_base_layout = 0x7f0d01ce;

  public static int uxc_list_threeline_list_style4_test1_layout = 0x7f0d01cf;

  public static int uxc_list_title_base_layout = 0x7f0d01d0;

  public static int uxc_menu_list_item_view = 0x7f0d01d1;

  public static int uxc_menu_more_list_item_view = 0x7f0d01d2;

  public static int uxc_more_menu_list_footer_view = 0x7f0d01d3;

  public static int uxc_more_menu_list_item_view = 0x7f0d01d4;

  public static int uxc_more_menu_view = 0x7f0d01d5;

  public static int uxc_notice_bar_view = 0x7f0d01d6;

  public static int uxc_pull_down_menu_list_item_view = 0x7f0d01d7;

  public static int uxc_pull_down_menu_view = 0x7f0d01d8;

  public static int uxc_pull_down_single_menu_list_item_view = 0x7f0d01d9;

  public static int uxc_single_menu_view = 0x7f0d01da;

  public static int uxc_skeleton_discover_item_view = 0x7f0d01db;

  public static int uxc_skeleton_discover_view = 0x7f0d01dc;

  public static int uxc_skeleton_firstpage_item_view = 0x7f0d01dd;

  public static int uxc_skeleton_firstpage_view = 0x7f0d01de;

  public static int uxc_slide_bottom_list_vertical_item_view = 0x7f0d01df;

  public static int uxc_slide_bottom_list_view = 0x7f0d01e0;

  public static int uxc_slide_custom_list_vertical_item_view = 0x7f0d01e1;

  public static int uxc_slide_custom_list_view = 0x7f0d01e2;

  public static int uxc_spin_loading_skeleton_view = 0x7f0d01e3;

  public static int uxc_spin_loading_toast_view = 0x7f0d01e4;

  public static int uxc_spin_loading_view = 0x7f0d01e5;

  public static int uxc_switch_button_view = 0x7f0d01e6;

  /**
   * uxc_tab_bar_page_indicator (0x7f0d01e7) comes before uxc_tab_bar_pager_drop_down_item
   * (0x7f0d01e8), because underscore sorts below r.
   */
  public static int uxc_tab_bar_page_indicator = 0x7f0d01e7;

  public static int uxc_tab_bar_pager_drop_down_item = 0x7f0d01e8;

  public static int uxc_tab_bar_pager_indicator_item = 0x7f0d01e9;

  public static int uxc_tab_bar_third_level_item = 0x7f0d01ea;

  public static int uxc_toast_icon_layout = 0x7f0d01eb;

  /**
   * This is the highest value in the table, 0x7f0d01ec. Any field added after it that keeps the
   * rising order would need a larger low half.
   */
  public static int uxc_toast_text_layout = 0x7f0d01ec;
}
