package com.dradenor.sdk.player.ui;

public final class R {
  public static final class attr {
    public static int lib_vp_barHeight = 2130969182;

    public static int lib_vp_bgColor = 2130969183;

    public static int lib_vp_cpb_candyIconSize = 2130969184;

    public static int lib_vp_cpb_horizontalPadding = 2130969185;

    public static int lib_vp_cpb_nodeRadius = 2130969186;

    public static int lib_vp_cpb_progressHeight = 2130969187;

    public static int lib_vp_cpb_verticalPadding = 2130969188;

    public static int lib_vp_cpv_bgColor = 2130969189;

    public static int lib_vp_cpv_fgColor = 2130969190;

    public static int lib_vp_cpv_strokeWidth = 2130969191;

    public static int lib_vp_gradientEndColor = 2130969192;

    public static int lib_vp_gradientMiddleColor = 2130969193;

    public static int lib_vp_gradientStartColor = 2130969194;

    public static int lib_vp_keyPointColor = 2130969195;

    public static int lib_vp_keyPointPassColor = 2130969196;

    public static int lib_vp_keyPointRadius = 2130969197;

    public static int lib_vp_progressColor = 2130969202;

    public static int lib_vp_ssb_gap_color = 2130969203;

    public static int lib_vp_ssb_gap_width = 2130969204;

    public static int lib_vp_ssb_max = 2130969205;

    public static int lib_vp_ssb_min = 2130969206;

    public static int lib_vp_ssb_progress = 2130969207;

    public static int lib_vp_ssb_progress_side = 2130969208;

    public static int lib_vp_ssb_second_track_color = 2130969209;

    public static int lib_vp_ssb_second_track_size = 2130969210;

    public static int lib_vp_ssb_segment_text_color = 2130969211;

    public static int lib_vp_ssb_segment_text_size = 2130969212;

    public static int lib_vp_ssb_thumb_color = 2130969213;

    public static int lib_vp_ssb_thumb_height = 2130969214;

    public static int lib_vp_ssb_thumb_radius = 2130969215;

    public static int lib_vp_ssb_thumb_show = 2130969216;

    public static int lib_vp_ssb_thumb_width = 2130969217;

    public static int lib_vp_ssb_touch_to_seek = 2130969218;

    public static int lib_vp_ssb_track_color = 2130969219;

    public static int lib_vp_ssb_track_radius = 2130969220;

    public static int lib_vp_ssb_track_size = 2130969221;

    public static int lib_vp_stv_strokeColor = 2130969222;

    public static int lib_vp_stv_strokeWidth = 2130969223;

    public static int lib_vp_thumbColor = 2130969224;

    public static int lib_vp_thumbRadius = 2130969225;
  }

  public static final class color {
    public static int lib_vp__error_view_tip_text_color = 2131100133;

    public static int lib_vp_background_color = 2131100134;

    public static int lib_vp_black_000000 = 2131100135;

    public static int lib_vp_complete_view_bg = 2131100136;

    public static int lib_vp_gesture_tips_bg_color = 2131100137;

    public static int lib_vp_ic_launcher_background = 2131100138;

    public static int lib_vp_mask_view_bg = 2131100139;

    public static int lib_vp_progress_circle_center_color = 2131100156;

    public static int lib_vp_progress_circle_start_color = 2131100157;

    public static int lib_vp_seek_bar_background_color = 2131100158;

    public static int lib_vp_seek_bar_center_color = 2131100159;

    public static int lib_vp_seek_bar_end_color = 2131100160;

    public static int lib_vp_seek_bar_second_background_color = 2131100161;

    public static int lib_vp_seek_bar_start_color = 2131100162;

    public static int lib_vp_seek_bar_thumb_color = 2131100163;

    public static int lib_vp_segment_progress_second_track_color = 2131100164;

    public static int lib_vp_segment_progress_thumb_color = 2131100165;

    public static int lib_vp_segment_progress_track_color = 2131100166;

    public static int lib_vp_segment_progress_track_gap_color = 2131100167;

    public static int lib_vp_slice_video_bg_color = 2131100168;

    public static int lib_vp_speed_text_select_color = 2131100169;

    public static int lib_vp_speed_text_unselect_color = 2131100170;

    public static int lib_vp_svip_mask_pop_btn_text_color = 2131100171;

    public static int lib_vp_theme_color = 2131100172;

    public static int lib_vp_theme_color_translucent = 2131100173;

    public static int lib_vp_transparent = 2131100174;

    public static int lib_vp_white_52ffffff = 2131100175;

    public static int lib_vp_white_ffffffff = 2131100176;
  }

  public static final class dimen {
    public static int lib_vp__error_view_tip_text_margin_top = 2131165520;

    public static int lib_vp__error_view_tip_text_size = 2131165521;

    public static int lib_vp_ai_tag_margin_bottom = 2131165522;

    public static int lib_vp_bottom_control_margin_bottom = 2131165523;

    public static int lib_vp_bottom_control_margin_top = 2131165524;

    public static int lib_vp_bottom_control_top_web_view_margin_bottom = 2131165525;

    public static int lib_vp_bottom_icon_play_size = 2131165526;

    public static int lib_vp_bottom_left_web_margin_bottom = 2131165527;

    public static int lib_vp_bottom_play_speed_text_width = 2131165528;

    public static int lib_vp_bottom_play_time_text_width = 2131165529;

    public static int lib_vp_bottom_play_time_text_width_large = 2131165530;

    public static int lib_vp_bottom_segment_control_margin_bottom = 2131165531;

    public static int lib_vp_bottom_segment_control_margin_top = 2131165532;

    public static int lib_vp_bottom_segment_control_webview_margin = 2131165533;

    public static int lib_vp_bottom_speed_text_size = 2131165534;

    public static int lib_vp_bottom_view_margin_h = 2131165535;

    public static int lib_vp_complete_view_image_replay_size = 2131165536;

    public static int lib_vp_complete_view_image_top_icon_size = 2131165537;

    public static int lib_vp_complete_view_ll_report_height = 2131165538;

    public static int lib_vp_complete_view_rl_top_control_margin_top = 2131165539;

    public static int lib_vp_complete_view_text_feedback_size = 2131165540;

    public static int lib_vp_complete_view_text_replay_margin_top = 2131165541;

    public static int lib_vp_complete_view_text_replay_size = 2131165542;

    public static int lib_vp_controller_device_info_height = 2131165543;

    public static int lib_vp_controller_height = 2131165544;

    public static int lib_vp_controller_icon_padding = 2131165545;

    public static int lib_vp_controller_normal_progress_segment_height = 2131165546;

    public static int lib_vp_controller_normal_progress_segment_margin_bottom = 2131165547;

    public static int lib_vp_controller_normal_progress_segment_margin_top = 2131165548;

    public static int lib_vp_controller_play_icon_padding = 2131165549;

    public static int lib_vp_controller_progress_segment_gap_width = 2131165550;

    public static int lib_vp_controller_progress_segment_height = 2131165551;

    public static int lib_vp_controller_progress_track_radius = 2131165552;

    public static int lib_vp_controller_progress_track_size = 2131165553;

    public static int lib_vp_controller_progress_track_text_size = 2131165554;

    public static int lib_vp_controller_seekbar_max_size = 2131165555;

    public static int lib_vp_controller_seekbar_size_n = 2131165556;

    public static int lib_vp_controller_seekbar_size_s = 2131165557;

    public static int lib_vp_controller_text_size = 2131165558;

    public static int lib_vp_controller_time_text_size = 2131165559;

    public static int lib_vp_danmu_margin_top = 2131165560;

    public static int lib_vp_default_spacing = 2131165561;

    public static int lib_vp_error_view_retry_text_height = 2131165562;

    public static int lib_vp_error_view_retry_text_margin_top = 2131165563;

    public static int lib_vp_error_view_retry_text_padding_bottom = 2131165564;

    public static int lib_vp_error_view_retry_text_padding_end = 2131165565;

    public static int lib_vp_error_view_retry_text_padding_start = 2131165566;

    public static int lib_vp_error_view_retry_text_padding_top = 2131165567;

    public static int lib_vp_error_view_retry_text_size = 2131165568;

    public static int lib_vp_error_view_retry_text_width = 2131165569;

    public static int lib_vp_gesture_tips_bg_radius = 2131165570;

    public static int lib_vp_layout_mask_title_margin_top = 2131165571;

    public static int lib_vp_layout_mask_vip_btn_width = 2131165572;

    public static int lib_vp_layout_mask_vip_privilege_icon_margin_bottom = 2131165573;

    public static int lib_vp_layout_mask_vip_privilege_line_height = 2131165574;

    public static int lib_vp_layout_mask_vip_privilege_line_width = 2131165575;

    public static int lib_vp_layout_mask_vip_privilege_margin_bottom = 2131165576;

    public static int lib_vp_layout_title_height = 2131165577;

    public static int lib_vp_play_btn_size = 2131165610;

    public static int lib_vp_question_coins_badge_offset_x = 2131165611;

    public static int lib_vp_question_coins_badge_offset_y = 2131165612;

    public static int lib_vp_seek_bar_height = 2131165613;

    public static int lib_vp_seek_bar_radius = 2131165614;

    public static int lib_vp_seek_bar_view_thumb_size = 2131165615;

    public static int lib_vp_segment_progress_thumb_width = 2131165616;

    public static int lib_vp_slice_video_bg_radius = 2131165617;

    public static int lib_vp_speed_item_margin_v = 2131165618;

    public static int lib_vp_speed_text_size = 2131165619;

    public static int lib_vp_speed_tips_icon_size = 2131165620;

    public static int lib_vp_speed_tips_margin_start = 2131165621;

    public static int lib_vp_speed_title_text_size = 2131165622;

    public static int lib_vp_speed_view_width = 2131165623;

    public static int lib_vp_svip_knowledge_image_drawable_padding = 2131165624;

    public static int lib_vp_svip_knowledge_text_height = 2131165625;

    public static int lib_vp_svip_knowledge_text_padding_h = 2131165626;

    public static int lib_vp_svip_knowledge_text_size = 2131165627;

    public static int lib_vp_vip_mask_btn_size = 2131165628;

    public static int lib_vp_vip_mask_danmu_bg_height = 2131165629;

    public static int lib_vp_vip_mask_danmu_height = 2131165630;

    public static int lib_vp_vip_mask_danmu_icon_size = 2131165631;

    public static int lib_vp_vip_mask_danmu_text_size = 2131165632;

    public static int lib_vp_vip_mask_privilege_item_icon_height = 2131165633;

    public static int lib_vp_vip_mask_privilege_item_icon_width = 2131165634;

    public static int lib_vp_vip_mask_privilege_item_text_margin_top = 2131165635;

    public static int lib_vp_vip_mask_privilege_item_text_size = 2131165636;

    public static int lib_vp_vip_mask_privilege_text_size = 2131165637;

    public static int lib_vp_vip_mask_tip_bg_radius = 2131165638;

    public static int lib_vp_vip_mask_tip_height = 2131165639;

    public static int lib_vp_vip_mask_tip_margin_bottom = 2131165640;

    public static int lib_vp_vip_mask_tip_text_size = 2131165641;

    public static int lib_vp_vip_mask_title_text_size = 2131165642;
  }

  public static final class drawable {
    public static int ic_unity_back = 2131231104;

    public static int lib_vp_award_back_title_tip = 2131231179;

    public static int lib_vp_award_candy = 2131231180;

    public static int lib_vp_battery_level = 2131231181;

    public static int lib_vp_candy = 2131231182;

    public static int lib_vp_complete_question_coins_badge_bg = 2131231183;

    public static int lib_vp_dialog_bg_normal_msg = 2131231184;

    public static int lib_vp_dialog_title_wifi_tip = 2131231185;

    public static int lib_vp_exercise = 2131231186;

    public static int lib_vp_gesture_tips_bg = 2131231187;

    public static int lib_vp_ic_action_arrow_back = 2131231188;

    public static int lib_vp_ic_action_autorenew = 2131231189;

    public static int lib_vp_ic_action_battery_10 = 2131231190;

    public static int lib_vp_ic_action_battery_100 = 2131231191;

    public static int lib_vp_ic_action_battery_30 = 2131231192;

    public static int lib_vp_ic_action_battery_50 = 2131231193;

    public static int lib_vp_ic_action_battery_70 = 2131231194;

    public static int lib_vp_ic_action_battery_90 = 2131231195;

    public static int lib_vp_ic_action_brightness = 2131231196;

    public static int lib_vp_ic_action_close = 2131231197;

    public static int lib_vp_ic_action_fast_forward = 2131231198;

    public static int lib_vp_ic_action_fast_rewind = 2131231199;

    public static int lib_vp_ic_action_full_screen = 2131231200;

    public static int lib_vp_ic_action_fullscreen_exit = 2131231201;

    public static int lib_vp_ic_action_lock_close = 2131231202;

    public static int lib_vp_ic_action_lock_open = 2131231203;

    public static int lib_vp_ic_action_pause = 2131231204;

    public static int lib_vp_ic_action_play_arrow = 2131231205;

    public static int lib_vp_ic_action_volume_off = 2131231206;

    public static int lib_vp_ic_action_volume_up = 2131231207;

    public static int lib_vp_ic_candy = 2131231208;

    public static int lib_vp_ic_candy_mask = 2131231209;

    public static int lib_vp_ic_close = 2131231210;

    public static int lib_vp_ic_complete_btn_replay = 2131231211;

    public static int lib_vp_ic_float_ad_close = 2131231212;

    public static int lib_vp_ic_progress_bubble_arrow = 2131231213;

    public static int lib_vp_ic_progress_bubble_play = 2131231214;

    public static int lib_vp_ic_slice_play = 2131231215;

    public static int lib_vp_ic_to_exercise = 2131231216;

    public static int lib_vp_layer_progress_bar = 2131231217;

    public static int lib_vp_mask_discount = 2131231218;

    public static int lib_vp_mask_limit_price_bg = 2131231219;

    public static int lib_vp_mask_top_back = 2131231220;

    public static int lib_vp_mask_vip_dianmu_item_bg = 2131231221;

    public static int lib_vp_middle_replay = 2131231222;

    public static int lib_vp_play_control_bottom_bg = 2131231242;

    public static int lib_vp_play_control_top_bg = 2131231243;

    public static int lib_vp_pop_right_bottom_bg = 2131231244;

    public static int lib_vp_progress_bubble_bg = 2131231245;

    public static int lib_vp_progress_loading = 2131231246;

    public static int lib_vp_screen_shot_feedback = 2131231247;

    public static int lib_vp_screen_shot_feedback_bg = 2131231248;

    public static int lib_vp_seek_bar_view_thumb = 2131231249;

    public static int lib_vp_selector_full_screen_button = 2131231250;

    public static int lib_vp_selector_lock_button = 2131231251;

    public static int lib_vp_selector_play_button = 2131231252;

    public static int lib_vp_shape_back_bg = 2131231253;

    public static int lib_vp_shape_play_bg = 2131231254;

    public static int lib_vp_shape_standard_controller_bottom_bg = 2131231255;

    public static int lib_vp_shape_standard_controller_top_bg = 2131231256;

    public static int lib_vp_shape_status_view_btn = 2131231257;

    public static int lib_vp_slice_video_bg = 2131231258;

    public static int lib_vp_speed_btn_selected = 2131231259;

    public static int lib_vp_speed_btn_selector = 2131231260;

    public static int lib_vp_speed_btn_unselected = 2131231261;

    public static int lib_vp_speed_view_bg = 2131231262;

    public static int lib_vp_svip_knowledge_shape = 2131231263;

    public static int lib_vp_svip_knowlege_right_arrow = 2131231264;

    public static int lib_vp_svip_mask_btn_glod_bg = 2131231265;

    public static int lib_vp_svip_mask_pop_btn_bg = 2131231266;

    public static int lib_vp_title_btn_bg = 2131231267;

    public static int lib_vp_top_back = 2131231268;

    public static int lib_vp_top_replay = 2131231269;

    public static int lib_vp_top_report = 2131231270;

    public static int lib_vp_video_rate_btn_bg = 2131231271;

    public static int lib_vp_vip_famous_teacher = 2131231272;

    public static int lib_vp_vip_mask_btn_ad_bg = 2131231273;

    public static int lib_vp_vip_mask_btn_glod_bg = 2131231274;

    public static int lib_vp_vip_mask_btn_glod_bg2 = 2131231275;

    public static int lib_vp_vip_mask_btn_white_bg = 2131231276;

    public static int lib_vp_vip_mask_price_bg = 2131231277;

    public static int lib_vp_vip_mask_privilege_left_bg = 2131231278;

    public static int lib_vp_vip_mask_privilege_right_bg = 2131231279;
  }

  public static final class id {
    public static int arrowViewLeft = 2131361922;

    public static int arrowViewRight = 2131361923;

    public static int bottom_container = 2131361960;

    public static int bottom_seek_bar = 2131361967;

    public static int bottom_seek_bar_container = 2131361968;

    public static int btn_back = 2131361987;

    public static int btn_continue = 2131361994;

    public static int btn_leave = 2131361998;

    public static int candyProgressBar = 2131362020;

    public static int candy_tip_progress = 2131362021;

    public static int center_container = 2131362024;

    public static int center_container_speed = 2131362025;

    public static int cl_content = 2131362069;

    public static int cl_head = 2131362071;

    public static int cl_head_text = 2131362072;

    public static int cl_right = 2131362074;

    public static int close_progress = 2131362085;

    public static int complete_container = 2131362116;

    public static int contentView = 2131362128;

    public static int curr_time = 2131362146;

    public static int fl_candy_progress = 2131362262;

    public static int fl_close = 2131362263;

    public static int fl_mask_top = 2131362265;

    public static int float_ad_view = 2131362268;

    public static int fullscreen = 2131362300;

    public static int gone = 2131362306;

    public static int guide_bg = 2131362312;

    public static int guide_layout = 2131362313;

    public static int guide_tv = 2131362315;

    public static int infoTextView = 2131362391;

    public static int iv = 2131362430;

    public static int iv_back = 2131362433;

    public static int iv_barrage_head = 2131362434;

    public static int iv_battery = 2131362435;

    public static int iv_full_screen = 2131362444;

    public static int iv_icon = 2131362448;

    public static int iv_play = 2131362454;

    public static int iv_playback_speed_tips_icon = 2131362456;

    public static int iv_refresh = 2131362458;

    public static int iv_replay = 2131362459;

    public static int iv_report = 2131362460;

    public static int iv_to_exercise = 2131362463;

    public static int iv_top_pic = 2131362466;

    public static int layout_drag_progress_hint = 2131362490;

    public static int lib_vp_seek_bar = 2131362500;

    public static int ll_bottom_end = 2131362512;

    public static int ll_btn = 2131362514;

    public static int ll_content = 2131362516;

    public static int ll_control = 2131362517;

    public static int ll_control_container = 2131362518;

    public static int ll_control_container_seekbar = 2131362519;

    public static int ll_error = 2131362522;

    public static int ll_full_screen_replay = 2131362523;

    public static int ll_guide_rate_btn = 2131362524;

    public static int ll_playback_touch_progress = 2131362530;

    public static int ll_privilege_second_title = 2131362531;

    public static int ll_question_coins_badge = 2131362533;

    public static int ll_report = 2131362535;

    public static int ll_screen_shot = 2131362536;

    public static int ll_title_container = 2131362540;

    public static int ll_to_exercise = 2131362541;

    public static int ll_url_expired = 2131362542;

    public static int ll_vip_btn = 2131362544;

    public static int ll_vip_btn_ad = 2131362545;

    public static int loading = 2131362547;

    public static int lock = 2131362549;

    public static int lottie_loading = 2131362575;

    public static int lv_speed_list = 2131362577;

    public static int message = 2131362608;

    public static int mn_dianmu = 2131362615;

    public static int mn_play_base_speed_layout = 2131362616;

    public static int mn_player_mask_web_view = 2131362617;

    public static int mn_privilege_icon = 2131362618;

    public static int mn_privilege_layout = 2131362619;

    public static int mn_privilege_rl = 2131362620;

    public static int mn_privilege_title = 2131362621;

    public static int mn_privilege_title_left_line = 2131362622;

    public static int mn_privilege_title_right_line = 2131362623;

    public static int mn_privilege_title_text = 2131362624;

    public static int mn_vip_back = 2131362625;

    public static int mn_vip_btn = 2131362626;

    public static int mn_vip_btn_ad = 2131362627;

    public static int mn_vip_btn_new = 2131362628;

    public static int mn_vip_icon_list_container = 2131362629;

    public static int mn_vip_small_icon = 2131362630;

    public static int mn_vip_txt = 2131362631;

    public static int net_warning_layout = 2131362680;

    public static int normal = 2131362685;

    public static int playView = 2131362769;

    public static int player = 2131362770;

    public static int pro_percent = 2131362775;

    public static int recycling_iv = 2131362845;

    public static int rlRoot = 2131362862;

    public static int rl_container = 2131362865;

    public static int rl_top_control = 2131362873;

    public static int rl_vip_content = 2131362875;

    public static int round = 2131362878;

    public static int seekBar = 2131362930;

    public static int seek_bar = 2131362931;

    public static int slice_video_view = 2131362960;

    public static int start_play = 2131363002;

    public static int status_btn = 2131363008;

    public static int thumb = 2131363095;

    public static int timeTextView = 2131363097;

    public static int title_container = 2131363107;

    public static int title_tv = 2131363124;

    public static int total_time = 2131363140;

    public static int tv = 2131363152;

    public static int tvPractice = 2131363153;

    public static int tvStudy = 2131363154;

    public static int tv_ai_tag = 2131363158;

    public static int tv_barrage_text = 2131363162;

    public static int tv_coins = 2131363172;

    public static int tv_content = 2131363174;

    public static int tv_divide = 2131363181;

    public static int tv_net_type = 2131363200;

    public static int tv_percent = 2131363212;

    public static int tv_play_speed = 2131363215;

    public static int tv_playback_speed_tips = 2131363216;

    public static int tv_playback_touch_progress_chapter_1 = 2131363217;

    public static int tv_playback_touch_progress_chapter_2 = 2131363218;

    public static int tv_playback_touch_progress_current_time = 2131363219;

    public static int tv_playback_touch_progress_total_time = 2131363220;

    public static int tv_question_coins_badge = 2131363223;

    public static int tv_report = 2131363228;

    public static int tv_speed = 2131363231;

    public static int tv_sys_time = 2131363238;

    public static int tv_title = 2131363247;

    public static int tv_to_exercise = 2131363249;

    public static int tv_xuanji = 2131363259;

    public static int view_stub_web_view = 2131363368;

    public static int visible = 2131363374;

    public static int web_view = 2131363378;
  }

  public static final class layout {
    public static int lib_vp_bottom_bubble_tip = 2131558634;

    public static int lib_vp_dialog_retention_coins = 2131558635;

    public static int lib_vp_dialog_retention_normal = 2131558636;

    public static int lib_vp_float_ad = 2131558637;

    public static int lib_vp_layout_activity_video_player = 2131558638;

    public static int lib_vp_layout_ai_tag = 2131558639;

    public static int lib_vp_layout_bottom_control_view = 2131558640;

    public static int lib_vp_layout_bottom_control_web_view = 2131558641;

    public static int lib_vp_layout_bottom_key_point_control_view = 2131558642;

    public static int lib_vp_layout_bottom_left_webview = 2131558643;

    public static int lib_vp_layout_bottom_segment_control_view = 2131558644;

    public static int lib_vp_layout_candy_tip_progress = 2131558645;

    public static int lib_vp_layout_complete_view = 2131558646;

    public static int lib_vp_layout_device_info_view = 2131558647;

    public static int lib_vp_layout_error_view = 2131558648;

    public static int lib_vp_layout_fullscreen_webview = 2131558649;

    public static int lib_vp_layout_gesture_control_progress_view = 2131558650;

    public static int lib_vp_layout_gesture_control_view = 2131558651;

    public static int lib_vp_layout_halfscreen_webview = 2131558652;

    public static int lib_vp_layout_live_control_view = 2131558653;

    public static int lib_vp_layout_mask_icon_ab = 2131558654;

    public static int lib_vp_layout_prepare_view = 2131558655;

    public static int lib_vp_layout_screen_shot_view = 2131558656;

    public static int lib_vp_layout_speed_item_view = 2131558657;

    public static int lib_vp_layout_speed_view = 2131558658;

    public static int lib_vp_layout_standard_controller = 2131558659;

    public static int lib_vp_layout_svip_mask_icon_old = 2131558660;

    public static int lib_vp_layout_svip_mask_normal_view = 2131558661;

    public static int lib_vp_layout_svip_mask_webview_yinliu_view = 2131558662;

    public static int lib_vp_layout_title_video_rate_guide = 2131558663;

    public static int lib_vp_layout_title_view = 2131558664;

    public static int lib_vp_layout_vip_mask_icon_simple = 2131558665;

    public static int lib_vp_layout_vip_mask_normal_view = 2131558666;

    public static int lib_vp_mask_vip_danmu_barrage_empty = 2131558667;

    public static int lib_vp_mask_vip_danmu_barrage_item = 2131558668;

    public static int lib_vp_seek_bar_view = 2131558677;

    public static int lib_vp_slice_video = 2131558678;

    public static int lib_vp_xuanji_pop = 2131558679;
  }

  public static final class string {
    public static int lib_vp_app_name = 2131886479;

    public static int lib_vp_continue_play = 2131886480;

    public static int lib_vp_error_back = 2131886481;

    public static int lib_vp_error_message = 2131886482;

    public static int lib_vp_error_retry = 2131886483;

    public static int lib_vp_feedback = 2131886484;

    public static int lib_vp_lock_tip = 2131886485;

    public static int lib_vp_locked = 2131886486;

    public static int lib_vp_net_warning_message = 2131886487;

    public static int lib_vp_net_warning_no = 2131886488;

    public static int lib_vp_net_warning_title = 2131886489;

    public static int lib_vp_net_warning_yes = 2131886490;

    public static int lib_vp_replay = 2131886498;

    public static int lib_vp_speed_text = 2131886499;

    public static int lib_vp_speed_tips_x2 = 2131886500;

    public static int lib_vp_speed_title = 2131886501;

    public static int lib_vp_str_screen_shot = 2131886502;

    public static int lib_vp_svip_knowledge_default_text = 2131886503;

    public static int lib_vp_svip_mask_title = 2131886504;

    public static int lib_vp_svip_mask_title2 = 2131886505;

    public static int lib_vp_svip_mask_title3 = 2131886506;

    public static int lib_vp_top_replay = 2131886507;

    public static int lib_vp_unlocked = 2131886508;

    public static int lib_vp_vip_mask_title = 2131886509;

    public static int lib_vp_vip_mask_title2 = 2131886510;

    public static int lib_vp_vip_title3 = 2131886511;

    public static int lib_vp_wifi_tip = 2131886512;
  }

  public static final class style {
    public static int lib_vp_Theme_Homeworkvideo = 2131952437;

    public static int lib_vp_Theme_VideoTranslucentActivityTheme = 2131952438;
  }

  public static final class styleable {
    public static int[] lib_vp_CandyProgressBar = { 2130969184, 2130969185,
        2130969186, 2130969187, 2130969188 };

    public static int lib_vp_CandyProgressBar_lib_vp_cpb_candyIconSize = 0;

    public static int lib_vp_CandyProgressBar_lib_vp_cpb_horizontalPadding = 1;

    public static int lib_vp_CandyProgressBar_lib_vp_cpb_nodeRadius = 2;

    public static int lib_vp_CandyProgressBar_lib_vp_cpb_progressHeight = 3;

    public static int lib_vp_CandyProgressBar_lib_vp_cpb_verticalPadding = 4;

    public static int[] lib_vp_CircularProgressView = { 2130969189, 2130969190,
        2130969191 };

    public static int lib_vp_CircularProgressView_lib_vp_cpv_bgColor = 0;

    public static int lib_vp_CircularProgressView_lib_vp_cpv_fgColor = 1;

    public static int lib_vp_CircularProgressView_lib_vp_cpv_strokeWidth = 2;

    public static int[] lib_vp_KeyPointSeekBar = { 2130969182, 2130969183,
        2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197,
        2130969202, 2130969224, 2130969225 };

    public static int lib_vp_KeyPointSeekBar_lib_vp_barHeight = 0;

    public static int lib_vp_KeyPointSeekBar_lib_vp_bgColor = 1;

    public static int lib_vp_KeyPointSeekBar_lib_vp_gradientEndColor = 2;

    public static int lib_vp_KeyPointSeekBar_lib_vp_gradientMiddleColor = 3;

    public static int lib_vp_KeyPointSeekBar_lib_vp_gradientStartColor = 4;

    public static int lib_vp_KeyPointSeekBar_lib_vp_keyPointColor = 5;

    public static int lib_vp_KeyPointSeekBar_lib_vp_keyPointPassColor = 6;

    public static int lib_vp_KeyPointSeekBar_lib_vp_keyPointRadius = 7;

    public static int lib_vp_KeyPointSeekBar_lib_vp_progressColor = 8;

    public static int lib_vp_KeyPointSeekBar_lib_vp_thumbColor = 9;

    public static int lib_vp_KeyPointSeekBar_lib_vp_thumbRadius = 10;

    public static int[] lib_vp_StrokeTextView = { 2130969222, 2130969223 };

    public static int lib_vp_StrokeTextView_lib_vp_stv_strokeColor = 0;

    public static int lib_vp_StrokeTextView_lib_vp_stv_strokeWidth = 1;

    public static int[] lib_vp_segmentSeekBarView = { 2130969203, 2130969204,
        2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210,
        2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216,
        2130969217, 2130969218, 2130969219, 2130969220, 2130969221 };

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_gap_color = 0;

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_gap_width = 1;

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_max = 2;

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_min = 3;

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_progress = 4;

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_progress_side = 5;

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_second_track_color = 6;

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_second_track_size = 7;

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_segment_text_color = 8;

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_segment_text_size = 9;

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_thumb_color = 10;

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_thumb_height = 11;

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_thumb_radius = 12;

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_thumb_show = 13;

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_thumb_width = 14;

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_touch_to_seek = 15;

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_track_color = 16;

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_track_radius = 17;

    public static int lib_vp_segmentSeekBarView_lib_vp_ssb_track_size = 18;
  }
}
