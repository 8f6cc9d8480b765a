/*
 * Shows a row of alternative login entries beneath a login form and hides the entry for whichever
 * type is current, plus a toggle that shows or hides a container of extra entries. Clicks never
 * change the displayed state themselves: onClick only reports a type code to the registered
 * OnChangeTypeListener. The visible entries change only when a caller then invokes setQQView,
 * setWeChatView or setVerifyCodeView. The type codes reuse LoginBtnView's WeChat and QQ constants,
 * with 4 for the verification-code entry and -1 for a toggle of the extra-entries section.
 */
package com.baidu.homework.activity.user.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.login.resources.DrawableRes;
import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

public class HDLoginTypeView extends LinearLayout implements View.OnClickListener {
    private OnChangeTypeListener onChangeTypeListener;
    private View                 verifyCodeView;
    private View                 wechatView;
    private View                 qqView;
    private TextView             showMoreView;
    private View                 showMoreViewContainer;
    // 4: verify code login
    private int                  loginType  = 4;
    /**
     * Tracks whether the extra-entries container is expanded, and is sent with every dispatched
     * code so the listener always sees the current expansion.
     */
    private boolean              isShowMore = false;

    public HDLoginTypeView(Context context) {
        super(context);
        initView();
    }

    public HDLoginTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HDLoginTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * When no listener has been registered the event is dropped, so clicks before
     * setOnTypeClickListener are lost.
     */
    private void dispatchChangeType(int type) {
        if (onChangeTypeListener != null) {
            onChangeTypeListener.onChangeType(type, isShowMore);
        }
    }

    private void initView() {
        View.inflate(getContext(), LayoutIds.hd_login_bottom_view, this);
        verifyCodeView = findViewById(ViewIds.sll_verify_code);
        wechatView = findViewById(ViewIds.sll_weChat);
        qqView = findViewById(ViewIds.sll_qq);
        showMoreViewContainer = findViewById(ViewIds.login_third_ll);
        verifyCodeView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        showMoreView = findViewById(ViewIds.login_third_hide);
        showMoreView.setOnClickListener(this);
        // Applies the initial loginType of 4, so on first display the verification-code entry is
        // gone while WeChat and QQ are visible; the container keeps the layout's own visibility
        // until setBottomShowState is called.
        setBottomViewState();
    }

    private void setBottomViewState() {
        // Each branch makes exactly one entry GONE, the one for the current type. A loginType
        // matching none of the three branches leaves all visibilities as they were.
        if (loginType == LoginBtnView.LOGIN_TYPE_WECHAT) {
            verifyCodeView.setVisibility(View.VISIBLE);
            wechatView.setVisibility(View.GONE);
            qqView.setVisibility(View.VISIBLE);
        } else if (loginType == LoginBtnView.LOGIN_TYPE_QQ) {
            verifyCodeView.setVisibility(View.VISIBLE);
            wechatView.setVisibility(View.VISIBLE);
            qqView.setVisibility(View.GONE);
        } else if (loginType == 4) {
            verifyCodeView.setVisibility(View.GONE);
            wechatView.setVisibility(View.VISIBLE);
            qqView.setVisibility(View.VISIBLE);
        }
    }

    private void setImageView(Drawable drawable) {
        if (drawable != null) {
            // Compound drawables need explicit bounds, and the intrinsic size draws the arrow at
            // its natural size to the right of the text. A null drawable leaves the previous arrow
            // in place.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            showMoreView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    private void toggleBottomShowState() {
        // The flag is flipped before dispatching, so the listener receives type -1 with the new
        // expansion state while the arrow and container still show the old one until
        // setBottomShowState runs.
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
        } else if (id == ViewIds.sll_verify_code) {
            // This is the same 4 that setBottomViewState tests for the verification-code entry.
            dispatchChangeType(4);
        } else if (id == ViewIds.login_third_hide) {
            toggleBottomShowState();
        }
    }

    /**
     * 设置 更多 的状态（展开/隐藏）
     */
    public void setBottomShowState(boolean isShow) {
        isShowMore = isShow;
        // Collapsing uses INVISIBLE rather than GONE, so the container keeps its space and the row
        // height is the same in both states.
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

    public void setQQView() {
        loginType = LoginBtnView.LOGIN_TYPE_QQ;
        setBottomViewState();
    }

    public void setVerifyCodeView() {
        loginType = 4;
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
