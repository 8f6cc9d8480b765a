package com.unity3d.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elnerix.bridge.UnityBridge;
import com.elnerix.bridge.router.UnityBridgeServiceUtils;

import pagelifecycle.LifecycleObserver;
import pagelifecycle.LifecycleOwner2;

/**
 * Stand-in for the game engine's activity (stubs/, not the real engine): a plain screen that says
 * the engine is running and prints the intent it was started with.
 *
 * Like the real engine screen it takes the app's activity delegate
 * (UnityBridgeServiceUtils.loadActivityDelegate()), attaches it, tells it every life-cycle step,
 * and calls its onReady once the engine's home scene shows; it takes the app's view model of the
 * long connection's engine events. As the engine does on start, it sends
 * "UnityEngineAwake" and then "UnityMainSenceShow" to the app through
 * UnityBridge._unityCommonCallNative.
 *
 * Engine calls can be given from outside, as the engine would make them: the intent extra
 * {@link #EXTRA_ENGINE_CALLS} or the system property {@link #PROP_ENGINE_CALLS}, each holding one
 * call per line in the engine's form {"func":..., "params":..., "callback":...}. They run after
 * the scene shows; what comes back is printed by UnityPlayer.UnitySendMessage.
 */
public class UnityPlayerActivity extends FragmentActivity implements LifecycleOwner2 {

    public static final String EXTRA_ENGINE_CALLS = "engine_calls";
    public static final String PROP_ENGINE_CALLS = "engine.calls";

    private LifecycleObserver delegate;
    private boolean sceneShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Game engine (stand-in)");
        setContentView(text);
        System.out.println("[engine] started with " + getIntent() + " extras=" + getIntent().getExtras());
        // What the app staged for the engine to read on start (deep link, push link, page).
        System.out.println("[engine] staged linkOpenAppData=" + UnityInputDataUtil.getLinkOpenAppData()
                + " pushIntentData=" + UnityInputDataUtil.getPushIntentData()
                + " pendingIntentData=" + UnityInputDataUtil.getPendingIntentData());
        try {
            delegate = UnityBridgeServiceUtils.loadActivityDelegate();
        } catch (Throwable e) {
            System.out.println("[engine] no activity delegate: " + e);
            delegate = null;
        }
        System.out.println("[engine] activity delegate=" + delegate);
        if (delegate != null) {
            delegate.onAttach(this);
            delegate.onCreate(savedInstanceState);
        }
        // The engine screen takes the long connection's engine events (OnZYBExtraCallback).
        UnityBridgeServiceUtils.getUnitySocketMessageViewModel(this);
        callNative("{\"func\":\"UnityEngineAwake\",\"params\":\"\",\"callback\":\"\"}");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (delegate != null) {
            delegate.onResume();
        }
        if (!sceneShown) {
            sceneShown = true;
            // The home scene shows once the screen is up.
            getWindow().getDecorView().post(this::onMainSceneShown);
        }
    }

    private void onMainSceneShown() {
        if (isFinishing()) {
            return;
        }
        System.out.println("[engine] main scene shown");
        callNative("{\"func\":\"UnityMainSenceShow\",\"params\":\"\",\"callback\":\"\"}");
        if (delegate != null) {
            delegate.onReady();
        }
        runCalls(getIntent() == null ? null : getIntent().getStringExtra(EXTRA_ENGINE_CALLS));
        runCalls(System.getProperty(PROP_ENGINE_CALLS));
    }

    private void runCalls(String calls) {
        if (TextUtils.isEmpty(calls)) {
            return;
        }
        for (String line : calls.split("\n")) {
            if (!line.trim().isEmpty()) {
                callNative(line.trim());
            }
        }
    }

    /** Makes one call into the app as the engine does, and prints it. */
    public static void callNative(String json) {
        System.out.println("[engine] call " + json);
        UnityBridge._unityCommonCallNative(json);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (delegate != null) {
            delegate.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public FragmentActivity getOwnerActivity() {
        return isDestroyed() ? null : this;
    }
}
