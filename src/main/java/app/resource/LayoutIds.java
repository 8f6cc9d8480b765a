/*
 * Maps layout names to integer identifiers through public static fields of an abstract holder
 * class. Every value shares the upper half 0x7f0d, and the values rise strictly down the list, so
 * no two fields hold the same number. Code elsewhere reads a field by name; nothing here computes
 * or checks a value.
 */
package app.resource;

/**
 * Being abstract with only static members, the class is not constructed with new; callers write
 * LayoutIds.name. The implicit constructor still allows a subclass to be declared.
 */
public abstract class LayoutIds {

    /**
     * These fields lack final, so they are not constant expressions. Readers fetch the current
     * value at run time instead of inlining it, the fields cannot serve as switch case labels, and
     * any assignment anywhere changes what every reader sees.
     */
    public static int activity_book_image_preview = 0x7f0d001e;
    public static int activity_chat = 0x7f0d0021;
    public static int activity_friends = 0x7f0d0028;
    public static int activity_init = 0x7f0d0029;
    public static int activity_newv2_complete_grade = 0x7f0d0031;
    public static int activity_permission_protocol = 0x7f0d0033;
    public static int activity_personal_recommend_setting = 0x7f0d0034;
    public static int activity_scan = 0x7f0d0037;
    public static int activity_test_web = 0x7f0d0040;
    public static int activity_time_control_dialog = 0x7f0d0042;
    /**
     * ViewIds has a field with this same name holding 0x7f0a00fd. The two values differ in their
     * upper half, so passing one where the other is expected gives an unrelated number rather than
     * a match.
     */
    public static int chat_voice_input_layout = 0x7f0d0051;
    public static int common_alert_dialog_waiting = 0x7f0d005b;
    public static int common_layout_listview_deleted = 0x7f0d005f;
    public static int common_layout_listview_empty = 0x7f0d0060;
    public static int common_layout_listview_error = 0x7f0d0061;
    public static int common_layout_listview_loading = 0x7f0d0063;
    public static int common_transient_toast = 0x7f0d0072;
    public static int compliance_third_party_app_dialog = 0x7f0d0086;
    public static int debug_common_dialog = 0x7f0d008b;
    public static int debug_item_normal_layout = 0x7f0d008c;
    public static int debug_item_title_layout = 0x7f0d008d;
    public static int debug_key_message_activity = 0x7f0d008e;
    public static int debug_layout = 0x7f0d008f;
    public static int dialog_activity_web = 0x7f0d009f;
    public static int dialog_config_instant_tracker = 0x7f0d00a1;
    public static int dialog_time_control_overlay = 0x7f0d00ae;
    public static int dialog_time_control_width_580 = 0x7f0d00af;
    public static int dialog_time_control_width_580_1_btn = 0x7f0d00b0;
    public static int dialog_updating_view = 0x7f0d00b1;
    public static int fragment_dialog_container = 0x7f0d00b3;
    public static int fragment_my_friends = 0x7f0d00b6;
    public static int fragment_request_friends = 0x7f0d00b7;
    public static int friends_dialog_normal = 0x7f0d00b8;
    public static int friends_dialog_secret = 0x7f0d00b9;
    public static int friends_empty_view = 0x7f0d00ba;
    public static int friends_loading_view = 0x7f0d00bb;
    public static int friends_pop_operate = 0x7f0d00bc;
    public static int friends_titlebar_center_double_view = 0x7f0d00bd;
    public static int hd_layout_common_dialog = 0x7f0d00c0;
    public static int hybrid_title_nav_left_view = 0x7f0d00c4;
    public static int image_preview_activity = 0x7f0d00c5;
    public static int image_preview_item_layout = 0x7f0d00c6;
    public static int image_preview_menu = 0x7f0d00c7;
    public static int item_avatar = 0x7f0d00c8;
    public static int item_chat_left_layout = 0x7f0d00c9;
    public static int item_chat_right_layout = 0x7f0d00ca;
    public static int item_grade = 0x7f0d00cb;
    public static int item_grade_section = 0x7f0d00cc;
    public static int item_my_friends = 0x7f0d00ce;
    public static int item_newv2_grade_info = 0x7f0d00cf;
    public static int item_newv2_grade_period = 0x7f0d00d0;
    public static int item_request_friends = 0x7f0d00d1;
    public static int item_search_friends = 0x7f0d00d3;
    public static int item_term_section = 0x7f0d00d4;
    public static int layout_app_upgrade_dialog = 0x7f0d00d8;
    public static int layout_common_dialog = 0x7f0d00da;
    /**
     * The values jump here from 0x7f0d00da to 0x7f0d011b, a step of 65. Values only need to be
     * ascending and distinct, not consecutive.
     */
    public static int login_activity_register_complete_grade = 0x7f0d011b;
    public static int login_fragment_register_complete_new_identity = 0x7f0d0127;
    public static int noticebar_layout = 0x7f0d015d;
    public static int noticebar_layout_inapp = 0x7f0d015e;
    public static int noticebar_layout_item = 0x7f0d015f;
    public static int noticebar_layout_item_inapp = 0x7f0d0160;
    public static int user_phone_verify_dialog_view = 0x7f0d019b;
    public static int uxc_empty_view = 0x7f0d01b6;
    public static int uxc_spin_loading_view = 0x7f0d01e5;
    public static int view_avatar_select = 0x7f0d01ed;
    public static int view_grade_select = 0x7f0d01ee;
    /**
     * This is the largest value in the class: 0x7f0d01f2 is 2131558898 in decimal. It stays
     * positive because the leading hex digit 7 leaves the int sign bit clear.
     */
    public static int web_dialog_layout_listview_loading = 0x7f0d01f1;
    public static int web_dialog_loading = 0x7f0d01f2;
}
