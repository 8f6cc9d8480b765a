/*
 * Maps attribute names to positions in per-view tables of attribute identifiers. Each view has a
 * run of int constants and one int array. Within a run the constants are sorted by name and count
 * up from 0 with no gaps. Each array has exactly as many entries as its run has constants, so a
 * constant used as an index lands on the matching identifier. Every member is static data; nothing
 * is computed here.
 */
package app.attr;

/**
 * Declared abstract and holding only static fields, so callers reach everything through the class
 * name rather than through an instance.
 */
public abstract class AttrIds {
    /**
     * CommonTabLayout indices run from 0 to 31, one for each of the 32 values in the
     * CommonTabLayout array below; for example CommonTabLayout_tl_indicator_style = 19 selects
     * 2130969688, that array's twentieth value.
     */
    public static int CommonTabLayout_tl_divider_color = 0;
    public static int CommonTabLayout_tl_divider_padding = 1;
    public static int CommonTabLayout_tl_divider_width = 2;
    public static int CommonTabLayout_tl_iconGravity = 3;
    public static int CommonTabLayout_tl_iconHeight = 4;
    public static int CommonTabLayout_tl_iconMargin = 5;
    public static int CommonTabLayout_tl_iconVisible = 6;
    public static int CommonTabLayout_tl_iconWidth = 7;
    public static int CommonTabLayout_tl_indicator_anim_duration = 8;
    public static int CommonTabLayout_tl_indicator_anim_enable = 9;
    public static int CommonTabLayout_tl_indicator_bounce_enable = 10;
    public static int CommonTabLayout_tl_indicator_color = 11;
    public static int CommonTabLayout_tl_indicator_corner_radius = 12;
    public static int CommonTabLayout_tl_indicator_gravity = 13;
    public static int CommonTabLayout_tl_indicator_height = 14;
    public static int CommonTabLayout_tl_indicator_margin_bottom = 15;
    public static int CommonTabLayout_tl_indicator_margin_left = 16;
    public static int CommonTabLayout_tl_indicator_margin_right = 17;
    public static int CommonTabLayout_tl_indicator_margin_top = 18;
    public static int CommonTabLayout_tl_indicator_style = 19;
    public static int CommonTabLayout_tl_indicator_width = 20;
    public static int CommonTabLayout_tl_tab_padding = 21;
    public static int CommonTabLayout_tl_tab_space_equal = 22;
    public static int CommonTabLayout_tl_tab_width = 23;
    public static int CommonTabLayout_tl_textAllCaps = 24;
    public static int CommonTabLayout_tl_textBold = 25;
    public static int CommonTabLayout_tl_textSelectColor = 26;
    public static int CommonTabLayout_tl_textUnselectColor = 27;
    public static int CommonTabLayout_tl_textsize = 28;
    public static int CommonTabLayout_tl_underline_color = 29;
    public static int CommonTabLayout_tl_underline_gravity = 30;
    public static int CommonTabLayout_tl_underline_height = 31;
    /**
     * Indices 0 to 6 into the seven-entry CountdownCircleProgressBar array.
     */
    public static int CountdownCircleProgressBar_ccpb_backgroundStrokeColor = 0;
    public static int CountdownCircleProgressBar_ccpb_backgroundStrokeWidth = 1;
    public static int CountdownCircleProgressBar_ccpb_centerImage = 2;
    public static int CountdownCircleProgressBar_ccpb_centerImageHeight = 3;
    public static int CountdownCircleProgressBar_ccpb_centerImageWidth = 4;
    public static int CountdownCircleProgressBar_ccpb_progressStrokeColor = 5;
    public static int CountdownCircleProgressBar_ccpb_progressStrokeWidth = 6;
    /**
     * Indices 0 to 5 into the six-entry MsgView array.
     */
    public static int MsgView_mv_backgroundColor = 0;
    public static int MsgView_mv_cornerRadius = 1;
    public static int MsgView_mv_isRadiusHalfHeight = 2;
    public static int MsgView_mv_isWidthHeightEqual = 3;
    public static int MsgView_mv_strokeColor = 4;
    public static int MsgView_mv_strokeWidth = 5;
    /**
     * SegmentTabLayout indices run from 0 to 24 over 25 entries. The bar_ names take the first
     * four slots, so names it shares with CommonTabLayout sit at different positions:
     * tl_divider_color is 4 here and 0 there, and both pick 2130969669.
     */
    public static int SegmentTabLayout_tl_bar_color = 0;
    public static int SegmentTabLayout_tl_bar_corner_radius = 1;
    public static int SegmentTabLayout_tl_bar_stroke_color = 2;
    public static int SegmentTabLayout_tl_bar_stroke_width = 3;
    public static int SegmentTabLayout_tl_divider_color = 4;
    public static int SegmentTabLayout_tl_divider_padding = 5;
    public static int SegmentTabLayout_tl_divider_width = 6;
    public static int SegmentTabLayout_tl_indicator_anim_duration = 7;
    public static int SegmentTabLayout_tl_indicator_anim_enable = 8;
    public static int SegmentTabLayout_tl_indicator_bounce_enable = 9;
    public static int SegmentTabLayout_tl_indicator_color = 10;
    public static int SegmentTabLayout_tl_indicator_corner_radius = 11;
    public static int SegmentTabLayout_tl_indicator_height = 12;
    public static int SegmentTabLayout_tl_indicator_margin_bottom = 13;
    public static int SegmentTabLayout_tl_indicator_margin_left = 14;
    public static int SegmentTabLayout_tl_indicator_margin_right = 15;
    public static int SegmentTabLayout_tl_indicator_margin_top = 16;
    public static int SegmentTabLayout_tl_tab_padding = 17;
    public static int SegmentTabLayout_tl_tab_space_equal = 18;
    public static int SegmentTabLayout_tl_tab_width = 19;
    public static int SegmentTabLayout_tl_textAllCaps = 20;
    public static int SegmentTabLayout_tl_textBold = 21;
    public static int SegmentTabLayout_tl_textSelectColor = 22;
    public static int SegmentTabLayout_tl_textUnselectColor = 23;
    public static int SegmentTabLayout_tl_textsize = 24;
    /**
     * Indices 0 to 2 into the three-entry SimplePhotoCropView array.
     */
    public static int SimplePhotoCropView_spcv_keepCropBorder = 0;
    public static int SimplePhotoCropView_spcv_keepCropBorderPadding = 1;
    public static int SimplePhotoCropView_spcv_showCropStroke = 2;
    /**
     * SlidingTabLayout indices run from 0 to 24. Unlike CommonTabLayout, this run includes
     * tl_indicator_width_equal_title at 13, which selects 2130969690; CommonTabLayout's array
     * skips that value between its indices 20 and 21.
     */
    public static int SlidingTabLayout_tl_divider_color = 0;
    public static int SlidingTabLayout_tl_divider_padding = 1;
    public static int SlidingTabLayout_tl_divider_width = 2;
    public static int SlidingTabLayout_tl_indicator_color = 3;
    public static int SlidingTabLayout_tl_indicator_corner_radius = 4;
    public static int SlidingTabLayout_tl_indicator_gravity = 5;
    public static int SlidingTabLayout_tl_indicator_height = 6;
    public static int SlidingTabLayout_tl_indicator_margin_bottom = 7;
    public static int SlidingTabLayout_tl_indicator_margin_left = 8;
    public static int SlidingTabLayout_tl_indicator_margin_right = 9;
    public static int SlidingTabLayout_tl_indicator_margin_top = 10;
    public static int SlidingTabLayout_tl_indicator_style = 11;
    public static int SlidingTabLayout_tl_indicator_width = 12;
    public static int SlidingTabLayout_tl_indicator_width_equal_title = 13;
    public static int SlidingTabLayout_tl_tab_padding = 14;
    public static int SlidingTabLayout_tl_tab_space_equal = 15;
    public static int SlidingTabLayout_tl_tab_width = 16;
    public static int SlidingTabLayout_tl_textAllCaps = 17;
    public static int SlidingTabLayout_tl_textBold = 18;
    public static int SlidingTabLayout_tl_textSelectColor = 19;
    public static int SlidingTabLayout_tl_textUnselectColor = 20;
    public static int SlidingTabLayout_tl_textsize = 21;
    public static int SlidingTabLayout_tl_underline_color = 22;
    public static int SlidingTabLayout_tl_underline_gravity = 23;
    public static int SlidingTabLayout_tl_underline_height = 24;
    /**
     * UnityButtonView indices run from 0 to 19. Because the order follows names, the disable_
     * entries fall between the button ones and the gradient ones rather than next to the settings
     * they mirror.
     */
    public static int UnityButtonView_ubv_buttonCornerRadius = 0;
    public static int UnityButtonView_ubv_buttonFontFamily = 1;
    public static int UnityButtonView_ubv_buttonHeight = 2;
    public static int UnityButtonView_ubv_buttonIcon = 3;
    public static int UnityButtonView_ubv_buttonIconOffsetY = 4;
    public static int UnityButtonView_ubv_buttonIconPadding = 5;
    public static int UnityButtonView_ubv_buttonIconSize = 6;
    public static int UnityButtonView_ubv_buttonText = 7;
    public static int UnityButtonView_ubv_buttonTextBold = 8;
    public static int UnityButtonView_ubv_buttonTextColor = 9;
    public static int UnityButtonView_ubv_buttonTextSize = 10;
    public static int UnityButtonView_ubv_disable_buttonTextColor = 11;
    public static int UnityButtonView_ubv_disable_gradientEndColor = 12;
    public static int UnityButtonView_ubv_disable_gradientStartColor = 13;
    public static int UnityButtonView_ubv_disable_left_mask = 14;
    public static int UnityButtonView_ubv_disable_right_mask = 15;
    public static int UnityButtonView_ubv_gradientEndColor = 16;
    public static int UnityButtonView_ubv_gradientStartColor = 17;
    public static int UnityButtonView_ubv_left_mask = 18;
    public static int UnityButtonView_ubv_right_mask = 19;
    /**
     * Single index 0 into the one-entry WCountDownLoadingView array.
     */
    public static int WCountDownLoadingView_w_loading_border_width = 0;
    /**
     * With no initializer, Java gives this field 0, which matches its place as the first
     * WDotsIndicator name in sorted order.
     */
    public static int WDotsIndicator_w_colorAlphaSwitch;
    public static int WDotsIndicator_w_dotsColor = 1;
    public static int WDotsIndicator_w_dotsCornerRadius = 2;
    public static int WDotsIndicator_w_dotsSize = 3;
    public static int WDotsIndicator_w_dotsSpacing = 4;
    public static int WDotsIndicator_w_dotsWidthFactor = 5;
    public static int WDotsIndicator_w_progressMode = 6;
    public static int WDotsIndicator_w_selectedDotColor = 7;
    /**
     * Identifiers in ascending order; position i pairs with the CommonTabLayout_ constant whose
     * value is i. Inserting, removing or reordering an entry shifts every later position, so the
     * constants must be renumbered to match.
     */
    public static int[] CommonTabLayout = {2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674,
            2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683,
            2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969691, 2130969692, 2130969693,
            2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701};
    public static int[] CountdownCircleProgressBar = {2130968729, 2130968730, 2130968731, 2130968732, 2130968733,
            2130968734, 2130968735};
    public static int[] MsgView = {2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347};
    /**
     * From index 4 onward every value also appears in the CommonTabLayout array; the first four
     * serve only the bar_ attributes.
     */
    public static int[] SegmentTabLayout = {2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670,
            2130969671, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969683, 2130969684, 2130969685,
            2130969686, 2130969687, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697,
            2130969698};
    public static int[] SimplePhotoCropView = {2130969506, 2130969507, 2130969508};
    /**
     * Shares its first three values with CommonTabLayout, then jumps to 2130969680 because it has
     * no counterparts for CommonTabLayout's indices 3 to 10, which run from 2130969672 to
     * 2130969679.
     */
    public static int[] SlidingTabLayout = {2130969669, 2130969670, 2130969671, 2130969680, 2130969681, 2130969682,
            2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691,
            2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699, 2130969700,
            2130969701};
    /**
     * Twenty consecutive identifiers, from 2130969744 to 2130969763, in UnityButtonView_ index
     * order.
     */
    public static int[] UnityButtonView = {2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749,
            2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969758,
            2130969759, 2130969760, 2130969761, 2130969762, 2130969763};
    /**
     * Holds 2130969786, the one value that the WDotsIndicator run skips.
     */
    public static int[] WCountDownLoadingView = {2130969786};
    /**
     * The run steps from 2130969785 straight to 2130969787 at index 6, where w_progressMode sits.
     */
    public static int[] WDotsIndicator = {2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785,
            2130969787, 2130969788};
}
