/*
 * Holds a second flat table of named int values as public static, non-final fields in an abstract
 * class, read by name with no methods. As with the other resource table, names are in sorted order
 * and each value exceeds the one before it. The lowest value here, 2131230805, is above the
 * highest in the color table, so the two tables share no value.
 */
package app.login.resources;

public abstract class DrawableRes {
  /**
   * The first value, 2131230805, lies 130,000-odd above the color table's last entry of
   * 2131100852. This keeps the ranges of the two tables fully apart.
   */
  public static int activity_unity_login_bg = 2131230805;

  public static int brand_ic_launch = 2131230824;

  public static int dialog_hd_login_type_switch_tip_bg = 2131231013;

  public static int dialog_title_confirm_continue = 2131231017;

  public static int dialog_title_login_protocol_tip = 2131231019;

  public static int edit_cursor = 2131231027;

  public static int guest_login_left_badge = 2131231047;

  public static int hd_login_qr_code_bg = 2131231050;

  public static int hd_login_qr_img = 2131231051;

  /**
   * hd_login_qr_code_bg through hd_login_verify_code_img run without a gap, from 2131231050 to
   * 2131231055.
   */
  public static int hd_login_qrcode_progress_loading = 2131231052;

  public static int hd_login_refresh_loading = 2131231053;

  public static int hd_login_refresh_normal = 2131231054;

  public static int hd_login_verify_code_img = 2131231055;

  public static int ic_login_back = 2131231093;

  public static int ic_login_switch = 2131231094;

  public static int lib_login_close = 2131231169;

  public static int lib_login_dialog_head_right_mask = 2131231170;

  public static int lib_login_dialog_ic_switch = 2131231171;

  public static int lib_login_dialog_ic_switch_24 = 2131231172;

  public static int lib_login_dialog_title_buy_vip = 2131231173;

  public static int lib_login_ic_switch = 2131231174;

  public static int lib_login_icon_check1_n_d = 2131231175;

  public static int lib_login_icon_check1_s = 2131231176;

  public static int lib_login_protocol_bottom_bg = 2131231177;

  public static int lib_login_protocol_bottom_mask = 2131231178;

  /**
   * The login_ entries run unbroken from 2131231329 to 2131231351, each name taking the next int.
   */
  public static int login_activity_choice_mode_close_eye = 2131231329;

  public static int login_activity_choice_mode_delete = 2131231330;

  public static int login_activity_choice_mode_open_eye = 2131231331;

  public static int login_activity_zyb_text_logo = 2131231332;

  public static int login_bind_close = 2131231333;

  public static int login_cb_selector = 2131231334;

  public static int login_dialog_bind_member_close = 2131231335;

  public static int login_dialog_tv_bg = 2131231336;

  public static int login_enter_selector_color = 2131231337;

  public static int login_hint_line_bg = 2131231338;

  public static int login_input_bg = 2131231339;

  public static int login_mode_qq_circle_icon = 2131231340;

  public static int login_mode_qq_icon = 2131231341;

  public static int login_mode_wechat_circle_icon = 2131231342;

  public static int login_mode_wechat_icon = 2131231343;

  public static int login_one_click_pic = 2131231344;

  public static int login_password_pic = 2131231345;

  public static int login_protocol_bg = 2131231346;

  public static int login_third_hide_down = 2131231347;

  public static int login_third_hide_up = 2131231348;

  public static int login_tv_bg = 2131231349;

  public static int login_type_tip_bg = 2131231350;

  public static int login_verifynum_pic = 2131231351;

  public static int passport_login_qq_btn_bg_selector = 2131231429;

  public static int passport_login_wechat_btn_bg_selector = 2131231430;

  public static int phone_login_left_bedge = 2131231431;

  /**
   * qr_img1 and qr_img2 sit one apart, at 2131231445 and 2131231446.
   */
  public static int qr_img1 = 2131231445;

  public static int qr_img2 = 2131231446;

  public static int register_user_info_nick_name_input_bg = 2131231457;

  public static int shape_corner32 = 2131231466;

  public static int shape_corner35 = 2131231467;

  public static int shape_corner36 = 2131231468;

  public static int shape_corner56 = 2131231469;

  public static int shape_corner59 = 2131231470;

  public static int shape_white_corner24 = 2131231471;

  public static int skin_edit_bg = 2131231494;

  public static int unity_login_switch_mode_bg = 2131231514;

  public static int unity_login_switch_mode_icon = 2131231515;

  public static int white_eaeaea_radius_24dp_bg = 2131231649;

  public static int white_f7f9fa_radius_12dp_bg = 2131231650;

  /**
   * This is the highest value here. A new last entry needs a value above 2131231651 to keep the
   * values ascending and unique.
   */
  public static int white_radius_24dp_bg = 2131231651;
}
