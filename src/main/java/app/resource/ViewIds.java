/*
 * Maps view names to integer identifiers through public static int fields on an abstract holder.
 * Every value carries the upper half 0x7f0a. LayoutIds uses 0x7f0d and RawIds uses 0x7f11, so an
 * identifier from one holder never equals one from another. Within this class the values rise
 * strictly down the list, so each value is unique. Related names mostly take consecutive values,
 * which keeps groups easy to spot when scanning the numbers.
 */
package app.resource;

/**
 * The abstract modifier blocks direct construction, and every member is static, so callers write
 * ViewIds.name without needing an instance.
 */
public abstract class ViewIds {

    /**
     * Without final these are ordinary static fields, read through the class at run time rather
     * than copied into callers. Changing a value here reaches code compiled earlier, and a
     * run-time reassignment is seen by every reader at once.
     */
    public static int ai_root = 0x7f0a0071;
    public static int auto_focus = 0x7f0a0090;
    public static int avatar_select_view = 0x7f0a0092;
    public static int bind_phone_tv = 0x7f0a00a3;
    public static int book_view_pager = 0x7f0a00a5;
    public static int bottom_left_layout = 0x7f0a00ad;
    public static int bottom_right_layout = 0x7f0a00ae;
    /**
     * bt_cancel, btn_cancel and cancelBtn are three separate identifiers: 0x7f0a00b3, 0x7f0a00c5
     * and 0x7f0a00de. Similar names do not share values, so the exact spelling chosen decides
     * which number is used.
     */
    public static int bt_cancel = 0x7f0a00b3;
    public static int bt_sure = 0x7f0a00b6;
    public static int btn_cancel = 0x7f0a00c5;
    public static int btn_close = 0x7f0a00c8;
    public static int btn_confirm = 0x7f0a00c9;
    public static int btn_switch = 0x7f0a00d4;
    public static int button = 0x7f0a00d5;
    public static int button_left_text = 0x7f0a00da;
    public static int button_right_text = 0x7f0a00dc;
    public static int cancelBtn = 0x7f0a00de;
    /**
     * The chat_ group runs without holes from 0x7f0a00f4 to 0x7f0a0100, thirteen values for
     * thirteen names, passing from 0x00ff to 0x0100 with no jump.
     */
    public static int chat_content = 0x7f0a00f4;
    public static int chat_recycler_pull_view = 0x7f0a00f5;
    public static int chat_space = 0x7f0a00f6;
    public static int chat_title_back_btn = 0x7f0a00f7;
    public static int chat_title_name = 0x7f0a00f8;
    public static int chat_voice_btn = 0x7f0a00f9;
    public static int chat_voice_btn_text = 0x7f0a00fa;
    public static int chat_voice_cancel_layout = 0x7f0a00fb;
    public static int chat_voice_cancel_text = 0x7f0a00fc;
    /**
     * LayoutIds also has a field with this name, holding 0x7f0d0051. Only the class name tells the
     * two apart.
     */
    public static int chat_voice_input_layout = 0x7f0a00fd;
    public static int chat_voice_record_countdown = 0x7f0a00fe;
    public static int chat_voice_record_layout = 0x7f0a00ff;
    public static int chat_voice_wave_view = 0x7f0a0100;
    /**
     * Gaps such as the step of 23 from chat_voice_wave_view to this field are normal. A value one
     * above an existing field is not guaranteed to be free or related.
     */
    public static int cl_head = 0x7f0a0117;
    public static int cl_head_text = 0x7f0a0118;
    public static int close_image = 0x7f0a0124;
    public static int common_alert_dialog_title_line = 0x7f0a0127;
    public static int common_iv_listview_image = 0x7f0a012a;
    /**
     * The three common_photo_ loading fields are consecutive, at 0x135, 0x136 and 0x137 in the
     * lower half.
     */
    public static int common_photo_iv_loading = 0x7f0a0135;
    public static int common_photo_pb_loading = 0x7f0a0136;
    public static int common_photo_rl_loading = 0x7f0a0137;
    public static int common_toast_message = 0x7f0a013a;
    public static int common_tv_listview_big_text = 0x7f0a013b;
    public static int common_tv_listview_small_text = 0x7f0a013c;
    public static int complianceBtn = 0x7f0a0145;
    public static int confirm_choose_identity = 0x7f0a0149;
    public static int content_text = 0x7f0a0159;
    public static int copy = 0x7f0a015f;
    /**
     * The five debug_ fields fill 0x7f0a016b through 0x7f0a016f with no holes.
     */
    public static int debug_key_checkbox = 0x7f0a016b;
    public static int debug_key_content = 0x7f0a016c;
    public static int debug_key_divide = 0x7f0a016d;
    public static int debug_key_title = 0x7f0a016e;
    public static int debug_list_view = 0x7f0a016f;
    /**
     * decode, decode_failed and decode_succeeded are distinct numbers, 0x172 to 0x174 in the lower
     * half. The encode pair further down mirrors them with its own values, 0x1af and 0x1b0.
     */
    public static int decode = 0x7f0a0172;
    public static int decode_failed = 0x7f0a0173;
    public static int decode_succeeded = 0x7f0a0174;
    /**
     * The dialog_ fields here, 0x7f0a017d to 0x7f0a0183, and the hd_dialog_ fields further down,
     * 0x7f0a0216 to 0x7f0a021b, use the same six suffixes with different numbers. Code written for
     * one set cannot use the other's values.
     */
    public static int dialog_bg = 0x7f0a017d;
    public static int dialog_container = 0x7f0a017f;
    public static int dialog_content = 0x7f0a0180;
    public static int dialog_negative_button = 0x7f0a0181;
    public static int dialog_positive_button = 0x7f0a0182;
    public static int dialog_title = 0x7f0a0183;
    public static int empty_image = 0x7f0a01aa;
    public static int empty_layout = 0x7f0a01ab;
    public static int empty_view = 0x7f0a01ac;
    public static int encode_failed = 0x7f0a01af;
    public static int encode_succeeded = 0x7f0a01b0;
    public static int et_ip = 0x7f0a01be;
    public static int et_port = 0x7f0a01c3;
    public static int fake_mainView = 0x7f0a01cb;
    public static int fi_grade_item = 0x7f0a01cc;
    public static int fi_grade_layout = 0x7f0a01cd;
    public static int first_loading_position = 0x7f0a01d3;
    public static int fl_container = 0x7f0a01d8;
    public static int fl_title = 0x7f0a01da;
    /**
     * The friends_ group fills 0x7f0a01e3 through 0x7f0a01fb, twenty-five consecutive values for
     * twenty-five names. Its last value is the first plus 24: 0x1e3 + 0x18 = 0x1fb.
     */
    public static int friends_content = 0x7f0a01e3;
    public static int friends_dialog_left_btn = 0x7f0a01e4;
    public static int friends_dialog_right_btn = 0x7f0a01e5;
    public static int friends_dialog_text = 0x7f0a01e6;
    public static int friends_empty_image = 0x7f0a01e7;
    public static int friends_empty_text = 0x7f0a01e8;
    public static int friends_fragment_content = 0x7f0a01e9;
    public static int friends_loading_anim_view = 0x7f0a01ea;
    public static int friends_pop_content = 0x7f0a01eb;
    public static int friends_pop_del = 0x7f0a01ec;
    public static int friends_recycler_container = 0x7f0a01ed;
    public static int friends_recycler_pull_view = 0x7f0a01ee;
    public static int friends_search = 0x7f0a01ef;
    public static int friends_search_btn = 0x7f0a01f0;
    public static int friends_search_close_btn = 0x7f0a01f1;
    public static int friends_search_recycler_container = 0x7f0a01f2;
    public static int friends_search_recycler_pull_view = 0x7f0a01f3;
    public static int friends_secret = 0x7f0a01f4;
    public static int friends_secret_close = 0x7f0a01f5;
    public static int friends_secret_content_bg = 0x7f0a01f6;
    public static int friends_secret_copy = 0x7f0a01f7;
    public static int friends_secret_desc = 0x7f0a01f8;
    public static int friends_secret_text = 0x7f0a01f9;
    public static int friends_space = 0x7f0a01fa;
    public static int friends_tabs = 0x7f0a01fb;
    public static int grade_select_view = 0x7f0a0203;
    public static int guide_line_center = 0x7f0a020a;
    public static int h5_ll_root_layout = 0x7f0a0214;
    /**
     * hd_dialog_bg through hd_dialog_title take six consecutive values, 0x216 to 0x21b. The plain
     * dialog_ set differs here: it skips 0x17e between bg and container.
     */
    public static int hd_dialog_bg = 0x7f0a0216;
    public static int hd_dialog_container = 0x7f0a0217;
    public static int hd_dialog_content = 0x7f0a0218;
    public static int hd_dialog_negative_button = 0x7f0a0219;
    public static int hd_dialog_positive_button = 0x7f0a021a;
    public static int hd_dialog_title = 0x7f0a021b;
    public static int head_big_image = 0x7f0a021d;
    public static int head_layout = 0x7f0a021e;
    public static int hintTv = 0x7f0a0221;
    public static int iconIv = 0x7f0a022a;
    /**
     * The iknow_alert_dialog_ fields span 0x7f0a022f to 0x7f0a0241 but are not contiguous. No
     * field here holds 0x231 or 0x239 to 0x23d, so the group has 13 names across 19 values.
     */
    public static int iknow_alert_dialog_button1 = 0x7f0a022f;
    public static int iknow_alert_dialog_button2 = 0x7f0a0230;
    public static int iknow_alert_dialog_button_panel = 0x7f0a0232;
    public static int iknow_alert_dialog_content_message = 0x7f0a0233;
    public static int iknow_alert_dialog_content_scroll_view = 0x7f0a0234;
    public static int iknow_alert_dialog_content_scroll_view_panel = 0x7f0a0235;
    public static int iknow_alert_dialog_custom_content = 0x7f0a0236;
    public static int iknow_alert_dialog_custom_panel = 0x7f0a0237;
    public static int iknow_alert_dialog_panel_wrapper = 0x7f0a0238;
    public static int iknow_alert_dialog_title_icon = 0x7f0a023e;
    public static int iknow_alert_dialog_title_right_icon = 0x7f0a023f;
    public static int iknow_alert_dialog_title_template = 0x7f0a0240;
    public static int iknow_alert_dialog_title_text = 0x7f0a0241;
    public static int image_view = 0x7f0a0245;
    public static int image_view_container = 0x7f0a0246;
    public static int img_preview_button = 0x7f0a0251;
    public static int img_prview_title = 0x7f0a0252;
    /**
     * The item_chat_ fields run from 0x7f0a0261 to 0x7f0a0268, and the item_friend_ fields
     * continue straight on from 0x7f0a0269 to 0x7f0a0278. Together the two groups form one
     * unbroken run of 24 values.
     */
    public static int item_chat_avatar = 0x7f0a0261;
    public static int item_chat_chinese = 0x7f0a0262;
    public static int item_chat_english = 0x7f0a0263;
    public static int item_chat_loading_progress = 0x7f0a0264;
    public static int item_chat_read_dot = 0x7f0a0265;
    public static int item_chat_send_failed_img = 0x7f0a0266;
    public static int item_chat_time = 0x7f0a0267;
    public static int item_chat_voice_tv = 0x7f0a0268;
    public static int item_friend_add = 0x7f0a0269;
    public static int item_friend_agree = 0x7f0a026a;
    public static int item_friend_agreed = 0x7f0a026b;
    public static int item_friend_avatar = 0x7f0a026c;
    public static int item_friend_chat = 0x7f0a026d;
    public static int item_friend_chat_time = 0x7f0a026e;
    public static int item_friend_farm = 0x7f0a026f;
    public static int item_friend_farm_iv = 0x7f0a0270;
    public static int item_friend_farm_level_tv = 0x7f0a0271;
    public static int item_friend_line = 0x7f0a0272;
    public static int item_friend_name = 0x7f0a0273;
    public static int item_friend_play = 0x7f0a0274;
    public static int item_friend_refuse = 0x7f0a0275;
    public static int item_friend_study_day = 0x7f0a0276;
    public static int item_friend_unread_num = 0x7f0a0277;
    public static int item_friend_vip = 0x7f0a0278;
    public static int iv_avatar = 0x7f0a027f;
    public static int iv_avatar_container = 0x7f0a0280;
    public static int iv_back = 0x7f0a0281;
    public static int iv_check = 0x7f0a0287;
    public static int iv_close = 0x7f0a028b;
    public static int iv_guide_hand = 0x7f0a028d;
    public static int iv_head = 0x7f0a028e;
    public static int iv_icon = 0x7f0a0290;
    public static int iv_loading = 0x7f0a0291;
    public static int iv_protocol_bg = 0x7f0a0299;
    public static int iv_wechat = 0x7f0a02a4;
    public static int iv_xiaobang = 0x7f0a02a5;
    public static int key_message = 0x7f0a02ac;
    /**
     * The larci_ trio takes 0x2b3 to 0x2b5, and the rci_identity_ fields further down take 0x404
     * to 0x409. Despite the overlapping letters, the two sets share no values.
     */
    public static int larci_identity_prompt = 0x7f0a02b3;
    public static int larci_identity_prompt_sub = 0x7f0a02b4;
    public static int larci_tv_prompt = 0x7f0a02b5;
    public static int launch_product_query = 0x7f0a02b7;
    public static int layout_message_loading = 0x7f0a02bb;
    public static int layout_progress_loading = 0x7f0a02bc;
    public static int left_button1 = 0x7f0a02c0;
    public static int left_button2 = 0x7f0a02c1;
    public static int ll_btn = 0x7f0a02d2;
    public static int ll_choose_identity_layout = 0x7f0a02d3;
    public static int ll_content = 0x7f0a02d4;
    public static int ll_menu_item = 0x7f0a02de;
    /**
     * main at 0x7f0a0312 follows ll_menu_item at 0x7f0a02de, a step of 52, the widest so far in
     * this list.
     */
    public static int main = 0x7f0a0312;
    public static int menu_close = 0x7f0a032c;
    public static int message_unread_num = 0x7f0a0332;
    public static int more_photo_show_viewpager = 0x7f0a0351;
    public static int nick_name_edit = 0x7f0a037a;
    public static int page_root = 0x7f0a03b1;
    public static int pager_count = 0x7f0a03b4;
    public static int pb_update = 0x7f0a03cd;
    public static int protocol_webview = 0x7f0a03e3;
    public static int quit = 0x7f0a03fe;
    /**
     * The rci_identity_ fields, 0x404 to 0x409, interleave parent, student and teacher entries in
     * name order. rci_title_bg takes 0x40a, and the re_ _txt trio continues at 0x40b to 0x40d.
     */
    public static int rci_identity_parent_rl = 0x7f0a0404;
    public static int rci_identity_select_parent_iv = 0x7f0a0405;
    public static int rci_identity_select_student_iv = 0x7f0a0406;
    public static int rci_identity_select_teacher_iv = 0x7f0a0407;
    public static int rci_identity_student_rl = 0x7f0a0408;
    public static int rci_identity_teacher_rl = 0x7f0a0409;
    public static int rci_title_bg = 0x7f0a040a;
    public static int re_adult_txt = 0x7f0a040b;
    public static int re_st_txt = 0x7f0a040c;
    public static int re_teacher_txt = 0x7f0a040d;
    /**
     * recommend_content and recommend_title hold 0x40f and 0x410, skipping 0x40e after
     * re_teacher_txt.
     */
    public static int recommend_content = 0x7f0a040f;
    public static int recommend_title = 0x7f0a0410;
    public static int restart_preview = 0x7f0a0422;
    public static int return_scan_result = 0x7f0a0424;
    public static int rl_head = 0x7f0a0432;
    public static int rl_nick_name = 0x7f0a0434;
    public static int rl_nick_name_input = 0x7f0a0435;
    public static int root_layout = 0x7f0a043d;
    /**
     * The rv_ fields are consecutive from 0x446 to 0x449, then rv_term_list skips to 0x44c.
     */
    public static int rv_avatars = 0x7f0a0446;
    public static int rv_content = 0x7f0a0447;
    public static int rv_grade_list = 0x7f0a0448;
    public static int rv_grade_term = 0x7f0a0449;
    public static int rv_term_list = 0x7f0a044c;
    public static int scanner_toolbar_back = 0x7f0a0453;
    public static int scanner_view = 0x7f0a0454;
    /**
     * status_bar at 0x4bd follows scanner_view at 0x454, a step of 105, the widest between
     * neighbours anywhere in the class.
     */
    public static int status_bar = 0x7f0a04bd;
    public static int sv_content = 0x7f0a04d4;
    public static int switch_animation_view = 0x7f0a04d8;
    public static int tab_content_layout = 0x7f0a04dc;
    public static int tab_layout = 0x7f0a04dd;
    public static int text_container = 0x7f0a050b;
    /**
     * titleTv at 0x520, title_bar at 0x522 and title_text at 0x533 are three separate identifiers
     * despite their similar names.
     */
    public static int titleTv = 0x7f0a0520;
    public static int title_bar = 0x7f0a0522;
    public static int title_text = 0x7f0a0533;
    public static int touchImageViewPre = 0x7f0a0545;
    /**
     * The tv_ fields run from 0x7f0a0554 to 0x7f0a05b8 with frequent holes. For example, tv_agree
     * at 0x555 and tv_big_title at 0x55b are neighbours in the list but six apart in value.
     */
    public static int tv_action_view = 0x7f0a0554;
    public static int tv_agree = 0x7f0a0555;
    public static int tv_big_title = 0x7f0a055b;
    public static int tv_cancle = 0x7f0a0561;
    public static int tv_content = 0x7f0a0566;
    public static int tv_domain = 0x7f0a056f;
    public static int tv_download_percent = 0x7f0a0570;
    public static int tv_grade = 0x7f0a0574;
    public static int tv_grade_title = 0x7f0a0575;
    public static int tv_message = 0x7f0a057e;
    public static int tv_nick_title = 0x7f0a0582;
    public static int tv_no_agree = 0x7f0a0583;
    public static int tv_not_set = 0x7f0a0585;
    public static int tv_notice_title = 0x7f0a0586;
    public static int tv_random = 0x7f0a0598;
    public static int tv_save = 0x7f0a059d;
    public static int tv_sub_title = 0x7f0a05a0;
    public static int tv_take_picture = 0x7f0a05a8;
    public static int tv_term_title = 0x7f0a05ac;
    public static int tv_title = 0x7f0a05af;
    public static int tv_userinfo_commit = 0x7f0a05b8;
    /**
     * The upgrade_dialog_ fields take five consecutive values, 0x5d0 to 0x5d4, one per name.
     */
    public static int upgrade_dialog_close = 0x7f0a05d0;
    public static int upgrade_dialog_confirm = 0x7f0a05d1;
    public static int upgrade_dialog_content = 0x7f0a05d2;
    public static int upgrade_dialog_image = 0x7f0a05d3;
    public static int upgrade_dialog_title = 0x7f0a05d4;
    public static int user_bt_unlogin = 0x7f0a05d6;
    public static int uslv_loading_iv = 0x7f0a05e4;
    /**
     * view_divider at 0x623 follows uslv_loading_iv at 0x5e4, a step of 63, second only to the gap
     * before status_bar.
     */
    public static int view_divider = 0x7f0a0623;
    public static int viewfinder_content = 0x7f0a062d;
    public static int webview_root_layout = 0x7f0a0634;
    /**
     * This is the largest value in the class: 0x7f0a0635 is 2131363381 in decimal. It stays
     * positive because the leading hex digit 7 leaves the int sign bit clear.
     */
    public static int welcome_red_step2_layout = 0x7f0a0635;
}
