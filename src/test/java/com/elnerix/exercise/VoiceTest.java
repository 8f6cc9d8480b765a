package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.idle;
import static com.elnerix.exercise.ProgramStart.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.elnerix.exercise.activity.web.ZybWebActivity;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.SpeechServerStub;

/** Voice: record, recognise, score and speak, against the speech service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    static SpeechServerStub speech;

    @BeforeClass
    public static void startServers() throws Exception {
        ProgramStart.startServer();
        speech = SpeechServerStub.start();
        speech.pointAppAt();
    }

    @AfterClass
    public static void stopServers() {
        speech.stop();
        ProgramStart.stopServer();
    }

    @Before
    public void grantMicrophone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** The microphone hears a tone for voicedMs, then silence, in real time (16 kHz mono PCM16). */
    static void microphone(long voicedMs) {
        long start = System.currentTimeMillis();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long samples;

            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, samples++) {
                    buf[offset + i] = samples * 1000 / 16000 < voicedMs ? (short) (8000 * Math.sin(samples * 0.17)) : 0;
                }
                long due = start + samples * 1000 / 16000 - System.currentTimeMillis();
                if (due > 0) {
                    sleep(due);
                }
                return size;
            }
        });
    }

    static void waitFor(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            sleep(50);
        }
    }

    static CacheHybridWebView page() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZybWebActivity page = Robolectric.buildActivity(ZybWebActivity.class,
                ZybWebActivity.createIntent(app, "http://127.0.0.1/page.html")).setup().get();
        Field field = BaseCacheHybridActivity.class.getDeclaredField("webView");
        field.setAccessible(true);
        return (CacheHybridWebView) field.get(page);
    }

    static String answer(CacheHybridWebView web, String callback, long ms) {
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(callback), ms);
        return String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void pageRecordsAndGetsTheRecognisedText() throws Exception {
        CacheHybridWebView web = page();
        speech.queueTranscript("你好");
        microphone(800);
        web.handleAction("qsxl_speech", "{\"actionType\":\"asr\",\"eventType\":\"startRecord\",\"from\":\"page\"}", "onAsr");
        waitFor(() -> false, 1500);
        web.handleAction("qsxl_speech", "{\"actionType\":\"asr\",\"eventType\":\"stopRecord\"}", "onAsr");
        String answer = answer(web, "onAsr", 10000);
        System.out.println("== speech: " + speech.sessions());
        assertTrue(answer, answer.contains("你好") && answer.contains("\"status\":\"1\""));
        assertTrue(speech.lastSession().toString(), speech.lastSession().voicedMs >= 700);
    }
}
