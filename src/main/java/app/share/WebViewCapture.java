/*
 * Renders a URL in a hidden WebView laid over the activity's content, draws the whole page into a
 * bitmap and saves it to a file. It reports 0 to the callback on success and -1 on failure. The
 * page is captured when it finishes loading or, for URLs containing webload=1, when the page sends
 * a loadFinish action. Capture waits 500 ms after that signal, and a 20 second timeout reports
 * failure and tears the view down if it is still attached. The screen orientation stays locked
 * while this runs.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import app.callback.Callback2;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.BitmapUtils;
import app.dialog2.ViewUtils;
import com.baidu.homework.common.work.TaskExecutor;
import com.syronix.action.HybridActionManager;
import com.syronix.widget.CacheHybridWebView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebViewCapture {
    public static void capture(Activity activity, final String url, final File file, Callback2<Integer> callback) {
        captureWithOptions(activity, url, file, null, callback);
    }

    public static void captureWithOptions(final Activity activity, final String url, final File file, final WebCaptureOptions options, final Callback2 callback) {
        // Kept so that captureAndSave and the timeout runnable can restore the activity's own
        // setting in their finally blocks; the error listener leaves restoring it to the timeout.
        final int savedOrientation = activity.getRequestedOrientation();

        // Lock the current orientation while the page is rendered off screen
        WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        if(wm != null) {
            Display display = wm.getDefaultDisplay();
            if(display != null) {
                int rotation = display.getRotation();
                if(rotation == Surface.ROTATION_0) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if(rotation == Surface.ROTATION_90) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if(rotation == Surface.ROTATION_180) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else if(rotation == Surface.ROTATION_270) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        }

        // Must be called before the WebView is created; without it, WebView.draw renders only the
        // visible part of the page instead of the whole document.
        WebView.enableSlowWholeDocumentDraw();

        ViewGroup androidContent = activity.findViewById(android.R.id.content);
        final CacheHybridWebView webView = new CacheHybridWebView(activity);
        // The ScrollView measures the WebView at its full content height, which later sets the
        // bitmap height.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        androidContent.addView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Alpha 0 keeps the page invisible on screen while it is still measured and laid out.
        webView.setAlpha(0.0F);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHapticFeedbackEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        webView.setDomainMonitorEnabled(true);
        webView.setDomainBlockerEnabled(true);
        webView.useHybridCoreAction(1);
        HybridWebView.PageStatusListener pageStatusListener = new HybridWebView.PageStatusListener() {
            @Override
            public void onPageFinished(com.syronix.common.web.WebView view, String url_) {
                super.onPageFinished(view, url_);
                // Tests the requested url, not url_ from the callback, so a redirect cannot change
                // the trigger; webload=1 URLs are captured on the loadFinish action instead.
                if(!url.contains("webload=1")) {
                    captureAndSave(activity, webView, file, savedOrientation, callback);
                }

            }

            @Override
            public void onReceivedError(com.syronix.common.web.WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error reports -1 and removes the view at once; the orientation is
                // restored later by the timeout runnable.
                if(callback != null) {
                    callback.callback(-1);
                }

                try {
                    destroyWebView(webView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        webView.setPageStatusListener(pageStatusListener);
        HybridWebView.ActionListener actionListener = new HybridWebView.ActionListener() {
            @Override
            public void onAction(String name, JSONObject action, HybridWebView.WebActionCallback callback_) {
                // Page bridge calls are dispatched to registered WebActions, so the page works as
                // in a normal hybrid view; a JSONException from an action is printed and ignored.
                WebAction iWebAction = HybridActionManager.getInstance().getWebAction(webView, name);
                if(iWebAction != null) {
                    try {
                        iWebAction.onAction(activity, action, callback_);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Runs after the action dispatch, so a loadFinish action handler still gets its
                // normal turn.
                if(TextUtils.equals(name, "loadFinish") && url.contains("webload=1")) {
                    captureAndSave(activity, webView, file, savedOrientation, callback);
                }

            }
        };
        webView.addActionListener(actionListener);
        webView.loadUrl(url);
        // Give up if the page has not been captured in time
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // A view still attached to a parent is treated as not yet captured, and the
                    // callback gets -1; in every case the orientation is restored.
                    if(webView != null && webView.getParent() != null) {
                        if(callback != null) {
                            callback.callback(-1);
                        }

                        destroyWebView(webView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    activity.setRequestedOrientation(savedOrientation);
                }
            }
        }, 20000L);
    }

    /**
     * Detaches the wrapping ScrollView too, so the content view does not keep an empty container,
     * then detaches and destroys the WebView.
     */
    private static void destroyWebView(com.syronix.common.web.WebView webView) {
        if(webView != null) {
            ViewParent parent = webView.getParent();
            if(parent instanceof ScrollView) {
                ViewUtils.detachView((View)parent);
            }

            ViewUtils.detachView(webView);
            webView.destroy();
        }

    }

    /**
     * Caps the bitmap width at 720 px in portrait and 1440 px otherwise: a page measured 1080 px
     * wide in portrait is captured 720 px wide.
     */
    private static int calcCaptureWidth(Activity activity, com.syronix.common.web.WebView webView) {
        int maxWidth = 720;
        int orientation = Configuration.ORIENTATION_PORTRAIT;
        if(activity != null) {
            Resources resources = activity.getResources();
            if(resources != null) {
                Configuration configuration = resources.getConfiguration();
                if(configuration != null) {
                    orientation = configuration.orientation;
                }
            }
        }

        if(orientation != Configuration.ORIENTATION_PORTRAIT) {
            maxWidth = 1440;
        }

        return Math.min(webView.getMeasuredWidth(), maxWidth);
    }

    private static void captureAndSave(final Activity activity, final com.syronix.common.web.WebView webView, final File file, final int savedOrientation, final Callback2 callback) {
        // Waits 500 ms after the load signal before drawing.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int captureWidth = calcCaptureWidth(activity, webView);
                    // The height keeps the page's aspect ratio: a page measured 1080 by 3000 with
                    // width 720 gives a ratio of about 0.667 and a height of 2000. A width of 0
                    // makes createBitmap throw, which the catch turns into -1.
                    int captureHeight = (int)((float)captureWidth / webView.getMeasuredWidth() * webView.getMeasuredHeight());
                    float ratio = (float)captureWidth / webView.getMeasuredWidth();
                    final Bitmap bitmap = Bitmap.createBitmap(captureWidth, captureHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // Scaling the canvas shrinks the full-size drawing to fit the smaller bitmap.
                    canvas.scale(ratio, ratio);
                    webView.draw(canvas);
                    // Saving runs as a background task; its result reaches the callback through
                    // post, with true reported as 0 and false as -1.
                    TaskExecutor.executeTask(new TaskExecutor.WorkCallback() {
                        @Override
                        public Boolean work() {
                            return BitmapUtils.saveBitmapToFile(bitmap, file, 70);
                        }

                        public void onResult(Boolean result) {
                            if(callback != null) {
                                callback.callback(result.booleanValue()?0:-1);
                            }

                        }

                        @Override
                        public void post(Object result) {
                            this.onResult((Boolean)result);
                        }
                    });
                } catch (Throwable t) {
                    if(callback != null) {
                        callback.callback(-1);
                    }
                } finally {
                    try {
                        // Teardown happens right after drawing, before the background save ends;
                        // the bitmap already holds the pixels, so the view is no longer needed.
                        destroyWebView(webView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    activity.setRequestedOrientation(savedOrientation);
                }

            }
        }, 500L);
    }

    public interface WebCaptureOptions {
    }
}
