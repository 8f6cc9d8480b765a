/*
 * Answers the is_login bridge call with whether LoginManager holds a valid session, as
 * {"isLogin":true} or {"isLogin":false}.
 */
package com.elnerix.exercise.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import app.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "is_login")
public class IsLoginWebAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.WebActionCallback callback) {
        try {
            boolean isLogin = LoginManager.getInstance().isSessionValid();
            // The JSON is built from text that joins the boolean's string form, so it always
            // parses. The catch only satisfies the checked exception.
            JSONObject state = new JSONObject("{\"isLogin\":" + isLogin + "}");
            callback.call(state);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
