/*
 * Holds named int identifiers as public static, non-final fields of an abstract class, so any code
 * can reassign a value at run time. Values rise with the alphabetical order of the names, and
 * names sharing a prefix mostly sit in consecutive runs, so gaps between runs show up by
 * subtraction.
 */
package app.resources;

public abstract class IdIds {

    public static int act_go_back = 2131361873;

    public static int dialog_content = 2131362176;

    public static int dialog_title = 2131362179;

    public static int enable_service_text = 2131362222;

    public static int go_setting = 2131362305;

    /**
     * The notification_ fields use numeric suffixes 0 to 6 sparsely; text, for example, has only
     * 0, 1, 3, 4 and 6. btn_3 is 2131362692 and lbtn_4 follows at 2131362693, but pic_0 starts at
     * 2131362696, skipping two values.
     */
    public static int notification_btn_3 = 2131362692;

    public static int notification_lbtn_4 = 2131362693;

    public static int notification_pic_0 = 2131362696;

    public static int notification_pic_1 = 2131362697;

    public static int notification_pic_2 = 2131362698;

    public static int notification_pic_3 = 2131362699;

    public static int notification_pic_4 = 2131362700;

    public static int notification_pic_5 = 2131362701;

    public static int notification_pic_6 = 2131362702;

    public static int notification_pic_big_6 = 2131362703;

    public static int notification_progress_5 = 2131362704;

    public static int notification_rbtn_4 = 2131362705;

    public static int notification_text_0 = 2131362706;

    public static int notification_text_1 = 2131362707;

    public static int notification_text_3 = 2131362708;

    public static int notification_text_4 = 2131362709;

    public static int notification_text_6 = 2131362710;

    public static int notification_timer_0 = 2131362711;

    public static int notification_timer_1 = 2131362712;

    public static int notification_timer_4 = 2131362713;

    public static int notification_title_0 = 2131362714;

    public static int notification_title_1 = 2131362715;

    public static int notification_title_3 = 2131362716;

    public static int notification_title_4 = 2131362717;

    public static int notification_title_5 = 2131362718;

    public static int notification_title_6 = 2131362719;

    public static int parent_id = 2131362746;

    /**
     * The push_ fields from here through push_pure_close form one unbroken run, 2131362795 to
     * 2131362809.
     */
    public static int push_big_bigtext_defaultView = 2131362795;

    public static int push_big_bigview_defaultView = 2131362796;

    public static int push_big_defaultView = 2131362797;

    public static int push_big_notification = 2131362798;

    public static int push_big_notification_content = 2131362799;

    public static int push_big_notification_date = 2131362800;

    public static int push_big_notification_icon = 2131362801;

    public static int push_big_notification_icon2 = 2131362802;

    public static int push_big_notification_title = 2131362803;

    public static int push_big_pic_default_Content = 2131362804;

    public static int push_big_text_notification_area = 2131362805;

    public static int push_custom_notification_layout = 2131362806;

    public static int push_pure_bigview_banner = 2131362807;

    public static int push_pure_bigview_expanded = 2131362808;

    /**
     * DrawableIds also has a push_pure_close field, holding 2131231443 rather than 2131362809, so
     * each reference must name the class it means.
     */
    public static int push_pure_close = 2131362809;

    /**
     * style_0 to style_6 and style_6_title_layout run consecutively from 2131363017 to 2131363024.
     */
    public static int style_0 = 2131363017;

    public static int style_1 = 2131363018;

    public static int style_2 = 2131363019;

    public static int style_3 = 2131363020;

    public static int style_4 = 2131363021;

    public static int style_5 = 2131363022;

    public static int style_6 = 2131363023;

    public static int style_6_title_layout = 2131363024;

    public static int title_bar = 2131363106;

    public static int title_text = 2131363123;

    public static int topImg = 2131363137;

    public static int webview = 2131363379;
}
