/*
 * Demonstrates several drop-down menu popups, each opened from a tap or long press on its own
 * anchor view in the layout. initViews first runs initData to fill four lists of menu beans. It
 * then registers listeners that build a fresh popup per tap from those shared lists, anchor it to
 * the tapped view and show it. The last anchor differs: its popup and the menu view it returns are
 * kept in fields, so a later tap can add items to the menu already on screen instead of opening
 * another.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.menu.view.CommonMenuView;
import com.syronix.design.menu.view.MoreMenuView;

import app.popup.PopupCallback;

import menu.model.MenuGroupBean;
import menu.model.MenuItemBean;
import menu.model.MenuTitleBean;

import ui.popup.menu.ChoiceMenuPopup;
import ui.popup.menu.CommonMenuPopup;
import ui.popup.menu.HintPopup;
import ui.popup.menu.MorePopup;
import ui.popup.menu.SinglePopup;

import java.util.ArrayList;
import java.util.List;

import app.resources3.CommonRes;
import com.baidu.homework.share.ShareIds;
import com.baidu.homework.share.LayoutRes;

public class TestMenuActivity extends CompatTitleActivity {

    /**
     * Set only by the moreMenuView3 tap handler, and read there on the next tap to tell whether
     * its popup is still showing.
     */
    private CommonMenuPopup popupMenu;
    /**
     * Holds what the last show() of popupMenu returned, and is assigned in the same branch as
     * popupMenu, so it is non-null whenever popupMenu is.
     */
    private CommonMenuView commonMenuView;
    /**
     * Raw lists filled by initData: three icon-and-title beans, three plain items, five items
     * whose boolean is true only for the last, and three groups of items.
     */
    private List menuItems;
    private List listTextItems;
    private List statusItems;
    private List subjectItems;

    /**
     * The new-task flag allows this screen to be started from a non-activity context.
     */
    public static Intent createTestMenuIntent(Context context) {
        Intent intent = new Intent(context, TestMenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Must run before any popup opens, because every listener reads these fields, so initViews
     * calls it before registering them. Each call replaces all four lists with new instances.
     */
    public void initData() {
        menuItems = new ArrayList();
        // Each of the three beans gets a nav icon resource as its id and a title, and the branches
        // only pick which pair.
        for (int i = 0; i < 3; i++) {
            MenuTitleBean bean = new MenuTitleBean();
            if (i == 0) {
                bean.setId(CommonRes.nav_icon_share);
                bean.setTitleText("分享");
                menuItems.add(bean);
            } else if (i == 1) {
                bean.setId(CommonRes.nav_icon_shopping);
                bean.setTitleText("购物");
                menuItems.add(bean);
            } else {
                bean.setId(CommonRes.nav_icon_subscribe);
                bean.setTitleText("收藏");
                menuItems.add(bean);
            }
        }
        listTextItems = new ArrayList();
        // All three branches build the same item: text with the index appended, false, and the
        // index as its last argument.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                MenuItemBean bean = new MenuItemBean("列表文案单行" + i, false, i);
                listTextItems.add(bean);
            } else if (i == 1) {
                MenuItemBean bean = new MenuItemBean("列表文案单行" + i, false, i);
                listTextItems.add(bean);
            } else {
                MenuItemBean bean = new MenuItemBean("列表文案单行" + i, false, i);
                listTextItems.add(bean);
            }
        }
        statusItems = new ArrayList();
        // Indices 0 to 3 take the first branch and only index 4 the second, giving four false
        // items and one true.
        for (int i = 0; i < 5; i++) {
            if (i <= 3) {
                MenuItemBean bean = new MenuItemBean("正常态" + i, false, i);
                statusItems.add(bean);
            } else {
                MenuItemBean bean = new MenuItemBean("选中态" + i, true, i);
                statusItems.add(bean);
            }
        }
        subjectItems = new ArrayList();
        // Group 0 holds a single item. Groups 1 and 2 each get twenty items built the same way, so
        // they have identical contents but separate list instances.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                MenuGroupBean groupBean = new MenuGroupBean(i, "年级");
                // This local list shadows the menuItems field, so the field built above stays
                // unchanged.
                List menuItems = new ArrayList();
                MenuItemBean bean = new MenuItemBean("定位失败，重新定位中", false, 0);
                menuItems.add(bean);
                groupBean.setMenuBeans(menuItems);
                subjectItems.add(groupBean);
            } else {
                MenuGroupBean groupBean = new MenuGroupBean(i, "学科");
                List menuItems = new ArrayList();
                for (int j = 0; j < 20; j++) {
                    // For j from 0 to 19, the first four items are false and the remaining sixteen
                    // are true.
                    if (j <= 3) {
                        MenuItemBean bean = new MenuItemBean("正常态" + j, false, j);
                        menuItems.add(bean);
                    } else {
                        MenuItemBean bean = new MenuItemBean("选中态" + j, true, j);
                        menuItems.add(bean);
                    }
                }
                groupBean.setMenuBeans(menuItems);
                subjectItems.add(groupBean);
            }
        }

    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_menu_test;
    }

    @Override
    public void initViews() {
        setTitleText("下拉菜单");
        // The anchors are final so the anonymous listeners below can capture them.
        final View popView = findViewById(ShareIds.uxc_menu_pop);
        final View singleMenuView = findViewById(ShareIds.uxc_single_menu);
        final View moreMenuView = findViewById(ShareIds.uxc_more_menu);
        final View moreMenuView1 = findViewById(ShareIds.uxc_more_menu1);
        final View moreMenuView2 = findViewById(ShareIds.uxc_more_menu2);
        final View moreMenuView3 = findViewById(ShareIds.uxc_more_menu3);
        // Runs before the listeners are set, so every list they pass to setItems is already built.
        initData();
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap builds a new HintPopup from the menuItems field. The callback's
                // methods are empty, so showing and dismissing trigger nothing here.
                new HintPopup(TestMenuActivity.this)
                        .setAnchorView(popView)
                        .setItems(menuItems)
                        .setDismissListener(new PopupCallback() {
                            @Override
                            public void onShowAt(View anchorView, int groupPosition, int itemPosition) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        })
                        .show();
            }
        });
        singleMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, using the three list-text items in a SinglePopup.
                new SinglePopup(TestMenuActivity.this)
                        .setAnchorView(singleMenuView)
                        .setItems(listTextItems)
                        .setDismissListener(new PopupCallback() {
                            @Override
                            public void onShowAt(View anchorView, int groupPosition, int itemPosition) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        })
                        .show();
            }
        });
        moreMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ChoiceMenuPopup with no column or choice-mode settings, using the five status
                // items.
                new ChoiceMenuPopup(TestMenuActivity.this)
                        .setAnchorView(moreMenuView)
                        .setItems(statusItems)
                        .setDismissListener(new PopupCallback() {
                            @Override
                            public void onShowAt(View anchorView, int groupPosition, int itemPosition) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        })
                        .show();
            }
        });
        moreMenuView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same items in four columns, made focusable. Unlike the long press below,
                // this one does not call setMultiChoice.
                new ChoiceMenuPopup(TestMenuActivity.this)
                        .setAnchorView(moreMenuView1)
                        .setItems(statusItems)
                        .setColumnCount(4)
                        .setDismissListener(new PopupCallback() {
                            @Override
                            public void onShowAt(View anchorView, int groupPosition, int itemPosition) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        })
                        .setFocusable(true)
                        .show();
            }
        });
        moreMenuView1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press shows the same four-column grid with multi-choice switched off.
                new ChoiceMenuPopup(TestMenuActivity.this)
                        .setAnchorView(moreMenuView1)
                        .setItems(statusItems)
                        .setMultiChoice(false)
                        .setColumnCount(4)
                        .setDismissListener(new PopupCallback() {
                            @Override
                            public void onShowAt(View anchorView, int groupPosition, int itemPosition) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        })
                        .show();
                // Returning true consumes the long press, so this view's click listener does not
                // also run when the finger lifts.
                return true;
            }
        });
        moreMenuView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MorePopup receives the grouped subjectItems, laid out with four columns and four
                // rows, a title and an OK button text.
                new MorePopup(TestMenuActivity.this)
                        .setColumnCount(4)
                        .setAnchorView(moreMenuView2)
                        .setItems(subjectItems)
                        .setDismissListener(new PopupCallback() {
                            @Override
                            public void onShowAt(View anchorView, int groupPosition, int itemPosition) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        })
                        .setTitle("定位失败，重新定位中")
                        .setOkText("确认")
                        .setRowCount(4)
                        .show();
            }
        });
        moreMenuView2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long-press variant uses single choice and two toasts: one reports the
                // itemPosition passed to onShowAt, and the other fires from the OK callback.
                new MorePopup(TestMenuActivity.this)
                        .setColumnCount(4)
                        .setAnchorView(moreMenuView2)
                        .setMultiChoice(false)
                        .setItems(subjectItems)
                        .setDismissListener(new PopupCallback() {
                            @Override
                            public void onShowAt(View anchorView, int groupPosition, int itemPosition) {
                                Toast.makeText(TestMenuActivity.this, "点击了 " + itemPosition, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void dismiss() {

                            }
                        })
                        .setOkCallback(new MoreMenuView.OnOkClickListener() {
                            @Override
                            public void onOkClick() {
                                Toast.makeText(TestMenuActivity.this, "点击了 ", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .show();
                // As with moreMenuView1, consuming the long press keeps the tap popup from opening
                // as well.
                return true;
            }
        });
        moreMenuView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the earlier popup is still showing, a tap appends the five status items to
                // its menu view with the arguments 1 and true instead of building a second popup.
                // Otherwise a new popup replaces the stored one.
                if (popupMenu != null && popupMenu.isShowing()) {
                    commonMenuView.addItems(statusItems, 1, true);
                } else {
                    // Configured with item style 2, the grouped subjectItems, multi-choice, no
                    // focus, four columns and a span count of 4. Its callbacks only show toasts.
                    popupMenu = new CommonMenuPopup(TestMenuActivity.this)
                            .setItemStyle(2)
                            .setAnchorView(moreMenuView3)
                            .setItems(subjectItems)
                            .setMultiChoice(true)
                            .setFocusable(false)
                            .setColumnCount(4)
                            .setDismissListener(new PopupCallback() {
                                @Override
                                public void onShowAt(View anchorView, int groupPosition, int itemPosition) {
                                    Toast.makeText(TestMenuActivity.this, "点击了 " + itemPosition, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void dismiss() {

                                }
                            })
                            .setTitle("定位失败，重新定位中")
                            .setOkText("确认")
                            .setSpanCount(4)
                            .setButtonCallback(new CommonMenuView.OnButtonClickListener() {
                                @Override
                                public void onButtonClick() {
                                    Toast.makeText(TestMenuActivity.this, "点击了 ", Toast.LENGTH_SHORT).show();
                                }
                            });
                    // The result of show() is cast to CommonMenuView, so it must be that type
                    // here. Keeping it lets the branch above add items to the visible menu.
                    commonMenuView = (CommonMenuView) popupMenu.show();
                }
            }
        });
    }
}
