/*
 * Holds named int identifiers as public static fields that are not final, so they can be
 * reassigned; values ascend in the alphabetical order of the names.
 */
package app.resources;

public abstract class LayoutIds {

    public static int a_a = 2131558400;

    public static int activity_endisable_service = 2131558438;

    public static int back_title = 2131558473;

    public static int hwpush_trans_activity = 2131558594;

    public static int n_g = 2131558745;

    public static int push_expandable_big_image_notification = 2131558773;

    public static int push_expandable_big_text_notification = 2131558774;

    /**
     * The f6 to f9 fields and the f9_275 and f9_337 variants occupy six consecutive values,
     * 2131558775 to 2131558780.
     */
    public static int push_pure_pic_notification_f6 = 2131558775;

    public static int push_pure_pic_notification_f7 = 2131558776;

    public static int push_pure_pic_notification_f8 = 2131558777;

    public static int push_pure_pic_notification_f9 = 2131558778;

    public static int push_pure_pic_notification_f9_275 = 2131558779;

    public static int push_pure_pic_notification_f9_337 = 2131558780;

    public static int wb_notify = 2131558896;
}
