/*
 * Gathers drawable resource ids from the generated R class into static fields for backgrounds,
 * record buttons, progress bars, icons, the log background and voice input backgrounds. Being
 * abstract with no abstract members, the class holds only these fields. They are plain non-final
 * statics, so any code may reassign one, and readers then get the new id.
 */
package app.asr;

/**
 * Drawable 资源 wrapper
 */
public abstract class DrawableRes {
    // 背景资源
    public static int bg_card = R.drawable.bg_card;
    public static int bg_type_selected = R.drawable.bg_type_selected;
    public static int bg_type_normal = R.drawable.bg_type_normal;
    public static int bg_type_label = R.drawable.bg_type_label;
    public static int bg_test_case_selected = R.drawable.bg_test_case_selected;
    public static int bg_test_case_normal = R.drawable.bg_test_case_normal;
    
    // 按钮资源
    public static int record_button_ripple = R.drawable.record_button_ripple;
    /**
     * The record button has separate normal and recording ids, so code that draws both states has
     * to pick between these two fields itself.
     */
    public static int record_button_normal = R.drawable.record_button_normal;
    public static int record_button_recording = R.drawable.record_button_recording;
    
    // 进度条资源
    public static int countdown_progress = R.drawable.countdown_progress;
    public static int circular_progress = R.drawable.circular_progress;
    public static int horizontal_progress = R.drawable.horizontal_progress;
    
    // 图标资源
    public static int ic_play_audio = R.drawable.ic_play_audio;
    // 日志背景
    public static int log_bg = R.drawable.log_bg;
    
    // AI语音相关背景
    public static int input_gradient_bg = R.drawable.input_gradient_bg;
    public static int bg_button_secondary = R.drawable.bg_button_secondary;
    public static int voice_normal_bg = R.drawable.voice_normal_bg;
    public static int voice_press_normal_bg = R.drawable.voice_press_normal_bg;
    public static int ic_voice = R.drawable.ic_voice;
    public static int voice_cancel_bg = R.drawable.voice_cancel_bg;
}
