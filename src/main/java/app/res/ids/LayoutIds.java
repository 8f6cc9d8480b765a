/*
 * Maps layout names to integer resource ids through public static fields that are not final, so
 * any code can reassign them and readers see the current value rather than one inlined at compile
 * time. The abstract class has no constructor or methods; callers read the fields directly.
 */
package app.res.ids;

/**
 * Layout resource ids.
 */
public abstract class LayoutIds {

    /**
     * Because these fields are not constant expressions, they cannot serve as switch case labels.
     * Every value in this file shares the upper 16 bits 0x7F0D, and this block ascends from
     * 0x7F0D0001 to 0x7F0D001C without gaps.
     */
    public static int abc_action_bar_title_item = 0x7F0D0001;
    public static int abc_action_bar_up_container = 0x7F0D0002;
    public static int abc_action_menu_item_layout = 0x7F0D0003;
    public static int abc_action_menu_layout = 0x7F0D0004;
    public static int abc_action_mode_bar = 0x7F0D0005;
    public static int abc_action_mode_close_item_material = 0x7F0D0006;
    public static int abc_activity_chooser_view = 0x7F0D0007;
    public static int abc_activity_chooser_view_list_item = 0x7F0D0008;
    public static int abc_alert_dialog_button_bar_material = 0x7F0D0009;
    public static int abc_alert_dialog_material = 0x7F0D000A;
    public static int abc_alert_dialog_title_material = 0x7F0D000B;
    public static int abc_cascading_menu_item_layout = 0x7F0D000C;
    public static int abc_dialog_title_material = 0x7F0D000D;
    public static int abc_expanded_menu_layout = 0x7F0D000E;
    public static int abc_list_menu_item_checkbox = 0x7F0D000F;
    public static int abc_list_menu_item_icon = 0x7F0D0010;
    public static int abc_list_menu_item_layout = 0x7F0D0011;
    public static int abc_list_menu_item_radio = 0x7F0D0012;
    public static int abc_popup_menu_header_item_layout = 0x7F0D0013;
    public static int abc_popup_menu_item_layout = 0x7F0D0014;
    public static int abc_screen_content_include = 0x7F0D0015;
    public static int abc_screen_simple = 0x7F0D0016;
    public static int abc_screen_simple_overlay_action_mode = 0x7F0D0017;
    public static int abc_screen_toolbar = 0x7F0D0018;
    public static int abc_search_dropdown_item_icons_2line = 0x7F0D0019;
    public static int abc_search_view = 0x7F0D001A;
    public static int abc_select_dialog_material = 0x7F0D001B;
    public static int abc_tooltip = 0x7F0D001C;
    /**
     * The block then skips: after 0x7F0D001C the next value is 0x7F0D004B, and 0x7F0D017D to
     * 0x7F0D0180 run consecutively.
     */
    public static int base_layout = 0x7F0D004B;
    public static int select_dialog_item_material = 0x7F0D017D;
    public static int select_dialog_multichoice_material = 0x7F0D017E;
    public static int select_dialog_singlechoice_material = 0x7F0D017F;
    public static int support_simple_spinner_dropdown_item = 0x7F0D0180;

    /**
     * The second block ascends on its own but interleaves with the first, starting at 0x7F0D0054,
     * which lies between base_layout and select_dialog_item_material; no value here repeats one
     * from the first block.
     */
    public static int common_alert_dialog_custom = 0x7F0D0054;
    public static int common_alert_dialog_progress = 0x7F0D0055;
    public static int common_alert_dialog_select = 0x7F0D0056;
    public static int common_alert_dialog_select_item = 0x7F0D0057;
    public static int common_alert_dialog_select_item_multichoice = 0x7F0D0058;
    public static int common_alert_dialog_select_item_singlechoice = 0x7F0D0059;
    public static int common_alert_dialog_select_nonavi_item = 0x7F0D005A;
    public static int common_alert_dialog_waiting = 0x7F0D005B;
    public static int common_layout_listview_deleted = 0x7F0D005F;
    public static int common_layout_listview_empty = 0x7F0D0060;
    public static int common_layout_listview_error = 0x7F0D0061;
    public static int common_layout_listview_header_empty = 0x7F0D0062;
    public static int common_layout_listview_loading = 0x7F0D0063;
    public static int common_layout_listview_no_login = 0x7F0D0064;
    public static int common_layout_listview_no_network = 0x7F0D0065;
    public static int common_layout_load_error_retry = 0x7F0D0066;
    public static int common_listview_layout = 0x7F0D0067;
    public static int common_listview_vw_footer = 0x7F0D0068;
    public static int common_listview_vw_update_bar = 0x7F0D0069;
    public static int common_listview_vw_update_bar_1 = 0x7F0D006A;
    public static int common_notification = 0x7F0D006B;
    public static int common_progress_dialog = 0x7F0D006C;
    public static int common_recyclerview_layout = 0x7F0D006D;
    public static int common_title_bar = 0x7F0D006F;
    public static int common_title_bar_old = 0x7F0D0071;
    public static int common_transient_toast = 0x7F0D0072;
    /**
     * These three ids are consecutive, 0x7F0D0087 through 0x7F0D0089.
     */
    public static int cube_ptr_classic_default_footer = 0x7F0D0087;
    public static int cube_ptr_classic_default_header = 0x7F0D0088;
    public static int cube_ptr_simple_loading = 0x7F0D0089;
    /**
     * Values 0x7F0D015A to 0x7F0D015C run consecutively, as do the two notification_action entries
     * below.
     */
    public static int no_skin_common_alert_dialog_select_item = 0x7F0D015A;
    public static int no_skin_common_alert_dialog_select_item_singlechoice = 0x7F0D015B;
    public static int no_skin_common_alert_dialog_select_nonavi_item = 0x7F0D015C;
    public static int notification_action = 0x7F0D0161;
    public static int notification_action_tombstone = 0x7F0D0162;
    public static int notification_template_custom_big = 0x7F0D0169;
    public static int notification_template_icon_group = 0x7F0D016A;
    public static int notification_template_part_chronometer = 0x7F0D016E;
    public static int notification_template_part_time = 0x7F0D016F;
    public static int unified_background_map_layout = 0x7F0D0191;
    /**
     * The largest value in the table; reassigning any field to a value another name already holds
     * would make the two indistinguishable to code that compares ids.
     */
    public static int webview_breakthrough_ptr_header = 0x7F0D01F3;
}
