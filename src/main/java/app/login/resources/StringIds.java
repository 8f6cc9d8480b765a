/*
 * Maps string resource names to their int IDs, for callers that pass an ID to whatever loads the
 * text, such as a message showing StringIds.modify_password_success. As in the other classes of
 * this package, the fields are public, static and non-final. They are read at run time, can be
 * reassigned by any code, and are not compile-time constants. No field holds text itself; only the
 * ID is stored here.
 */
package app.login.resources;

/** R.string equivalents. */
public abstract class StringIds {
	
	/**
	 * All values share the 0x7f12 high half, which sets them apart from the layout, style and view
	 * IDs in this package, so a string ID matches no field of those classes.
	 */
	public static int account_safe_bound_phone_account=0x7f120020;
	
	public static int bind_member_please_check_protocol=0x7f12007d;
	
	public static int choice_login_mode_data_fail_qq=0x7f12008a;
	
	public static int choice_login_mode_fail_qq=0x7f12008b;
	
	public static int choice_login_mode_not_install_qq=0x7f12008d;
	
	public static int choice_login_mode_not_install_we_chat=0x7f12008e;
	
	public static int choice_login_mode_waiting=0x7f12008f;
	
	public static int dialog_hd_login_type_qr_code_tip=0x7f12015a;
	
	public static int dialog_hd_login_type_verify_code_tip=0x7f12015b;
	
	public static int login_fragment_login_waiting=0x7f1201b3;
	
	public static int login_fragment_register_waiting=0x7f1201b4;
	
	public static int modify_password_phone_number_not_standard=0x7f1201ca;
	
	public static int modify_password_success=0x7f1201cb;
	
	public static int modify_password_waiting=0x7f1201cc;
	
	public static int pass_too_short_tip=0x7f1201f7;
	
	public static int passport_appeal_for_sms=0x7f1201f8;
	
	public static int passport_appeal_no_pass=0x7f1201f9;
	
	public static int passport_appeal_passed=0x7f1201fa;
	
	public static int passport_appeal_review=0x7f1201fb;
	
	public static int passport_appeal_tip1=0x7f1201fc;
	
	public static int passport_appeal_tip2=0x7f1201fd;
	
	public static int passport_can_receive_sms=0x7f1201fe;
	
	public static int passport_cancel_appeal_cancel=0x7f1201ff;
	
	public static int passport_cancel_appeal_continue=0x7f120200;
	
	public static int passport_cancel_appeal_message=0x7f120201;
	
	public static int passport_change_phone=0x7f120202;
	
	public static int passport_check_Identity=0x7f120203;
	
	public static int passport_finish_check=0x7f120204;
	
	public static int passport_get_verify_code=0x7f120205;
	
	public static int passport_get_verify_code_again=0x7f120206;
	
	public static int passport_loading=0x7f120207;
	
	public static int passport_modify_password=0x7f120208;
	
	public static int passport_modify_phone_index_tip1=0x7f120209;
	
	public static int passport_modify_phone_index_tip2=0x7f12020a;
	
	public static int passport_net_error=0x7f12020b;
	
	public static int passport_net_refresh_tip1=0x7f12020c;
	
	public static int passport_net_refresh_tip2=0x7f12020d;
	
	public static int passport_send_verify_code_success=0x7f12020e;
	
	public static int passport_set_password=0x7f12020f;
	
	public static int passport_verify_code_remaining_time=0x7f120210;
	
	public static int passport_verify_code_tip=0x7f120211;
	
	public static int passport_verify_confirm=0x7f120212;
	
	public static int same_phone_error_tip=0x7f120227;
	
	public static int third_party_bound_fail=0x7f120234;
	
	public static int third_party_login_bound_waiting=0x7f120235;
	
	public static int third_party_login_count_down_dialog_cancel=0x7f120236;
	
	public static int third_party_login_count_down_dialog_send=0x7f120237;
	
	public static int third_party_login_count_down_dialog_title=0x7f120238;
	
	public static int third_party_login_fail=0x7f120239;
	
	public static int third_party_login_hint_new1=0x7f12023a;
	
	public static int third_party_login_hint_new2=0x7f12023b;
	
	/**
	 * third_party_login_hint_new1 to _new3 hold consecutive values 0x7f12023a to 0x7f12023c, but
	 * code should refer to each by name rather than add an offset to the first. Other runs in this
	 * class have gaps, e.g. 0x7f12008b jumps to 0x7f12008d.
	 */
	public static int third_party_login_hint_new3=0x7f12023c;
	
	public static int third_party_login_hint_new_dianxin_and_user=0x7f12023d;
	
	public static int third_party_login_hint_new_mobile_and_user=0x7f12023e;
	
	public static int third_party_login_hint_new_unicom_and_user=0x7f12023f;
	
	public static int third_party_login_register_waiting=0x7f120240;
	
	public static int third_party_login_train_dialog_cancel=0x7f120241;
	
	public static int third_party_login_train_dialog_checking=0x7f120242;
	
	public static int third_party_register_fail=0x7f120243;
	
	public static int third_party_set_bound_hint=0x7f120244;
	
	public static int user_change_password=0x7f12024a;
	
	public static int user_countdown_verify_code=0x7f12024c;
	
	/**
	 * Largest value in the class; every field here has a distinct value.
	 */
	public static int user_no_receive_verify_code_dialog_content=0x7f120255;
	}
