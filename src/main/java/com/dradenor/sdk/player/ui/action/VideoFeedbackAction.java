/*
 * Web action that records a video id the page reports as given feedback, appending it to a
 * comma-joined list in preferences. Only ids that split into exactly three parts on underscores
 * are stored. Empty or malformed ids are ignored, and no reply is ever sent.
 */
package com.dradenor.sdk.player.ui.action;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.annotation.FeAction;
import com.dradenor.sdk.player.ui.preference.PlayerPreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存反馈过的视频 id
 */
@FeAction(name = "didFeedBackVideoCache")
public class VideoFeedbackAction extends WebAction {

    private static final String ACTION_FEEDBACK_TAG = "videoId";

    @Override
    public void onAction(Activity activity, JSONObject action, HybridWebView.WebActionCallback callback) throws JSONException {

        String tag = action.optString(ACTION_FEEDBACK_TAG);
        if (!TextUtils.isEmpty(tag)) {
            String[] infos = tag.split("_");
            // "a_b_c" gives three parts and is kept; "a_b" gives two and is dropped, and so does
            // "a_b_" because split drops the trailing empty part.
            if (infos.length == 3) {
                String str = PreferenceUtils.getString(PlayerPreference.KEY_FEEDBACK_NEW_TAG);
                // Wrapping both list and tag in commas makes the check match whole entries only,
                // so "1_2_3" is not found inside "11_2_3".
                if (!TextUtils.isEmpty(str)) {
                    // Stored as a comma-joined list, e.g. "x_y_z,a_b_c". A tag already contained
                    // in the stored list is not appended again.
                    if (!("," + str + ",").contains("," + tag + ",")) {
                        PreferenceUtils.putString(PlayerPreference.KEY_FEEDBACK_NEW_TAG, str + "," + tag);
                    }
                } else {
                    // The first id is stored alone, without a leading comma.
                    PreferenceUtils.putString(PlayerPreference.KEY_FEEDBACK_NEW_TAG, tag);
                }
            }
        }
    }
}
