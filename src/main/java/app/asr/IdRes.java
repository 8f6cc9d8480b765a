/*
 * Copies view ids from the generated R class into static fields grouped by screen area: type and
 * test-case lists, evaluation scores, recording controls, logs, raw JSON, record status, voice
 * input and option rows. The fields are non-final statics filled when the class is first
 * initialized, so they are not compile-time constants and cannot be used as switch case labels.
 * Each R.id name gets its own value from the build.
 */
package app.asr;

/**
 * ID 资源 wrapper
 */
public abstract class IdRes {
    /**
     * findViewById returns null when the id is absent from the view tree searched, so each id here
     * must belong to the layout that was actually inflated.
     */
    public static int main = R.id.main;
    public static int rv_type_tabs = R.id.rv_type_tabs;
    public static int rv_test_cases = R.id.rv_test_cases;
    public static int tv_current_type = R.id.tv_current_type;
    public static int tv_current_text = R.id.tv_current_text;
    public static int tv_test_case_type = R.id.tv_test_case_type;
    public static int tv_test_case_text = R.id.tv_test_case_text;
    public static int tv_type_name = R.id.tv_type_name;
    
    // 评测结果相关
    public static int scroll_result = R.id.scroll_result;
    /**
     * The overall score has a text id here and a progress id at progress_overall further down.
     */
    public static int tv_overall_score = R.id.tv_overall_score;
    public static int tv_score_level = R.id.tv_score_level;
    /**
     * The three score rows follow one shape, a progress id followed by its score text id, for
     * accuracy, fluency and integrity in that order.
     */
    public static int progress_accuracy = R.id.progress_accuracy;
    public static int tv_accuracy_score = R.id.tv_accuracy_score;
    public static int progress_fluency = R.id.progress_fluency;
    public static int tv_fluency_score = R.id.tv_fluency_score;
    public static int progress_integrity = R.id.progress_integrity;
    public static int tv_integrity_score = R.id.tv_integrity_score;
    
    // 录音控制
    public static int ll_empty_state = R.id.ll_empty_state;
    /**
     * The countdown has its own progress, text and container ids, so hiding it through the
     * container leaves the other two ids unchanged.
     */
    public static int progress_countdown = R.id.progress_countdown;
    public static int tv_countdown = R.id.tv_countdown;
    public static int ll_countdown_container = R.id.ll_countdown_container;
    public static int btn_record = R.id.btn_record;
    
    // 日志相关
    public static int recyclerViewLogs = R.id.recyclerViewLogs;
    public static int tv_clear_results = R.id.tv_clear_results;
    
    // 评测结果JSON显示相关
    public static int tv_raw_json = R.id.tv_raw_json;
    public static int tv_toggle_json = R.id.tv_toggle_json;
    
    // 语音录制状态文本
    public static int tv_record_status = R.id.tv_record_status;
    public static int progress_overall = R.id.progress_overall;
    
    // 语音输入组件相关
    public static int ai_bottom_voice_bg = R.id.ai_bottom_voice_bg;
    /**
     * These ids belong to the voice input widget layout, so a lookup succeeds only on a view
     * inflated from that layout.
     */
    public static int ai_bottom_voice_lottie = R.id.ai_bottom_voice_lottie;
    public static int ai_bottom_voice_anim = R.id.ai_bottom_voice_anim;
    public static int ai_bottom_voice_anim_bg = R.id.ai_bottom_voice_anim_bg;
    public static int ai_bottom_voice_top_gradient = R.id.ai_bottom_voice_top_gradient;
    public static int ai_bottom_voice_hint = R.id.ai_bottom_voice_hint;
    public static int viv_voice_view = R.id.viv_voice_view;
    public static int voice_ripple = R.id.voice_ripple;
    
    // 选项相关
    public static int ll_option = R.id.ll_option;
    /**
     * The two radio button ids sit apart from radioGroupOptions, which has its own id.
     */
    public static int radioButton1 = R.id.radioButton1;
    public static int radioButton2 = R.id.radioButton2;
    public static int iv_play_audio = R.id.iv_play_audio;
    public static int chineseText = R.id.chineseText;
    public static int englishText = R.id.englishText;
    public static int recognizeText = R.id.recognizeText;
    public static int radioGroupOptions = R.id.radioGroupOptions;
}
