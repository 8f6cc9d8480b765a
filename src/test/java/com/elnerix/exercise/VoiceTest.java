package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.voice_tools.mp3.Mp3PlayerImpl;
import com.dradenor.voice_tools.test.AiPressInputView;
import com.elnerix.exercise.activity.web.ZybWebActivity;
import com.elnerix.exercise.base.BaseApplication;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.asr.IdRes;
import app.asr.Mp3Player;
import app.asr.VoiceToolsFactory;
import stubserver.SpeechServerStub;

/** Voice: record, recognise, score and speak, against the speech service stand-in. */
public class VoiceTest extends WithServer {

    static SpeechServerStub speech;

    @BeforeClass
    public static void startSpeechServer() throws Exception {
        speech = SpeechServerStub.start();
        speech.pointAppAt();
    }

    @AfterClass
    public static void stopSpeechServer() {
        speech.stop();
    }

    @Before
    public void grantMicrophone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** How much audio (ms) the app has read from the microphone set up last. */
    static volatile long readMs;

    /** The microphone hears a tone for voicedMs, then silence, in real time (16 kHz mono PCM16). */
    static void microphone(long voicedMs) {
        readMs = 0;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long samples;
            long start;

            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                if (samples == 0) {
                    start = System.currentTimeMillis();
                }
                for (int i = 0; i < size; i++, samples++) {
                    buf[offset + i] = samples * 1000 / 16000 < voicedMs ? (short) (8000 * Math.sin(samples * 0.17)) : 0;
                }
                readMs = samples * 1000 / 16000;
                long due = start + samples * 1000 / 16000 - System.currentTimeMillis();
                if (due > 0) {
                    sleep(due);
                }
                return size;
            }
        });
    }

    /** Runs the main looper, its clock going with real time, until done or ms have passed. */
    static void waitFor(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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

    /** The last reply the page got through callback, once it contains text; null if none came. */
    static JSONObject reply(CacheHybridWebView web, String callback, String text, long ms) throws Exception {
        String call = "window." + callback + "(";
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(call)
                && shadowOf(web).getLastEvaluatedJavascript().contains(text), ms);
        String js = String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
        int at = js.lastIndexOf(call);
        return at < 0 ? null : new JSONObject(js.substring(at + call.length(), js.lastIndexOf(");}")));
    }

    /**
     * From the start to the engine screen. Robolectric makes a new Application for each test, while
     * the app follows the top activity through callbacks it registers once a process, so the engine
     * is made the top activity here.
     */
    static Activity toEngine(String phone) {
        Activity engine = ProgramStart.startToEngine(phone);
        BaseApplication._setTopActivity(engine);
        return engine;
    }

    /** From the start to the engine, its debug panel (app://na/debug) and the screen that the panel's item opens. */
    static Activity fromDebugPanel(String phone, String item) {
        Activity engine = toEngine(phone);
        engineCalls("openNativePage", "\"app://na/debug\"", "");
        Activity panel = ProgramStart.start(ProgramStart.waitForStartedActivity(engine, 5000));
        click(panel, item);
        return ProgramStart.start(shadowOf(panel).getNextStartedActivity());
    }

    static List<View> views(View v) {
        List<View> all = new ArrayList<>(Collections.singletonList(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) v).getChildAt(i)));
        }
        return all;
    }

    static String text(Activity screen) {
        return views(screen.getWindow().getDecorView()).stream().filter(v -> v instanceof TextView && v.isShown())
                .map(v -> ((TextView) v).getText() + "|").collect(Collectors.joining());
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : views(ShadowToast.getLatestToast().getView()).stream()
                .filter(v -> v instanceof TextView).map(v -> ((TextView) v).getText() + "|").collect(Collectors.joining());
    }

    /** The engine's call into the app, as the engine makes it. */
    static void engineCalls(String func, String params, String callback) {
        UnityPlayerActivity.callNative("{\"func\":\"" + func + "\",\"params\":" + params + ",\"callback\":\"" + callback + "\"}");
    }

    /** What the engine last got on method containing text, once it came; null if it didn't. */
    static JSONObject engineGot(String method, String text, long ms) throws Exception {
        Supplier<UnityPlayer.Message> last = () -> {
            synchronized (UnityPlayer.class) {
                return UnityPlayer.sent.stream().filter(m -> m.methodName.equals(method) && m.message.contains(text))
                        .reduce((x, y) -> y).orElse(null);
            }
        };
        waitFor(() -> last.get() != null, ms);
        return last.get() == null ? null : new JSONObject(last.get().message);
    }

    /** Clicks the view showing text, or the nearest of its parents that takes clicks. */
    static void click(Activity screen, String text) {
        View v = views(screen.getWindow().getDecorView()).stream()
                .filter(t -> t instanceof TextView && text.contentEquals(((TextView) t).getText())).findFirst().get();
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        waitFor(() -> true, 0);
    }

    /** Whether the app has read ms of audio from the microphone (on a slow machine the recording starts late). */
    static BooleanSupplier heard(long ms) {
        return () -> readMs >= ms;
    }

    /** Holds the press-to-talk button until held holds or ms have passed. */
    static void pressToTalk(Activity screen, BooleanSupplier held, long ms) {
        View button = views(screen.getWindow().getDecorView()).stream().filter(v -> v instanceof AiPressInputView).findFirst().get();
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitFor(held, ms);
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The engine's recording is recognised, translated (/gameui/ai/translate) and spoken (/gameui/ai/tts). */
    @Test
    public void engineRecordingIsRecognisedTranslatedAndSpoken() throws Exception {
        toEngine("13800009001");
        speech.queueTranscript("你好");
        microphone(800);
        engineCalls("startAudio", "{\"type\":\"asr_translate_audio\",\"from\":\"engine\"}", "OnAudio");
        waitFor(heard(1500), 30000);
        engineCalls("endAudio", "{}", "");
        JSONObject got = engineGot("OnAudio", "", 30000);
        System.out.println("== engine got: " + got);
        assertEquals(1, got.getInt("status"));
        JSONObject data = got.getJSONObject("data");
        assertEquals("你好", data.getString("recognizeText"));
        assertEquals("你好", data.getString("englishText"));
        assertTrue(data.toString(), data.getString("audioUrl").contains("/static/tts/") && "mp3".equals(data.getString("fileType")));
    }

    @Test
    public void engineReadingIsScored() throws Exception {
        toEngine("13800009002");
        microphone(1500);
        engineCalls("UnitySpeechEvaluate", "{\"type\":\"start\",\"scoreType\":2,\"data\":[\"Nice to meet you\"]}", "OnScore");
        assertEquals(2, engineGot("OnScore", "", 30000).getInt("status"));
        waitFor(heard(2000), 30000);
        engineCalls("UnitySpeechEvaluate", "{\"type\":\"stop\"}", "");
        JSONObject got = engineGot("OnScore", "overall", 30000);
        System.out.println("== engine got: " + got);
        assertScoredFourWords(got);
    }

    /** Stopped while the service never answers: after 5 s the engine hears the stop timeout. */
    @Test
    public void engineScoringStopTimesOutWhenTheServiceNeverAnswers() throws Exception {
        toEngine("13800009007");
        microphone(1500);
        speech.setSilent(true);
        try {
            engineCalls("UnitySpeechEvaluate", "{\"type\":\"start\",\"scoreType\":2,\"data\":[\"Nice to meet you\"]}", "OnHung");
            assertEquals(2, engineGot("OnHung", "", 30000).getInt("status"));
            engineCalls("UnitySpeechEvaluate", "{\"type\":\"stop\"}", "");
            // The app's 5 s on the main looper, at once: the connection's own give-up runs on the wall clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            JSONObject got = engineGot("OnHung", "\"status\":0", 30000);
            System.out.println("== engine got: " + got);
            assertEquals("speech evaluate stop timeout", got.getString("errorMsg"));
        } finally {
            speech.setSilent(false);
        }
    }

    @Test
    public void engineTextToAudioPlaysInTheMp3Player() throws Exception {
        Activity engine = toEngine("13800009003");
        engineCalls("textToAudio", "{\"text\":\"hello world\"}", "OnTts");
        String url = engineGot("OnTts", "", 30000).getJSONObject("data").getString("audioUrl");
        assertEquals("hello world", ProgramStart.server.lastCall("/gameui/ai/tts").params.get("content"));
        List<String> events = new CopyOnWriteArrayList<>();
        Mp3PlayerImpl.PlayerListener listener = new Mp3PlayerImpl.PlayerListener() {
            public void onReady() { events.add("ready"); }
            public void onEnded() { events.add("ended"); }
            public void onError(String message) { events.add("error " + message); }
            public void onBuffering() { events.add("buffering"); }
        };
        Mp3Player player = VoiceToolsFactory.createPlayer();
        player.initMp3Player2((FragmentActivity) engine, listener);
        player.setDataSource(url);
        waitFor(() -> events.contains("ended") || events.toString().contains("error"), 30000);
        System.out.println("== player: " + events);
        assertTrue(events.toString(), events.contains("ready") && events.contains("ended"));
    }

    @Test
    public void pageRecordsAndGetsTheRecognisedText() throws Exception {
        CacheHybridWebView web = page();
        speech.queueTranscript("你好");
        microphone(800);
        web.handleAction("qsxl_speech", "{\"actionType\":\"asr\",\"eventType\":\"startRecord\",\"from\":\"page\"}", "onAsr");
        waitFor(heard(1500), 30000);
        web.handleAction("qsxl_speech", "{\"actionType\":\"asr\",\"eventType\":\"stopRecord\"}", "onAsr");
        JSONObject reply = reply(web, "onAsr", "", 30000);
        System.out.println("== speech: " + speech.sessions());
        assertEquals("1", reply.getString("status"));
        assertEquals("你好", reply.getJSONObject("data").getString("recognizeText"));
        assertTrue(speech.lastSession().toString(), speech.lastSession().voicedMs >= 700);
    }

    /** A second start on a page the engine opened: the first caller hears the interruption, the second its result. */
    @Test
    public void pagesSecondRecordingInterruptsTheFirst() throws Exception {
        Activity engine = toEngine("13800009008");
        engineCalls("showWebViewAtLocation", "{\"url\":\"http://127.0.0.1/page.html\"}", "");
        CacheHybridWebView web = ((BaseCacheHybridActivity) ProgramStart.start(ProgramStart.waitForStartedActivity(engine, 5000))).getWebView();
        microphone(10000);
        String start = "{\"actionType\":\"asr\",\"eventType\":\"startRecord\",\"from\":\"page\"}";
        web.handleAction("qsxl_speech", start, "onFirst");
        waitFor(heard(300), 30000);
        speech.queueTranscript("再见");
        web.handleAction("qsxl_speech", start, "onSecond");
        JSONObject first = reply(web, "onFirst", "", 30000);
        assertTrue("the first caller heard nothing", first != null);
        assertEquals("interrupted by new recording", first.getString("errorMsg"));
        waitFor(heard(readMs + 1000), 30000);
        web.handleAction("qsxl_speech", "{\"actionType\":\"asr\",\"eventType\":\"stopRecord\"}", "onSecond");
        JSONObject second = reply(web, "onSecond", "", 30000);
        System.out.println("== second caller got: " + second);
        assertEquals("再见", second.getJSONObject("data").getString("recognizeText"));
    }

    @Test
    public void pageScoresAReadingOfItsText() throws Exception {
        CacheHybridWebView web = page();
        microphone(1500);
        web.handleAction("qsxl_speechEvaluate", "{\"type\":\"start\",\"scoreType\":2,\"data\":[\"Nice to meet you\"]}", "onScore");
        assertEquals(2, reply(web, "onScore", "", 30000).getInt("status"));
        waitFor(heard(2000), 30000);
        web.handleAction("qsxl_speechEvaluate", "{\"type\":\"stop\"}", "onScore");
        JSONObject reply = reply(web, "onScore", "overall", 30000);
        System.out.println("== score: " + reply);
        assertScoredFourWords(reply);
    }

    @Test
    @Config(qualifiers = "h3000dp")
    public void voiceScreenShowsWhatWasSaid() {
        Activity screen = fromDebugPanel("13800009005", "打开语音测试");
        speech.queueTranscript("早上好");
        microphone(800);
        pressToTalk(screen, heard(1500), 30000);
        waitFor(() -> text(screen).contains("早上好"), 30000);
        assertTrue(text(screen), text(screen).contains("早上好|"));
    }

    @Test
    @Config(qualifiers = "h3000dp")
    public void tooShortOrCancelledRecordingGetsNoText() throws Exception {
        Activity screen = fromDebugPanel("13800009004", "打开语音测试");
        int before = speech.sessions().size();
        microphone(2000);
        pressToTalk(screen, () -> false, 500);
        waitFor(() -> toast().contains("说话时间太短"), 30000);
        assertEquals("说话时间太短|", toast());

        engineCalls("startAudio", "{\"type\":\"asr\"}", "OnCancelled");
        waitFor(() -> false, 1000);
        engineCalls("cancelAudio", "{}", "");
        assertNull(engineGot("OnCancelled", "", 3000));
        System.out.println("== speech: " + speech.sessions());
        assertTrue(speech.sessions().stream().skip(before).noneMatch(s -> s.ended));
    }

    @Test
    @Config(qualifiers = "h3000dp")
    public void scoringScreenShowsTheScores() {
        Activity screen = fromDebugPanel("13800009006", "打开语音评测测试");
        click(screen, "apple");
        microphone(1000);
        click(screen, "录音");
        // The recording stops by itself after the voice ends.
        waitFor(() -> text(screen).contains("评测完成"), 30000);
        System.out.println("== scoring screen: " + text(screen));
        assertTrue(text(screen), Integer.parseInt(screen.<TextView>findViewById(IdRes.tv_overall_score).getText().toString()) > 0);
    }

    /** A finished scoring of the four-word sentence: every word scored, overall and integrity above zero. */
    private static void assertScoredFourWords(JSONObject reply) throws Exception {
        assertEquals(1, reply.getInt("status"));
        JSONObject result = new JSONObject(reply.getString("data")).getJSONObject("result");
        assertEquals(4, result.getJSONArray("words").length());
        assertTrue(result.toString(), result.getInt("overall") > 0 && result.getInt("integrity") > 0);
    }
}
