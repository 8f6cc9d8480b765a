/*
 * Holds integer identifiers for dimension values as public static fields of an abstract class that
 * has no instance members. The fields are not final, so they are not compile-time constants: each
 * reader loads the current value at run time, the fields cannot serve as switch case labels, and
 * any code can overwrite one, which changes the value that every later reader sees. The values
 * increase down the file, and the names are listed in alphabetical order, so sorting by name gives
 * the same order as sorting by value.
 */
package app.res.ids;

public abstract class DimenIds {

    // android support
    public static int abc_action_bar_content_inset_material = 2131165189;
    /**
     * The abc_ fields from the first entry, 2131165189, through abc_floating_window_z, 2131165236,
     * climb by exactly one each: 48 fields and 48 consecutive values.
     */
    public static int abc_action_bar_content_inset_with_nav = 2131165190;
    public static int abc_action_bar_default_height_material = 2131165191;
    public static int abc_action_bar_default_padding_end_material = 2131165192;
    public static int abc_action_bar_default_padding_start_material = 2131165193;
    public static int abc_action_bar_elevation_material = 2131165194;
    public static int abc_action_bar_icon_vertical_padding_material = 2131165195;
    public static int abc_action_bar_overflow_padding_end_material = 2131165196;
    public static int abc_action_bar_overflow_padding_start_material = 2131165197;
    public static int abc_action_bar_stacked_max_height = 2131165198;
    public static int abc_action_bar_stacked_tab_max_width = 2131165199;
    public static int abc_action_bar_subtitle_bottom_margin_material = 2131165200;
    public static int abc_action_bar_subtitle_top_margin_material = 2131165201;
    public static int abc_action_button_min_height_material = 2131165202;
    public static int abc_action_button_min_width_material = 2131165203;
    public static int abc_action_button_min_width_overflow_material = 2131165204;
    public static int abc_alert_dialog_button_bar_height = 2131165205;
    public static int abc_alert_dialog_button_dimen = 2131165206;
    public static int abc_button_inset_horizontal_material = 2131165207;
    public static int abc_button_inset_vertical_material = 2131165208;
    public static int abc_button_padding_horizontal_material = 2131165209;
    public static int abc_button_padding_vertical_material = 2131165210;
    public static int abc_cascading_menus_min_smallest_width = 2131165211;
    public static int abc_config_prefDialogWidth = 2131165212;
    public static int abc_control_corner_material = 2131165213;
    public static int abc_control_inset_material = 2131165214;
    public static int abc_control_padding_material = 2131165215;
    public static int abc_dialog_corner_radius_material = 2131165216;
    public static int abc_dialog_fixed_height_major = 2131165217;
    public static int abc_dialog_fixed_height_minor = 2131165218;
    public static int abc_dialog_fixed_width_major = 2131165219;
    public static int abc_dialog_fixed_width_minor = 2131165220;
    public static int abc_dialog_list_padding_bottom_no_buttons = 2131165221;
    public static int abc_dialog_list_padding_top_no_title = 2131165222;
    public static int abc_dialog_min_width_major = 2131165223;
    public static int abc_dialog_min_width_minor = 2131165224;
    public static int abc_dialog_padding_material = 2131165225;
    public static int abc_dialog_padding_top_material = 2131165226;
    public static int abc_dialog_title_divider_material = 2131165227;
    public static int abc_disabled_alpha_material_dark = 2131165228;
    public static int abc_disabled_alpha_material_light = 2131165229;
    public static int abc_dropdownitem_icon_width = 2131165230;
    public static int abc_dropdownitem_text_padding_left = 2131165231;
    public static int abc_dropdownitem_text_padding_right = 2131165232;
    public static int abc_edit_text_inset_bottom_material = 2131165233;
    public static int abc_edit_text_inset_horizontal_material = 2131165234;
    public static int abc_edit_text_inset_top_material = 2131165235;
    public static int abc_floating_window_z = 2131165236;
    /**
     * The values still rise but do not continue by one from the field above: 2131165236 is
     * followed by 2131165240, and from there they run by one to 2131165247.
     */
    public static int abc_list_item_padding_horizontal_material = 2131165240;
    public static int abc_panel_menu_list_width = 2131165241;
    public static int abc_progress_bar_height_material = 2131165242;
    public static int abc_search_view_preferred_height = 2131165243;
    public static int abc_search_view_preferred_width = 2131165244;
    public static int abc_seekbar_track_background_height_material = 2131165245;
    public static int abc_seekbar_track_progress_height_material = 2131165246;
    public static int abc_select_dialog_padding_start_material = 2131165247;
    /**
     * abc_switch_padding through abc_text_size_title_material_toolbar form another run that steps
     * by one, from 2131165251 to 2131165269, which is 19 fields.
     */
    public static int abc_switch_padding = 2131165251;
    public static int abc_text_size_body_1_material = 2131165252;
    public static int abc_text_size_body_2_material = 2131165253;
    public static int abc_text_size_button_material = 2131165254;
    public static int abc_text_size_caption_material = 2131165255;
    public static int abc_text_size_display_1_material = 2131165256;
    public static int abc_text_size_display_2_material = 2131165257;
    public static int abc_text_size_display_3_material = 2131165258;
    public static int abc_text_size_display_4_material = 2131165259;
    public static int abc_text_size_headline_material = 2131165260;
    public static int abc_text_size_large_material = 2131165261;
    public static int abc_text_size_medium_material = 2131165262;
    public static int abc_text_size_menu_header_material = 2131165263;
    public static int abc_text_size_menu_material = 2131165264;
    public static int abc_text_size_small_material = 2131165265;
    public static int abc_text_size_subhead_material = 2131165266;
    public static int abc_text_size_subtitle_material_toolbar = 2131165267;
    public static int abc_text_size_title_material = 2131165268;
    public static int abc_text_size_title_material_toolbar = 2131165269;

    /**
     * The seven common_ dialog, list and photo fields take the consecutive values 2131165303 to
     * 2131165309.
     */
    public static int common_dialog_bn_corner_radius = 2131165303;
    public static int common_dialog_padding = 2131165304;
    public static int common_listview_updatebar_height = 2131165305;
    public static int common_listview_updatebar_height_1 = 2131165306;
    public static int common_photo_crop_line_width = 2131165307;
    public static int common_photo_crop_select_width = 2131165308;
    public static int common_pop_layer_corner_radius = 2131165309;

    /**
     * The digits in these names belong only to the identifier and are not encoded in the values:
     * common_text_size_14 is 2131165311, common_text_size_15 is 2131165312, and the values keep
     * stepping by one through common_title_bar_height at 2131165329.
     */
    public static int common_text_size_14 = 2131165311;
    public static int common_text_size_15 = 2131165312;
    public static int common_text_size_18 = 2131165313;
    public static int common_text_size_19 = 2131165314;
    public static int common_text_size_20 = 2131165315;
    public static int common_text_size_21 = 2131165316;
    public static int common_text_size_23 = 2131165317;
    public static int common_text_size_24 = 2131165318;
    public static int common_text_size_38 = 2131165319;
    public static int common_text_size_n_20 = 2131165320;
    public static int common_text_size_n_24 = 2131165321;
    public static int common_text_size_n_28 = 2131165322;
    public static int common_text_size_n_32 = 2131165323;
    public static int common_text_size_n_36 = 2131165324;
    public static int common_text_size_n_40 = 2131165325;
    public static int common_text_size_n_42 = 2131165326;
    public static int common_text_size_n_46 = 2131165327;
    public static int common_text_size_n_48 = 2131165328;
    public static int common_title_bar_height = 2131165329;

    /**
     * The common_ui_dialog_ fields come in separate runs, 2131165334 to 2131165338, 2131165343 to
     * 2131165345, and 2131165347 to 2131165352, followed by 2131165368 and 2131165369; any code
     * that depends on adjacent values must stay within one run.
     */
    public static int common_ui_dialog_button_hight = 2131165334;
    public static int common_ui_dialog_button_margin = 2131165335;
    public static int common_ui_dialog_button_margin_top = 2131165336;
    public static int common_ui_dialog_button_width = 2131165337;
    public static int common_ui_dialog_close_icon_margin = 2131165338;

    public static int common_ui_dialog_icon_hight = 2131165343;
    public static int common_ui_dialog_icon_padding = 2131165344;
    public static int common_ui_dialog_icon_width = 2131165345;

    public static int common_ui_dialog_layout_button_margin = 2131165347;
    public static int common_ui_dialog_layout_button_margin_bottom = 2131165348;
    public static int common_ui_dialog_layout_margin = 2131165349;
    public static int common_ui_dialog_layout_padding_bottom = 2131165350;
    public static int common_ui_dialog_layout_padding_top = 2131165351;
    public static int common_ui_dialog_margin = 2131165352;

    public static int common_ui_dialog_title_margin_bottom = 2131165368;
    public static int common_ui_dialog_width = 2131165369;

    /**
     * The compat_ fields step by one from 2131165392 to 2131165398.
     */
    public static int compat_button_inset_horizontal_material = 2131165392;
    public static int compat_button_inset_vertical_material = 2131165393;
    public static int compat_button_padding_horizontal_material = 2131165394;
    public static int compat_button_padding_vertical_material = 2131165395;
    public static int compat_control_corner_material = 2131165396;
    public static int compat_notification_large_icon_max_height = 2131165397;
    public static int compat_notification_large_icon_max_width = 2131165398;

    /**
     * These share a suffix with abc_disabled_alpha_material_dark and
     * abc_disabled_alpha_material_light but are separate fields with different values: 2131165448
     * and 2131165449, against 2131165228 and 2131165229.
     */
    public static int disabled_alpha_material_dark = 2131165448;
    public static int disabled_alpha_material_light = 2131165449;

    /**
     * The three fastscroll_ fields take the values 2131165462 to 2131165464.
     */
    public static int fastscroll_default_thickness = 2131165462;
    public static int fastscroll_margin = 2131165463;
    public static int fastscroll_minimum_range = 2131165464;

    /**
     * The highlight_ and hint_ fields form one run that steps by one, from 2131165488 to
     * 2131165494.
     */
    public static int highlight_alpha_material_colored = 2131165488;
    public static int highlight_alpha_material_dark = 2131165489;
    public static int highlight_alpha_material_light = 2131165490;
    public static int hint_alpha_material_dark = 2131165491;
    public static int hint_alpha_material_light = 2131165492;
    public static int hint_pressed_alpha_material_dark = 2131165493;
    public static int hint_pressed_alpha_material_light = 2131165494;

    /**
     * The item_touch_helper_ fields hold 2131165511 to 2131165513.
     */
    public static int item_touch_helper_max_drag_scroll_per_frame = 2131165511;
    public static int item_touch_helper_swipe_escape_max_velocity = 2131165512;
    public static int item_touch_helper_swipe_escape_velocity = 2131165513;

    /**
     * The notification_ fields step by one from 2131165923 to 2131165937, which is 15 fields.
     */
    public static int notification_action_icon_size = 2131165923;
    public static int notification_action_text_size = 2131165924;
    public static int notification_big_circle_margin = 2131165925;
    public static int notification_content_margin_start = 2131165926;
    public static int notification_large_icon_height = 2131165927;
    public static int notification_large_icon_width = 2131165928;
    public static int notification_main_column_padding_top = 2131165929;
    public static int notification_media_narrow_margin = 2131165930;
    public static int notification_right_icon_size = 2131165931;
    public static int notification_right_side_padding_top = 2131165932;
    public static int notification_small_icon_background_padding = 2131165933;
    public static int notification_small_icon_size_as_large = 2131165934;
    public static int notification_subtext_size = 2131165935;
    public static int notification_top_pad = 2131165936;
    public static int notification_top_pad_large_text = 2131165937;

    /**
     * The tooltip_ fields step by one from 2131165990 to 2131165997, which is 8 fields.
     */
    public static int tooltip_corner_radius = 2131165990;
    public static int tooltip_horizontal_padding = 2131165991;
    public static int tooltip_margin = 2131165992;
    public static int tooltip_precise_anchor_extra_offset = 2131165993;
    public static int tooltip_precise_anchor_threshold = 2131165994;
    public static int tooltip_vertical_padding = 2131165995;
    public static int tooltip_y_offset_non_touch = 2131165996;
    public static int tooltip_y_offset_touch = 2131165997;

    /**
     * The uxc_ values are spaced unevenly, at 2131166006, 2131166012, 2131166014 and 2131166019;
     * they are the largest values in the class, which is why they come last.
     */
    public static int uxc_button_boarder = 2131166006;
    public static int uxc_button_height_40 = 2131166012;
    public static int uxc_button_radius = 2131166014;
    public static int uxc_button_text_size_16 = 2131166019;

}
