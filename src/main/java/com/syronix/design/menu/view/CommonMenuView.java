package com.syronix.design.menu.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

import app.popup.MenuItem;

/**
 * The general drop-down menu: an optional title, the items (item style 1: one grid of items;
 * style 2: groups, each with its title and a grid of its children) and a confirm button.
 * addItems(list, style, true) appends to what is shown, false replaces it.
 */
public class CommonMenuView extends BaseMenuView {

    /** Called when the confirm button is tapped. */
    public interface ButtonCallBack {
        void onButtonClick();
    }

    /** Listener form of ButtonCallBack. */
    public interface OnButtonClickListener extends ButtonCallBack {
    }

    /** Told when the menu has closed (after the close animation). */
    public interface ICallBack {
        void onDismiss();
    }

    private final int columnCount;
    private final boolean multiChoice;
    private final int spanCount;
    private final LinearLayout itemsLayout;
    private ButtonCallBack buttonCallBack;
    private ICallBack iCallBack;
    private View okButton;

    public CommonMenuView(Context context, int columnCount, boolean multiChoice, String title, int spanCount,
                          View anchorView, int itemStyle) {
        super(context, anchorView);
        this.columnCount = columnCount;
        this.multiChoice = multiChoice;
        this.spanCount = spanCount;
        if (!TextUtils.isEmpty(title)) {
            contentLayout.addView(createTitleView(title));
        }
        ScrollView scroll = new ScrollView(context);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(itemsLayout);
        contentLayout.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    public void setButtonCallBack(ButtonCallBack callBack) {
        this.buttonCallBack = callBack;
    }

    public void setICallBack(ICallBack callBack) {
        this.iCallBack = callBack;
    }

    public void addItems(List list, int itemStyle, boolean append) {
        if (!append) {
            items.clear();
            itemsLayout.removeAllViews();
        }
        List<MenuItem> added = asMenuItems(list);
        int groupOffset = items.size();
        items.addAll(added);
        if (itemStyle == 2) {
            for (int g = 0; g < added.size(); g++) {
                MenuItem group = added.get(g);
                if (!TextUtils.isEmpty(group.getTitle())) {
                    itemsLayout.addView(createTitleView(group.getTitle()));
                }
                itemsLayout.addView(createGrid(asMenuItems(group.getChildren()), groupOffset + g,
                        columnCount, multiChoice));
            }
        } else {
            int columns = spanCount > 0 ? spanCount : columnCount;
            itemsLayout.addView(createGrid(added, groupOffset, columns, multiChoice));
        }
    }

    /** Adds (or relabels) the confirm button; a tap calls the button callback and closes the menu. */
    public void setOkBtn(String text) {
        if (okButton != null) {
            contentLayout.removeView(okButton);
        }
        okButton = createOkButton(text, () -> {
            if (buttonCallBack != null) {
                buttonCallBack.onButtonClick();
            }
            createCloseAnimation(true).start();
        });
        contentLayout.addView(okButton);
    }

    /**
     * The closing animation: the content slides up out of view. With notify, ICallBack.onDismiss
     * is called when it ends.
     */
    public Animator createCloseAnimation(final boolean notify) {
        float distance = contentLayout.getHeight() > 0 ? contentLayout.getHeight() : dp(200);
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, View.TRANSLATION_Y, 0f, -distance);
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (notify && iCallBack != null) {
                    iCallBack.onDismiss();
                }
            }
        });
        return animator;
    }
}
