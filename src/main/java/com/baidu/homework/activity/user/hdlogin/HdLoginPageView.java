package com.baidu.homework.activity.user.hdlogin;

import android.content.Intent;
import android.view.View;

/**
 * What a pad login page (a view the login dialog shows) offers the dialog: its root view, activity
 * results and the resume callback.
 */
public interface HdLoginPageView {

    public static abstract class ActivityResultDispatcher {
        /**
         * The body is empty, so calling this passes nothing on to the host's onActivityResult.
         */
        public static void dispatchActivityResult(HdLoginPageView page, int requestCode, int resultCode, Intent data) {
        }
    }

    View getView();

    /**
     * Nothing to do by default; pages that start other screens for a result override it.
     */
    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    void onResume();

    /**
     * The dialog that hosts this page.
     */
    void setHDLoginControl(HdLoginHost loginControl);

    default void showLoginView() {
        getView().setVisibility(View.VISIBLE);
    }

    default void hideLoginView() {
        getView().setVisibility(View.GONE);
    }
}
