/*
 * Reports the outcome of a CDN request as a sampled log event. report asks RetryInterceptor
 * whether the response counts as a failure, then hands off to reportFailure or reportSuccess. Each
 * path reads its own sample rate from the CdnConfigProvider and returns early when shouldSample
 * declines. Otherwise it builds an AppErrorEvent whose name ends in main or retry, depending on
 * whether the requested URL equals the main URL. The event carries the main URL's host in ext1 and
 * JSON content with both URLs and the already failed domains; failure events also carry an error
 * description and code.
 */
package app.cdn.log;

import android.net.Uri;

import com.syronix.rlog.logger.AppErrorEvent;
import com.syronix.rlog.logger.CommonBaseEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.net.retry.RetryInterceptor;
import cdnconfig.CdnConfigProvider;

import org.json.JSONObject;

import okhttp3.Response;
import com.elnerix.exercise.common.utils.RLogUtils;

public abstract class CdnRequestReporter {

    public static void report(CdnConfigProvider cdnConfigProvider, Response response, String main, String url, StringBuilder alreadyFailedUrls, IOException e) {
        // Failure is judged from the response alone; the IOException is only used to describe a
        // failure that has no response.
        if (RetryInterceptor.isFailedResponse(response)) {
            reportFailure(cdnConfigProvider, main, url, response, e, alreadyFailedUrls);
        } else {
            reportSuccess(cdnConfigProvider, main, url, alreadyFailedUrls);
        }
    }

    // 按比例采样：小于等于0从不上报，大于等于1总是上报
    static boolean shouldSample(float ratio) {
        if (ratio <= 0f) return false;
        if (ratio >= 1f) return true;
        // Between 0 and 1 the ratio is the chance of reporting: with 0.25, Math.random() in [0,1)
        // falls below it about a quarter of the time.
        return Math.random() < ratio;
    }

    static String extractHost(String url) {
        try {
            return Uri.parse(url).getHost();
        } catch (Throwable ignored) {
            // If parsing throws, the raw URL string is used as the host tag instead.
            return url;
        }
    }

    private static void reportFailure(
            CdnConfigProvider cdnConfigProvider,
            String main, String url, Response response, IOException e, StringBuilder alreadyFailedUrls
    ) {
        float ratio = cdnConfigProvider.getSampleRate("cdn_request_fail");
        if (!shouldSample(ratio)) {
            return;
        }
        String type = url.equals(main) ? "main" : "retry";
        // With no response, the error code becomes 1 and the description comes from the exception,
        // or is empty if that is null too.
        String content = response != null ? response.toString() : (e != null ? e.toString() : "");
        int errno = response != null ? response.code() : 1;
        CommonBaseEvent event = new AppErrorEvent("acdn_request_fail_" + type, errno);
        event.setExt1(extractHost(main));
        Map<String, String> extra = new HashMap<>();
        extra.put("cdn_req_main_url", main);
        extra.put("cdn_req_url", url);
        extra.put("cdn_error_desc", content);
        extra.put("cdn_error_failed_domains", alreadyFailedUrls.toString());
        event.setContent(new JSONObject(extra).toString());
        RLogUtils.report(event);
    }

    private static void reportSuccess(
            CdnConfigProvider cdnConfigProvider,
            String main, String url, StringBuilder alreadyFailedUrls
    ) {
        float ratio = cdnConfigProvider.getSampleRate("cdn_request_success");
        if (!shouldSample(ratio)) {
            return;
        }
        String type = url.equals(main) ? "main" : "retry";
        CommonBaseEvent event = new AppErrorEvent("acdn_request_success_" + type, 0);
        event.setExt1(extractHost(main));
        Map<String, String> extra = new HashMap<>();
        extra.put("cdn_req_main_url", main);
        extra.put("cdn_req_url", url);
        extra.put("cdn_error_failed_domains", alreadyFailedUrls.toString());
        event.setContent(new JSONObject(extra).toString());
        RLogUtils.report(event);
    }

}
