/*
 * A WebEventCallback whose page-start and page-finish handlers ignore the URL and do nothing.
 */
package com.elnerix.exercise.activity.web;

import app.config.WebEventCallback;

public class EmptyWebCallback implements WebEventCallback {

    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onPageFinished(String url) {
    }
}
