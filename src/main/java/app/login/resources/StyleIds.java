/*
 * Gives int IDs for style and theme resources, public static and non-final like the sibling
 * classes; all share the 0x7f13 high half.
 */
package app.login.resources;

/** R.style equivalents. */
public abstract class StyleIds {
	
	public static int BottomSheetEdit=0x7f1300e7;
	
	public static int HomeworkActivityTheme=0x7f130116;
	
	public static int ProxyThemeTranslucent=0x7f130139;
	
	public static int ThemeTranslucent2=0x7f130249;
	
	public static int TransparentDialog=0x7f13024d;
	
	public static int user_my_profile_grade_seletc_dialog=0x7f130338;
	
	public static int user_my_profile_grade_seletc_dialog_new=0x7f130339;
	
	}
