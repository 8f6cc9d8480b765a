package com.dradenor.sdk.player;

public final class R {

    public static final class attr {
        public static int lib_vp_p_enableAudioFocus = 2130969198;
        public static int lib_vp_p_looping = 2130969199;
        public static int lib_vp_p_playerBackgroundColor = 2130969200;
        public static int lib_vp_p_screenScaleType = 2130969201;
    }

    public static final class color {
        public static int lib_vp_p_background_color = 2131100140;
        public static int lib_vp_p_black_000000 = 2131100141;
        public static int lib_vp_p_complete_view_bg = 2131100142;
        public static int lib_vp_p_error_view_tip_text_color = 2131100143;
        public static int lib_vp_p_gesture_tips_bg_color = 2131100144;
        public static int lib_vp_p_seek_bar_background_color = 2131100145;
        public static int lib_vp_p_seek_bar_center_color = 2131100146;
        public static int lib_vp_p_seek_bar_end_color = 2131100147;
        public static int lib_vp_p_seek_bar_second_background_color = 2131100148;
        public static int lib_vp_p_seek_bar_start_color = 2131100149;
        public static int lib_vp_p_seek_bar_thumb_color = 2131100150;
        public static int lib_vp_p_shape_bg = 2131100151;
        public static int lib_vp_p_theme_color = 2131100152;
        public static int lib_vp_p_transparent = 2131100153;
        public static int lib_vp_p_white_52ffffff = 2131100154;
        public static int lib_vp_p_white_ffffffff = 2131100155;
    }

    public static final class dimen {
        public static int lib_vp_p_complete_view_image_replay_size = 2131165578;
        public static int lib_vp_p_complete_view_image_top_back_size = 2131165579;
        public static int lib_vp_p_complete_view_ll_report_height = 2131165580;
        public static int lib_vp_p_complete_view_text_feedback_size = 2131165581;
        public static int lib_vp_p_complete_view_text_replay_margin_top = 2131165582;
        public static int lib_vp_p_complete_view_text_replay_size = 2131165583;
        public static int lib_vp_p_controller_btn_height = 2131165584;
        public static int lib_vp_p_controller_height = 2131165585;
        public static int lib_vp_p_controller_seekbar_max_size = 2131165586;
        public static int lib_vp_p_controller_seekbar_size_n = 2131165587;
        public static int lib_vp_p_controller_seekbar_size_s = 2131165588;
        public static int lib_vp_p_controller_text_size = 2131165589;
        public static int lib_vp_p_controller_time_text_size = 2131165590;
        public static int lib_vp_p_default_margin_h = 2131165591;
        public static int lib_vp_p_default_spacing = 2131165592;
        public static int lib_vp_p_error_view_retry_text_height = 2131165593;
        public static int lib_vp_p_error_view_retry_text_margin_top = 2131165594;
        public static int lib_vp_p_error_view_retry_text_padding_bottom = 2131165595;
        public static int lib_vp_p_error_view_retry_text_padding_end = 2131165596;
        public static int lib_vp_p_error_view_retry_text_padding_start = 2131165597;
        public static int lib_vp_p_error_view_retry_text_padding_top = 2131165598;
        public static int lib_vp_p_error_view_retry_text_size = 2131165599;
        public static int lib_vp_p_error_view_retry_text_width = 2131165600;
        public static int lib_vp_p_error_view_tip_text_margin_top = 2131165601;
        public static int lib_vp_p_error_view_tip_text_size = 2131165602;
        public static int lib_vp_p_gesture_tips_bg_radius = 2131165603;
        public static int lib_vp_p_play_btn_size = 2131165604;
        public static int lib_vp_p_seek_bar_radius = 2131165605;
        public static int lib_vp_p_speed_tips_icon_size = 2131165606;
        public static int lib_vp_p_speed_tips_margin_start = 2131165607;
        public static int lib_vp_p_top_controller_back_btn_padding_size = 2131165608;
        public static int lib_vp_p_top_controller_back_btn_size = 2131165609;
    }

    public static final class drawable {
        public static int lib_vp_p_gesture_tips_bg = 2131231223;
        public static int lib_vp_p_ic_action_back = 2131231224;
        public static int lib_vp_p_ic_action_brightness = 2131231225;
        public static int lib_vp_p_ic_action_pause = 2131231226;
        public static int lib_vp_p_ic_action_play_arrow = 2131231227;
        public static int lib_vp_p_ic_action_volume_off = 2131231228;
        public static int lib_vp_p_ic_action_volume_up = 2131231229;
        public static int lib_vp_p_layer_progress_bar = 2131231230;
        public static int lib_vp_p_middle_replay = 2131231231;
        public static int lib_vp_p_play_control_top_bg = 2131231232;
        public static int lib_vp_p_seek_bar_view_thumb = 2131231233;
        public static int lib_vp_p_selector_play_button = 2131231234;
        public static int lib_vp_p_shape_back_bg = 2131231235;
        public static int lib_vp_p_shape_play_bg = 2131231236;
        public static int lib_vp_p_shape_standard_controller_bottom_bg = 2131231237;
        public static int lib_vp_p_shape_standard_controller_top_bg = 2131231238;
        public static int lib_vp_p_shape_status_view_btn = 2131231239;
        public static int lib_vp_p_top_back = 2131231240;
        public static int lib_vp_p_top_report = 2131231241;
    }

    public static final class id {
        public static int back = 2131361940;
        public static int bottom_container = 2131361960;
        public static int bottom_controller_container = 2131361961;
        public static int center_container = 2131362024;
        public static int center_container_speed = 2131362025;
        public static int complete_container = 2131362116;
        public static int curr_time = 2131362146;
        public static int iv_back = 2131362433;
        public static int iv_icon = 2131362448;
        public static int iv_play = 2131362454;
        public static int iv_playback_speed_tips_icon = 2131362456;
        public static int iv_replay = 2131362459;
        public static int ll_replay = 2131362534;
        public static int ll_report = 2131362535;
        public static int ll_title_container = 2131362540;
        public static int lottie_loading = 2131362575;
        public static int message = 2131362608;
        public static int net_warning_layout = 2131362680;
        public static int pro_percent = 2131362775;
        public static int rl_top_control = 2131362873;
        public static int seekBar = 2131362930;
        public static int start_play = 2131363002;
        public static int status_btn = 2131363008;
        public static int thumb = 2131363095;
        public static int title_container = 2131363107;
        public static int total_time = 2131363140;
        public static int tv_percent = 2131363212;
        public static int tv_playback_speed_tips = 2131363216;
        public static int type_16_9 = 2131363262;
        public static int type_4_3 = 2131363263;
        public static int type_center_crop = 2131363264;
        public static int type_default = 2131363265;
        public static int type_match_parent = 2131363266;
        public static int type_original = 2131363267;
    }

    public static final class layout {
        public static int lib_vp_p_layout_bottom_view = 2131558669;
        public static int lib_vp_p_layout_complete_view = 2131558670;
        public static int lib_vp_p_layout_default_controller = 2131558671;
        public static int lib_vp_p_layout_error_view = 2131558672;
        public static int lib_vp_p_layout_gesture_control_view = 2131558673;
        public static int lib_vp_p_layout_portrait_gesture_view = 2131558674;
        public static int lib_vp_p_layout_prepare_view = 2131558675;
        public static int lib_vp_p_layout_title_view = 2131558676;
    }

    public static final class string {
        public static int lib_vp_p_continue_play = 2131886491;
        public static int lib_vp_p_error_message = 2131886492;
        public static int lib_vp_p_error_retry = 2131886493;
        public static int lib_vp_p_feedback = 2131886494;
        public static int lib_vp_p_net_warning_message = 2131886495;
        public static int lib_vp_p_replay = 2131886496;
        public static int lib_vp_p_speed_tips_x2 = 2131886497;
    }

    public static final class styleable {
        public static int lib_vp_p_videoView_lib_vp_p_enableAudioFocus = 0;
        public static int lib_vp_p_videoView_lib_vp_p_looping = 1;
        public static int lib_vp_p_videoView_lib_vp_p_playerBackgroundColor = 2;
        public static int lib_vp_p_videoView_lib_vp_p_screenScaleType = 3;
        public static int[] lib_vp_p_videoView = {
            2130969198, 2130969199, 2130969200, 2130969201
        };
    }
}
