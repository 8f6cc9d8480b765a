/*
 * Gives each listed name a fixed int through a public static field, read as ViewIds.name without
 * any instance. All values share the upper 16 bits 0x7f0a. The lower 16 bits strictly increase
 * down the list, so every name has its own value, and none can equal a value in LayoutIds (0x7f0d)
 * or StringIds (0x7f12). Where names differ only in case or punctuation, the order follows
 * character codes, so camel-case names can sit between names joined by underscores.
 */
package app.picker;

/**
 * Abstract and never holding instance state. Each field is a mutable static, so its value is read
 * at run time rather than folded into callers, and it cannot serve as a switch case label. An
 * assignment from anywhere in the program would be seen by every later read.
 */
public abstract class ViewIds {
    /**
     * The first value, 0x0052 (82) in the lower half, starts a run that climbs by one up to
     * activity_chooser_view_content at 0x0065 (101), twenty entries in a row.
     */
    public static int action0 = 0x7f0a0052;
    public static int action_bar = 0x7f0a0053;
    public static int action_bar_activity_content = 0x7f0a0054;
    public static int action_bar_container = 0x7f0a0055;
    public static int action_bar_root = 0x7f0a0056;
    public static int action_bar_spinner = 0x7f0a0057;
    public static int action_bar_subtitle = 0x7f0a0058;
    public static int action_bar_title = 0x7f0a0059;
    public static int action_container = 0x7f0a005a;
    public static int action_context_bar = 0x7f0a005b;
    public static int action_divider = 0x7f0a005c;
    public static int action_image = 0x7f0a005d;
    public static int action_menu_divider = 0x7f0a005e;
    public static int action_menu_presenter = 0x7f0a005f;
    public static int action_mode_bar = 0x7f0a0060;
    public static int action_mode_bar_stub = 0x7f0a0061;
    public static int action_mode_close_button = 0x7f0a0062;
    public static int action_text = 0x7f0a0063;
    public static int actions = 0x7f0a0064;
    public static int activity_chooser_view_content = 0x7f0a0065;
    /**
     * add at 0x0068 (104) is three above the entry before it, so the value after a given entry
     * cannot be assumed to be one more.
     */
    public static int add = 0x7f0a0068;
    public static int album_cover = 0x7f0a0072;
    public static int album_media_count = 0x7f0a0073;
    public static int album_name = 0x7f0a0074;
    /**
     * alertTitle (0x0075) follows album_name (0x0074) because, after the shared prefix "al", 'b'
     * sorts before 'e'.
     */
    public static int alertTitle = 0x7f0a0075;
    public static int async = 0x7f0a0088;
    public static int bevel = 0x7f0a009f;
    public static int blocking = 0x7f0a00a4;
    public static int bottom = 0x7f0a00a7;
    public static int bottom_toolbar = 0x7f0a00b1;
    /**
     * buttonPanel at 0x00d6 comes before button_apply at 0x00d7. At the seventh character, 'P'
     * (0x50) has a lower code than '_' (0x5f).
     */
    public static int buttonPanel = 0x7f0a00d6;
    public static int button_apply = 0x7f0a00d7;
    public static int button_back = 0x7f0a00d8;
    public static int button_edit = 0x7f0a00d9;
    /**
     * button_preview is 0x00db, two above button_edit at 0x00d9, not one.
     */
    public static int button_preview = 0x7f0a00db;
    public static int cancel_action = 0x7f0a00df;
    public static int check_view = 0x7f0a0102;
    public static int checkbox = 0x7f0a0104;
    public static int chronometer = 0x7f0a0111;
    public static int close_album = 0x7f0a0123;
    /**
     * The fourteen entries from here to common_pb_progress take consecutive values, 0x0127 to
     * 0x0134 (295 to 308). The next, common_toast_message, jumps to 0x013a.
     */
    public static int common_alert_dialog_title_line = 0x7f0a0127;
    public static int common_cm_chronometer = 0x7f0a0128;
    public static int common_iv_icon = 0x7f0a0129;
    public static int common_iv_listview_image = 0x7f0a012a;
    public static int common_list_view_pull_down_container = 0x7f0a012b;
    public static int common_listview_ll_empty = 0x7f0a012c;
    public static int common_listview_ll_footer_contet_layout = 0x7f0a012d;
    public static int common_listview_ll_footer_layout = 0x7f0a012e;
    public static int common_listview_ll_more = 0x7f0a012f;
    public static int common_listview_refresh_content_ll = 0x7f0a0130;
    public static int common_listview_refresh_pull_down_icon = 0x7f0a0131;
    public static int common_listview_refresh_up_refresh_container = 0x7f0a0132;
    public static int common_listview_refresh_up_refresh_icon = 0x7f0a0133;
    public static int common_pb_progress = 0x7f0a0134;
    public static int common_toast_message = 0x7f0a013a;
    public static int common_tv_listview_big_text = 0x7f0a013b;
    public static int common_tv_listview_small_text = 0x7f0a013c;
    public static int common_tv_title = 0x7f0a013d;
    public static int container = 0x7f0a014b;
    public static int content = 0x7f0a014e;
    public static int contentPanel = 0x7f0a014f;
    public static int content_view = 0x7f0a015c;
    public static int custom = 0x7f0a0163;
    public static int customPanel = 0x7f0a0164;
    public static int decor_content_parent = 0x7f0a0175;
    public static int default_activity_button = 0x7f0a0176;
    public static int edit_query = 0x7f0a01a7;
    public static int empty_view = 0x7f0a01ac;
    public static int empty_view_content = 0x7f0a01ad;
    public static int end = 0x7f0a01b1;
    public static int end_padder = 0x7f0a01b3;
    public static int expand_activities_button = 0x7f0a01c8;
    public static int expanded_menu = 0x7f0a01c9;
    public static int first_loading_position = 0x7f0a01d3;
    public static int forever = 0x7f0a01e1;
    public static int gif = 0x7f0a01ff;
    public static int glide_custom_view_target_tag = 0x7f0a0200;
    public static int group_divider = 0x7f0a0206;
    public static int home = 0x7f0a0222;
    public static int icon = 0x7f0a0229;
    public static int icon_group = 0x7f0a022b;
    /**
     * The twenty iknow_alert_dialog_ entries take consecutive values from 0x022f to 0x0242 (559 to
     * 578).
     */
    public static int iknow_alert_dialog_button1 = 0x7f0a022f;
    public static int iknow_alert_dialog_button2 = 0x7f0a0230;
    public static int iknow_alert_dialog_button3 = 0x7f0a0231;
    public static int iknow_alert_dialog_button_panel = 0x7f0a0232;
    public static int iknow_alert_dialog_content_message = 0x7f0a0233;
    public static int iknow_alert_dialog_content_scroll_view = 0x7f0a0234;
    public static int iknow_alert_dialog_content_scroll_view_panel = 0x7f0a0235;
    public static int iknow_alert_dialog_custom_content = 0x7f0a0236;
    public static int iknow_alert_dialog_custom_panel = 0x7f0a0237;
    public static int iknow_alert_dialog_panel_wrapper = 0x7f0a0238;
    public static int iknow_alert_dialog_progress_bar = 0x7f0a0239;
    public static int iknow_alert_dialog_progress_message = 0x7f0a023a;
    public static int iknow_alert_dialog_progress_number = 0x7f0a023b;
    public static int iknow_alert_dialog_progress_percent = 0x7f0a023c;
    public static int iknow_alert_dialog_select_item_text = 0x7f0a023d;
    public static int iknow_alert_dialog_title_icon = 0x7f0a023e;
    public static int iknow_alert_dialog_title_right_icon = 0x7f0a023f;
    public static int iknow_alert_dialog_title_template = 0x7f0a0240;
    public static int iknow_alert_dialog_title_text = 0x7f0a0241;
    public static int iknow_alert_dialog_waiting_message = 0x7f0a0242;
    public static int image = 0x7f0a0243;
    public static int image_view = 0x7f0a0245;
    public static int info = 0x7f0a0256;
    public static int italic = 0x7f0a025c;
    /**
     * item_touch_helper_previous_elevation at 0x027c (636) is 32 above italic at 0x025c (604).
     */
    public static int item_touch_helper_previous_elevation = 0x7f0a027c;
    public static int iv_button_preview = 0x7f0a0286;
    public static int iv_toolbar_arrow = 0x7f0a02a0;
    public static int iv_unified_background_map = 0x7f0a02a3;
    public static int layout_message_loading = 0x7f0a02bb;
    public static int layout_progress_loading = 0x7f0a02bc;
    public static int left = 0x7f0a02bd;
    public static int left_back = 0x7f0a02bf;
    public static int line1 = 0x7f0a02c6;
    public static int line3 = 0x7f0a02c8;
    /**
     * listMode at 0x02cb precedes list_item at 0x02cc because 'M' (0x4d) has a lower code than '_'
     * (0x5f).
     */
    public static int listMode = 0x7f0a02cb;
    public static int list_item = 0x7f0a02cc;
    /**
     * media_actions at 0x0329 (809) is 93 above list_item at 0x02cc (716).
     */
    public static int media_actions = 0x7f0a0329;
    public static int media_thumbnail = 0x7f0a032a;
    public static int message = 0x7f0a0330;
    public static int message_download_message_id = 0x7f0a0331;
    public static int miter = 0x7f0a0336;
    /**
     * multiply at 0x0372 (882) sits 60 above miter at 0x0336 (822).
     */
    public static int multiply = 0x7f0a0372;
    public static int none = 0x7f0a037c;
    public static int normal = 0x7f0a037d;
    public static int notification_background = 0x7f0a0383;
    public static int notification_main_column = 0x7f0a0386;
    public static int notification_main_column_container = 0x7f0a0387;
    /**
     * pager at 0x03b3 (947) and parentPanel at 0x03b8 (952) are five apart, even though they are
     * adjacent here.
     */
    public static int pager = 0x7f0a03b3;
    public static int parentPanel = 0x7f0a03b8;
    public static int progress_circular = 0x7f0a03dc;
    public static int progress_horizontal = 0x7f0a03df;
    public static int radio = 0x7f0a03ff;
    public static int recyclerview = 0x7f0a041c;
    public static int right = 0x7f0a0428;
    public static int right_icon = 0x7f0a042a;
    public static int right_side = 0x7f0a042d;
    public static int root = 0x7f0a043c;
    public static int round = 0x7f0a043e;
    public static int screen = 0x7f0a0455;
    /**
     * scrollIndicatorDown (0x0457), scrollIndicatorUp (0x0458) and scrollView (0x0459) come in
     * that order because 'D' sorts before 'U' and 'I' before 'V' by character code.
     */
    public static int scrollIndicatorDown = 0x7f0a0457;
    public static int scrollIndicatorUp = 0x7f0a0458;
    public static int scrollView = 0x7f0a0459;
    public static int search_badge = 0x7f0a045f;
    public static int search_bar = 0x7f0a0460;
    public static int search_button = 0x7f0a0463;
    public static int search_close_btn = 0x7f0a0464;
    public static int search_edit_frame = 0x7f0a0465;
    public static int search_go_btn = 0x7f0a0467;
    public static int search_mag_icon = 0x7f0a046b;
    public static int search_plate = 0x7f0a046c;
    public static int search_src_text = 0x7f0a046d;
    public static int search_voice_btn = 0x7f0a046f;
    public static int select_dialog_listview = 0x7f0a0474;
    public static int selected_album = 0x7f0a0476;
    public static int selected_container = 0x7f0a0477;
    public static int selected_list = 0x7f0a047a;
    public static int shortcut = 0x7f0a0483;
    public static int size = 0x7f0a048a;
    public static int spacer = 0x7f0a04aa;
    public static int split_action_bar = 0x7f0a04ad;
    public static int src_atop = 0x7f0a04b1;
    public static int src_in = 0x7f0a04b2;
    public static int src_over = 0x7f0a04b3;
    public static int start = 0x7f0a04b6;
    public static int status_bar_holder_view = 0x7f0a04be;
    public static int status_bar_latest_event_content = 0x7f0a04bf;
    public static int submenuarrow = 0x7f0a04d1;
    public static int submit_area = 0x7f0a04d2;
    public static int swapback = 0x7f0a04d5;
    public static int tabMode = 0x7f0a04d9;
    /**
     * tag_transition_group at 0x04f8 (1272) is 31 above tabMode at 0x04d9 (1241).
     */
    public static int tag_transition_group = 0x7f0a04f8;
    public static int tag_unhandled_key_event_manager = 0x7f0a04fa;
    public static int tag_unhandled_key_listeners = 0x7f0a04fb;
    /**
     * text, text2, textSpacerNoButtons, textSpacerNoTitle and text_container take 0x0503, 0x0504,
     * 0x0506, 0x0507 and 0x050b. The bare name comes first, then the names continuing with '2'
     * (0x32), 'S' (0x53) and '_' (0x5f), in code order.
     */
    public static int text = 0x7f0a0503;
    public static int text2 = 0x7f0a0504;
    public static int textSpacerNoButtons = 0x7f0a0506;
    public static int textSpacerNoTitle = 0x7f0a0507;
    public static int text_container = 0x7f0a050b;
    public static int time = 0x7f0a0518;
    /**
     * title through titleLayout are consecutive, from 0x051d to 0x051f. title_bar follows at
     * 0x0522, after them because '_' has a higher code than 'D' and 'L'.
     */
    public static int title = 0x7f0a051d;
    public static int titleDividerNoCustom = 0x7f0a051e;
    public static int titleLayout = 0x7f0a051f;
    public static int title_bar = 0x7f0a0522;
    public static int title_left_btn = 0x7f0a0524;
    public static int title_left_view = 0x7f0a0525;
    public static int title_line = 0x7f0a0526;
    public static int title_name = 0x7f0a0527;
    public static int title_right_btn = 0x7f0a0529;
    public static int title_right_progressBar = 0x7f0a052a;
    public static int title_right_second_textview = 0x7f0a052b;
    public static int title_right_tv = 0x7f0a052c;
    public static int title_right_view = 0x7f0a052d;
    public static int title_right_view2 = 0x7f0a052e;
    public static int title_right_view3 = 0x7f0a052f;
    public static int title_right_view3_container = 0x7f0a0530;
    public static int title_template = 0x7f0a0532;
    public static int toolbar = 0x7f0a053f;
    public static int top = 0x7f0a0540;
    public static int topPanel = 0x7f0a0542;
    public static int tv_button_preview = 0x7f0a055f;
    /**
     * tv_unified_background_text at 0x05b5 (1461) is 86 above tv_button_preview at 0x055f (1375).
     */
    public static int tv_unified_background_text = 0x7f0a05b5;
    public static int uniform = 0x7f0a05ca;
    public static int up = 0x7f0a05cf;
    public static int user_bt_unlogin = 0x7f0a05d6;
    public static int video_duration = 0x7f0a061c;
    public static int video_play_button = 0x7f0a061f;
    public static int view_heavy_drawable = 0x7f0a0624;
    public static int view_skin_attr_extra_info = 0x7f0a0627;
    public static int view_use_skin = 0x7f0a062c;
    public static int wrap_content = 0x7f0a063c;
    /**
     * zyb_net_img_id at 0x0640 (1600) is the last entry and the largest value in the class.
     */
    public static int zyb_net_img_id = 0x7f0a0640;
}
