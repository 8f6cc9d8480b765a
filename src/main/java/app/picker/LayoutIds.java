/*
 * Gives each listed name a fixed int through a public static field, so other code can read a value
 * as LayoutIds.name without creating an object. Every value here has the same upper 16 bits,
 * 0x7f0d, and only the lower 16 bits tell the entries apart. Down the list the values strictly
 * increase, so no two names share a value. Because StringIds uses 0x7f12 and ViewIds uses 0x7f0a
 * as the upper half, no value here can equal one in those classes.
 */
package app.picker;

/**
 * The class is abstract and holds only static fields, so no instance is needed. The fields are not
 * final, so they are not compile-time constants. They cannot be used as switch case labels, and
 * each read fetches the current value, so an assignment from anywhere changes what every later
 * reader sees.
 */
public abstract class LayoutIds {
    /**
     * The first 28 entries follow without a break, from 0x0001 to 0x001c in the lower half, which
     * is 1 to 28 in decimal.
     */
    public static int abc_action_bar_title_item = 0x7f0d0001;
    public static int abc_action_bar_up_container = 0x7f0d0002;
    public static int abc_action_menu_item_layout = 0x7f0d0003;
    public static int abc_action_menu_layout = 0x7f0d0004;
    public static int abc_action_mode_bar = 0x7f0d0005;
    public static int abc_action_mode_close_item_material = 0x7f0d0006;
    public static int abc_activity_chooser_view = 0x7f0d0007;
    public static int abc_activity_chooser_view_list_item = 0x7f0d0008;
    public static int abc_alert_dialog_button_bar_material = 0x7f0d0009;
    public static int abc_alert_dialog_material = 0x7f0d000a;
    public static int abc_alert_dialog_title_material = 0x7f0d000b;
    public static int abc_cascading_menu_item_layout = 0x7f0d000c;
    public static int abc_dialog_title_material = 0x7f0d000d;
    public static int abc_expanded_menu_layout = 0x7f0d000e;
    public static int abc_list_menu_item_checkbox = 0x7f0d000f;
    public static int abc_list_menu_item_icon = 0x7f0d0010;
    public static int abc_list_menu_item_layout = 0x7f0d0011;
    public static int abc_list_menu_item_radio = 0x7f0d0012;
    public static int abc_popup_menu_header_item_layout = 0x7f0d0013;
    public static int abc_popup_menu_item_layout = 0x7f0d0014;
    public static int abc_screen_content_include = 0x7f0d0015;
    public static int abc_screen_simple = 0x7f0d0016;
    public static int abc_screen_simple_overlay_action_mode = 0x7f0d0017;
    public static int abc_screen_toolbar = 0x7f0d0018;
    public static int abc_search_dropdown_item_icons_2line = 0x7f0d0019;
    public static int abc_search_view = 0x7f0d001a;
    public static int abc_select_dialog_material = 0x7f0d001b;
    public static int abc_tooltip = 0x7f0d001c;
    /**
     * After abc_tooltip at 0x001c the lower half jumps to 0x002d, from 28 to 45, a step of 17. A
     * value therefore cannot be worked out from the one before it; each must be read from its own
     * field.
     */
    public static int activity_matisse = 0x7f0d002d;
    public static int activity_matisse_media_preview = 0x7f0d002e;
    public static int activity_matisse_single_media_preview = 0x7f0d002f;
    /**
     * base_layout at 0x004b (75) is 28 above the entry before it at 0x002f (47).
     */
    public static int base_layout = 0x7f0d004b;
    public static int common_alert_dialog_custom = 0x7f0d0054;
    public static int common_alert_dialog_progress = 0x7f0d0055;
    public static int common_alert_dialog_select = 0x7f0d0056;
    public static int common_alert_dialog_select_item = 0x7f0d0057;
    public static int common_alert_dialog_select_item_multichoice = 0x7f0d0058;
    public static int common_alert_dialog_select_item_singlechoice = 0x7f0d0059;
    public static int common_alert_dialog_select_nonavi_item = 0x7f0d005a;
    public static int common_alert_dialog_waiting = 0x7f0d005b;
    public static int common_layout_listview_deleted = 0x7f0d005f;
    public static int common_layout_listview_empty = 0x7f0d0060;
    public static int common_layout_listview_error = 0x7f0d0061;
    public static int common_layout_listview_header_empty = 0x7f0d0062;
    public static int common_layout_listview_loading = 0x7f0d0063;
    public static int common_layout_listview_no_login = 0x7f0d0064;
    public static int common_layout_listview_no_network = 0x7f0d0065;
    public static int common_layout_load_error_retry = 0x7f0d0066;
    public static int common_listview_layout = 0x7f0d0067;
    public static int common_listview_vw_footer = 0x7f0d0068;
    public static int common_listview_vw_update_bar = 0x7f0d0069;
    public static int common_listview_vw_update_bar_1 = 0x7f0d006a;
    public static int common_notification = 0x7f0d006b;
    public static int common_progress_dialog = 0x7f0d006c;
    public static int common_recyclerview_layout = 0x7f0d006d;
    public static int common_title_bar = 0x7f0d006f;
    public static int common_title_bar_old = 0x7f0d0071;
    public static int common_transient_toast = 0x7f0d0072;
    /**
     * The step from common_transient_toast at 0x0072 (114) to here at 0x00b4 (180) is 66, the
     * widest so far down the list.
     */
    public static int fragment_matisse_media_selection = 0x7f0d00b4;
    public static int fragment_matisse_preview_item = 0x7f0d00b5;
    /**
     * matisse_album_list_item at 0x0139 (313) is 132 above the entry before it at 0x00b5 (181).
     */
    public static int matisse_album_list_item = 0x7f0d0139;
    public static int matisse_media_grid_content = 0x7f0d013a;
    public static int matisse_media_grid_item = 0x7f0d013b;
    public static int matisse_photo_capture_item = 0x7f0d013c;
    public static int no_skin_common_alert_dialog_select_item = 0x7f0d015a;
    public static int no_skin_common_alert_dialog_select_item_singlechoice = 0x7f0d015b;
    public static int no_skin_common_alert_dialog_select_nonavi_item = 0x7f0d015c;
    public static int notification_action = 0x7f0d0161;
    public static int notification_action_tombstone = 0x7f0d0162;
    public static int notification_media_action = 0x7f0d0163;
    public static int notification_media_cancel_action = 0x7f0d0164;
    public static int notification_template_big_media = 0x7f0d0165;
    public static int notification_template_big_media_custom = 0x7f0d0166;
    public static int notification_template_big_media_narrow = 0x7f0d0167;
    public static int notification_template_big_media_narrow_custom = 0x7f0d0168;
    public static int notification_template_custom_big = 0x7f0d0169;
    public static int notification_template_icon_group = 0x7f0d016a;
    public static int notification_template_lines_media = 0x7f0d016b;
    public static int notification_template_media = 0x7f0d016c;
    public static int notification_template_media_custom = 0x7f0d016d;
    public static int notification_template_part_chronometer = 0x7f0d016e;
    public static int notification_template_part_time = 0x7f0d016f;
    public static int select_dialog_item_material = 0x7f0d017d;
    public static int select_dialog_multichoice_material = 0x7f0d017e;
    public static int select_dialog_singlechoice_material = 0x7f0d017f;
    public static int support_simple_spinner_dropdown_item = 0x7f0d0180;
    /**
     * The last entry, 0x0191 (401), holds the largest value in the class, since the values rise
     * down the list.
     */
    public static int unified_background_map_layout = 0x7f0d0191;
}
