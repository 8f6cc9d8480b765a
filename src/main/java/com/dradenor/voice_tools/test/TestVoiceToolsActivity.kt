/*
 * Test screen for voice tools: a radio group picks between basic recognition and translate mode, a
 * VoiceInputView captures speech, and a RecyclerView logs each result. Results arrive through the
 * activity-scoped TouchViewModel's resultData, which the input view's press helper shares. Each
 * non-empty recognition is appended to the log, and its mp3 URL, if any, is given to the player.
 * Tapping the Chinese or English text of a log row sends that text to a freshly created TTS
 * requester whose outcome is only logged.
 */
package com.dradenor.voice_tools.test

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.utils.StringUtils
import com.dradenor.voice_tools.test.adapter.LogAdapter
import com.dradenor.voice_tools.test.model.TouchViewModel
import app.asr.AsrModeManager
import app.asr.IdRes
import app.asr.LayoutRes
import app.asr.VoiceToolsFactory

class TestVoiceToolsActivity : ZybBaseActivity() {
    private var radioGroup: RadioGroup? = null
    private var voiceInputView: VoiceInputView? = null
    private var recyclerView: RecyclerView? = null
    private var logAdapter: LogAdapter? = null

    /**
     * Backing list owned by the activity; the adapter only ever receives copies of it.
     */
    private val logItems =  mutableListOf<LogItem>()

    /**
     * Created together with the activity, but only initialised in onCreate through initMp3Player2,
     * before the observer can give it a source.
     */
    private val ttsManager = VoiceToolsFactory.createPlayer();

    /**
     * Does nothing while logAdapter is null, that is, before onCreate builds it. Each call appends
     * one item and scrolls to the new last index; for example, the third item scrolls to position
     * 2.
     */
    private fun addLogItem(string: String, string2: String, string3: String) {
        logAdapter?.apply {

            val newItem = LogItem(string, string2, string3)

            logItems.add(newItem)

            // 提交新列表（自动触发差异计算和动画）
            submitList(logItems.toList())

            // 滚动到最新位置
            recyclerView?.scrollToPosition(logItems.size - 1)

        }
    }

    private fun initViewModelObserver() {

        val touchViewModel = ViewModelProvider(this).get(TouchViewModel::class.java)
        touchViewModel.resultData.observe(this) {voiceResult ->
            if( !StringUtils.isEmpty(voiceResult.recognizeText)){
                voiceResult.mp3Url?.let {
                    ttsManager.setDataSource(it)
                }
                addLogItem( voiceResult.recognizeText, voiceResult.chineseText, voiceResult.englishText )

                Log.d(tag, "initViewModelObserver: "+ voiceResult)
            }
        }
    }

    private fun requestTts(text: String) {
        // A new requester is made for each tap; success and failure only write to logcat.
        val ttsRequester = VoiceToolsFactory.createRequester()
        ttsRequester.request(text
            , { audioData ->
                Log.d(tag, "ttsRequest: success  audioData=" + audioData);
            }
        ) { errorMsg ->
            Log.e(tag, "ttsRequest: failed " + errorMsg );
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_test_voice_tools)
        setSwapBackEnabled(false);

        ttsManager.initMp3Player2(this);


        radioGroup = findViewById(IdRes.radioGroupOptions)
        voiceInputView = findViewById(IdRes.viv_voice_view)
        recyclerView = findViewById(IdRes.recyclerViewLogs)

        logAdapter = LogAdapter()
        recyclerView?.apply {
            adapter = logAdapter
            layoutManager = LinearLayoutManager(this@TestVoiceToolsActivity)
        }

        logAdapter?.setListener(object : LogAdapter.OnLogItemListener {
            override fun onChineseTextClick(logItem: LogItem, position: Int) {
                if( logItem.chineseText.length > 0){
                    requestTts(logItem.chineseText)
                }
            }

            override fun onEnglishTextClick(logItem: LogItem, position: Int) {
                if( logItem.englishText.length > 0){
                    requestTts(logItem.englishText)
                }
            }
        })

        radioGroup?.setOnCheckedChangeListener { group, checkedId ->
            val selectedRadioButton = findViewById<RadioButton>(checkedId)
            Toast.makeText(this, "你选中了: $checkedId:${selectedRadioButton.text}", Toast.LENGTH_SHORT).show()


            // The choice updates both the view's audioRecorderType and the global AsrModeManager
            // mode; ids other than the two buttons change nothing.
            if (checkedId == IdRes.radioButton1) {
                voiceInputView?.audioRecorderType = "asr";
                AsrModeManager.useBasicMode();
            } else if (checkedId == IdRes.radioButton2) {
                voiceInputView?.audioRecorderType = "asr_translate"
                AsrModeManager.useTranslateMode();
            }

        }

        initViewModelObserver();

    }

    companion object{

        @JvmStatic
        fun createIntent(  activity: Activity): Intent{
            return Intent(activity, TestVoiceToolsActivity::class.java)
        }
    }

    val tag = "TestVoiceToolsActivity"
}
