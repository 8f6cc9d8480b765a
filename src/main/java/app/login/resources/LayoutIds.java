/*
 * Holds one int per layout resource, named after the layout, so callers can pass an ID such as
 * LayoutIds.dialog_bind_phone wherever a layout resource ID is expected. Each field is public,
 * static and not final. The value is therefore read from the field at run time rather than inlined
 * at compile time, any code can reassign it, and it cannot serve as a switch case label. The class
 * is abstract and has only static members, so it is used without an instance.
 */
package app.login.resources;

/** R.layout equivalents. */
public abstract class LayoutIds {
	
	/**
	 * Every value here shares the 0x7f0d high half, and values rise with each declaration in the
	 * same order as the names sort. Keeping that order when adding a field makes a clash easy to
	 * spot.
	 */
	public static int activity_wx_proxy=0x7f0d0046;
	
	public static int bind_dialog_container_view=0x7f0d004d;
	
	public static int bind_dialog_rootview=0x7f0d004e;
	
	public static int bind_verifycode_dialog_login_view=0x7f0d004f;
	
	public static int brand_app_item=0x7f0d0050;
	
	public static int check_activity_layout=0x7f0d0052;
	
	public static int check_login_protoros_text_view=0x7f0d0053;
	
	public static int dialog_bind_phone=0x7f0d00a0;
	
	public static int dialog_hd_login_bind_view=0x7f0d00a2;
	
	public static int dialog_hd_login_common_jiguang_protocol_view=0x7f0d00a3;
	
	public static int dialog_hd_login_jiguang_login_view=0x7f0d00a4;
	
	public static int dialog_hd_login_layout=0x7f0d00a5;
	
	public static int dialog_hd_login_qrcode_view=0x7f0d00a6;
	
	public static int dialog_hd_login_third_view=0x7f0d00a7;
	
	public static int dialog_hd_login_verifycode_view=0x7f0d00a8;
	
	public static int dialog_login_layout_hd_container=0x7f0d00aa;
	
	public static int dialog_phone_register=0x7f0d00ab;
	
	public static int dialog_third_login_layout=0x7f0d00ac;
	
	public static int dialog_third_login_layout_hd=0x7f0d00ad;
	
	public static int hd_login_bottom_view=0x7f0d00c1;
	
	public static int layout_app_protocol_dialog_hd=0x7f0d00d7;
	
	public static int layout_status_bar=0x7f0d00de;
	
	public static int login_activity_base_layout=0x7f0d0118;
	
	public static int login_activity_choice_login_mode_new=0x7f0d0119;
	
	public static int login_activity_jiguang_approve_new=0x7f0d011a;
	
	/**
	 * Values are not contiguous: this one is 0x7f0d011c, while 0x7f0d011b belongs to no field
	 * here. A new ID therefore cannot be derived by adding one to a neighbour.
	 */
	public static int login_activity_third_party_login=0x7f0d011c;
	
	public static int login_bind_member_content_one_click=0x7f0d011d;
	
	public static int login_bind_member_content_password=0x7f0d011e;
	
	public static int login_bind_member_content_verify_code=0x7f0d011f;
	
	public static int login_bind_member_dialog=0x7f0d0120;
	
	public static int login_common_btn_view=0x7f0d0121;
	
	public static int login_common_jiguang_approve_view=0x7f0d0122;
	
	public static int login_common_jiguang_protocol=0x7f0d0123;
	
	public static int login_common_jiguang_protocol_hd=0x7f0d0124;
	
	public static int login_common_third_login_layout=0x7f0d0125;
	
	public static int login_dialog_login_container_view=0x7f0d0126;
	
	public static int login_jiguang_dialog_login_view=0x7f0d0128;
	
	public static int login_jiguang_dialog_login_view_hd=0x7f0d0129;
	
	public static int login_verifycode_dialog_login_view=0x7f0d012a;
	
	public static int passport_activity_check_identity=0x7f0d0171;
	
	public static int passport_activity_modify_password=0x7f0d0172;
	
	public static int passport_activity_modify_phone_index=0x7f0d0173;
	
	public static int passport_activity_new=0x7f0d0174;
	
	public static int third_login_bottom_view=0x7f0d018f;
	
	public static int third_login_common_mode=0x7f0d0190;
	
	public static int unity_dialog_guest_login=0x7f0d0192;
	
	public static int unity_dialog_handle_protocol=0x7f0d0193;
	
	public static int unity_login_activity_choice_login_mode=0x7f0d0194;
	
	public static int unity_login_activity_jiguang_approve=0x7f0d0195;
	
	public static int unity_login_activity_modify_password=0x7f0d0196;
	
	public static int unity_login_common_jiguang_approve_view=0x7f0d0197;
	
	public static int unity_login_common_jiguang_protocol=0x7f0d0198;
	
	public static int unity_user_fragment_new_verifycode=0x7f0d0199;
	
	public static int user_fragment_new_verifycode=0x7f0d019a;
	
	public static int widget_dialog_hd_login_common_jiguang_approve_view=0x7f0d01f5;
	
	/**
	 * Last and largest value in the class; no two fields here share a value.
	 */
	public static int widget_hd_login_qr_view=0x7f0d01f6;
	}
