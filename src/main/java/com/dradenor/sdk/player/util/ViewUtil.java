package com.dradenor.sdk.player.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * Null-safe visibility helpers for the player views.
 */
public final class ViewUtil {
    private ViewUtil() {
    }

    public static void show(View view) {
        setVisibility(view, View.VISIBLE);
    }

    public static void visible(View view) {
        setVisibility(view, View.VISIBLE);
    }

    public static void makeVisible(View view) {
        setVisibility(view, View.VISIBLE);
    }

    public static void showView(View view) {
        setVisibility(view, View.VISIBLE);
    }

    public static void hide(View view) {
        setVisibility(view, View.GONE);
    }

    public static void gone(View view) {
        setVisibility(view, View.GONE);
    }

    public static void hideView(View view) {
        setVisibility(view, View.GONE);
    }

    public static void invisible(View view) {
        setVisibility(view, View.INVISIBLE);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isViewVisible(View view) {
        return isVisible(view);
    }

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** Prepares an in-player web view: no scroll bars and no over-scroll glow. */
    public static void hideScrollIndicators(View view) {
        if (view == null) {
            return;
        }
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /** A page that failed to load is not shown over the video. */
    public static void handlePageError(WebView webView) {
        hide(webView);
    }

    /** A loaded page is shown again if an earlier load had hidden it. */
    public static void handlePageFinished(WebView webView) {
        show(webView);
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
