package app.resource;

/**
 * Style resource IDs, all under type byte 0x14. As in the string table, the fields are non-final
 * and cannot serve as switch case labels.
 */
public abstract class StyleRes {

    public static int AppUpdateDialogTheme = 0x7f140008;
    public static int BindPhoneDialogTheme = 0x7f1400e6;
    public static int BtnTypeBlue = 0x7f1400e8;
    public static int BtnTypeYellow = 0x7f14010b;
    public static int DialogActivityWebTheme = 0x7f14010f;
    public static int ImagePreviewProgressBarStyle = 0x7f14011a;
    public static int QsxlActivityTheme = 0x7f14013a;
    public static int QsxlAppStartLoad = 0x7f14013b;
    public static int QsxlButtonStyleBase = 0x7f14013c;
    public static int QsxlTranActivityTheme = 0x7f14013d;
    public static int TimeControlDialogTheme = 0x7f14024a;
    public static int TranslucentActivityTheme = 0x7f14024c;
    public static int activityAnimation = 0x7f140323;
    public static int dialogAnimation = 0x7f140334;
}
