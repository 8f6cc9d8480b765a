/*
 * Collects color resource ids from the generated R class into static fields grouped by theme,
 * text, background, score, test-case type, record time and voice UI. The class is abstract with no
 * abstract members, so it is used only through its static fields. The fields are not final, so
 * they are not compile-time constants and cannot serve as switch case labels.
 */
package app.asr;

/**
 * Color 资源 wrapper
 */
public abstract class ColorRes {
    // 主题色
    public static int primary = R.color.primary;
    /**
     * Each initializer runs when ColorRes is first initialized and copies the id from R; a field
     * keeps that value unless some code assigns it later.
     */
    public static int primary_dark = R.color.primary_dark;
    public static int primary_light = R.color.primary_light;
    public static int accent = R.color.accent;
    
    // 文本色
    public static int text_primary = R.color.text_primary;
    public static int text_secondary = R.color.text_secondary;
    public static int text_hint = R.color.text_hint;
    
    // 背景色
    public static int bg_gray = R.color.bg_gray;
    public static int divider = R.color.divider;
    
    // 评测结果颜色
    public static int score_excellent = R.color.score_excellent;
    public static int score_good = R.color.score_good;
    public static int score_poor = R.color.score_poor;
    
    // 测试用例类型颜色
    public static int test_case_paragraph = R.color.test_case_paragraph;
    public static int test_case_phonetic = R.color.test_case_phonetic;
    public static int test_case_sentence = R.color.test_case_sentence;
    public static int test_case_word = R.color.test_case_word;
    
    // 录音时间颜色
    public static int record_time_color = R.color.record_time_color;
    // AI语音相关颜色
    public static int ai_color_0F8FFF = R.color.ai_color_0F8FFF;
    public static int ai_color_A3A3A3 = R.color.ai_color_A3A3A3;
    public static int ai_color_FF4B4B = R.color.ai_color_FF4B4B;
}
