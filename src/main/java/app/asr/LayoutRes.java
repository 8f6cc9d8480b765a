/*
 * Copies layout resource ids from R into static non-final fields: two activity screens, three list
 * item rows and the voice input widget.
 */
package app.asr;

/**
 * Layout 资源 wrapper
 */
public abstract class LayoutRes {
    public static int activity_test_speech_evaluate = R.layout.activity_test_speech_evaluate;
    public static int item_test_case_type = R.layout.item_test_case_type;
    public static int item_test_case = R.layout.item_test_case;
    public static int item_log = R.layout.item_log;
    
    // AI语音相关
    public static int widget_ai_tab_voice_input_view = R.layout.widget_ai_tab_voice_input_view;
    
    public static int activity_test_voice_tools = R.layout.activity_test_voice_tools;
}
