package webclient;

import android.graphics.Bitmap;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebView;

/**
 * Page load listener that remembers whether the current load failed: {@link #hasError} is cleared
 * when a page starts and set by an error, so onPageFinished can tell a failed load from a good one.
 */
public class ErrorPageListenerAdapter extends HybridWebView.PageStatusAdapter {

    public boolean hasError = false;

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        hasError = false;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        hasError = true;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
    }
}
