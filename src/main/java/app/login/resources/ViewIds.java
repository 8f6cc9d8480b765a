/*
 * Lists view IDs by name, one public static int each, for code that looks up or compares a view by
 * its ID. The fields are not final, so each read takes the field's current value, any assignment
 * is seen by every later reader, and none can be a switch case label. All values share the 0x7f0a
 * high half and rise with each declaration. They follow the ASCII order of the names, so uppercase
 * letters and underscores sort before lowercase.
 */
package app.login.resources;

/** R.id equivalents. */
public abstract class ViewIds {
	
	/**
	 * Each value in this class is distinct. When adding a field, put it where its name sorts so
	 * the ascending order stays checkable by eye.
	 */
	public static int account=0x7f0a004c;
	
	public static int account_layout=0x7f0a004d;
	
	public static int account_txt=0x7f0a004e;
	
	public static int account_verify_code_layout=0x7f0a004f;
	
	public static int app_image=0x7f0a007b;
	
	public static int app_name=0x7f0a007c;
	
	public static int appeal_btn=0x7f0a007d;
	
	public static int appeal_layout=0x7f0a007e;
	
	public static int appeal_tip1=0x7f0a007f;
	
	public static int appeal_tip2=0x7f0a0080;
	
	public static int bind_dialog_btn=0x7f0a00a1;
	
	public static int bind_dialog_user_one_click=0x7f0a00a2;
	
	/**
	 * The name bt_cancle is used exactly as written. It is a different field from cancel
	 * (0x7f0a00dd), and the two IDs are not interchangeable.
	 */
	public static int bt_cancle=0x7f0a00b4;
	
	public static int bt_register=0x7f0a00b5;
	
	public static int btn_bind=0x7f0a00c4;
	
	public static int btn_login=0x7f0a00cf;
	
	public static int btn_one_click_login=0x7f0a00d0;
	
	public static int cancel=0x7f0a00dd;
	
	public static int change_login_type=0x7f0a00f1;
	
	/**
	 * change_verify_code (0x7f0a00f2) and change_verifycode on the next field (0x7f0a00f3) differ
	 * only by an underscore but hold different values, so a lookup with one will not find a view
	 * carrying the other.
	 */
	public static int change_verify_code=0x7f0a00f2;
	
	public static int change_verifycode=0x7f0a00f3;
	
	public static int check_identity_btn=0x7f0a0101;
	
	public static int check_web=0x7f0a0103;
	
	public static int checkbox_selector=0x7f0a0105;
	
	public static int cl_content_view=0x7f0a0116;
	
	public static int cl_head=0x7f0a0117;
	
	public static int cl_head_text=0x7f0a0118;
	
	public static int cl_login_view=0x7f0a0119;
	
	public static int clear_account=0x7f0a011b;
	
	public static int clear_newpass=0x7f0a011c;
	
	/**
	 * Spelled clear_newpass_verifyvode; code must use that exact spelling, and its value
	 * 0x7f0a011d is one past clear_newpass.
	 */
	public static int clear_newpass_verifyvode=0x7f0a011d;
	
	public static int confirm_text=0x7f0a014a;
	
	public static int container=0x7f0a014b;
	
	public static int container_qrcode=0x7f0a014c;
	
	public static int container_verify_code=0x7f0a014d;
	
	public static int content_area=0x7f0a0151;
	
	public static int content_one_click=0x7f0a0157;
	
	public static int content_password=0x7f0a0158;
	
	public static int content_verify_code=0x7f0a015b;
	
	public static int divider_bottom=0x7f0a018f;
	
	public static int edit_pass=0x7f0a01a5;
	
	public static int edit_pass_txt=0x7f0a01a6;
	
	public static int ensurepass1=0x7f0a01b5;
	
	public static int ensurepass1_layout=0x7f0a01b6;
	
	public static int et_code=0x7f0a01bb;
	
	public static int et_code_hint=0x7f0a01bc;
	
	public static int et_invite_code_input=0x7f0a01bd;
	
	public static int et_password=0x7f0a01bf;
	
	public static int et_phone=0x7f0a01c0;
	
	public static int et_phone_hint=0x7f0a01c1;
	
	public static int et_phone_number=0x7f0a01c2;
	
	public static int et_verify_code=0x7f0a01c6;
	
	public static int finish_check=0x7f0a01d2;
	
	/**
	 * The seven guideline_inner_* fields take consecutive values 0x7f0a020d to 0x7f0a0213,
	 * matching their sorted names. That run is a result of the ordering, not something to compute
	 * with.
	 */
	public static int guideline_inner_h_end=0x7f0a020d;
	
	public static int guideline_inner_h_start=0x7f0a020e;
	
	public static int guideline_inner_h_start1=0x7f0a020f;
	
	public static int guideline_inner_h_start_center=0x7f0a0210;
	
	public static int guideline_inner_v_bottom=0x7f0a0211;
	
	public static int guideline_inner_v_top=0x7f0a0212;
	
	public static int guideline_inner_v_top2=0x7f0a0213;
	
	public static int hd_dialog_bg=0x7f0a0216;
	
	public static int hd_dialog_container=0x7f0a0217;
	
	public static int hd_dialog_content=0x7f0a0218;
	
	public static int hd_dialog_negative_button=0x7f0a0219;
	
	public static int hd_dialog_positive_button=0x7f0a021a;
	
	public static int hd_dialog_title=0x7f0a021b;
	
	public static int hd_login_view_container=0x7f0a021c;
	
	public static int img_qr_bg=0x7f0a0253;
	
	public static int img_tip1=0x7f0a0254;
	
	public static int img_tip2=0x7f0a0255;
	
	public static int iv_back=0x7f0a0281;
	
	public static int iv_bg=0x7f0a0284;
	
	public static int iv_bottom_mask=0x7f0a0285;
	
	public static int iv_clear_password=0x7f0a0288;
	
	/**
	 * iv_clear_phone (0x7f0a0289) and iv_phone_delete further down (0x7f0a0295) are separate IDs,
	 * as are iv_clear_password and iv_lock_delete.
	 */
	public static int iv_clear_phone=0x7f0a0289;
	
	public static int iv_clear_verify_code=0x7f0a028a;
	
	public static int iv_close=0x7f0a028b;
	
	public static int iv_head_left_badge=0x7f0a028f;
	
	public static int iv_lock_delete=0x7f0a0292;
	
	public static int iv_login_btn_icon=0x7f0a0293;
	
	public static int iv_password_eye=0x7f0a0294;
	
	public static int iv_phone_delete=0x7f0a0295;
	
	public static int jiguang_bind_view=0x7f0a02a6;
	
	public static int jiguang_login_view=0x7f0a02a7;
	
	/**
	 * ll is a separate ID from every ll_* field below it; 0x7f0a02ce is one less than
	 * ll_bind_normal_container.
	 */
	public static int ll=0x7f0a02ce;
	
	public static int ll_bind_normal_container=0x7f0a02cf;
	
	public static int ll_bottom_layout=0x7f0a02d1;
	
	public static int ll_btn=0x7f0a02d2;
	
	public static int ll_content=0x7f0a02d4;
	
	public static int ll_jiguang_bind_container=0x7f0a02dd;
	
	public static int ll_normal_bind_container=0x7f0a02df;
	
	public static int ll_phone_layout=0x7f0a02e1;
	
	public static int ll_qr=0x7f0a02e4;
	
	public static int ll_switch_phone=0x7f0a02e9;
	
	public static int ll_title_area=0x7f0a02eb;
	
	public static int ll_user_passport_verify_container=0x7f0a02ef;
	
	public static int loading_view=0x7f0a02f4;
	
	public static int login_activity_layout=0x7f0a02f6;
	
	/**
	 * The eighteen login_dialog_* fields from here through login_dialog_user_verify_code_delete
	 * run without gaps from 0x7f0a02f7 to 0x7f0a0308. login_dialog_title (0x7f0a02fd) sits between
	 * the one_click and user groups because '_t' sorts after '_o' and before '_u'.
	 */
	public static int login_dialog_one_click_btn=0x7f0a02f7;
	
	public static int login_dialog_one_click_container=0x7f0a02f8;
	
	public static int login_dialog_one_click_number=0x7f0a02f9;
	
	public static int login_dialog_one_click_other=0x7f0a02fa;
	
	public static int login_dialog_one_click_parent=0x7f0a02fb;
	
	public static int login_dialog_one_click_title=0x7f0a02fc;
	
	public static int login_dialog_title=0x7f0a02fd;
	
	public static int login_dialog_user_btn=0x7f0a02fe;
	
	public static int login_dialog_user_container=0x7f0a02ff;
	
	public static int login_dialog_user_login_view=0x7f0a0300;
	
	public static int login_dialog_user_more_btn=0x7f0a0301;
	
	public static int login_dialog_user_number=0x7f0a0302;
	
	public static int login_dialog_user_number_delete=0x7f0a0303;
	
	/**
	 * login_dialog_user_one_click (0x7f0a0304) and bind_dialog_user_one_click (0x7f0a00a2) end
	 * alike but are separate IDs.
	 */
	public static int login_dialog_user_one_click=0x7f0a0304;
	
	public static int login_dialog_user_parent=0x7f0a0305;
	
	public static int login_dialog_user_verify_code=0x7f0a0306;
	
	public static int login_dialog_user_verify_code_btn=0x7f0a0307;
	
	public static int login_dialog_user_verify_code_delete=0x7f0a0308;
	
	public static int login_grade_raw_display_text=0x7f0a0309;
	
	public static int login_third_hide=0x7f0a030a;
	
	public static int login_third_ll=0x7f0a030b;
	
	public static int login_zyb_desc=0x7f0a030c;
	
	public static int login_zyb_logo=0x7f0a030d;
	
	public static int modify_confirm=0x7f0a0348;
	
	public static int modify_index_tip_tv=0x7f0a0349;
	
	public static int nav_head=0x7f0a0374;
	
	public static int net_error_layout=0x7f0a0376;
	
	public static int net_error_tv=0x7f0a0377;
	
	public static int overlay_view=0x7f0a03af;
	
	public static int passport_password_input_delete=0x7f0a03bc;
	
	/**
	 * The passport_password_input_* fields (0x7f0a03bc to 0x7f0a03c0) and
	 * passport_phone_number_input_* fields (0x7f0a03c1 to 0x7f0a03c6) form two adjacent runs. Each
	 * run has its own _eye and _delete fields with distinct values.
	 */
	public static int passport_password_input_edit=0x7f0a03bd;
	
	public static int passport_password_input_eye=0x7f0a03be;
	
	public static int passport_password_input_view=0x7f0a03bf;
	
	public static int passport_password_input_view_hint=0x7f0a03c0;
	
	public static int passport_phone_number_input_delete=0x7f0a03c1;
	
	public static int passport_phone_number_input_edit=0x7f0a03c2;
	
	public static int passport_phone_number_input_edit_hint=0x7f0a03c3;
	
	public static int passport_phone_number_input_edit_hint_start=0x7f0a03c4;
	
	public static int passport_phone_number_input_eye=0x7f0a03c5;
	
	public static int passport_phone_number_input_text=0x7f0a03c6;
	
	public static int passport_swap_back_container=0x7f0a03c7;
	
	/**
	 * The double underscore in password__input_delete is part of the name. It sorts ahead of
	 * password_layout because '_' comes before 'l' in ASCII, which is why its value 0x7f0a03c8 is
	 * lower.
	 */
	public static int password__input_delete=0x7f0a03c8;
	
	public static int password_layout=0x7f0a03c9;
	
	public static int protocol_tip=0x7f0a03e2;
	
	public static int qr_code_image=0x7f0a03fa;
	
	public static int qr_code_image_bg=0x7f0a03fb;
	
	public static int qr_tip1=0x7f0a03fc;
	
	public static int qr_tip2=0x7f0a03fd;
	
	public static int refresh_img=0x7f0a041f;
	
	public static int refresh_text_view=0x7f0a0420;
	
	public static int retry_button=0x7f0a0423;
	
	public static int rl_bottom_layout=0x7f0a042f;
	
	public static int rl_bottom_protocol=0x7f0a0430;
	
	public static int rl_head=0x7f0a0432;
	
	public static int rl_login_container=0x7f0a0433;
	
	public static int rl_password_action_layout=0x7f0a0436;
	
	public static int rl_password_input_layout=0x7f0a0437;
	
	public static int rl_phone_number_input_layout=0x7f0a0438;
	
	public static int rl_verify_code_input_layout=0x7f0a043a;
	
	public static int scroll_view=0x7f0a045c;
	
	public static int sll_bottom_change_type=0x7f0a0494;
	
	public static int sll_bottom_hint_content=0x7f0a0495;
	
	public static int sll_bottom_protocol=0x7f0a0496;
	
	public static int sll_one_click=0x7f0a0497;
	
	public static int sll_password=0x7f0a0498;
	
	public static int sll_qq=0x7f0a0499;
	
	public static int sll_verify=0x7f0a049a;
	
	public static int sll_verify_code=0x7f0a049b;
	
	public static int sll_weChat=0x7f0a049c;
	
	/**
	 * sms_guideline_inner_v_top2 (0x7f0a04a1) is not the same ID as guideline_inner_v_top2
	 * (0x7f0a0213) despite the shared suffix.
	 */
	public static int sms_guideline_inner_v_top2=0x7f0a04a1;
	
	public static int sms_title=0x7f0a04a2;
	
	public static int sms_title_2=0x7f0a04a3;
	
	public static int srl_no_receive=0x7f0a04b4;
	
	public static int status_bar=0x7f0a04bd;
	
	public static int sv_content=0x7f0a04d4;
	
	public static int third_login_mode_view=0x7f0a0515;
	
	public static int tip1=0x7f0a051b;
	
	public static int tip2=0x7f0a051c;
	
	public static int title=0x7f0a051d;
	
	/**
	 * title_2 is 0x7f0a0521, four above title (0x7f0a051d), so the suffix does not mean title plus
	 * one or plus two.
	 */
	public static int title_2=0x7f0a0521;
	
	public static int tv_back=0x7f0a0559;
	
	/**
	 * tv_bindOther sorts before tv_binding_txt because the uppercase 'O' precedes 'i' in ASCII,
	 * giving it the lower value 0x7f0a055c.
	 */
	public static int tv_bindOther=0x7f0a055c;
	
	public static int tv_binding_txt=0x7f0a055d;
	
	public static int tv_bottom_hint_content=0x7f0a055e;
	
	public static int tv_china_mobile_hint_content=0x7f0a0562;
	
	public static int tv_confirm=0x7f0a0565;
	
	public static int tv_count_down=0x7f0a0567;
	
	public static int tv_divider=0x7f0a056e;
	
	public static int tv_get_verify_code=0x7f0a0573;
	
	public static int tv_guest_login=0x7f0a0576;
	
	public static int tv_hint_content=0x7f0a0577;
	
	public static int tv_login_btn_title=0x7f0a057a;
	
	public static int tv_maskMsg=0x7f0a057c;
	
	public static int tv_maskPhoneNum=0x7f0a057d;
	
	public static int tv_name=0x7f0a057f;
	
	public static int tv_new_user_tip=0x7f0a0581;
	
	public static int tv_no_receive=0x7f0a0584;
	
	public static int tv_number_origin=0x7f0a0587;
	
	public static int tv_operator_hint_content=0x7f0a0588;
	
	public static int tv_password_title=0x7f0a058b;
	
	public static int tv_phone_enter=0x7f0a058d;
	
	public static int tv_phonenum=0x7f0a058e;
	
	public static int tv_registered=0x7f0a059b;
	
	/**
	 * The five tv_switch_* fields are consecutive, 0x7f0a05a1 to 0x7f0a05a5. tv_switch_phone
	 * (0x7f0a05a4) is a different ID from ll_switch_phone (0x7f0a02e9).
	 */
	public static int tv_switch_account=0x7f0a05a1;
	
	public static int tv_switch_login_mode=0x7f0a05a2;
	
	public static int tv_switch_password_login=0x7f0a05a3;
	
	public static int tv_switch_phone=0x7f0a05a4;
	
	public static int tv_switch_verify_code=0x7f0a05a5;
	
	public static int tv_title=0x7f0a05af;
	
	public static int tv_title_content=0x7f0a05b0;
	
	public static int tv_type_tips=0x7f0a05b4;
	
	public static int tv_unthink_password=0x7f0a05b6;
	
	public static int type_switch_view=0x7f0a05c5;
	
	public static int user_passport_count_down=0x7f0a05dd;
	
	public static int user_verifycode=0x7f0a05e1;
	
	/**
	 * verify_code (0x7f0a0615) and verifycode (0x7f0a0618) are distinct, as are the
	 * verify_code_input_* fields between them and verifycode_txt after them; pick the field by
	 * exact name.
	 */
	public static int verify_code=0x7f0a0615;
	
	public static int verify_code_input_delete=0x7f0a0616;
	
	public static int verify_code_input_edit=0x7f0a0617;
	
	public static int verifycode=0x7f0a0618;
	
	public static int verifycode_txt=0x7f0a0619;
	
	public static int view_container=0x7f0a0622;
	
	/**
	 * Highest value in the class. A field that sorts after this name would need a value above
	 * 0x7f0a063d to keep the ascending order.
	 */
	public static int wx_proxy_root=0x7f0a063d;
	}
