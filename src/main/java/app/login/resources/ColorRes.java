/*
 * Holds a flat table of named int values as public static fields, each set to a fixed literal when
 * the class is first initialized. There are no methods: callers read a field by name and pass the
 * int along. The fields are not final, so they are not compile-time constants. A reader fetches
 * the current value at run time, and any code may reassign a field. Declared names run in sorted
 * character order, and each value is larger than the one above it, so no two fields start with the
 * same value.
 */
package app.login.resources;

/**
 * Being abstract, the class cannot be created with new, so all access is static. Reading any one
 * field triggers initialization of the whole class, which assigns every literal below in one step.
 * Before that first read, none of these values exists in memory.
 */
public abstract class ColorRes {
  /**
   * All values fit in an int. The largest here, 2131100852, is below Integer.MAX_VALUE of
   * 2147483647, so further entries continuing the sequence still fit with plenty of room.
   */
  public static int ask_choose_item_text_normal = 2131099685;

  /**
   * Paired entries often sit exactly one apart. For example, ask_choose_item_text_normal is
   * 2131099685 and ask_choose_item_text_selected is 2131099686, a difference of 1 that matches
   * their adjacent places in the sorted list.
   */
  public static int ask_choose_item_text_selected = 2131099686;

  public static int ask_submit_text_normal = 2131099687;

  public static int ask_submit_text_pressed = 2131099688;

  public static int ask_teacher_activity_bg = 2131099689;

  public static int ask_teacher_activity_blue = 2131099690;

  public static int askteacher_activate_plan_orange = 2131099691;

  public static int askteacher_dialog_item_bg_n = 2131099692;

  public static int askteacher_dialog_item_bg_p = 2131099693;

  public static int askteacher_divider_line_color = 2131099694;

  public static int askteacher_order_item_bg_color = 2131099695;

  public static int askteacher_order_item_bg_selected_color = 2131099696;

  public static int askteacher_text_color_black = 2131099697;

  public static int askteacher_text_color_gray = 2131099698;

  public static int askteacher_text_color_gray_light = 2131099699;

  public static int askteacher_text_color_white = 2131099700;

  public static int attention_tv_color = 2131099701;

  public static int attention_tv_normal_color = 2131099702;

  public static int auto_answer_bg = 2131099703;

  public static int auto_answer_choose_grade_separator = 2131099704;

  public static int autoanswer_feedback_bg_normal = 2131099705;

  public static int autoanswer_feedback_bg_selected = 2131099706;

  /**
   * The sequence has gaps. autoanswer_feedback_bg_selected is 2131099706 and bg_1 is 2131099723, a
   * jump of 17, so no field in this class holds any of the 16 ints in between.
   */
  public static int bg_1 = 2131099723;

  /**
   * black (2131099738) and black_10p (2131099739) are adjacent. The shorter name sorts first
   * because it is a prefix of the longer one.
   */
  public static int black = 2131099738;

  public static int black_10p = 2131099739;

  /**
   * Another gap: black_10p is 2131099739 and this entry is 2131099811, a jump of 72.
   */
  public static int circle_all_list_header_botton_blue_color_normal = 2131099811;

  public static int circle_all_list_header_botton_blue_color_pressed = 2131099812;

  public static int circle_all_list_header_botton_gray_color_normal = 2131099813;

  public static int circle_all_list_header_botton_gray_color_pressed = 2131099814;

  public static int circle_all_recommend_features = 2131099815;

  public static int circle_all_recommend_topic = 2131099816;

  public static int circle_all_recommend_vote = 2131099817;

  public static int circle_choose_type_normal_color = 2131099818;

  public static int circle_choose_type_pressed_color = 2131099819;

  public static int circle_list_top_item_pressed_color = 2131099820;

  public static int circle_school_bg = 2131099821;

  public static int circle_school_item_list_length = 2131099822;

  public static int circle_school_item_list_number = 2131099823;

  public static int circle_school_item_list_separator = 2131099824;

  public static int circle_school_item_list_time = 2131099825;

  public static int circle_school_signin_bg = 2131099826;

  public static int circle_school_signin_day = 2131099827;

  public static int circle_show_photo_detail_vote_normal_color = 2131099828;

  public static int circle_show_photo_detail_vote_pressed_color = 2131099829;

  public static int circle_vote_has_voted_bg = 2131099830;

  public static int circle_vote_progress_1 = 2131099831;

  public static int circle_vote_progress_2 = 2131099832;

  public static int circle_vote_progress_3 = 2131099833;

  public static int circle_vote_progress_4 = 2131099834;

  public static int circle_vote_progress_5 = 2131099835;

  public static int circle_vote_remian_time = 2131099836;

  public static int classical_choice_list_default_item = 2131099837;

  public static int classical_choice_list_select_item = 2131099838;

  public static int classical_default_gray = 2131099839;

  /**
   * colorAccent sorts before color_00B6F1 because 'A' (65) is lower than '_' (95). The values keep
   * that order: 2131099840, then 2131099844, with three unused ints between them.
   */
  public static int colorAccent = 2131099840;

  /**
   * The color_ entries follow one another in character order, and their values rise in step from
   * 2131099844 to 2131099880. For example, 7f5f5f5f comes before 7fb7b7b7 because '5' is lower
   * than 'b'.
   */
  public static int color_00B6F1 = 2131099844;

  public static int color_141414 = 2131099853;

  public static int color_333333 = 2131099857;

  public static int color_666666 = 2131099869;

  public static int color_7f5f5f5f = 2131099873;

  public static int color_7fb7b7b7 = 2131099874;

  public static int color_9DA0A3 = 2131099880;

  /**
   * common_ entries follow color_ entries because 'l' is lower than 'm' at the fourth character.
   * The value jumps from 2131099880 to 2131099913, a gap of 33.
   */
  public static int common_button_blue_normal = 2131099913;

  public static int common_color_white = 2131099915;

  public static int common_indicator = 2131099925;

  public static int common_ui_dialog_share_view_bg = 2131099943;

  public static int common_ui_dialog_share_view_text_bg = 2131099944;

  public static int composition_circle_text_color = 2131099963;

  public static int composition_contest_text_color = 2131099964;

  public static int composition_excellent_text_color = 2131099965;

  public static int composition_hot_text_color = 2131099966;

  public static int composition_item_pressed = 2131099967;

  public static int composition_keybord_text_normal = 2131099968;

  public static int composition_keybord_text_pressed = 2131099969;

  public static int composition_lesson_color = 2131099970;

  public static int composition_recommend_text_color = 2131099971;

  public static int coupon_common_expired_color = 2131099972;

  public static int coupon_common_unexpired_color = 2131099973;

  public static int default_shadow_color = 2131099974;

  public static int default_shadow_color_end = 2131099975;

  /**
   * The download_ entries form an unbroken run from 2131100020 to 2131100025. The run begins 45
   * above default_shadow_color_end at 2131099975.
   */
  public static int download_delete_status_ready = 2131100020;

  public static int download_delete_status_refuse = 2131100021;

  public static int download_status_downloading = 2131100022;

  public static int download_status_pause = 2131100023;

  public static int download_status_ready = 2131100024;

  public static int download_status_waiting = 2131100025;

  /**
   * The exercise_ entries also run without a gap, from 2131100031 to 2131100039, one value per
   * name in sorted order.
   */
  public static int exercise_background = 2131100031;

  public static int exercise_default_bg = 2131100032;

  public static int exercise_detail_indicator_answer_right_color = 2131100033;

  public static int exercise_detail_indicator_answer_wrong_color = 2131100034;

  public static int exercise_detail_indicator_normal_color = 2131100035;

  public static int exercise_knowledge_tree_list_background_color_1 = 2131100036;

  public static int exercise_knowledge_tree_list_background_color_2 = 2131100037;

  public static int exercise_knowledge_tree_list_background_color_3 = 2131100038;

  public static int exercise_weak_analyse_item = 2131100039;

  public static int feed_cee_bg1 = 2131100058;

  public static int feed_cee_bg2 = 2131100059;

  public static int feed_cee_bg3 = 2131100060;

  public static int feed_head_end_color = 2131100061;

  public static int feed_head_start_color = 2131100062;

  public static int feed_item_gray_bg_f5_color = 2131100063;

  public static int force_login_skip_color = 2131100064;

  public static int forum_common_divider_color = 2131100067;

  public static int forum_common_hint_color = 2131100068;

  public static int forum_common_input_background = 2131100069;

  public static int forum_common_plate_rec_item_blue = 2131100070;

  public static int forum_common_plate_rec_item_green = 2131100071;

  public static int forum_common_plate_rec_item_red = 2131100072;

  public static int fudao_book_item_divider_color = 2131100073;

  public static int fudao_common_divider_color = 2131100074;

  public static int fudao_coupon_discount_text_gray = 2131100075;

  public static int fudao_coupon_discount_text_red = 2131100076;

  public static int fudao_entry_new_divider_color = 2131100077;

  public static int fudao_main_head_bg = 2131100078;

  public static int fudao_main_menu_pop_window_text = 2131100079;

  public static int fudao_main_menu_text_pressed = 2131100080;

  public static int fudao_main_notice_bg = 2131100081;

  public static int fudao_message_dot_red = 2131100082;

  public static int fudao_pack_list_current_bg = 2131100083;

  public static int fudao_pack_list_un_use_bg = 2131100084;

  public static int fudao_pack_list_use_up_bg = 2131100085;

  public static int fudao_renewal_grade_item_blue = 2131100086;

  public static int fudao_renewal_grade_item_gray = 2131100087;

  public static int fudao_renewal_grade_item_solid = 2131100088;

  public static int fudao_renewal_grade_item_solid_pressed = 2131100089;

  public static int fudao_teacher_item_green = 2131100090;

  public static int fudao_trial_level_below_10_red = 2131100091;

  public static int fudao_tutor_index_list_item_bg = 2131100092;

  public static int fudao_tutor_index_list_item_course_bg = 2131100093;

  public static int fudao_tutor_index_list_item_introduce = 2131100094;

  public static int fudao_tutor_index_list_item_teacher_name = 2131100095;

  /**
   * g_green_keyboard_bg sorts ahead of gray_black because '_' (95) is lower than 'r' (114). Their
   * values, 2131100098 and 2131100106, keep the same order.
   */
  public static int g_green_keyboard_bg = 2131100098;

  public static int g_green_page_bg = 2131100099;

  public static int g_loading_dialog_bg = 2131100100;

  public static int g_loading_dialog_btn = 2131100101;

  public static int g_loading_dialog_progress = 2131100102;

  public static int g_text_1 = 2131100103;

  public static int g_title_tip = 2131100104;

  public static int gray_black = 2131100106;

  public static int gray_blue = 2131100107;

  public static int grid_line = 2131100111;

  /**
   * half_transparent_10 is 2131100112 and half_transparent_90 is 2131100114. No field here holds
   * 2131100113 between them.
   */
  public static int half_transparent_10 = 2131100112;

  public static int half_transparent_90 = 2131100114;

  public static int home_color = 2131100117;

  public static int homework_blue = 2131100120;

  public static int homework_blue_pressed = 2131100121;

  public static int homework_qb2_adopt_remind_dialog_to_mall = 2131100122;

  public static int homework_qb2_adopt_remind_dialog_wealth = 2131100123;

  public static int homework_qb2_which_answer = 2131100124;

  public static int homework_qb2_which_ask = 2131100125;

  public static int homework_rate_color = 2131100126;

  public static int index_circle_guide_bg_color = 2131100129;

  public static int init_bg = 2131100131;

  public static int like_txt_color = 2131100177;

  public static int like_txt_color_sel = 2131100178;

  public static int link_text_color = 2131100187;

  public static int listview_divider_color = 2131100192;

  /**
   * From here through login_jiguang_dialog_selector_color, values run without a single gap from
   * 2131100193 to 2131100226, each name taking the next int.
   */
  public static int live_base_common_divider_2 = 2131100193;

  public static int live_choose_category_xuebu_bg_normal = 2131100194;

  public static int live_choose_category_xuebu_bg_selected = 2131100195;

  public static int live_choose_course_choosed = 2131100196;

  public static int live_choose_course_gray = 2131100197;

  public static int live_common_btn_enable_bg = 2131100198;

  public static int live_common_item_bg_color = 2131100199;

  public static int live_common_item_blue = 2131100200;

  public static int live_common_item_cut_off_line = 2131100201;

  public static int live_common_item_orange = 2131100202;

  public static int live_common_item_separator = 2131100203;

  public static int live_common_item_title_text_color = 2131100204;

  public static int live_common_minor_title_text_color = 2131100205;

  public static int live_common_title_text_color = 2131100206;

  public static int live_course_picture_process_bg = 2131100207;

  public static int live_course_picture_process_text = 2131100208;

  public static int live_course_status_enable = 2131100209;

  public static int live_course_status_learning = 2131100210;

  public static int live_course_type_class = 2131100211;

  public static int live_course_type_parent = 2131100212;

  public static int live_course_type_private = 2131100213;

  public static int live_detail_indicator = 2131100214;

  public static int live_detail_text = 2131100215;

  public static int live_divider_line_color = 2131100216;

  public static int live_lesson_question_tip_bg = 2131100217;

  public static int live_lesson_question_tip_copy_write = 2131100218;

  public static int live_liveplay_chatroom_text_color_one = 2131100219;

  public static int live_liveplay_chatroom_text_color_two = 2131100220;

  public static int live_price_color = 2131100221;

  public static int live_selectable_cursor_handle_color = 2131100222;

  public static int live_selectable_selected_blue = 2131100223;

  public static int live_selectable_text_dark = 2131100224;

  public static int login_btn_press_color = 2131100225;

  public static int login_jiguang_dialog_selector_color = 2131100226;

  public static int mall_label_green = 2131100233;

  public static int mall_label_red = 2131100234;

  public static int mall_name_color = 2131100235;

  public static int mall_name_color_normal = 2131100236;

  /**
   * One of the wider gaps: mall_name_color_normal is 2131100236 and this entry is 2131100322, a
   * jump of 86.
   */
  public static int my_live_course_main_pressed_bg_color = 2131100322;

  public static int new_text_search_content_background = 2131100323;

  public static int new_text_search_title_bar_background = 2131100324;

  public static int new_text_voice_title_bar_background = 2131100325;

  public static int notebook_background_color = 2131100327;

  public static int paper_difficult_medium = 2131100333;

  public static int passport_input_click_here_text_color = 2131100334;

  public static int passport_input_desc_text_color = 2131100335;

  public static int passport_input_phone_number_background_color = 2131100336;

  public static int passport_input_phone_number_color = 2131100337;

  public static int passport_input_phone_number_hint_text_color = 2131100338;

  public static int pdf_download_failed_text_color = 2131100339;

  public static int pdf_download_progress_bg = 2131100340;

  public static int pdf_download_progress_color = 2131100341;

  public static int qb1_list_name_color = 2131100356;

  public static int radio_group = 2131100357;

  public static int radio_middle_checked = 2131100358;

  public static int radio_middle_pressed = 2131100359;

  public static int radio_middle_unchecked = 2131100360;

  public static int search_historical_color = 2131100370;

  public static int search_pic_option_button_normal = 2131100373;

  public static int search_pic_option_button_pressed = 2131100374;

  public static int search_word_hot_word_times_color = 2131100375;

  public static int send_btn_color_gray = 2131100381;

  public static int session_member_search_bg = 2131100382;

  public static int session_member_transport_15 = 2131100383;

  public static int shopping_amount_dialog_bg = 2131100386;

  /**
   * shopping_amount_dialog_bg is 2131100386 and this entry is 2131100463, a gap of 77 with no
   * field in between.
   */
  public static int stuc_collect_txt_color_sel = 2131100463;

  public static int stuc_f8 = 2131100464;

  public static int stuc_item_like_txt_color = 2131100465;

  public static int stuc_list_txt_color_normal = 2131100466;

  public static int stuc_list_txt_color_sel = 2131100467;

  public static int stuc_report_comment_tv_bg = 2131100468;

  public static int text_grey_6 = 2131100497;

  public static int text_sub_title_grey = 2131100501;

  public static int text_title_grey = 2131100502;

  public static int topic_bg_selected = 2131100506;

  public static int topic_bg_unselected = 2131100507;

  public static int topic_item_text_selected = 2131100508;

  public static int topic_item_text_unselected = 2131100509;

  public static int translate = 2131100510;

  public static int transparent = 2131100511;

  public static int tt_skip_red = 2131100512;

  public static int unit_catalog_item_focus = 2131100517;

  public static int unity_login_count_down_color = 2131100518;

  public static int user_common_content_color = 2131100519;

  public static int user_login_label_bg_color = 2131100520;

  public static int user_name_color = 2131100521;

  public static int user_name_color_normal = 2131100522;

  /**
   * user_name_color_normal is 2131100522 and this entry is 2131100524, so 2131100523 belongs to no
   * field here.
   */
  public static int user_text_color_black = 2131100524;

  public static int user_text_color_dark_gray = 2131100525;

  public static int user_text_color_gray = 2131100526;

  public static int user_unlogin_label_bg_color = 2131100527;

  public static int user_yellow_bg_common_text_color = 2131100528;

  /**
   * The widest jump between neighbours in this class: user_yellow_bg_common_text_color is
   * 2131100528 and this entry is 2131100840, a difference of 312.
   */
  public static int verifycodebtn_selector_color = 2131100840;

  public static int video_album_list_item_selected_color = 2131100841;

  public static int video_album_list_item_selected_cover_bg_normal = 2131100842;

  public static int video_item_selected = 2131100843;

  public static int video_item_time_normal = 2131100844;

  public static int video_item_title_normal = 2131100845;

  public static int voice_search_content_background = 2131100846;

  public static int voice_search_title_bar_background = 2131100847;

  public static int white = 2131100849;

  public static int word_activity_recitation_exercise_enable_text_color = 2131100850;

  public static int word_activity_recitation_exercise_no_enable_text_color = 2131100851;

  /**
   * This is the highest value in the class. Any later entry needs a value above 2131100852, or an
   * unused int in one of the gaps, to keep the values unique and ascending.
   */
  public static int word_recite_main_right_text_color = 2131100852;
}
