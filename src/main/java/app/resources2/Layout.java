/*
 * Maps layout names to int identifiers through public static fields that callers read as
 * Layout.name, with no methods, instances or calls in any required order. The class is abstract
 * and declares no abstract methods, so it serves only as a holder for these statics. None of the
 * fields is final: any class can reassign one at run time, every reader then sees the new value,
 * and none of them is a compile-time constant, so none can be used as a switch case label. Values
 * rise strictly in declaration order, which follows the alphabetical order of the names, and no
 * two fields share a value.
 */
package app.resources2;

/**
 * Being abstract stops new Layout() from compiling, but a subclass could still be declared; it
 * would see these same fields rather than copies, because a static field belongs to Layout alone
 * and a write through either name changes the one shared value.
 */
public  abstract  class Layout {


    /**
     * The 265 fields here run from 2131558401 on this line to 2131558899 on the last one, a span
     * of 499 possible values, so the numbering has holes and an id must always be read by name,
     * never derived by adding an offset to another field.
     */
    public static int abc_action_bar_title_item =2131558401;
    public static int abc_action_bar_up_container =2131558402;
    public static int abc_action_menu_item_layout =2131558403;
    public static int abc_action_menu_layout =2131558404;
    public static int abc_action_mode_bar =2131558405;
    public static int abc_action_mode_close_item_material =2131558406;
    public static int abc_activity_chooser_view =2131558407;
    public static int abc_activity_chooser_view_list_item =2131558408;
    public static int abc_alert_dialog_button_bar_material =2131558409;
    public static int abc_alert_dialog_material =2131558410;
    public static int abc_alert_dialog_title_material =2131558411;
    public static int abc_cascading_menu_item_layout =2131558412;
    public static int abc_dialog_title_material =2131558413;
    public static int abc_expanded_menu_layout =2131558414;
    public static int abc_list_menu_item_checkbox =2131558415;
    public static int abc_list_menu_item_icon =2131558416;
    public static int abc_list_menu_item_layout =2131558417;
    public static int abc_list_menu_item_radio =2131558418;
    public static int abc_popup_menu_header_item_layout =2131558419;
    public static int abc_popup_menu_item_layout =2131558420;
    public static int abc_screen_content_include =2131558421;
    public static int abc_screen_simple =2131558422;
    public static int abc_screen_simple_overlay_action_mode =2131558423;
    public static int abc_screen_toolbar =2131558424;
    public static int abc_search_dropdown_item_icons_2line =2131558425;
    public static int abc_search_view =2131558426;
    public static int abc_select_dialog_material =2131558427;
    public static int abc_tooltip =2131558428;
    /**
     * The step from abc_tooltip at 2131558428 to this field at 2131558429 is 1, but the next field
     * is 2131558431, so 2131558430 matches no field in this class and code that walks ids by
     * incrementing would reach a value with no name here.
     */
    public static int activity_badge_test =2131558429;
    public static int activity_button_test =2131558431;
    public static int activity_card_test =2131558432;
    public static int activity_colors_test =2131558434;
    public static int activity_debug_hybrid =2131558436;
    public static int activity_dialog_test =2131558437;
    public static int activity_fillet_test =2131558439;
    public static int activity_list_test =2131558443;
    public static int activity_main_test =2131558444;
    public static int activity_menu_test =2131558448;
    public static int activity_notice_test =2131558450;
    public static int activity_picker_test =2131558453;
    public static int activity_skeleton_test =2131558456;
    public static int activity_spin_test =2131558457;
    public static int activity_tab_bar_frag_test =2131558458;
    public static int activity_tab_bar_test =2131558459;
    public static int activity_tag_test =2131558460;
    public static int activity_test =2131558461;
    public static int activity_textview_test =2131558465;
    public static int activity_tips_test =2131558467;
    public static int activity_toast_test =2131558468;
    /**
     * From activity_toast_test at 2131558468 to this field at 2131558474 the gap is 6, another
     * case where neighbouring names do not hold neighbouring numbers.
     */
    public static int base_compat_activity =2131558474;
    public static int base_layout =2131558475;
    /**
     * The eight common_alert_dialog fields from here through common_alert_dialog_waiting run from
     * 2131558484 to 2131558491 without holes, so within this group an offset from the first field
     * lands on a named id, but that holds only while none of them is reassigned, since the fields
     * are not final.
     */
    public static int common_alert_dialog_custom =2131558484;
    public static int common_alert_dialog_progress =2131558485;
    public static int common_alert_dialog_select =2131558486;
    public static int common_alert_dialog_select_item =2131558487;
    public static int common_alert_dialog_select_item_multichoice =2131558488;
    public static int common_alert_dialog_select_item_singlechoice =2131558489;
    public static int common_alert_dialog_select_nonavi_item =2131558490;
    public static int common_alert_dialog_waiting =2131558491;
    /**
     * After common_alert_dialog_waiting at 2131558491 this value is 2131558495, a gap of 4, so the
     * listview fields cannot be reached by counting on from the dialog fields.
     */
    public static int common_layout_listview_deleted =2131558495;
    public static int common_layout_listview_empty =2131558496;
    public static int common_layout_listview_error =2131558497;
    public static int common_layout_listview_header_empty =2131558498;
    public static int common_layout_listview_loading =2131558499;
    public static int common_layout_listview_no_login =2131558500;
    public static int common_layout_listview_no_network =2131558501;
    public static int common_layout_load_error_retry =2131558502;
    public static int common_listview_layout =2131558503;
    public static int common_listview_vw_footer =2131558504;
    public static int common_listview_vw_update_bar =2131558505;
    public static int common_listview_vw_update_bar_1 =2131558506;
    public static int common_notification =2131558507;
    public static int common_progress_dialog =2131558508;
    public static int common_recyclerview_layout =2131558509;
    /**
     * common_recyclerview_layout above is 2131558509 and this field is 2131558511, so 2131558510
     * belongs to no field and the title bar run starts after a hole of one.
     */
    public static int common_title_bar =2131558511;
    public static int common_title_bar_new =2131558512;
    public static int common_title_bar_old =2131558513;
    public static int common_transient_toast =2131558514;
    public static int common_ui_base_picker_view =2131558515;
    public static int common_ui_design_bottom_sheet =2131558516;
    public static int common_ui_dialog_bottom_sheet_share_view =2131558517;
    public static int common_ui_dialog_bottom_sheet_view =2131558518;
    public static int common_ui_dialog_edittext_view =2131558519;
    public static int common_ui_dialog_head_image_view =2131558520;
    public static int common_ui_dialog_operation_view =2131558521;
    public static int common_ui_dialog_slide_bottom =2131558522;
    public static int common_ui_options_picker_view =2131558523;
    public static int common_ui_picker_region_list_item =2131558524;
    public static int common_ui_region_picker_view =2131558525;
    public static int common_ui_time_picker_view =2131558526;
    public static int common_ui_titlebar_center_double_template_view =2131558527;
    public static int common_ui_titlebar_editor_state_template_view =2131558528;
    public static int common_ui_titlebar_little_button_template_view =2131558529;
    public static int common_ui_titlebar_right_progress_template_view =2131558530;
    public static int common_ui_titlebar_search_template_view =2131558531;
    public static int common_ui_titlebar_second_search_layout =2131558532;
    public static int common_ui_titlebar_view =2131558533;
    /**
     * Values resume at 2131558535 after common_ui_titlebar_view at 2131558533, skipping
     * 2131558534; the three cube_ptr fields and custom_dialog then form the unbroken run
     * 2131558535 to 2131558538.
     */
    public static int cube_ptr_classic_default_footer =2131558535;
    public static int cube_ptr_classic_default_header =2131558536;
    public static int cube_ptr_simple_loading =2131558537;
    public static int custom_dialog =2131558538;
    /**
     * The design_ fields begin 6 after custom_dialog (2131558538 to 2131558544) and then run
     * without holes through design_text_input_start_icon at 2131558558, fifteen fields on fifteen
     * consecutive values.
     */
    public static int design_bottom_navigation_item =2131558544;
    public static int design_bottom_sheet_dialog =2131558545;
    public static int design_layout_snackbar =2131558546;
    public static int design_layout_snackbar_include =2131558547;
    public static int design_layout_tab_icon =2131558548;
    public static int design_layout_tab_text =2131558549;
    public static int design_menu_item_action_area =2131558550;
    public static int design_navigation_item =2131558551;
    public static int design_navigation_item_header =2131558552;
    public static int design_navigation_item_separator =2131558553;
    public static int design_navigation_item_subheader =2131558554;
    public static int design_navigation_menu =2131558555;
    public static int design_navigation_menu_item =2131558556;
    public static int design_text_input_end_icon =2131558557;
    public static int design_text_input_start_icon =2131558558;
    /**
     * From this field at 2131558569 to hybrid_cache_web_layout at 2131558595 there are five fields
     * spread across 27 values, with gaps of 9, 12, 1 and 4 between them.
     */
    public static int dialog_hybrid_common_layout =2131558569;
    public static int dialog_view_test_view =2131558578;
    public static int h5_base_compat_activity =2131558590;
    public static int h5plugin_widget_error_tip_hybrid_webview =2131558591;
    public static int hybrid_cache_web_layout =2131558595;
    /**
     * The widest gap in the class falls here: hybrid_cache_web_layout is 2131558595 and this field
     * is 2131558717, a difference of 122, while every other gap between neighbours is 14 or less.
     */
    public static int mtrl_alert_dialog =2131558717;
    public static int mtrl_alert_dialog_actions =2131558718;
    public static int mtrl_alert_dialog_title =2131558719;
    public static int mtrl_alert_select_dialog_item =2131558720;
    public static int mtrl_alert_select_dialog_multichoice =2131558721;
    public static int mtrl_alert_select_dialog_singlechoice =2131558722;
    public static int mtrl_calendar_day =2131558723;
    public static int mtrl_calendar_day_of_week =2131558724;
    public static int mtrl_calendar_days_of_week =2131558725;
    public static int mtrl_calendar_horizontal =2131558726;
    public static int mtrl_calendar_month =2131558727;
    public static int mtrl_calendar_month_labeled =2131558728;
    public static int mtrl_calendar_month_navigation =2131558729;
    public static int mtrl_calendar_months =2131558730;
    public static int mtrl_calendar_vertical =2131558731;
    public static int mtrl_calendar_year =2131558732;
    public static int mtrl_layout_snackbar =2131558733;
    public static int mtrl_layout_snackbar_include =2131558734;
    public static int mtrl_picker_actions =2131558735;
    public static int mtrl_picker_dialog =2131558736;
    public static int mtrl_picker_fullscreen =2131558737;
    public static int mtrl_picker_header_dialog =2131558738;
    public static int mtrl_picker_header_fullscreen =2131558739;
    public static int mtrl_picker_header_selection_text =2131558740;
    public static int mtrl_picker_header_title_text =2131558741;
    public static int mtrl_picker_header_toggle =2131558742;
    public static int mtrl_picker_text_input_date =2131558743;
    public static int mtrl_picker_text_input_date_range =2131558744;
    /**
     * These no_skin_ fields skip 2131558745 after mtrl_picker_text_input_date_range at 2131558744;
     * their names mirror common_alert_dialog_select_item, its singlechoice variant and
     * common_alert_dialog_select_nonavi_item, yet their numbers share no fixed distance with
     * those, so one cannot be mapped to the other arithmetically.
     */
    public static int no_skin_common_alert_dialog_select_item =2131558746;
    public static int no_skin_common_alert_dialog_select_item_singlechoice =2131558747;
    public static int no_skin_common_alert_dialog_select_nonavi_item =2131558748;
    /**
     * The fifteen notification fields from here through notification_template_part_time hold the
     * unbroken run 2131558753 to 2131558767.
     */
    public static int notification_action =2131558753;
    public static int notification_action_tombstone =2131558754;
    public static int notification_media_action =2131558755;
    public static int notification_media_cancel_action =2131558756;
    public static int notification_template_big_media =2131558757;
    public static int notification_template_big_media_custom =2131558758;
    public static int notification_template_big_media_narrow =2131558759;
    public static int notification_template_big_media_narrow_custom =2131558760;
    public static int notification_template_custom_big =2131558761;
    public static int notification_template_icon_group =2131558762;
    public static int notification_template_lines_media =2131558763;
    public static int notification_template_media =2131558764;
    public static int notification_template_media_custom =2131558765;
    public static int notification_template_part_chronometer =2131558766;
    public static int notification_template_part_time =2131558767;
    /**
     * After notification_template_part_time at 2131558767 the values jump by 14 to 2131558781
     * here, then run without holes to support_simple_spinner_dropdown_item at 2131558784.
     */
    public static int select_dialog_item_material =2131558781;
    public static int select_dialog_multichoice_material =2131558782;
    public static int select_dialog_singlechoice_material =2131558783;
    public static int support_simple_spinner_dropdown_item =2131558784;
    /**
     * The test_ fields start every other value at first: 2131558785 here, 2131558787 for
     * test_design_checkbox and 2131558789 for test_reflow_chipgroup, before test_toolbar continues
     * the count one at a time up to 2131558793.
     */
    public static int test_action_chip =2131558785;
    public static int test_design_checkbox =2131558787;
    public static int test_reflow_chipgroup =2131558789;
    public static int test_toolbar =2131558790;
    public static int test_toolbar_custom_background =2131558791;
    public static int test_toolbar_elevation =2131558792;
    public static int test_toolbar_surface =2131558793;
    /**
     * The five text_view fields from here to text_view_without_line_height sit on the consecutive
     * values 2131558794 to 2131558798, directly after test_toolbar_surface at 2131558793.
     */
    public static int text_view_with_line_height_from_appearance =2131558794;
    public static int text_view_with_line_height_from_layout =2131558795;
    public static int text_view_with_line_height_from_style =2131558796;
    public static int text_view_with_theme_line_height =2131558797;
    public static int text_view_without_line_height =2131558798;
    /**
     * This value is 2131558801, three past text_view_without_line_height at 2131558798, and the
     * first uxc_ field on the next line jumps a further 11 to 2131558812.
     */
    public static int unified_background_map_layout =2131558801;
    /**
     * From here through uxc_spin_loading_view the 74 uxc_ fields occupy the unbroken run
     * 2131558812 to 2131558885; within it each _v2 field is exactly one more than its unsuffixed
     * twin, as with 2131558812 here and 2131558813 below, but that only follows from the sorted
     * numbering, so code should still name the _v2 field rather than add one.
     */
    public static int uxc_card_follow_view =2131558812;
    public static int uxc_card_follow_view_v2 =2131558813;
    public static int uxc_card_head_base_layout =2131558814;
    public static int uxc_card_head_base_layout_v2 =2131558815;
    public static int uxc_card_hot_input_like_iview =2131558816;
    public static int uxc_card_input_item_view =2131558817;
    public static int uxc_card_input_item_view_v2 =2131558818;
    public static int uxc_card_left_text_right_pic_iview =2131558819;
    public static int uxc_card_left_text_right_pic_no_padding_iview =2131558820;
    public static int uxc_card_left_text_right_pic_no_padding_iview_v2 =2131558821;
    public static int uxc_card_publish_bottom_bar_iview =2131558822;
    public static int uxc_card_publish_bottom_bar_iview_v2 =2131558823;
    public static int uxc_card_publish_hot_iview =2131558824;
    public static int uxc_card_publish_hot_iview_v2 =2131558825;
    public static int uxc_card_publish_image_iview =2131558826;
    public static int uxc_card_publish_image_iview_v2 =2131558827;
    public static int uxc_card_publish_video_iview =2131558828;
    public static int uxc_card_publish_video_iview_v2 =2131558829;
    public static int uxc_card_tag_line2_iview =2131558830;
    public static int uxc_card_tag_line_iview =2131558831;
    public static int uxc_card_user_publish_iview =2131558832;
    public static int uxc_card_user_publish_iview_v2 =2131558833;
    public static int uxc_card_user_publish_video_iview =2131558834;
    public static int uxc_card_user_publish_video_iview_v2 =2131558835;
    public static int uxc_choice_menu_view =2131558836;
    public static int uxc_common_menu_view =2131558837;
    public static int uxc_empty_view =2131558838;
    public static int uxc_guide_tips_bottom_view =2131558839;
    public static int uxc_guide_tips_left_view =2131558840;
    public static int uxc_guide_tips_right_view =2131558841;
    public static int uxc_guide_tips_top_view =2131558842;
    /**
     * The list fields pair a base_layout with one or two test layouts per style, and each test
     * value follows its base by one or two: uxc_list_doubleline_list_style1_base_layout is
     * 2131558843, its test1 2131558844 and its test2 2131558845.
     */
    public static int uxc_list_doubleline_list_style1_base_layout =2131558843;
    public static int uxc_list_doubleline_list_style1_test1_layout =2131558844;
    public static int uxc_list_doubleline_list_style1_test2_layout =2131558845;
    public static int uxc_list_doubleline_list_style2_base_layout =2131558846;
    public static int uxc_list_doubleline_list_style2_test1_layout =2131558847;
    public static int uxc_list_singleline_list_style1_base_layout =2131558848;
    public static int uxc_list_singleline_list_style1_test1_layout =2131558849;
    public static int uxc_list_singleline_list_style1_test2_layout =2131558850;
    public static int uxc_list_singleline_list_style2_base_layout =2131558851;
    public static int uxc_list_singleline_list_style2_test1_layout =2131558852;
    public static int uxc_list_singleline_list_style2_test2_layout =2131558853;
    public static int uxc_list_singleline_title_list_style_base_layout =2131558854;
    public static int uxc_list_singleline_title_list_style_test1_layout =2131558855;
    public static int uxc_list_threeline_list_style1_base_layout =2131558856;
    public static int uxc_list_threeline_list_style1_test1_layout =2131558857;
    public static int uxc_list_threeline_list_style2_base_layout =2131558858;
    public static int uxc_list_threeline_list_style2_test1_layout =2131558859;
    public static int uxc_list_threeline_list_style3_base_layout =2131558860;
    public static int uxc_list_threeline_list_style3_test1_layout =2131558861;
    public static int uxc_list_threeline_list_style4_base_layout =2131558862;
    public static int uxc_list_threeline_list_style4_test1_layout =2131558863;
    public static int uxc_list_title_base_layout =2131558864;
    public static int uxc_menu_list_item_view =2131558865;
    public static int uxc_menu_more_list_item_view =2131558866;
    public static int uxc_more_menu_list_footer_view =2131558867;
    public static int uxc_more_menu_list_item_view =2131558868;
    public static int uxc_more_menu_view =2131558869;
    public static int uxc_notice_bar_view =2131558870;
    public static int uxc_pull_down_menu_list_item_view =2131558871;
    public static int uxc_pull_down_menu_view =2131558872;
    public static int uxc_pull_down_single_menu_list_item_view =2131558873;
    public static int uxc_single_menu_view =2131558874;
    public static int uxc_skeleton_discover_item_view =2131558875;
    public static int uxc_skeleton_discover_view =2131558876;
    public static int uxc_skeleton_firstpage_item_view =2131558877;
    public static int uxc_skeleton_firstpage_view =2131558878;
    public static int uxc_slide_bottom_list_vertical_item_view =2131558879;
    public static int uxc_slide_bottom_list_view =2131558880;
    public static int uxc_slide_custom_list_vertical_item_view =2131558881;
    public static int uxc_slide_custom_list_view =2131558882;
    public static int uxc_spin_loading_skeleton_view =2131558883;
    public static int uxc_spin_loading_toast_view =2131558884;
    public static int uxc_spin_loading_view =2131558885;
    /**
     * After uxc_spin_loading_view at 2131558885 this value is 2131558887, leaving 2131558886
     * unnamed, and the tab bar and toast fields then run without holes to 2131558892.
     */
    public static int uxc_tab_bar_page_indicator =2131558887;
    public static int uxc_tab_bar_pager_drop_down_item =2131558888;
    public static int uxc_tab_bar_pager_indicator_item =2131558889;
    public static int uxc_tab_bar_third_level_item =2131558890;
    public static int uxc_toast_icon_layout =2131558891;
    public static int uxc_toast_text_layout =2131558892;
    /**
     * This value is the highest here, 2131558899, seven past uxc_toast_text_layout at 2131558892,
     * and it still sits 15,924,748 below Integer.MAX_VALUE, so every value in the class is
     * positive and fits in an int without overflow.
     */
    public static int webview_breakthrough_ptr_header =2131558899;
}
