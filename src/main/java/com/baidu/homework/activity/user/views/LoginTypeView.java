/*
 * Shows the row of alternative login entries (one-click, WeChat, QQ and password) below the main
 * login button, hiding the entry for the current type. A toggle expands or collapses the container
 * of extra entries. Clicking an entry only reports a type code to the OnChangeTypeListener, and
 * the hidden entry changes only when a caller afterwards invokes setOneLoginView, setWeChatView or
 * setQQView. The codes are LoginBtnView's WeChat and QQ constants, 2 for one-click, 3 for password
 * and -1 for a toggle; the starting type is WeChat.
 */
package com.baidu.homework.activity.user.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.login.resources.DrawableRes;
import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

public class LoginTypeView extends LinearLayout implements View.OnClickListener {
    private OnChangeTypeListener onChangeTypeListener;
    private View     oneClickView;
    private View     wechatView;
    private View     qqView;
    private View     passwordView;
    private TextView showMoreView;
    private View     showMoreViewContainer;
    private int      loginType  = LoginBtnView.LOGIN_TYPE_WECHAT;
    /**
     * This expansion flag is sent with every dispatched code, so each listener call carries the
     * current state.
     */
    private boolean  isShowMore = false;

    public LoginTypeView(Context context) {
        super(context);
        initView();
    }

    public LoginTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoginTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void dispatchChangeType(int type) {
        // Events that arrive before a listener is registered are dropped.
        if (onChangeTypeListener != null) {
            onChangeTypeListener.onChangeType(type, isShowMore);
        }
    }

    private void initView() {
        View.inflate(getContext(), LayoutIds.third_login_bottom_view, this);
        oneClickView = findViewById(ViewIds.sll_one_click);
        wechatView = findViewById(ViewIds.sll_weChat);
        qqView = findViewById(ViewIds.sll_qq);
        passwordView = findViewById(ViewIds.sll_password);
        showMoreViewContainer = findViewById(ViewIds.login_third_ll);
        oneClickView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        passwordView.setOnClickListener(this);
        showMoreView = findViewById(ViewIds.login_third_hide);
        showMoreView.setOnClickListener(this);
        // With the initial WeChat type, one-click, QQ and password are shown and WeChat is gone.
        setBottomViewState();
    }

    private void setBottomViewState() {
        // Each branch hides exactly one entry, and a type matching no branch leaves the previous
        // visibilities untouched.
        if (loginType == LoginBtnView.LOGIN_TYPE_WECHAT) {
            oneClickView.setVisibility(View.VISIBLE);
            wechatView.setVisibility(View.GONE);
            qqView.setVisibility(View.VISIBLE);
            passwordView.setVisibility(View.VISIBLE);
        } else if (loginType == LoginBtnView.LOGIN_TYPE_QQ) {
            oneClickView.setVisibility(View.VISIBLE);
            wechatView.setVisibility(View.VISIBLE);
            qqView.setVisibility(View.GONE);
            passwordView.setVisibility(View.VISIBLE);
        } else if (loginType == 2) {
            oneClickView.setVisibility(View.GONE);
            wechatView.setVisibility(View.VISIBLE);
            qqView.setVisibility(View.VISIBLE);
            passwordView.setVisibility(View.VISIBLE);
        } else if (loginType == 3) {
            oneClickView.setVisibility(View.VISIBLE);
            wechatView.setVisibility(View.VISIBLE);
            qqView.setVisibility(View.VISIBLE);
            passwordView.setVisibility(View.GONE);
        }
    }

    private void setImageView(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            showMoreView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    private void toggleBottomShowState() {
        // The flag is flipped before dispatching -1, so the listener already sees the new expanded
        // state; the arrow and container catch up in setBottomShowState.
        isShowMore = !isShowMore;
        dispatchChangeType(-1);
        setBottomShowState(isShowMore);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.sll_weChat) {
            dispatchChangeType(LoginBtnView.LOGIN_TYPE_WECHAT);
        } else if (id == ViewIds.sll_qq) {
            dispatchChangeType(LoginBtnView.LOGIN_TYPE_QQ);
        } else if (id == ViewIds.sll_one_click) {
            // 2 and 3 are the same codes that setBottomViewState tests for the one-click and
            // password entries.
            dispatchChangeType(2);
        } else if (id == ViewIds.sll_password) {
            dispatchChangeType(3);
        } else if (id == ViewIds.login_third_hide) {
            toggleBottomShowState();
        }
    }

    /**
     * 设置 更多 的状态（展开/隐藏）
     */
    public void setBottomShowState(boolean isShow) {
        isShowMore = isShow;
        // INVISIBLE keeps the collapsed container's space, so the row height stays the same in
        // both states.
        if (isShow) {
            setImageView(ContextCompat.getDrawable(getContext(), DrawableRes.login_third_hide_up));
            showMoreViewContainer.setVisibility(VISIBLE);
        } else {
            setImageView(ContextCompat.getDrawable(getContext(), DrawableRes.login_third_hide_down));
            showMoreViewContainer.setVisibility(INVISIBLE);
        }
    }

    public void setOnTypeClickListener(OnChangeTypeListener onChangeTypeListener) {
        this.onChangeTypeListener = onChangeTypeListener;
    }

    public void setOneLoginView() {
        // The type is stored before the reorder, so the visibility update below uses it even if
        // moving the entry fails.
        loginType = 2;
        try {
            // move the password entry to the end of its parent
            ViewGroup viewGroup = (ViewGroup) passwordView.getParent();
            // Removing and re-adding the entry appends it as the parent's last child. With no
            // parent, removeView throws a NullPointerException, which the catch logs, and
            // setBottomViewState still runs afterwards.
            viewGroup.removeView(passwordView);
            viewGroup.addView(passwordView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setBottomViewState();
    }

    public void setQQView() {
        loginType = LoginBtnView.LOGIN_TYPE_QQ;
        setBottomViewState();
    }

    public void setWeChatView() {
        loginType = LoginBtnView.LOGIN_TYPE_WECHAT;
        setBottomViewState();
    }

    public interface OnChangeTypeListener {
        void onChangeType(int loginType, boolean isShowMore);
    }
}
