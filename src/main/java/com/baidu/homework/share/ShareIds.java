/*
 * Gives each of 729 named identifiers a public static int, so other code can use the field name
 * instead of the raw number. No two fields share a value. The lowest value is BOTTOM_END at
 * 2131361796 and the highest is zyb_net_img_id at 2131363392, which are 1596 apart, so the 729
 * values sit among 1597 possible ones with unused gaps between them. The class has no methods and
 * no instance state; every field is read through the class name. None of the fields is final, so
 * they are shared mutable statics, and a write from any code changes what every later reader sees.
 */
package com.baidu.homework.share;

/**
 * View resource identifiers.
 */
public abstract class ShareIds {
  /**
   * The first 32 fields, down to BOTTOM_END, are out of order. Their values fill gaps in the
   * ascending run that starts at accessibility_action_clickable_span. For example, cancel_layout
   * at 2131362017 falls between cancel_button at 2131362016 and cb_show_cur_loadurl at 2131362022.
   * Any field added here needs a value that no other field uses, so that an equality test against
   * these fields matches at most one of them.
   */
  public static int cancel_layout = 2131362017;
  /**
   * These fields are static but not final, so they are not constant expressions. Java therefore
   * rejects them as case labels in a switch, and code that branches on them needs if/else equality
   * tests. Because the compiler does not inline their values into other classes, a change here
   * reaches those readers without recompiling them.
   */
  public static int cancel_tv = 2131362018;
  /**
   * cancel_tv and cancle hold 2131362018 and 2131362019, the two values right after cancel_layout.
   * Each of the three names maps to its own number, so using one in place of another selects a
   * different identifier.
   */
  public static int cancle = 2131362019;
  /**
   * center_layout at 2131362027 fills the gap between center at 2131362023 and center_rectangle at
   * 2131362028 further down.
   */
  public static int center_layout = 2131362027;
  /**
   * content_layout at 2131362132 sits between content_fl at 2131362131 and content_message at
   * 2131362133. The next two, content_text and content_tv at 2131362137 and 2131362138, sit
   * between content_message_layout at 2131362134 and content_view at 2131362140.
   */
  public static int content_layout = 2131362132;
  public static int content_text = 2131362137;
  public static int content_tv = 2131362138;
  /**
   * The L fields take 18 consecutive values, from 2131361800 for L1_1 to 2131361817 for L4_4, in
   * name order. The L1 group has four, L2 five, L3 five and L4 four. As a worked offset, L2_1
   * minus L1_1 is 4 and L4_4 minus L1_1 is 17.
   */
  public static int L1_1 = 2131361800;
  public static int L1_2 = 2131361801;
  public static int L1_3 = 2131361802;
  public static int L1_4 = 2131361803;
  /**
   * The L2 group spans five values, 2131361804 to 2131361808, right after L1_4 at 2131361803.
   */
  public static int L2_1 = 2131361804;
  public static int L2_2 = 2131361805;
  public static int L2_3 = 2131361806;
  public static int L2_4 = 2131361807;
  public static int L2_5 = 2131361808;
  /**
   * The L3 group also spans five values, 2131361809 to 2131361813.
   */
  public static int L3_1 = 2131361809;
  public static int L3_2 = 2131361810;
  public static int L3_3 = 2131361811;
  public static int L3_4 = 2131361812;
  public static int L3_5 = 2131361813;
  /**
   * The L4 group ends at 2131361817. The next value any field uses above it is TOP_END at
   * 2131361831, so 2131361818 to 2131361830 are taken by no field here.
   */
  public static int L4_1 = 2131361814;
  public static int L4_2 = 2131361815;
  public static int L4_3 = 2131361816;
  public static int L4_4 = 2131361817;
  /**
   * right_layout at 2131362860 lies between right_info_unread_dot at 2131362859 and right_side at
   * 2131362861.
   */
  public static int right_layout = 2131362860;
  /**
   * tab_layout_homepage (2131363038) and tab_layout_homepage2 (2131363041) interleave with
   * tab_layout_homepage11 (2131363039) and tab_layout_homepage111 (2131363040) further down. The
   * values follow character order of the names, where "1" sorts before "2".
   */
  public static int tab_layout_homepage = 2131363038;
  public static int tab_layout_homepage2 = 2131363041;
  /**
   * TOP_START is one greater than TOP_END, and BOTTOM_START is one greater than BOTTOM_END.
   * Ordered by value, each END comes before its START, the reverse of the order on these lines.
   */
  public static int TOP_START = 2131361832;
  public static int TOP_END = 2131361831;
  /**
   * BOTTOM_START at 2131361797 and BOTTOM_END at 2131361796 are the two smallest values in the
   * class. L1_1 starts three above BOTTOM_START.
   */
  public static int BOTTOM_START = 2131361797;
  public static int BOTTOM_END = 2131361796;
  /**
   * From this field to the end of the class, each value is larger than the one on the line above,
   * and the names run in character order. A field inserted at its alphabetical place keeps that
   * order only if its value lies between its neighbours' values.
   */
  public static int accessibility_action_clickable_span = 2131361835;
  /**
   * The numbered accessibility_custom_action fields are ordered by the characters of their suffix,
   * not by its number. Field _1 holds 2131361837, _10 holds 2131361838, and _2 holds 2131361848.
   * So a value minus accessibility_custom_action_0 does not equal the suffix: for _10 it gives 2,
   * and for _2 it gives 12.
   */
  public static int accessibility_custom_action_0 = 2131361836;
  public static int accessibility_custom_action_1 = 2131361837;
  public static int accessibility_custom_action_10 = 2131361838;
  public static int accessibility_custom_action_11 = 2131361839;
  public static int accessibility_custom_action_12 = 2131361840;
  public static int accessibility_custom_action_13 = 2131361841;
  public static int accessibility_custom_action_14 = 2131361842;
  public static int accessibility_custom_action_15 = 2131361843;
  public static int accessibility_custom_action_16 = 2131361844;
  public static int accessibility_custom_action_17 = 2131361845;
  public static int accessibility_custom_action_18 = 2131361846;
  public static int accessibility_custom_action_19 = 2131361847;
  /**
   * accessibility_custom_action_2 comes after all ten _1x fields and _19, so its offset from _0 is
   * 12, not 2.
   */
  public static int accessibility_custom_action_2 = 2131361848;
  public static int accessibility_custom_action_20 = 2131361849;
  public static int accessibility_custom_action_21 = 2131361850;
  public static int accessibility_custom_action_22 = 2131361851;
  public static int accessibility_custom_action_23 = 2131361852;
  public static int accessibility_custom_action_24 = 2131361853;
  public static int accessibility_custom_action_25 = 2131361854;
  public static int accessibility_custom_action_26 = 2131361855;
  public static int accessibility_custom_action_27 = 2131361856;
  public static int accessibility_custom_action_28 = 2131361857;
  public static int accessibility_custom_action_29 = 2131361858;
  public static int accessibility_custom_action_3 = 2131361859;
  public static int accessibility_custom_action_30 = 2131361860;
  /**
   * accessibility_custom_action_31 is 2131361861. The 32 fields numbered 0 to 31 fill the 32
   * consecutive values 2131361836 to 2131361867, with no gap.
   */
  public static int accessibility_custom_action_31 = 2131361861;
  public static int accessibility_custom_action_4 = 2131361862;
  public static int accessibility_custom_action_5 = 2131361863;
  public static int accessibility_custom_action_6 = 2131361864;
  public static int accessibility_custom_action_7 = 2131361865;
  public static int accessibility_custom_action_8 = 2131361866;
  public static int accessibility_custom_action_9 = 2131361867;
  /**
   * act_cll at 2131361872 follows a gap: no field in this class uses 2131361868 to 2131361871.
   */
  public static int act_cll = 2131361872;
  /**
   * The 20 fields from action0 to activity_chooser_view_content hold the 20 consecutive values
   * 2131361874 to 2131361893.
   */
  public static int action0 = 2131361874;
  public static int action_bar = 2131361875;
  public static int action_bar_activity_content = 2131361876;
  public static int action_bar_container = 2131361877;
  public static int action_bar_root = 2131361878;
  public static int action_bar_spinner = 2131361879;
  public static int action_bar_subtitle = 2131361880;
  public static int action_bar_title = 2131361881;
  public static int action_container = 2131361882;
  public static int action_context_bar = 2131361883;
  public static int action_divider = 2131361884;
  public static int action_image = 2131361885;
  public static int action_menu_divider = 2131361886;
  public static int action_menu_presenter = 2131361887;
  public static int action_mode_bar = 2131361888;
  public static int action_mode_bar_stub = 2131361889;
  public static int action_mode_close_button = 2131361890;
  public static int action_text = 2131361891;
  public static int actions = 2131361892;
  public static int activity_chooser_view_content = 2131361893;
  public static int ad_dialog_close = 2131361894;
  public static int ad_dialog_image = 2131361895;
  public static int add = 2131361896;
  public static int add_icon = 2131361897;
  public static int add_tips = 2131361898;
  public static int alertTitle = 2131361909;
  public static int area_tv = 2131361921;
  public static int ast_discover = 2131361925;
  public static int ast_first = 2131361926;
  public static int ast_main = 2131361927;
  public static int async = 2131361928;
  public static int auth_level_iv = 2131361929;
  public static int auth_title_tv = 2131361930;
  public static int auth_top_divider = 2131361931;
  public static int auto = 2131361932;
  public static int aweme_web_auth_content_webview = 2131361939;
  public static int badge_list_text = 2131361941;
  public static int badge_num = 2131361942;
  public static int badge_point = 2131361943;
  public static int badge_text = 2131361944;
  public static int badge_unknow = 2131361945;
  public static int bar_main_layout = 2131361946;
  public static int bevel = 2131361951;
  public static int big_margin_tag = 2131361952;
  public static int blocking = 2131361956;
  public static int both = 2131361958;
  public static int bottom = 2131361959;
  public static int bottom_interval_lly_1 = 2131361962;
  public static int bottom_interval_lly_2 = 2131361963;
  public static int bottom_interval_lly_3 = 2131361964;
  public static int bottom_left_layout = 2131361965;
  public static int bottom_right_layout = 2131361966;
  /**
   * btn1 to btn12 follow character order: btn1 is 2131361975, btn10 to btn12 take the next three
   * values, and btn2 is 2131361979. So btn2 minus btn1 is 4, not 1. All twelve fill 2131361975 to
   * 2131361986.
   */
  public static int btn1 = 2131361975;
  public static int btn10 = 2131361976;
  public static int btn11 = 2131361977;
  public static int btn12 = 2131361978;
  public static int btn2 = 2131361979;
  public static int btn3 = 2131361980;
  public static int btn4 = 2131361981;
  public static int btn5 = 2131361982;
  public static int btn6 = 2131361983;
  public static int btn7 = 2131361984;
  public static int btn8 = 2131361985;
  public static int btn9 = 2131361986;
  public static int btn_back = 2131361987;
  public static int btn_click = 2131361991;
  public static int buttonPanel = 2131362006;
  public static int button_left_text = 2131362010;
  public static int button_right_text = 2131362012;
  public static int cancel = 2131362013;
  public static int cancel_action = 2131362015;
  public static int cancel_button = 2131362016;
  public static int cb_show_cur_loadurl = 2131362022;
  public static int center = 2131362023;
  public static int center_rectangle = 2131362028;
  public static int centre = 2131362030;
  public static int checkbox = 2131362052;
  public static int checked = 2131362054;
  public static int chip = 2131362056;
  public static int chip_group = 2131362060;
  public static int choose_a = 2131362061;
  public static int choose_b = 2131362062;
  public static int choose_c = 2131362063;
  public static int choose_tab = 2131362064;
  public static int chronometer = 2131362065;
  public static int city_listview = 2131362067;
  public static int city_tv = 2131362068;
  public static int clear_text = 2131362078;
  public static int click_ll = 2131362079;
  public static int close_image = 2131362084;
  /**
   * The common_ fields from here to common_pb_progress take the 14 consecutive values 2131362087
   * to 2131362100.
   */
  public static int common_alert_dialog_title_line = 2131362087;
  public static int common_cm_chronometer = 2131362088;
  public static int common_iv_icon = 2131362089;
  public static int common_iv_listview_image = 2131362090;
  public static int common_list_view_pull_down_container = 2131362091;
  public static int common_listview_ll_empty = 2131362092;
  public static int common_listview_ll_footer_contet_layout = 2131362093;
  public static int common_listview_ll_footer_layout = 2131362094;
  public static int common_listview_ll_more = 2131362095;
  public static int common_listview_refresh_content_ll = 2131362096;
  public static int common_listview_refresh_pull_down_icon = 2131362097;
  public static int common_listview_refresh_up_refresh_container = 2131362098;
  public static int common_listview_refresh_up_refresh_icon = 2131362099;
  public static int common_pb_progress = 2131362100;
  /**
   * No field uses 2131362101 to 2131362103, so common_share_cancel_button starts a new run at
   * 2131362104 that ends with common_ui_titlebar_text_view_id at 2131362115.
   */
  public static int common_share_cancel_button = 2131362104;
  public static int common_share_ll_container = 2131362105;
  public static int common_toast_message = 2131362106;
  public static int common_tv_listview_big_text = 2131362107;
  public static int common_tv_listview_small_text = 2131362108;
  public static int common_tv_title = 2131362109;
  public static int common_ui_titlebar_little_button_double_id = 2131362110;
  public static int common_ui_titlebar_little_button_id = 2131362111;
  public static int common_ui_titlebar_little_button_three_id = 2131362112;
  public static int common_ui_titlebar_progress_id = 2131362113;
  public static int common_ui_titlebar_text_button_id = 2131362114;
  public static int common_ui_titlebar_text_view_id = 2131362115;
  /**
   * confirmBtn (2131362119) comes before confirm_button (2131362120) because 'B' has character
   * code 66, below '_' at 95. The same rule puts contentPanel, customPanel, customRight and
   * customView ahead of the underscore names next to them.
   */
  public static int confirm = 2131362118;
  public static int confirmBtn = 2131362119;
  public static int confirm_button = 2131362120;
  public static int container = 2131362123;
  public static int content = 2131362126;
  public static int contentPanel = 2131362127;
  public static int content_container = 2131362130;
  public static int content_fl = 2131362131;
  public static int content_message = 2131362133;
  public static int content_message_layout = 2131362134;
  public static int content_view = 2131362140;
  public static int coordinator = 2131362142;
  public static int custom = 2131362147;
  public static int customPanel = 2131362148;
  public static int customRight = 2131362149;
  public static int customView = 2131362150;
  public static int custom_dialog_fl = 2131362151;
  public static int cut = 2131362152;
  public static int date_picker_actions = 2131362153;
  public static int day = 2131362154;
  public static int decor_content_parent = 2131362165;
  public static int default_activity_button = 2131362166;
  public static int design_bottom_sheet = 2131362168;
  public static int design_menu_item_action_area = 2131362169;
  public static int design_menu_item_action_area_stub = 2131362170;
  public static int design_menu_item_text = 2131362171;
  public static int design_navigation_view = 2131362172;
  public static int dialog_button = 2131362174;
  public static int district_listview = 2131362186;
  public static int div = 2131362187;
  public static int div_5 = 2131362188;
  public static int div_space_view = 2131362189;
  public static int divider = 2131362190;
  public static int dl_style_first_line_ll = 2131362192;
  public static int dl_style_second_line_ll = 2131362193;
  public static int dls_content_tv = 2131362194;
  public static int dls_recycling_img = 2131362195;
  public static int dls_tag_img = 2131362196;
  public static int double_loading_view = 2131362198;
  public static int doubleline_list_style1_test1 = 2131362199;
  public static int doubleline_list_style1_test2 = 2131362200;
  public static int doubleline_list_style2_test1 = 2131362201;
  public static int drop_down_icon = 2131362208;
  public static int dropdown_menu = 2131362209;
  public static int edit_query = 2131362215;
  public static int edit_text = 2131362216;
  public static int empty_layout = 2131362219;
  public static int empty_view = 2131362220;
  public static int end = 2131362225;
  public static int end_padder = 2131362227;
  public static int error_retry_click = 2131362233;
  public static int error_tips = 2131362234;
  public static int et_tar_select_data = 2131362244;
  public static int et_transform_content = 2131362245;
  public static int expand_activities_button = 2131362248;
  public static int expanded_menu = 2131362249;
  public static int fade = 2131362250;
  public static int fill = 2131362254;
  public static int filled = 2131362257;
  public static int first_loading_position = 2131362259;
  public static int fixed = 2131362261;
  public static int follow_add_user_ll = 2131362270;
  public static int follow_icon_ing = 2131362271;
  public static int follow_view = 2131362272;
  public static int forever = 2131362273;
  public static int ghost_view = 2131362301;
  public static int ghost_view_holder = 2131362302;
  public static int glide_custom_view_target_tag = 2131362304;
  public static int gone = 2131362306;
  public static int group_divider = 2131362310;
  public static int h5_ll_root_layout = 2131362324;
  public static int head_big_image = 2131362333;
  public static int head_layout = 2131362334;
  public static int home = 2131362338;
  public static int homepage_view_pager = 2131362340;
  public static int horizontal_divide = 2131362342;
  public static int hot_tv = 2131362343;
  public static int hour = 2131362344;
  public static int icon = 2131362345;
  public static int icon_group = 2131362347;
  /**
   * The 20 iknow_alert_dialog_ fields fill the 20 consecutive values 2131362351 to 2131362370.
   * image and imageButton continue the run at 2131362371 and 2131362372.
   */
  public static int iknow_alert_dialog_button1 = 2131362351;
  public static int iknow_alert_dialog_button2 = 2131362352;
  public static int iknow_alert_dialog_button3 = 2131362353;
  public static int iknow_alert_dialog_button_panel = 2131362354;
  public static int iknow_alert_dialog_content_message = 2131362355;
  public static int iknow_alert_dialog_content_scroll_view = 2131362356;
  public static int iknow_alert_dialog_content_scroll_view_panel = 2131362357;
  public static int iknow_alert_dialog_custom_content = 2131362358;
  public static int iknow_alert_dialog_custom_panel = 2131362359;
  public static int iknow_alert_dialog_panel_wrapper = 2131362360;
  public static int iknow_alert_dialog_progress_bar = 2131362361;
  public static int iknow_alert_dialog_progress_message = 2131362362;
  public static int iknow_alert_dialog_progress_number = 2131362363;
  public static int iknow_alert_dialog_progress_percent = 2131362364;
  public static int iknow_alert_dialog_select_item_text = 2131362365;
  public static int iknow_alert_dialog_title_icon = 2131362366;
  public static int iknow_alert_dialog_title_right_icon = 2131362367;
  public static int iknow_alert_dialog_title_template = 2131362368;
  public static int iknow_alert_dialog_title_text = 2131362369;
  public static int iknow_alert_dialog_waiting_message = 2131362370;
  public static int image = 2131362371;
  public static int imageButton = 2131362372;
  /**
   * img1 to img9 follow img directly: img is 2131362375, and img9 is 2131362384, nine above it.
   */
  public static int img = 2131362375;
  public static int img1 = 2131362376;
  public static int img2 = 2131362377;
  public static int img3 = 2131362378;
  public static int img4 = 2131362379;
  public static int img5 = 2131362380;
  public static int img6 = 2131362381;
  public static int img7 = 2131362382;
  public static int img8 = 2131362383;
  public static int img9 = 2131362384;
  public static int info = 2131362390;
  public static int input_count = 2131362392;
  public static int input_icon = 2131362393;
  public static int invisible = 2131362394;
  public static int italic = 2131362396;
  public static int item_hot_img = 2131362425;
  public static int item_like_small = 2131362426;
  public static int item_text = 2131362427;
  public static int item_touch_helper_previous_elevation = 2131362428;
  public static int item_user_info_ll = 2131362429;
  public static int iv_unified_background_map = 2131362467;
  public static int jubaolly = 2131362472;
  public static int jump_tv = 2131362475;
  public static int l1 = 2131362477;
  public static int l2 = 2131362478;
  public static int l3 = 2131362479;
  public static int l4 = 2131362480;
  public static int labeled = 2131362482;
  public static int largeLabel = 2131362486;
  public static int layer_layout = 2131362488;
  public static int layout = 2131362489;
  public static int layout_message_loading = 2131362491;
  public static int layout_progress_loading = 2131362492;
  public static int left = 2131362493;
  public static int left_layout = 2131362498;
  public static int left_message_unread_dot = 2131362499;
  public static int line = 2131362501;
  /**
   * line1 to line4 take the four values just after line, 2131362502 to 2131362505, so lineN minus
   * line equals N for these four.
   */
  public static int line1 = 2131362502;
  public static int line2 = 2131362503;
  public static int line3 = 2131362504;
  public static int line4 = 2131362505;
  public static int listMode = 2131362507;
  public static int list_item = 2131362508;
  public static int list_layout = 2131362509;
  public static int loadMore = 2131362546;
  public static int ls_title_tv = 2131362576;
  public static int mark_view = 2131362579;
  public static int masked = 2131362580;
  public static int match_parent = 2131362581;
  public static int media_actions = 2131362601;
  public static int menu_button = 2131362603;
  public static int menu_icon = 2131362605;
  public static int menu_list = 2131362606;
  public static int menu_text = 2131362607;
  public static int message = 2131362608;
  public static int message_download_message_id = 2131362609;
  public static int message_unread_num = 2131362610;
  public static int min = 2131362612;
  public static int mini = 2131362613;
  public static int miter = 2131362614;
  public static int month = 2131362634;
  public static int month_grid = 2131362635;
  public static int month_navigation_bar = 2131362636;
  public static int month_navigation_fragment_toggle = 2131362637;
  public static int month_navigation_next = 2131362638;
  public static int month_navigation_previous = 2131362639;
  public static int month_title = 2131362640;
  /**
   * The mtrl_ fields run consecutively from 2131362644 to 2131362654. No field uses 2131362655,
   * and the run resumes at mtrl_picker_fullscreen with 2131362656.
   */
  public static int mtrl_calendar_day_selector_frame = 2131362644;
  public static int mtrl_calendar_days_of_week = 2131362645;
  public static int mtrl_calendar_frame = 2131362646;
  public static int mtrl_calendar_main_pane = 2131362647;
  public static int mtrl_calendar_months = 2131362648;
  public static int mtrl_calendar_selection_frame = 2131362649;
  public static int mtrl_calendar_text_input_frame = 2131362650;
  public static int mtrl_calendar_year_selector_frame = 2131362651;
  public static int mtrl_card_checked_layer_id = 2131362652;
  public static int mtrl_child_content_container = 2131362653;
  public static int mtrl_internal_children_alpha_tag = 2131362654;
  public static int mtrl_picker_fullscreen = 2131362656;
  public static int mtrl_picker_header = 2131362657;
  public static int mtrl_picker_header_selection_text = 2131362658;
  public static int mtrl_picker_header_title_and_selection = 2131362659;
  public static int mtrl_picker_header_toggle = 2131362660;
  public static int mtrl_picker_text_input_date = 2131362661;
  public static int mtrl_picker_text_input_range_end = 2131362662;
  public static int mtrl_picker_text_input_range_start = 2131362663;
  public static int mtrl_picker_title_text = 2131362664;
  /**
   * multiImageView11 (2131362667) sorts between multiImageView1 and multiImageView2.
   * multiImageViewEx2 (2131362673) comes after multiImageView6 because 'E' (code 69) sorts after
   * '6' (code 54).
   */
  public static int multiImageView1 = 2131362666;
  public static int multiImageView11 = 2131362667;
  public static int multiImageView2 = 2131362668;
  public static int multiImageView3 = 2131362669;
  public static int multiImageView4 = 2131362670;
  public static int multiImageView5 = 2131362671;
  public static int multiImageView6 = 2131362672;
  public static int multiImageViewEx2 = 2131362673;
  public static int multiply = 2131362674;
  public static int name = 2131362675;
  public static int navigation_header_container = 2131362677;
  public static int none = 2131362684;
  public static int normal = 2131362685;
  /**
   * notice_bar to notice_bar5 take the five consecutive values 2131362686 to 2131362690.
   */
  public static int notice_bar = 2131362686;
  public static int notice_bar2 = 2131362687;
  public static int notice_bar3 = 2131362688;
  public static int notice_bar4 = 2131362689;
  public static int notice_bar5 = 2131362690;
  public static int notification_background = 2131362691;
  public static int notification_main_column = 2131362694;
  public static int notification_main_column_container = 2131362695;
  /**
   * The 13 fields from off to outmost_container fill the 13 consecutive values 2131362721 to
   * 2131362733.
   */
  public static int off = 2131362721;
  public static int ok_button = 2131362722;
  public static int on = 2131362723;
  public static int one = 2131362724;
  public static int open_header_view = 2131362725;
  public static int open_loading_group = 2131362726;
  public static int open_rl_container = 2131362727;
  public static int options1 = 2131362728;
  public static int options2 = 2131362729;
  public static int options3 = 2131362730;
  public static int optionspicker = 2131362731;
  public static int outline = 2131362732;
  public static int outmost_container = 2131362733;
  public static int packed = 2131362736;
  public static int page_visitors_time = 2131362738;
  public static int paper_top_scroll = 2131362741;
  public static int parallax = 2131362742;
  public static int parent = 2131362743;
  public static int parentPanel = 2131362744;
  public static int parent_matrix = 2131362747;
  public static int password_toggle = 2131362762;
  public static int percent = 2131362767;
  public static int pin = 2131362768;
  public static int pop_tips = 2131362771;
  public static int porgrss = 2131362772;
  public static int progressBarLayout = 2131362776;
  public static int progress_bar = 2131362778;
  public static int progress_bar1 = 2131362779;
  public static int progress_circular = 2131362780;
  public static int progress_horizontal = 2131362783;
  public static int province_listview = 2131362788;
  public static int province_tv = 2131362789;
  public static int ptr_classic_header_rotate_view = 2131362790;
  public static int ptr_classic_header_rotate_view_header_last_update = 2131362791;
  public static int ptr_classic_header_rotate_view_header_text = 2131362792;
  public static int ptr_classic_header_rotate_view_header_title = 2131362793;
  public static int ptr_classic_header_rotate_view_progressbar = 2131362794;
  public static int radio = 2131362815;
  /**
   * The recycleimageview_ suffixes are sorted as words, so five holds the lowest value,
   * 2131362834, and two the highest, 2131362839. The values do not follow counting order.
   */
  public static int recycleimageview_five = 2131362834;
  public static int recycleimageview_four = 2131362835;
  public static int recycleimageview_one = 2131362836;
  public static int recycleimageview_six = 2131362837;
  public static int recycleimageview_three = 2131362838;
  public static int recycleimageview_two = 2131362839;
  public static int recycler_layout = 2131362842;
  public static int recycler_view_subject = 2131362843;
  public static int refresh = 2131362846;
  public static int richTextView = 2131362855;
  public static int right = 2131362856;
  public static int right_icon = 2131362858;
  public static int right_info_unread_dot = 2131362859;
  public static int right_side = 2131362861;
  public static int round = 2131362878;
  /**
   * roundRecyclingImageView1 to roundRecyclingImageView4 (2131362879 to 2131362882) fall between
   * round and rounded, because 'R' (code 82) sorts before 'e' (code 101).
   */
  public static int roundRecyclingImageView1 = 2131362879;
  public static int roundRecyclingImageView2 = 2131362880;
  public static int roundRecyclingImageView3 = 2131362881;
  public static int roundRecyclingImageView4 = 2131362882;
  public static int rounded = 2131362883;
  public static int rv_ll_row_one = 2131362890;
  public static int rv_ll_row_two = 2131362891;
  public static int save_non_transition_alpha = 2131362895;
  public static int save_overlay_view = 2131362896;
  public static int scale = 2131362898;
  public static int screen = 2131362901;
  public static int scrollIndicatorDown = 2131362903;
  public static int scrollIndicatorUp = 2131362904;
  public static int scrollView = 2131362905;
  public static int scrollView_container = 2131362906;
  public static int scrollable = 2131362909;
  /**
   * The 18 fields from searchBar to search_voice_btn hold the 18 consecutive values 2131362910 to
   * 2131362927. searchBar comes before search_badge because 'B' sorts before '_'.
   */
  public static int searchBar = 2131362910;
  public static int search_badge = 2131362911;
  public static int search_bar = 2131362912;
  public static int search_bar_black = 2131362913;
  public static int search_box_bg = 2131362914;
  public static int search_button = 2131362915;
  public static int search_close_btn = 2131362916;
  public static int search_edit_frame = 2131362917;
  public static int search_et_search_text = 2131362918;
  public static int search_go_btn = 2131362919;
  public static int search_ib_clear_text = 2131362920;
  public static int search_ib_left_btn = 2131362921;
  public static int search_ll_search_text_wrapper = 2131362922;
  public static int search_mag_icon = 2131362923;
  public static int search_plate = 2131362924;
  public static int search_src_text = 2131362925;
  public static int search_tv_search = 2131362926;
  public static int search_voice_btn = 2131362927;
  public static int second = 2131362928;
  public static int second_title = 2131362929;
  public static int select_dialog_listview = 2131362932;
  public static int selected = 2131362933;
  public static int selected_icon = 2131362936;
  public static int selected_line = 2131362937;
  /**
   * shareImageView and shareView (2131362940, 2131362941) come before share_imageView (2131362942)
   * by the same uppercase-before-underscore order.
   */
  public static int shareImageView = 2131362940;
  public static int shareView = 2131362941;
  public static int share_imageView = 2131362942;
  public static int share_list01 = 2131362943;
  public static int share_recycle_view = 2131362944;
  public static int share_text = 2131362945;
  public static int sheet_layout = 2131362946;
  public static int shortcut = 2131362947;
  public static int single_menu_list = 2131362952;
  public static int singleline_title_list_style_test1 = 2131362953;
  public static int skeleton = 2131362955;
  public static int sl_style_center_tv = 2131362957;
  public static int sl_style_left_iv = 2131362958;
  public static int sl_style_left_tv = 2131362959;
  public static int slide = 2131362961;
  public static int slide_bottom_view = 2131362962;
  public static int slide_list = 2131362963;
  public static int smallLabel = 2131362973;
  public static int small_img = 2131362974;
  public static int small_imgfly = 2131362975;
  public static int small_margin_tag = 2131362976;
  public static int snackbar_action = 2131362980;
  public static int snackbar_text = 2131362981;
  public static int solid_view = 2131362985;
  public static int spacer = 2131362986;
  public static int split_action_bar = 2131362989;
  public static int spread = 2131362990;
  public static int spread_inside = 2131362991;
  public static int src_atop = 2131362993;
  public static int src_in = 2131362994;
  public static int src_over = 2131362995;
  public static int start = 2131362998;
  public static int status_bar_holder_view = 2131363006;
  public static int status_bar_latest_event_content = 2131363007;
  public static int statusbar_image_view_offset = 2131363009;
  public static int statusbar_status_bar_view = 2131363010;
  public static int stretch = 2131363012;
  public static int stroke_view = 2131363013;
  public static int stuc_user_publish_content_tv = 2131363014;
  public static int stuc_user_publish_ll = 2131363015;
  public static int stuc_user_publish_mul_iv = 2131363016;
  public static int submenuarrow = 2131363025;
  public static int submit_area = 2131363026;
  public static int supiei_big_image_one = 2131363027;
  public static int swapback = 2131363029;
  public static int switchBtn = 2131363030;
  public static int switchBtn2 = 2131363031;
  public static int switch_animation_view = 2131363032;
  public static int tabMode = 2131363033;
  public static int tab_bar_layout = 2131363034;
  public static int tab_bar_line = 2131363035;
  public static int tab_layout = 2131363037;
  /**
   * These two fall between tab_layout_homepage (2131363038) and tab_layout_homepage2 (2131363041),
   * both declared near the top of the class.
   */
  public static int tab_layout_homepage11 = 2131363039;
  public static int tab_layout_homepage111 = 2131363040;
  public static int tab_layout_homepage3 = 2131363042;
  public static int tab_layout_homepage4 = 2131363043;
  public static int tab_test_next = 2131363044;
  public static int tab_test_show = 2131363045;
  /**
   * tagTextView1 to tagTextView4 take 2131363046 to 2131363049, and the tag_ fields continue at
   * 2131363050.
   */
  public static int tagTextView1 = 2131363046;
  public static int tagTextView2 = 2131363047;
  public static int tagTextView3 = 2131363048;
  public static int tagTextView4 = 2131363049;
  public static int tag_accessibility_actions = 2131363050;
  public static int tag_accessibility_clickable_spans = 2131363051;
  public static int tag_accessibility_heading = 2131363052;
  public static int tag_accessibility_pane_title = 2131363053;
  public static int tag_content_right_first_tv = 2131363054;
  /**
   * No field uses 2131363055 to 2131363057, so tag_screen_reader_focusable jumps to 2131363058.
   */
  public static int tag_screen_reader_focusable = 2131363058;
  public static int tag_title_left_first_tv = 2131363060;
  public static int tag_title_left_second_tv = 2131363061;
  public static int tag_title_right_first_tv = 2131363062;
  public static int tag_title_right_second_tv = 2131363063;
  public static int tag_transition_group = 2131363064;
  public static int tag_tv = 2131363065;
  public static int tag_unhandled_key_event_manager = 2131363066;
  public static int tag_unhandled_key_listeners = 2131363067;
  public static int test_checkbox_android_button_tint = 2131363069;
  public static int test_checkbox_app_button_tint = 2131363070;
  public static int test_left_img = 2131363071;
  public static int test_left_img_ex = 2131363072;
  public static int text = 2131363075;
  public static int text2 = 2131363076;
  public static int textSpacerNoButtons = 2131363078;
  public static int textSpacerNoTitle = 2131363079;
  public static int textView = 2131363082;
  public static int text_input_end_icon = 2131363084;
  public static int text_input_start_icon = 2131363086;
  public static int textinput_counter = 2131363087;
  public static int textinput_error = 2131363088;
  public static int textinput_helper_text = 2131363089;
  public static int threeRight = 2131363094;
  public static int time = 2131363096;
  public static int timepicker = 2131363098;
  public static int title = 2131363101;
  public static int titleDividerNoCustom = 2131363102;
  public static int titleLayout = 2131363103;
  public static int title_bar = 2131363106;
  public static int title_left_btn = 2131363108;
  public static int title_left_view = 2131363109;
  public static int title_line = 2131363110;
  public static int title_name = 2131363111;
  public static int title_progress_layout = 2131363112;
  public static int title_right_btn = 2131363113;
  public static int title_right_progressBar = 2131363114;
  public static int title_right_second_textview = 2131363115;
  public static int title_right_tv = 2131363116;
  public static int title_right_view = 2131363117;
  public static int title_right_view2 = 2131363118;
  public static int title_right_view3 = 2131363119;
  public static int title_right_view3_container = 2131363120;
  public static int title_style_left_tv = 2131363121;
  public static int title_template = 2131363122;
  public static int title_text = 2131363123;
  /**
   * titlebar (2131363125) comes after every title_ field because 'b' (code 98) sorts after '_'
   * (code 95). No field uses 2131363124.
   */
  public static int titlebar = 2131363125;
  public static int tl_style_first_line_ll = 2131363126;
  public static int tl_style_rimg = 2131363127;
  public static int tl_style_second_line_ll = 2131363128;
  public static int tls_content2_tv = 2131363129;
  public static int tls_content_tv = 2131363130;
  public static int tls_progress_bar = 2131363131;
  public static int tls_title_tv = 2131363132;
  public static int toast = 2131363133;
  public static int top = 2131363136;
  public static int topPanel = 2131363138;
  public static int top_tv = 2131363139;
  public static int touch_outside = 2131363142;
  public static int transition_current_scene = 2131363145;
  public static int transition_layout_save = 2131363146;
  public static int transition_position = 2131363147;
  public static int transition_scene_layoutid_cache = 2131363148;
  public static int transition_transform = 2131363149;
  public static int trigon = 2131363151;
  /**
   * The tv_ values are sparse: the gap from tv_pager_view at 2131363210 to tv_qq at 2131363221
   * leaves ten values that no field uses.
   */
  public static int tv_apk_routeinfo = 2131363159;
  public static int tv_author = 2131363160;
  public static int tv_cancel = 2131363168;
  public static int tv_confirm = 2131363173;
  public static int tv_content = 2131363174;
  public static int tv_cur_local_routeinfo = 2131363177;
  public static int tv_cur_route_url = 2131363178;
  public static int tv_force_updateroute = 2131363186;
  public static int tv_hybrid_content = 2131363192;
  public static int tv_magazine_list = 2131363195;
  public static int tv_pager_view = 2131363210;
  public static int tv_qq = 2131363221;
  public static int tv_qqzone = 2131363222;
  public static int tv_tar_data_list = 2131363241;
  public static int tv_tar_select_result = 2131363242;
  public static int tv_tar_select_submit = 2131363243;
  public static int tv_title = 2131363247;
  public static int tv_unified_background_text = 2131363253;
  public static int tv_updateroute = 2131363255;
  public static int tv_wx = 2131363257;
  public static int tv_wxcircle = 2131363258;
  public static int tv_zyb_transform_result = 2131363260;
  public static int tv_zyb_transform_submit = 2131363261;
  public static int type_pic = 2131363268;
  public static int unbi_notice_content = 2131363270;
  public static int unbi_notice_icon = 2131363271;
  public static int unbi_notice_operate = 2131363272;
  public static int unchecked = 2131363273;
  public static int uniform = 2131363274;
  public static int unlabeled = 2131363278;
  public static int up = 2131363279;
  public static int user_bt_unlogin = 2131363286;
  public static int user_grade = 2131363287;
  public static int user_head_icon = 2131363288;
  public static int user_head_tag_bg = 2131363289;
  public static int user_head_tag_rl = 2131363290;
  public static int user_head_tag_tv = 2131363291;
  public static int user_name = 2131363292;
  public static int user_public_time = 2131363294;
  public static int user_publish_image_ll = 2131363295;
  public static int user_school = 2131363296;
  public static int user_vip_icon = 2131363298;
  public static int user_xb_icon = 2131363299;
  public static int uslv_loading_iv = 2131363300;
  public static int util_tips_icon = 2131363301;
  public static int util_tips_txt = 2131363302;
  /**
   * The 46 uxc_ fields fill the 46 consecutive values 2131363303 to 2131363348, with no gap.
   */
  public static int uxc_button = 2131363303;
  public static int uxc_card = 2131363304;
  public static int uxc_card_shade = 2131363305;
  public static int uxc_card_tag_ll = 2131363306;
  public static int uxc_colors = 2131363307;
  public static int uxc_container = 2131363308;
  public static int uxc_cursor = 2131363309;
  public static int uxc_date = 2131363310;
  public static int uxc_dialog = 2131363311;
  public static int uxc_empty = 2131363312;
  public static int uxc_fillet = 2131363313;
  public static int uxc_guide = 2131363314;
  public static int uxc_item_collect = 2131363315;
  public static int uxc_item_comment = 2131363316;
  public static int uxc_item_comment_lly = 2131363317;
  public static int uxc_item_like = 2131363318;
  public static int uxc_list = 2131363319;
  public static int uxc_loading_icon = 2131363320;
  public static int uxc_loading_msg_fl = 2131363321;
  public static int uxc_lunar = 2131363322;
  public static int uxc_menu = 2131363323;
  public static int uxc_menu_pop = 2131363324;
  public static int uxc_more_menu = 2131363325;
  public static int uxc_more_menu1 = 2131363326;
  public static int uxc_more_menu2 = 2131363327;
  public static int uxc_more_menu3 = 2131363328;
  public static int uxc_notice = 2131363329;
  public static int uxc_picker = 2131363330;
  public static int uxc_red_dot = 2131363331;
  public static int uxc_region = 2131363332;
  public static int uxc_resource = 2131363333;
  public static int uxc_single_menu = 2131363334;
  public static int uxc_skeleton = 2131363335;
  public static int uxc_spin = 2131363336;
  public static int uxc_tab_bar = 2131363337;
  public static int uxc_tag = 2131363338;
  public static int uxc_text = 2131363339;
  public static int uxc_time = 2131363340;
  public static int uxc_titlebar = 2131363341;
  public static int uxc_toast = 2131363342;
  public static int uxc_toast_fl = 2131363343;
  public static int uxc_toast_message = 2131363344;
  public static int uxc_user_publish_bar_fl = 2131363345;
  public static int uxc_user_publish_bar_ll = 2131363346;
  public static int uxc_user_publish_hot_fl = 2131363347;
  public static int uxc_util_tag_bg = 2131363348;
  public static int vertical_divide = 2131363354;
  public static int video_bg = 2131363355;
  public static int video_icon = 2131363357;
  public static int video_icon_iv = 2131363358;
  public static int video_rl = 2131363360;
  public static int video_time = 2131363361;
  public static int view_heavy_drawable = 2131363364;
  public static int view_offset_helper = 2131363365;
  public static int view_pager_indicator_name = 2131363366;
  public static int view_skin_attr_extra_info = 2131363367;
  public static int view_use_skin = 2131363372;
  public static int visible = 2131363374;
  public static int webview_root_layout = 2131363380;
  public static int widget_error_tip_hybridwebview = 2131363382;
  public static int widget_error_tip_load_fail = 2131363383;
  public static int widget_error_tip_loading = 2131363384;
  public static int wrap = 2131363387;
  public static int wrap_content = 2131363388;
  public static int year = 2131363390;
  /**
   * zyb_net_img_id holds the largest value in the class. Integer.MAX_VALUE minus 2131363392 is
   * 16120255, so every value here is positive and fits in an int.
   */
  public static int zyb_net_img_id = 2131363392;
}
