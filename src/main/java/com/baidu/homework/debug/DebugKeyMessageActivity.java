/*
 * Builds a multi-line text of account and device identifiers for a debug screen, shows it in a
 * text view and copies it to the clipboard when the copy button is tapped. Most values are read by
 * field initializers when the activity instance is created, so they reflect the state at that
 * moment, not when the screen is later resumed. onCreate must set the layout, build the text and
 * only then bind the views, because initViews reads keyMessage.
 */
package com.baidu.homework.debug;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.homework.activity.user.base.AppUserInfo;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.elnerix.exercise.activity.base.CompatTitleActivity;
import com.elnerix.exercise.base.BaseApplication;
import com.elnerix.exercise.base.AndroidIdUtils;
import com.elnerix.exercise.common.IndexPreference;

import app.resource.ViewIds;

import app.resource.LayoutIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.login.LoginManager;

import toast.ToastUtils;

public class DebugKeyMessageActivity extends CompatTitleActivity implements View.OnClickListener {
    private TextView keyMessageView;
    private Button copyButton;

    /**
     * Null until buildKeyMessage runs in onCreate; both the text view and the clipboard copy read
     * this same string.
     */
    private String keyMessage;
    private String gradeId = getGradeId();
    /**
     * The stored change time is treated as seconds and converted by formatTime, see the example
     * there.
     */
    private String gradeChangeTime = formatTime(PreferenceUtils.getLong(IndexPreference.KEY_LAST_CHANGE_GRADE_TIME), "yyyy-MM-dd HH:mm:ss");
    private long userId = LoginManager.getInstance().getUid();
    private String gender = getGender();
    private String role = getRole();
    private String cuid = BaseApplication.getCuid();
    private String did = app.tracker.TrackerInitializer.getDeviceId();

    public static Intent createIntent(Context context) {
        return new Intent(context, DebugKeyMessageActivity.class);
    }

    private  String getAndroidId() {
        return AndroidIdUtils.getAndroidId();
    }

    private String getGender() {
        AppUserInfo userInfo = LoginManager.getInstance().getUserInfo();
        if (userInfo != null) {
            return userInfo.sex + "-" + userInfo.sex;
        }
        // Without user info the gender falls back to code 0 with a label meaning unknown.
        return 0 + "-未知";
    }

    private String getGradeId() {
        return "" + LoginManager.getInstance().getGradeId();
    }

    private String getRole() {
        return "";
    }

    private void initViews() {
        keyMessageView = findViewById(ViewIds.key_message);
        keyMessageView.setText(keyMessage);
        copyButton = findViewById(ViewIds.copy);
        copyButton.setOnClickListener(this);
    }

    private void buildKeyMessage() {
        // Each line is a label and value separated by a full-width colon; androidId is fetched at
        // build time rather than held in a field.
        keyMessage = "gradeId：" + gradeId + "\n"
                + "grade_change_time：" + gradeChangeTime + "\n"
                + "user_id：" + userId + "\n"
                + "gender：" + gender + "\n"
                + "role：" + role + "\n"
                + "cuid：" + cuid + "\n"
                + "did：" + did + "\n"
                + "androidId：" + getAndroidId();
    }

    private String formatTime(long seconds, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // The argument is seconds, so it is scaled to milliseconds, for example 90 becomes 90000
        // ms, before the pattern is applied in the device's default time zone.
        calendar.setTimeInMillis(seconds * 1000);
        Date date = calendar.getTime();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.copy) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("keyMessage", keyMessage);
            // Replaces whatever was on the primary clip with the current keyMessage under the
            // label keyMessage.
            cm.setPrimaryClip(clipData);
            ToastUtils.showText("已经复制到粘贴板了！");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.debug_key_message_activity);
        setTitleText("关键信息");
        // Must run before initViews, otherwise the view would be given a null keyMessage and show
        // nothing.
        buildKeyMessage();
        initViews();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
