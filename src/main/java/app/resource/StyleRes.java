package app.resource;

/**
 * Style resource IDs, all under type byte 0x13. As in the string table, the fields are non-final
 * and cannot serve as switch case labels.
 */
public abstract class StyleRes {

    public static int AppUpdateDialogTheme = 0x7f130008;
    public static int BindPhoneDialogTheme = 0x7f1300e6;
    public static int BtnTypeBlue = 0x7f1300e8;
    public static int BtnTypeYellow = 0x7f13010b;
    public static int DialogActivityWebTheme = 0x7f13010f;
    public static int ImagePreviewProgressBarStyle = 0x7f13011a;
    public static int QsxlActivityTheme = 0x7f13013a;
    public static int QsxlAppStartLoad = 0x7f13013b;
    public static int QsxlButtonStyleBase = 0x7f13013c;
    public static int QsxlTranActivityTheme = 0x7f13013d;
    public static int TimeControlDialogTheme = 0x7f13024a;
    public static int TranslucentActivityTheme = 0x7f13024c;
    public static int activityAnimation = 0x7f130323;
    public static int dialogAnimation = 0x7f130334;
}
