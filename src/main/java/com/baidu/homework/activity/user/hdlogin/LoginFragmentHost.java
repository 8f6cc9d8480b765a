package com.baidu.homework.activity.user.hdlogin;

import android.content.Intent;
import android.view.View;

/**
 * Host contract for a login fragment: its root view, activity results and the resume callback.
 */
public interface LoginFragmentHost {

    public static abstract class ActivityResultDispatcher {
        /**
         * The body is empty, so calling this passes nothing on to the host's onActivityResult.
         */
        public static void dispatchActivityResult(LoginFragmentHost loginFragmentHost, int requestCode, int resultCode, Intent data) {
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
