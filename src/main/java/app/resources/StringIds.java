/*
 * Holds named int identifiers as public static, non-final fields; values rise with the
 * alphabetical order of the names.
 */
package app.resources;

public abstract class StringIds {

    public static int app_name = 2131886183;

    /**
     * The hms_ fields run consecutively from 2131886458 to 2131886464.
     */
    public static int hms_apk_not_installed_hints = 2131886458;

    public static int hms_bindfaildlg_message = 2131886459;

    public static int hms_bindfaildlg_title = 2131886460;

    public static int hms_confirm = 2131886461;

    public static int hms_is_spoof = 2131886462;

    public static int hms_push_channel = 2131886463;

    public static int hms_spoof_hints = 2131886464;

    public static int push_cat_body = 2131886629;

    public static int push_cat_head = 2131886630;

    public static int security_public_key = 2131886633;

    public static int system_default_channel = 2131886643;
}
