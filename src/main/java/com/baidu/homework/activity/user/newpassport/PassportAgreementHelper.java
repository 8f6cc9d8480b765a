/*
 * Builds login-screen agreement text by turning fixed character ranges of a string resource into
 * underlined, colored ClickableSpans that open agreement pages through openUrl. The set… methods
 * put that text on a TextView and install LinkMovementMethod so the spans respond to taps. The
 * one-tap-login variant picks its hint string and first link from a type of 1 to 3. The hint
 * variant picks its string from whereFrom and can report which of three links was tapped. The
 * click handlers reach the activity only through a WeakReference, and small helpers hit-test a
 * view, mask a phone number, size an EditText hint and show a register dialog.
 */
package com.baidu.homework.activity.user.newpassport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import theme.ColorRes;
import app.login.resources.LayoutIds;
import app.login.resources.StringIds;
import app.login.resources.StyleIds;
import app.login.resources.ViewIds;

import app.callback.AppEnv;
import app.callback.Callback2;
import app.callback.Task;

import java.lang.ref.WeakReference;

import com.brivolix.framework.utlis.ContextUtils;

import commonres.BaseColorRes;

import web.AgreementLinks;

public abstract class PassportAgreementHelper {
    /**
     * Default link text color, resolved once from the application context when the class loads.
     * Every method that takes a textColor treats 0 as "use this default", so a fully transparent 0
     * can never be requested explicitly.
     */
    public static int textColor = ContextCompat.getColor(AppEnv.getApplication(), ColorRes.color_141414);
    /**
     * Resolved at class load from the shared link color resource, like textColor.
     */
    public static int linkColor = ContextCompat.getColor(AppEnv.getApplication(), BaseColorRes.link_color);

    /**
     * Hit-tests a point against the view's rectangle in window coordinates, so px and py must be
     * window-relative (for example raw touch coordinates in a full-window activity); a null view
     * counts as a miss.
     */
    public static boolean isPointInView(View v, float px, float py) {
        if (v == null) {
            return false;
        }
        int[] loc = new int[2];
        v.getLocationInWindow(loc);// 获取在当前窗口内的绝对坐标;
        int left = loc[0];
        int top = loc[1];
        // Uses the measured size, so a view that has not been measured yet yields a zero-sized box
        // containing only its top-left corner.
        int right = left + v.getMeasuredWidth();
        int bottom = top + v.getMeasuredHeight();

        // 在xy范围内
        if (py >= top && py <= bottom && px >= left && px <= right) {
            return true;
        }

        return false;
    }

    /**
     * 显示注册弹窗
     *
     * @param activity 上下文
     * @param task     点击注册回调
     */
    public static void showRegisterDialog(Activity activity, final Task task) {
        if (activity == null) {
            return;
        }

        // The dialog captures the activity, so it must not be shown once the activity is
        // finishing; the check before show() handles that.
        final Dialog dialog = new Dialog(activity, StyleIds.TransparentDialog);
        LinearLayout layout = (LinearLayout) View.inflate(activity, LayoutIds.dialog_phone_register, null);
        Button bt_cancle = (Button) layout.findViewById(ViewIds.bt_cancle);
        Button bt_register = (Button) layout.findViewById(ViewIds.bt_register);

        bt_cancle.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Dismisses before running the callback, so the task may open a new screen or dialog
        // without this one still on top.
        bt_register.setOnClickListener(v -> {
            dialog.dismiss();
            if (task != null) {
                task.call();
            }
        });


        // Only an outside touch is disabled here; a back press can still cancel the dialog without
        // running the task.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 获取第三方登录协议提示文案
     *
     * @param activity 上下文
     * @param type     从1到3表示不同的登录方式（1 移动，2 联通，3 电信）：
     * @return 协议提示文案
     */
    private static String getThirdPartyHint(Activity activity, int type) {
        // Maps type 1, 2 or 3 to its own hint string; any other value gets the type 1 string.
        String texttwo = "";
        switch (type) {
            case 1:
                texttwo = activity.getString(StringIds.third_party_login_hint_new_mobile_and_user);
                break;
            case 2:
                texttwo = activity.getString(StringIds.third_party_login_hint_new_unicom_and_user);
                break;
            case 3:
                texttwo = activity.getString(StringIds.third_party_login_hint_new_dianxin_and_user);
                break;
            default:
                texttwo = activity.getString(StringIds.third_party_login_hint_new_mobile_and_user);
        }

        return texttwo;
    }

    /**
     * 获取第三方登录协议链接
     *
     * @param type 1 ~ 3
     */
    private static String getAgreementUrl(int type) {
        // 移动：https://wap.cmpassport.com/resources/html/contract.html
        // 联通：https://msv6.wosms.cn/html/oauth/protocol2.html
        // 电信：https://e.189.cn/sdk/agreement/detail.do?hidetop=true

        String url = "https://wap.cmpassport.com/resources/html/contract.html";

        // Any type outside 1 to 3 gets the same link as type 1.
        switch (type) {
            case 1:
                url = "https://wap.cmpassport.com/resources/html/contract.html";
                break;
            case 2:
                url = "https://msv6.wosms.cn/html/oauth/protocol2.html";
                break;
            case 3:
                url = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
                break;
            default:
                url = "https://wap.cmpassport.com/resources/html/contract.html";
        }

        return url;
    }

    /**
     * 设置第三方登录协议
     *
     * @param activity 上下文
     * @param type     从1到3表示不同的登录方式（1 移动，2 联通，3 电信）：
     */
    public static SpannableStringBuilder buildAgreementText(Activity activity, int type, int textColor) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // The spans outlive this call inside the TextView, so the click lambdas hold the activity
        // weakly; openUrl ignores a null left behind after the activity is collected.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);

        // Unsupported types and a null activity return an empty builder instead of unlinked text.
        if (activity == null || !isSupportedType(type)) {
            return spannableStringBuilder;
        }

        if (textColor == 0) {
            textColor = PassportAgreementHelper.textColor;
        }

        String text = getThirdPartyHint(activity, type);
        final String url = getAgreementUrl(type);

        spannableStringBuilder.append(text);

        // The lambdas ignore the index setClickableSpan passes and always open their own fixed
        // page.
        Callback2 agreementTask = which -> openUrl(activityRef.get(), url);
        Callback2 privacyTask = which -> openUrl(activityRef.get(), AgreementLinks.firstUrl());
        Callback2 childrenTask = which -> openUrl(activityRef.get(), AgreementLinks.secondUrl());
        Callback2 otherTask = which -> openUrl(activityRef.get(), AgreementLinks.thirdUrl());

        // Offsets are hard-coded character positions in the resource string and must track its
        // wording. The type 3 string is one character longer before the first link, so every range
        // shifts by one (7-17 becomes 7-18). A range running past the text is silently skipped by
        // setClickableSpan.
        if (type == 1 || type == 2) {
            setClickableSpan(spannableStringBuilder, 7, 17, textColor, agreementTask);
            setClickableSpan(spannableStringBuilder, 18, 24, textColor, privacyTask);
            setClickableSpan(spannableStringBuilder, 25, 29, textColor, childrenTask);
            setClickableSpan(spannableStringBuilder, 30, 38, textColor, otherTask);
        } else if (type == 3) {
            setClickableSpan(spannableStringBuilder, 7, 18, textColor, agreementTask);
            setClickableSpan(spannableStringBuilder, 19, 25, textColor, privacyTask);
            setClickableSpan(spannableStringBuilder, 26, 30, textColor, childrenTask);
            setClickableSpan(spannableStringBuilder, 31, 39, textColor, otherTask);
        }

        return spannableStringBuilder;
    }

    /**
     * 构建首页登录提示文案的SpannableStringBuilder（用于动态修改文本）
     *
     * @param whereFrom 渠道
     * @param activity  上下文
     * @param textColor 文字颜色
     */
    public static SpannableStringBuilder buildHintText(int whereFrom, Activity activity, int textColor) {
        // Same text without a click report; the links still open their pages.
        return buildHintTextWithCallback(whereFrom, activity, textColor, null);
    }

    /**
     * 构建首页登录提示文案的SpannableStringBuilder，带有回调参数
     * Callback2的参数为被点击链接的序号：0、1、2
     *
     * @param whereFrom 渠道
     * @param activity  上下文
     * @param textColor 文字颜色
     * @param callback  点击链接回调，参数为链接序号：0、1、2
     */
    public static SpannableStringBuilder buildHintTextWithCallback(int whereFrom, Activity activity,
                                                                   int textColor, final Callback2 callback) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        if (activity == null) {
            return spannableStringBuilder;
        }

        if (textColor == 0) {
            textColor = PassportAgreementHelper.textColor;
        }

        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);

        // Each handler opens its page first and then reports its own fixed index (0 privacy, 1
        // children, 2 other), regardless of the value setClickableSpan passes in.
        Callback2 privacyTask = which -> {
            openUrl(activityRef.get(), AgreementLinks.firstUrl());
            if (callback != null) {
                callback.callback(0);
            }
        };

        Callback2 childrenTask = which -> {
            openUrl(activityRef.get(), AgreementLinks.secondUrl());
            if (callback != null) {
                callback.callback(1);
            }
        };

        Callback2 otherTask = which -> {
            openUrl(activityRef.get(), AgreementLinks.thirdUrl());
            if (callback != null) {
                callback.callback(2);
            }
        };

        // Each whereFrom uses its own string with its own hard-coded link ranges. A whereFrom
        // other than 1 to 3 yields an empty builder, which setClickableSpan then rejects for every
        // range.
        if (whereFrom == 1) {
            spannableStringBuilder.append(String.format(activity.getString(StringIds.third_party_login_hint_new1)));
            setClickableSpan(spannableStringBuilder, 0, 6, textColor, privacyTask);
            setClickableSpan(spannableStringBuilder, 7, 13, textColor, childrenTask);
            setClickableSpan(spannableStringBuilder, 14, 22, textColor, otherTask);
        } else if (whereFrom == 2) {
            spannableStringBuilder.append(String.format(activity.getString(StringIds.third_party_login_hint_new2)));
            // For whereFrom 2 the first link starts at character 2, not 0, because the string has
            // leading text.
            setClickableSpan(spannableStringBuilder, 2, 8, textColor, privacyTask);
            setClickableSpan(spannableStringBuilder, 9, 13, textColor, childrenTask);
            setClickableSpan(spannableStringBuilder, 14, 22, textColor, otherTask);
        } else if (whereFrom == 3) {
            spannableStringBuilder.append(String.format(activity.getString(StringIds.third_party_login_hint_new3)));
            setClickableSpan(spannableStringBuilder, 5, 11, textColor, privacyTask);
            setClickableSpan(spannableStringBuilder, 12, 18, textColor, childrenTask);
            setClickableSpan(spannableStringBuilder, 19, 27, textColor, otherTask);
        }

        return spannableStringBuilder;
    }

    /**
     * 判断是否为支持的类型
     */
    private static boolean isSupportedType(int type) {
        return type == 1 || type == 2 || type == 3;
    }

    public static String maskPhone(String phoneNumText) {
        if (!TextUtils.isEmpty(phoneNumText)) {
            // Example of the spaced form: "123 4567 8901" (13 chars) keeps substring(0, 3) "123"
            // and substring(9) "8901", giving "123 **** 8901".
            if (phoneNumText.length() >= 13) {// 带空格的号码，3-4-4格式
                phoneNumText = phoneNumText.substring(0, 3) +
                        " **** " +
                        phoneNumText.substring(9);
            } else if (phoneNumText.length() >= 11) {// 11位连续号码
                // Example of the plain form: "12345678901" keeps "123" and substring(7) "8901",
                // giving "123 **** 8901". A 12-character input also takes this branch, and
                // anything shorter than 11, empty or null is returned unchanged.
                phoneNumText = phoneNumText.substring(0, 3)
                        + " "
                        + "****"
                        + " "
                        + phoneNumText.substring(7);
            }
        }

        return phoneNumText;
    }

    /**
     * 设置编辑框的Hint文字大小
     */
    public static void setHintSize(EditText editText, String hint, int size) { // size的单位为dp
        SpannableString ss = new SpannableString(hint);
        // The second argument true makes the size dip-based, so size is in dp; the span covers the
        // whole hint so only the hint text, not typed text, changes size.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size, true);
        ss.setSpan(absoluteSizeSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }

    public static void setAgreementText(Activity activity, TextView tv, int type, int textColor) {
        if (activity == null || tv == null || !isSupportedType(type)) {
            return;
        }

        textColor = textColor == 0 ? PassportAgreementHelper.textColor : textColor;
        tv.setText(buildAgreementText(activity, type, textColor));
        // Without LinkMovementMethod the TextView never delivers taps to the ClickableSpans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the background flashed behind a link while it is pressed.
        tv.setHighlightColor(Color.WHITE);
    }

    private static void setClickableSpan(final SpannableStringBuilder spannableStringBuilder, int start, int end,
                                         int textColor, final Callback2 task) {
        if (spannableStringBuilder == null) {
            return;
        }

        // Rejects an empty builder and any range that is negative, reversed or beyond the text, so
        // a string resource shorter than the hard-coded offsets just loses that link instead of
        // throwing.
        if (spannableStringBuilder.length() <= 0 || start < 0 || end < 0 || start > end ||
                start > spannableStringBuilder.length() || end > spannableStringBuilder.length()) {
            return;
        }

        if (task == null) {
            return;
        }

        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Always passes 0; callers that need to know which link was tapped bind their
                // index inside the task instead.
                task.callback(0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //显示下划线
                ds.setUnderlineText(true);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colors exactly the same range as the click span, so tappable text and colored text
        // always line up.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置首页登录提示文案
     *
     * @param whereFrom 渠道
     * @param activity  上下文
     * @param text      文本控件
     * @param textColor 文字颜色
     */
    public static void setHintText(int whereFrom, Activity activity, TextView text, int textColor) {
        // Same as setHintTextWithCallback without a click report.
        setHintTextWithCallback(whereFrom, activity, text, textColor, null);
    }

    /**
     * 设置首页登录提示文案，带有回调参数
     * Callback2的参数为被点击链接的序号：0、1、2
     *
     * @param whereFrom 渠道
     * @param activity  上下文
     * @param text      文本控件
     * @param textColor 文字颜色
     * @param callback  点击链接回调，参数为链接序号：0、1、2
     */
    public static void setHintTextWithCallback(int whereFrom, Activity activity, TextView text,
                                               int textColor, final Callback2 callback) {
        if (activity == null || text == null) {
            return;
        }

        text.setText(buildHintTextWithCallback(whereFrom, activity, textColor, callback));
        text.setMovementMethod(LinkMovementMethod.getInstance());
        // Transparent here, unlike the white used by setAgreementText, so pressing a hint link
        // shows no visible highlight.
        text.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 打开网页链接
     *
     * @param activity 上下文
     * @param url      链接
     */
    public static void openUrl(Context activity, String url) {
        // A null context, for example from a cleared WeakReference, or an empty url makes this a
        // no-op.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }

        // Passes the context through ContextUtils before handing it and the url to
        // AgreementLinks.open.
        AgreementLinks.open(ContextUtils.Companion.toActivity(activity), url);
    }
}
