/*
 * Share handler whose share method does nothing, so no sharing happens and the supplied callback
 * is never invoked.
 */
package com.elnerix.exercise.activity.web.hybridimp;

import android.app.Activity;

import com.syronix.action.core.CoreShareWebAction;

import config.ShareCallback;
import config.ShareHandler;

public class EmptyShareHandler implements ShareHandler {

    @Override
    public void share(Activity activity, CoreShareWebAction.CommonShareBean data, ShareCallback callback) {
    }
}
