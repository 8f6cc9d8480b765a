package com.elnerix.exercise;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;


import com.elnerix.exercise.activity.web.ZybWebActivity;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.widget.CacheHybridWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** A page in the app's web container calls a native action by name and gets its answer. */
@RunWith(RobolectricTestRunner.class)
public class WebActionTest {

    @Test
    public void pageAsksWhetherTheUserIsLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZybWebActivity page = Robolectric.buildActivity(ZybWebActivity.class,
                ZybWebActivity.createIntent(app, "http://127.0.0.1/page.html")).setup().get();
        Field field = BaseCacheHybridActivity.class.getDeclaredField("webView");
        field.setAccessible(true);
        CacheHybridWebView web = (CacheHybridWebView) field.get(page);
        web.handleAction("is_login", "{}", "onLogin");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("onLogin") && answer.contains("\"isLogin\":false"));
    }
}
