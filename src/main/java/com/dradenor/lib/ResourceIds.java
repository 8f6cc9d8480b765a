/*
 * Holds named int values as public static fields, with values that rise by one through runs of
 * names sorted as text.
 */
package com.dradenor.lib;

/**
 * The class is abstract and has only static members, so it is read as ResourceIds.name and never
 * instantiated. The fields are public and static but not final, so any code can reassign them at
 * run time, and every read sees the current value. Because they are not constant expressions, they
 * cannot be used as case labels in a switch.
 */
public abstract class ResourceIds {

    /**
     * Within a run, each next name in text order gets the next value: this field is 2131099649,
     * the _light one after it is 2131099650, and so on up to abc_tint_switch_track at 2131099673.
     * The declaration order in this class follows that same text order.
     */
    public static int abc_background_cache_hint_selector_material_dark = 2131099649;

    public static int abc_background_cache_hint_selector_material_light = 2131099650;

    public static int abc_btn_colored_borderless_text_material = 2131099651;

    public static int abc_btn_colored_text_material = 2131099652;

    public static int abc_color_highlight_material = 2131099653;

    public static int abc_decor_view_status_guard = 2131099654;

    public static int abc_decor_view_status_guard_light = 2131099655;

    public static int abc_hint_foreground_material_dark = 2131099656;

    public static int abc_hint_foreground_material_light = 2131099657;

    public static int abc_primary_text_disable_only_material_dark = 2131099658;

    public static int abc_primary_text_disable_only_material_light = 2131099659;

    public static int abc_primary_text_material_dark = 2131099660;

    public static int abc_primary_text_material_light = 2131099661;

    public static int abc_search_url_text = 2131099662;

    public static int abc_search_url_text_normal = 2131099663;

    public static int abc_search_url_text_pressed = 2131099664;

    public static int abc_search_url_text_selected = 2131099665;

    public static int abc_secondary_text_material_dark = 2131099666;

    public static int abc_secondary_text_material_light = 2131099667;

    public static int abc_tint_btn_checkable = 2131099668;

    public static int abc_tint_default = 2131099669;

    public static int abc_tint_edittext = 2131099670;

    public static int abc_tint_seek_thumb = 2131099671;

    public static int abc_tint_spinner = 2131099672;

    public static int abc_tint_switch_track = 2131099673;

    /**
     * The run breaks here: abc_tint_switch_track is 2131099673 and this field is 2131099675, so no
     * field holds 2131099674. Code must not find an id by adding to a neighbour's value.
     */
    public static int accent_material_dark = 2131099675;

    public static int accent_material_light = 2131099676;

    /**
     * Only a _light field appears for this name and the next one, so not every name here has a
     * dark and light pair.
     */
    public static int androidx_core_ripple_material_light = 2131099683;

    public static int androidx_core_secondary_text_default_material_light = 2131099684;

    /**
     * In every _dark/_light pair in this class, the dark value is one less than the light one,
     * because "dark" sorts before "light". For example, background_material_dark is 2131099717 and
     * background_material_light is 2131099718.
     */
    public static int background_floating_material_dark = 2131099715;

    public static int background_floating_material_light = 2131099716;

    public static int background_material_dark = 2131099717;

    public static int background_material_light = 2131099718;

    /**
     * Numbered names sort as text, not as numbers. bg_10 (2131099724) directly follows bg_1
     * (2131099723), and bg_2 (2131099729) comes after bg_14. Computing bg_n as bg_1 + n - 1 is
     * therefore wrong: bg_1 + 1 gives 2131099724, which is bg_10, not bg_2.
     */
    public static int bar_1 = 2131099720;

    /**
     * The bg family has 14 members, bg_1 to bg_14, and they fill 2131099723 to 2131099736 with no
     * gaps.
     */
    public static int bg_1 = 2131099723;

    public static int bg_10 = 2131099724;

    public static int bg_11 = 2131099725;

    public static int bg_12 = 2131099726;

    public static int bg_13 = 2131099727;

    public static int bg_14 = 2131099728;

    public static int bg_2 = 2131099729;

    public static int bg_3 = 2131099730;

    public static int bg_4 = 2131099731;

    public static int bg_5 = 2131099732;

    public static int bg_6 = 2131099733;

    public static int bg_7 = 2131099734;

    public static int bg_8 = 2131099735;

    public static int bg_9 = 2131099736;

    public static int bright_foreground_disabled_material_dark = 2131099745;

    public static int bright_foreground_disabled_material_light = 2131099746;

    public static int bright_foreground_inverse_material_dark = 2131099747;

    public static int bright_foreground_inverse_material_light = 2131099748;

    public static int bright_foreground_material_dark = 2131099749;

    public static int bright_foreground_material_light = 2131099750;

    /**
     * The bt family has 23 members in one unbroken run from 2131099751 to 2131099773. In text
     * order bt_19 (2131099761) is followed by bt_2 (2131099762), then bt_20 to bt_23, then bt_3 to
     * bt_9.
     */
    public static int bt_1 = 2131099751;

    public static int bt_10 = 2131099752;

    public static int bt_11 = 2131099753;

    public static int bt_12 = 2131099754;

    public static int bt_13 = 2131099755;

    public static int bt_14 = 2131099756;

    public static int bt_15 = 2131099757;

    public static int bt_16 = 2131099758;

    public static int bt_17 = 2131099759;

    public static int bt_18 = 2131099760;

    public static int bt_19 = 2131099761;

    public static int bt_2 = 2131099762;

    public static int bt_20 = 2131099763;

    public static int bt_21 = 2131099764;

    public static int bt_22 = 2131099765;

    public static int bt_23 = 2131099766;

    public static int bt_3 = 2131099767;

    public static int bt_4 = 2131099768;

    public static int bt_5 = 2131099769;

    public static int bt_6 = 2131099770;

    public static int bt_7 = 2131099771;

    public static int bt_8 = 2131099772;

    public static int bt_9 = 2131099773;

    public static int button_material_dark = 2131099774;

    public static int button_material_light = 2131099775;

    public static int cd_1 = 2131099807;

    public static int cd_2 = 2131099808;

    /**
     * The common_ names are not contiguous: 2131099913, 2131099915, 2131099925 and 2131099933 to
     * 2131099939 are held by no field here.
     */
    public static int common_activity_background = 2131099907;

    public static int common_blue_normal = 2131099908;

    public static int common_blue_pressed = 2131099909;

    public static int common_border_color = 2131099910;

    public static int common_brown_normal = 2131099911;

    public static int common_brown_pressed = 2131099912;

    public static int common_button_blue_pressed = 2131099914;

    public static int common_divider_line_color = 2131099916;

    public static int common_gray_bg = 2131099917;

    public static int common_gray_level_1 = 2131099918;

    public static int common_gray_level_2 = 2131099919;

    public static int common_gray_level_3 = 2131099920;

    public static int common_gray_level_4 = 2131099921;

    public static int common_gray_line = 2131099922;

    public static int common_gray_normal = 2131099923;

    public static int common_green_normal = 2131099924;

    public static int common_light_blue_not_enabled = 2131099926;

    public static int common_orange_normal = 2131099927;

    public static int common_orange_pressed = 2131099928;

    public static int common_red_normal = 2131099929;

    public static int common_text_color_desc = 2131099930;

    public static int common_text_color_normal = 2131099931;

    public static int common_text_color_title = 2131099932;

    public static int common_ui_dialog_button_end_color = 2131099940;

    public static int common_ui_dialog_button_start_color = 2131099941;

    public static int common_ui_dialog_edit_text_color = 2131099942;

    public static int dim_foreground_disabled_material_dark = 2131100014;

    public static int dim_foreground_disabled_material_light = 2131100015;

    public static int dim_foreground_material_dark = 2131100016;

    public static int dim_foreground_material_light = 2131100017;

    public static int error_color_material_dark = 2131100029;

    public static int error_color_material_light = 2131100030;

    /**
     * With single-digit suffixes, text order and numeric order agree, so eye_n is eye_1 + n - 1
     * for n from 1 to 8; the same holds for line_1 to line_8.
     */
    public static int eye_1 = 2131100040;

    public static int eye_2 = 2131100041;

    public static int eye_3 = 2131100042;

    public static int eye_4 = 2131100043;

    public static int eye_5 = 2131100044;

    public static int eye_6 = 2131100045;

    public static int eye_7 = 2131100046;

    public static int eye_8 = 2131100047;

    public static int foreground_material_dark = 2131100065;

    public static int foreground_material_light = 2131100066;

    public static int highlighted_text_material_dark = 2131100115;

    public static int highlighted_text_material_light = 2131100116;

    public static int line_1 = 2131100179;

    public static int line_2 = 2131100180;

    public static int line_3 = 2131100181;

    public static int line_4 = 2131100182;

    public static int line_5 = 2131100183;

    public static int line_6 = 2131100184;

    public static int line_7 = 2131100185;

    public static int line_8 = 2131100186;

    /**
     * material_grey_50 (2131100245) sits between grey_300 and grey_600 because "50" sorts after
     * "300" as text. The material_grey values therefore do not rise with the number in the name.
     */
    public static int material_blue_grey_800 = 2131100237;

    public static int material_blue_grey_900 = 2131100238;

    public static int material_blue_grey_950 = 2131100239;

    public static int material_deep_teal_200 = 2131100241;

    public static int material_deep_teal_500 = 2131100242;

    public static int material_grey_100 = 2131100243;

    public static int material_grey_300 = 2131100244;

    public static int material_grey_50 = 2131100245;

    public static int material_grey_600 = 2131100246;

    public static int material_grey_800 = 2131100247;

    public static int material_grey_850 = 2131100248;

    public static int material_grey_900 = 2131100249;

    public static int no_skin_list_dialog_text_color = 2131100326;

    public static int notification_action_color_filter = 2131100328;

    public static int notification_icon_bg_color = 2131100329;

    public static int notification_material_background_media_default_color = 2131100330;

    /**
     * Here the text order of whole names decides the value: primary_dark_material_dark is
     * 2131100346 and primary_material_dark is 2131100349. 2131100348 is unused here, so
     * primary_dark_material_light and primary_material_dark are not adjacent.
     */
    public static int primary_dark_material_dark = 2131100346;

    public static int primary_dark_material_light = 2131100347;

    public static int primary_material_dark = 2131100349;

    public static int primary_material_light = 2131100350;

    public static int primary_text_default_material_dark = 2131100351;

    public static int primary_text_default_material_light = 2131100352;

    public static int primary_text_disabled_material_dark = 2131100353;

    public static int primary_text_disabled_material_light = 2131100354;

    public static int ripple_material_dark = 2131100364;

    public static int ripple_material_light = 2131100365;

    public static int secondary_text_default_material_dark = 2131100376;

    public static int secondary_text_default_material_light = 2131100377;

    public static int secondary_text_disabled_material_dark = 2131100378;

    public static int secondary_text_disabled_material_light = 2131100379;

    public static int selectable_titlebar_text_color = 2131100380;

    /**
     * Every skin_ field lies in one unbroken run from 2131100387 to 2131100460, which is 74
     * values. Each skin_ name repeats an unprefixed name: bar, bg, bt, cd, eye, line,
     * selectable_titlebar_text_color, tab and wz.
     */
    public static int skin_bar_1 = 2131100387;

    public static int skin_bg_1 = 2131100388;

    public static int skin_bg_10 = 2131100389;

    public static int skin_bg_11 = 2131100390;

    public static int skin_bg_12 = 2131100391;

    public static int skin_bg_13 = 2131100392;

    public static int skin_bg_14 = 2131100393;

    /**
     * skin_bg_15 has no bg_15 in this class: skin_bg has 15 members and bg has 14.
     */
    public static int skin_bg_15 = 2131100394;

    public static int skin_bg_2 = 2131100395;

    public static int skin_bg_3 = 2131100396;

    public static int skin_bg_4 = 2131100397;

    public static int skin_bg_5 = 2131100398;

    public static int skin_bg_6 = 2131100399;

    public static int skin_bg_7 = 2131100400;

    public static int skin_bg_8 = 2131100401;

    public static int skin_bg_9 = 2131100402;

    public static int skin_bt_1 = 2131100403;

    public static int skin_bt_10 = 2131100404;

    public static int skin_bt_11 = 2131100405;

    public static int skin_bt_12 = 2131100406;

    public static int skin_bt_13 = 2131100407;

    public static int skin_bt_14 = 2131100408;

    public static int skin_bt_15 = 2131100409;

    public static int skin_bt_16 = 2131100410;

    public static int skin_bt_17 = 2131100411;

    public static int skin_bt_18 = 2131100412;

    public static int skin_bt_19 = 2131100413;

    public static int skin_bt_2 = 2131100414;

    public static int skin_bt_20 = 2131100415;

    public static int skin_bt_21 = 2131100416;

    public static int skin_bt_22 = 2131100417;

    public static int skin_bt_23 = 2131100418;

    /**
     * skin_bt_24 has no bt_24 in this class: skin_bt has 24 members and bt has 23.
     */
    public static int skin_bt_24 = 2131100419;

    public static int skin_bt_3 = 2131100420;

    public static int skin_bt_4 = 2131100421;

    public static int skin_bt_5 = 2131100422;

    public static int skin_bt_6 = 2131100423;

    public static int skin_bt_7 = 2131100424;

    public static int skin_bt_8 = 2131100425;

    public static int skin_bt_9 = 2131100426;

    public static int skin_cd_1 = 2131100427;

    public static int skin_cd_2 = 2131100428;

    public static int skin_eye_1 = 2131100429;

    public static int skin_eye_2 = 2131100430;

    public static int skin_eye_3 = 2131100431;

    public static int skin_eye_4 = 2131100432;

    public static int skin_eye_5 = 2131100433;

    public static int skin_eye_6 = 2131100434;

    public static int skin_eye_7 = 2131100435;

    public static int skin_eye_8 = 2131100436;

    public static int skin_line_1 = 2131100437;

    public static int skin_line_2 = 2131100438;

    public static int skin_line_3 = 2131100439;

    public static int skin_line_4 = 2131100440;

    public static int skin_line_5 = 2131100441;

    public static int skin_line_6 = 2131100442;

    public static int skin_line_7 = 2131100443;

    public static int skin_line_8 = 2131100444;

    /**
     * The gap between a skin_ value and its plain counterpart is not fixed. skin_bg_1 minus bg_1
     * is 665, while skin_bt_1 minus bt_1 is 652, so a plain field must be matched to its skin_
     * field by name, not by an offset.
     */
    public static int skin_selectable_titlebar_text_color = 2131100445;

    public static int skin_tab_1 = 2131100446;

    public static int skin_tab_2 = 2131100447;

    public static int skin_wz_1 = 2131100448;

    public static int skin_wz_10 = 2131100449;

    public static int skin_wz_11 = 2131100450;

    public static int skin_wz_12 = 2131100451;

    public static int skin_wz_13 = 2131100452;

    public static int skin_wz_2 = 2131100453;

    public static int skin_wz_3 = 2131100454;

    public static int skin_wz_4 = 2131100455;

    public static int skin_wz_5 = 2131100456;

    public static int skin_wz_6 = 2131100457;

    public static int skin_wz_7 = 2131100458;

    public static int skin_wz_8 = 2131100459;

    public static int skin_wz_9 = 2131100460;

    public static int status_bar_default = 2131100462;

    public static int switch_thumb_disabled_material_dark = 2131100469;

    public static int switch_thumb_disabled_material_light = 2131100470;

    public static int switch_thumb_material_dark = 2131100471;

    public static int switch_thumb_material_light = 2131100472;

    public static int switch_thumb_normal_material_dark = 2131100473;

    public static int switch_thumb_normal_material_light = 2131100474;

    public static int tab_1 = 2131100478;

    public static int tab_2 = 2131100479;

    public static int tooltip_background_dark = 2131100504;

    public static int tooltip_background_light = 2131100505;

    /**
     * The uxc_ names split into separate runs: 2131100539–2131100544, 2131100548–2131100550,
     * 2131100671–2131100673, 2131100704–2131100706, 2131100710–2131100712, then 2131100800 and
     * 2131100802. No field here holds the values between those runs.
     */
    public static int uxc_btn_bg_functiona_1_disable = 2131100539;

    public static int uxc_btn_bg_functiona_1_highlight = 2131100540;

    public static int uxc_btn_bg_functiona_1_normal = 2131100541;

    public static int uxc_btn_bg_functiona_2_disable = 2131100542;

    public static int uxc_btn_bg_functiona_2_highlight = 2131100543;

    public static int uxc_btn_bg_functiona_2_normal = 2131100544;

    /**
     * After functiona_2_normal at 2131100544, the functionc fields start at 2131100548, so
     * 2131100545 to 2131100547 belong to no field here.
     */
    public static int uxc_btn_bg_functionc_disable = 2131100548;

    public static int uxc_btn_bg_functionc_highlight = 2131100549;

    public static int uxc_btn_bg_functionc_normal = 2131100550;

    public static int uxc_btn_boarder_functionc_disable = 2131100671;

    public static int uxc_btn_boarder_functionc_highlight = 2131100672;

    public static int uxc_btn_boarder_functionc_normal = 2131100673;

    public static int uxc_btn_text_functiona_disable = 2131100704;

    public static int uxc_btn_text_functiona_highlight = 2131100705;

    public static int uxc_btn_text_functiona_normal = 2131100706;

    public static int uxc_btn_text_functionc_disable = 2131100710;

    public static int uxc_btn_text_functionc_highlight = 2131100711;

    public static int uxc_btn_text_functionc_normal = 2131100712;

    /**
     * The two selector fields are 2131100800 and 2131100802; 2131100801 is held by no field in
     * this class.
     */
    public static int uxc_button_color_selector_function_a = 2131100800;

    public static int uxc_button_color_selector_function_c = 2131100802;

    /**
     * The wz family has 13 members filling 2131100854 to 2131100866. wz_13 (2131100858) is
     * followed by wz_2 (2131100859) in text order. wz_9 is the last field in the class and has its
     * highest value.
     */
    public static int wz_1 = 2131100854;

    public static int wz_10 = 2131100855;

    public static int wz_11 = 2131100856;

    public static int wz_12 = 2131100857;

    public static int wz_13 = 2131100858;

    public static int wz_2 = 2131100859;

    public static int wz_3 = 2131100860;

    public static int wz_4 = 2131100861;

    public static int wz_5 = 2131100862;

    public static int wz_6 = 2131100863;

    public static int wz_7 = 2131100864;

    public static int wz_8 = 2131100865;

    public static int wz_9 = 2131100866;
}
