package com.dradenor.sdk.player.ui.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter;

import org.json.JSONException;
import org.json.JSONObject;

import router.ArouterManager;

@FeAction(name = "videoStatusCheck")
public class VideoStatusCheck extends WebAction {


    /**
     * Has the player check the video's purchase state again when it comes back, through the router
     * service. The action data and the callback are not used.
     */
    @Override
    public void onAction(Activity activity, JSONObject action, HybridWebView.WebActionCallback callback) throws JSONException {
        IPlayerUIRouter router = (IPlayerUIRouter) ArouterManager.getInstance().getService(IPlayerUIRouter.class);
        router.checkVideoStatus(activity);
    }
}
