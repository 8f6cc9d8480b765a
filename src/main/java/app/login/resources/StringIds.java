package app.login.resources;

/** R.string equivalents. */
public abstract class StringIds {
	
	/**
	 * Each field is the ID of a string resource, for use with calls such as getString. Type byte
	 * 0x13 marks strings (the type order of the app-wide table, see app.resource.StringRes), so 0x7f130020 is string entry 0x0020. The fields are not final and must
	 * match the resource table, or the call shows a different text or throws when no string exists
	 * for the ID.
	 */
	public static int account_safe_bound_phone_account=0x7f130020;
	
	public static int bind_member_please_check_protocol=0x7f13007d;
	
	/**
	 * Distinct from choice_login_mode_fail_qq (0x7f13008b), so each has its own text.
	 */
	public static int choice_login_mode_data_fail_qq=0x7f13008a;
	
	public static int choice_login_mode_fail_qq=0x7f13008b;
	
	public static int choice_login_mode_not_install_qq=0x7f13008d;
	
	public static int choice_login_mode_not_install_we_chat=0x7f13008e;
	
	public static int choice_login_mode_waiting=0x7f13008f;
	
	public static int dialog_hd_login_type_qr_code_tip=0x7f13015a;
	
	public static int dialog_hd_login_type_verify_code_tip=0x7f13015b;
	
	public static int login_fragment_login_waiting=0x7f1301b3;
	
	public static int login_fragment_register_waiting=0x7f1301b4;
	
	public static int modify_password_phone_number_not_standard=0x7f1301ca;
	
	public static int modify_password_success=0x7f1301cb;
	
	public static int modify_password_waiting=0x7f1301cc;
	
	public static int pass_too_short_tip=0x7f1301f7;
	
	public static int passport_appeal_for_sms=0x7f1301f8;
	
	public static int passport_appeal_no_pass=0x7f1301f9;
	
	public static int passport_appeal_passed=0x7f1301fa;
	
	public static int passport_appeal_review=0x7f1301fb;
	
	public static int passport_appeal_tip1=0x7f1301fc;
	
	public static int passport_appeal_tip2=0x7f1301fd;
	
	public static int passport_can_receive_sms=0x7f1301fe;
	
	public static int passport_cancel_appeal_cancel=0x7f1301ff;
	
	public static int passport_cancel_appeal_continue=0x7f130200;
	
	public static int passport_cancel_appeal_message=0x7f130201;
	
	public static int passport_change_phone=0x7f130202;
	
	public static int passport_check_Identity=0x7f130203;
	
	public static int passport_finish_check=0x7f130204;
	
	public static int passport_get_verify_code=0x7f130205;
	
	public static int passport_get_verify_code_again=0x7f130206;
	
	public static int passport_loading=0x7f130207;
	
	public static int passport_modify_password=0x7f130208;
	
	public static int passport_modify_phone_index_tip1=0x7f130209;
	
	public static int passport_modify_phone_index_tip2=0x7f13020a;
	
	public static int passport_net_error=0x7f13020b;
	
	public static int passport_net_refresh_tip1=0x7f13020c;
	
	public static int passport_net_refresh_tip2=0x7f13020d;
	
	public static int passport_send_verify_code_success=0x7f13020e;
	
	public static int passport_set_password=0x7f13020f;
	
	public static int passport_verify_code_remaining_time=0x7f130210;
	
	public static int passport_verify_code_tip=0x7f130211;
	
	public static int passport_verify_confirm=0x7f130212;
	
	public static int same_phone_error_tip=0x7f130227;
	
	public static int third_party_bound_fail=0x7f130234;
	
	public static int third_party_login_bound_waiting=0x7f130235;
	
	public static int third_party_login_count_down_dialog_cancel=0x7f130236;
	
	public static int third_party_login_count_down_dialog_send=0x7f130237;
	
	public static int third_party_login_count_down_dialog_title=0x7f130238;
	
	public static int third_party_login_fail=0x7f130239;
	
	/**
	 * The numbered hints are three separate strings with consecutive IDs, 0x7f13023a to
	 * 0x7f13023c.
	 */
	public static int third_party_login_hint_new1=0x7f13023a;
	
	public static int third_party_login_hint_new2=0x7f13023b;
	
	public static int third_party_login_hint_new3=0x7f13023c;
	
	public static int third_party_login_hint_new_dianxin_and_user=0x7f13023d;
	
	public static int third_party_login_hint_new_mobile_and_user=0x7f13023e;
	
	public static int third_party_login_hint_new_unicom_and_user=0x7f13023f;
	
	public static int third_party_login_register_waiting=0x7f130240;
	
	public static int third_party_login_train_dialog_cancel=0x7f130241;
	
	public static int third_party_login_train_dialog_checking=0x7f130242;
	
	public static int third_party_register_fail=0x7f130243;
	
	public static int third_party_set_bound_hint=0x7f130244;
	
	public static int user_change_password=0x7f13024a;
	
	public static int user_countdown_verify_code=0x7f13024c;
	
	public static int user_no_receive_verify_code_dialog_content=0x7f130255;
	}
