/*
 * Builds a custom alert dialog inside a given Window and handles its button clicks. AlertParams
 * collects builder settings, and apply() copies them into an AlertController, building a ListView
 * and adapter when items, a cursor or an adapter are given. installContent() then sets the layout,
 * and setupViews() fills in the content, buttons, title and custom view in that order, hiding
 * panels that have nothing to show. A button click sends its stored Message to ButtonHandler,
 * which calls the listener, and a second queued message dismisses the dialog. The dialog is
 * reached only through weak references, and most settings must be made before installContent(),
 * because setup reads the fields only once.
 */
package com.baidu.homework.common.ui.dialog.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.dradenor.lib.R;

import java.lang.ref.WeakReference;

import v2.DensityUtil;

public class AlertController {

    protected boolean dismissed;

    /**
     * Custom body view placed in the custom panel by setupViews; installContent also searches it
     * for text editors to choose the input-method flag.
     */
    private View view;

    private int viewPaddingLeft;

    private int viewPaddingTop;

    private int viewPaddingRight;

    private int viewPaddingBottom;

    /**
     * True only after setViewWithPadding; setView resets it, so padding from an earlier call is
     * not applied to a new view.
     */
    private boolean hasViewPadding = false;

    // title
    private TextView titleView;

    private View customTitleView;

    private CharSequence title;

    private Drawable icon;

    private ImageView iconView;

    /**
     * -1 means unset: setupTitle uses a value above 0 as a resource, hides the icon at 0, and with
     * -1 and no drawable leaves the layout's icon as it is.
     */
    private int iconId = -1;

    // message
    private TextView messageView;

    private CharSequence message;

    // 确认
    TextView button1;

    /**
     * Template built by setButton; the click listener sends a copy made with Message.obtain,
     * because a sent Message is recycled after dispatch and the template must survive repeated
     * clicks.
     */
    Message button1Message;

    private CharSequence button1Text;

    // 取消
    TextView button2;

    Message button2Message;

    private CharSequence button2Text;

    // 备用按钮
    TextView button3;

    Message button3Message;

    private CharSequence button3Text;

    // 选择List
    ListView listView;
    ListAdapter adapter;
    /**
     * -1 means no item is pre-checked; setupPanels acts only on values above -1.
     */
    int checkedItem = -1;


    /**
     * When false, a click on a button that has a message runs its listener without posting the
     * dismiss message.
     */
    boolean dismissOnButton1 = true;
    boolean dismissOnButton2 = true;

    private boolean listSelectable;
    /**
     * Receives the key events forwarded by onKeyDown and onKeyUp; stays null until setupContent
     * runs.
     */
    private ScrollView scrollView;

    /**
     * Read once by setupCloseIcon during setup, so it must be set before installContent to take
     * effect.
     */
    View.OnClickListener closeClickListener;

    private final Context context;

    /**
     * Weak, so the controller does not keep the dialog alive; get() may return null once the
     * dialog is collected.
     */
    final WeakReference dialogRef;

    private final Window window;

    /**
     * Shared by all three buttons; the clicked view is compared with button1..3 to pick the
     * message to send.
     */
    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Message clickMessage = null;
            if (view == button1 && button1Message != null) {
                clickMessage = Message.obtain(button1Message);
            } else if (view == button2 && button2Message != null) {
                clickMessage = Message.obtain(button2Message);
            } else if (view == button3 && button3Message != null) {
                clickMessage = Message.obtain(button3Message);
            }
            if (clickMessage != null) {
                // Queues the copy on ButtonHandler, so the listener runs later on the handler's
                // thread rather than inside this click.
                clickMessage.sendToTarget();
            }
            // 重复获取  引用 可能被回收
            if (dialogRef != null || dialogRef.get() != null) {
                // Post a message so we dismiss after the above handlers are executed
                // 以上处理完成后发消息, 然后关闭
                if (view == button1 && button1Message != null) {
                    if (dismissOnButton1){
                        handler.obtainMessage(1, dialogRef.get())
                                .sendToTarget();
                    }
                } else if(view == button2 && button2Message != null){
                    // Example: with setDismissOnButton2(false) and a negative listener set, the
                    // listener is called and the dialog stays open.
                    if (dismissOnButton2){
                        handler.obtainMessage(1, dialogRef.get())
                                .sendToTarget();
                    }
                } else {
                    // Reached for button3 and for button1 or button2 without a message, so a
                    // button with text but no listener always dismisses, whatever dismissOnButton1
                    // or dismissOnButton2 hold.
                    handler.obtainMessage(1, dialogRef.get())
                            .sendToTarget();
                }
            }
        }
    };

    /**
     * ButtonHandler created in the constructor; it carries both button messages (what is one of
     * DialogInterface.BUTTON_*, which are negative) and the dismiss message (what is 1).
     */
    Handler handler;


    /**
     * The dialog is held weakly twice: in dialogRef and inside ButtonHandler.
     */
    public AlertController(Context context, DialogInterface di, Window window) {
        this.context = context;
        this.dialogRef = new WeakReference(di);
        this.window = window;
        this.handler = new ButtonHandler(di);
        dismissed = false;
    }

    /**
     * Three outcomes: a message is shown in the scroll view; with no message but a list, the list
     * replaces the scroll view and gets a close icon; with neither, the content panel is hidden.
     */
    private void setupContent(ViewGroup contentPanel) {
        // 中间部分
        scrollView = (ScrollView) window
                .findViewById(R.id.iknow_alert_dialog_content_scroll_view);
        scrollView.setFocusable(false);

        // Special case for users that only want to display a String
        messageView = (TextView) window
                .findViewById(R.id.iknow_alert_dialog_content_message);
        // A layout without the message view leaves the content panel untouched; scrollView has
        // already been found.
        if (messageView == null) {
            return;
        }

        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
            scrollView.removeView(messageView);

            if (listView != null) {
                View scrollPanel = window
                        .findViewById(R.id.iknow_alert_dialog_content_scroll_view);
                // The scroll view is removed rather than wrapping the list, so the list is not
                // nested inside another scrolling container.
                contentPanel.removeView(scrollPanel);
                contentPanel.addView(listView, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
                // Height 0 with weight 1 lets the content panel take the height left over in its
                // LinearLayout parent.
                contentPanel.setLayoutParams(lp);

                // This runs before setupTitle, so the close icon and title padding are applied
                // ahead of the title setup.
                setupCloseIcon();

            } else {
                // 中间部分
                contentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns whether a title area is used: true for a custom title view or a non-empty text
     * title, false otherwise.
     */
    private boolean setupTitle(RelativeLayout topPanel) {

        if (customTitleView != null) {

            // Add the custom title view directly to the topPanel layout
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topPanel.addView(customTitleView, lp);

            //隐藏标题
            final View titleTemplate = window
                    .findViewById(R.id.iknow_alert_dialog_title_template);
            titleTemplate.setVisibility(View.GONE);

            return true;

        } else {
            // TextUtils.isEmpty is true for both null and an empty string, so either hides the
            // title.
            final boolean hasTextTitle = !TextUtils.isEmpty(title);

            iconView = (ImageView) window
                    .findViewById(R.id.iknow_alert_dialog_title_icon);

            // Without text, the icon is hidden as well, and any icon or iconId setting is ignored.
            if (!hasTextTitle) {
                //隐藏标题
                final View titleTemplate = window
                        .findViewById(R.id.iknow_alert_dialog_title_template);
                titleTemplate.setVisibility(View.GONE);

                iconView.setVisibility(View.GONE);

                return false;
            }

            titleView = (TextView) window
                    .findViewById(R.id.iknow_alert_dialog_title_text);
            titleView.setText(title);

            // Precedence: a resource id above 0 beats a drawable; iconId 0 with no drawable hides
            // the icon and gives its padding to the title; -1 with no drawable changes nothing.
            if (iconId > 0) {
                iconView.setImageResource(iconId);
            } else if (icon != null) {
                iconView.setImageDrawable(icon);
            } else if (iconId == 0) {
                // Apply the padding from the icon to ensure the title is
                // aligned correctly.
                titleView.setPadding(iconView.getPaddingLeft(),
                        iconView.getPaddingTop(), iconView.getPaddingRight(),
                        iconView.getPaddingBottom());

                iconView.setVisibility(View.GONE);
            }

            return true;
        }
    }

    /**
     * Order matters: setupContent may add the list and close icon, setupButtons decides whether
     * the button panel stays, and setupTitle runs last on the same title template.
     */
    private void setupViews() {
        boolean hasTitle;
        boolean hasButtons;

        // 中间部分
        ViewGroup contentPanel = (ViewGroup) window
                .findViewById(R.id.iknow_alert_dialog_content_scroll_view_panel);

        setupContent(contentPanel);

        //按钮部分
        hasButtons = setupButtons();

        // 标题部分
        RelativeLayout topPanel = (RelativeLayout) window
                .findViewById(R.id.iknow_alert_dialog_title_template);

        hasTitle = setupTitle(topPanel);

        // With no title, a visible content panel is the top panel, so it is given its own top
        // padding; a hidden panel keeps its padding.
        if (!hasTitle) {
            final View contentView = window.findViewById(R.id.iknow_alert_dialog_content_scroll_view_panel);
            if (contentView.getVisibility() == View.VISIBLE) {
                contentView.setPadding(contentView.getPaddingLeft(), DensityUtil.dp2px(25.0f), contentView.getPaddingRight(), contentView.getPaddingBottom());
            }
        }

        View buttonPanel = window.findViewById(R.id.iknow_alert_dialog_button_panel);
        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);
        }

        // 自定义部分
        FrameLayout customPanel = (FrameLayout) window.findViewById(R.id.iknow_alert_dialog_custom_panel);
        View custom = view;
        if (custom != null) {
            customPanel.setVisibility(View.VISIBLE);
            FrameLayout customParent = (FrameLayout) window.findViewById(R.id.iknow_alert_dialog_custom_content);
            // The custom view's own layout params are kept; only a view without params gets full
            // width and wrapped height.
            ViewGroup.LayoutParams layoutParams = custom.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            customParent.addView(view, layoutParams);
            if (hasViewPadding) {
                customParent.setPadding(viewPaddingLeft, viewPaddingTop, viewPaddingRight, viewPaddingBottom);
            }

            // With both a list and a custom view, the custom panel's weight is set to 0 so the
            // list, weighted 1 in setupContent, takes the extra height.
            if (listView != null){
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) customPanel.getLayoutParams();
                llp.weight = 0.0f;
            }
        } else {
            customPanel.setVisibility(View.GONE);
        }

        setupPanels(topPanel, contentPanel, customPanel, hasButtons, null,
                hasTitle, buttonPanel);
    }

    /**
     * Depth-first search that walks each group's children from last to first and returns true at
     * the first view reporting itself as a text editor.
     */
    static boolean containsTextEditor(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        }

        if (!(v instanceof ViewGroup)) {
            return false;
        }

        ViewGroup vg = (ViewGroup)v;
        int i = vg.getChildCount();
        while (i > 0) {
            i--;
            View child = vg.getChildAt(i);
            if (containsTextEditor(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes along the closeClickListener current at this call.
     */
    private void setupCloseIcon() {
        setupTitleBar(closeClickListener);
    }

    /**
     * Uses the title padding without a divider, shows the close drawable on the right title icon,
     * and adds bottom padding to the list when there is one.
     */
    private void setupTitleBar(final View.OnClickListener clickListener){
        adjustTitlePadding(false);
        setTitleRightIcon(R.drawable.scrape_card_close_selector, new View.OnClickListener() {
            @Override
            public void onClick( View view ){
                // The dialog is dismissed first; then the caller's listener gets a null view,
                // because it is not run as a normal view click.
                if (dialogRef != null && dialogRef.get() != null) {
                    ((DialogInterface) dialogRef.get()).dismiss();
                }
                if (clickListener != null){
                    clickListener.onClick(null);
                }
            }
        });
        if (listView != null){
            listView.setPadding(0,0,0,DensityUtil.dp2px(15.0f));
        }
    }

    private void setupPanels(RelativeLayout topPanel, View contentPanel, View customPanel,
            boolean hasButtons, TypedArray a, boolean hasTitle, View buttonPanel) {

        // 计算得到当前使用的panel
        View[] pRes = new View[4];
        boolean[] pReset = new boolean[4];
        int viewCnt = 0;
        if (hasTitle) {
            pRes[viewCnt] = topPanel;
            pReset[viewCnt++] = false;
        }
        pRes[viewCnt] = (contentPanel.getVisibility() == View.GONE) ? null : contentPanel;
        pReset[viewCnt++] = listView != null;
        if (customPanel != null) {
            pRes[viewCnt] = customPanel;
            pReset[viewCnt++] = listSelectable;
        }
        if (hasButtons) {
            pRes[viewCnt] = buttonPanel;
            pReset[viewCnt++] = true;
        }

        for (int i = 0; i < pRes.length; i++) {
            if (pRes[i] != null) {
                boolean reset = pReset[i];
            }
        }

        // The adapter is bound only here, at the end of setupViews. Example: checkedItemPosition 2
        // checks item 2 and scrolls the list to it.
        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
            final int checkedItem = this.checkedItem;
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
        }
    }

    /**
     * Each button is shown only with non-empty text; the bit mask records which ones are shown.
     * Example: only negative text gives 2, so the method returns true.
     */
    private boolean setupButtons() {
        int BIT_BUTTON_POSITIVE = 1;
        int BIT_BUTTON_NEGATIVE = 2;
        int BIT_BUTTON_NEUTRAL = 4;
        int whichButtons = 0;

        button1 = (TextView) window.findViewById(R.id.iknow_alert_dialog_button1);
        // A layout without button1 returns false before the other two buttons are looked at, and
        // setupViews then hides the button panel.
        if (button1 == null){
            return false;
        }
        // The listener is attached even when the button is hidden below; a GONE button cannot be
        // clicked.
        button1.setOnClickListener(buttonClickListener);

        if (TextUtils.isEmpty(button1Text)) {
            button1.setVisibility(View.GONE);
        } else {
            button1.setText(button1Text);
            button1.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
        }


        button2 = (TextView) window.findViewById(R.id.iknow_alert_dialog_button2);
        button2.setOnClickListener(buttonClickListener);
        if (TextUtils.isEmpty(button2Text)) {
            button2.setVisibility(View.GONE);
        } else {
            button2.setText(button2Text);
            button2.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
        }

        button3 = (TextView) window.findViewById(R.id.iknow_alert_dialog_button3);
        button3.setOnClickListener(buttonClickListener);
        if (TextUtils.isEmpty(button3Text)) {
            button3.setVisibility(View.GONE);
        } else {
            button3.setText(button3Text);
            button3.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_NEUTRAL;
        }

        return whichButtons != 0;
    }

    /**
     * Lets callers switch ListView's recycle-on-measure behaviour through mRecycleOnMeasure, which
     * is true by default.
     */
    public static class RecycleListView extends ListView {
        boolean mRecycleOnMeasure = true;

        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RecycleListView(Context context, AttributeSet attrs,
                               int defStyle) {
            super(context, attrs, defStyle);
        }


        @Override
        protected boolean recycleOnMeasure() {
            return mRecycleOnMeasure;
        }
    }

    /**
     * BUTTON_* messages carry a DialogInterface.OnClickListener in obj; MSG_DISMISS_DIALOG carries
     * the dialog itself in obj.
     */
    private static final class ButtonHandler extends Handler {
        // Button clicks have Message.what as the BUTTON{1,2,3} constant
        private static final int MSG_DISMISS_DIALOG = 1;

        private WeakReference mDialog;

        public ButtonHandler(DialogInterface dialog) {
            mDialog = new WeakReference(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) msg.obj;
                    if (listener != null) {
                        // The weakly held dialog may already be collected, in which case the
                        // listener receives null as its dialog.
                        listener.onClick((DialogInterface) mDialog.get(), msg.what);
                    }
                    break;

                case MSG_DISMISS_DIALOG:
                    // obj is null when dialogRef.get() returned null at the moment the dismiss
                    // message was posted.
                    DialogInterface dialog = (DialogInterface) msg.obj;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
            }
        }
    }

    /**
     * Mutable holder filled field by field; apply() copies the settings into an AlertController
     * before its content is installed.
     */
    public static class AlertParams {
        public final Context context;

        public final LayoutInflater inflater;

        /**
         * The default of 0 makes apply call setIconId(0), so the icon is hidden unless a drawable
         * is also given.
         */
        public int iconId = 0;

        public Drawable icon;


        public CharSequence title;

        public CharSequence message;

        public CharSequence positiveText;

        public DialogInterface.OnClickListener positiveListener;

        public CharSequence negativeText;

        public DialogInterface.OnClickListener negativeListener;

        public CharSequence neutralText;

        public DialogInterface.OnClickListener neutralListener;

        public boolean cancelable;

        public boolean listScrollable;

        public DialogInterface.OnKeyListener keyListener;

        /**
         * Used by apply as the custom title view; the body view is customView.
         */
        public View view;

        public int viewPaddingLeft;

        public int viewPaddingTop;

        public int viewPaddingRight;

        public int viewPaddingBottom;

        /**
         * When true, apply passes the four viewPadding values to setViewWithPadding; otherwise
         * they are ignored.
         */
        public boolean useCustomPadding = false;

        public View customView;
        public boolean singleChoice;
        public boolean multiChoice;
        public CharSequence[] items;
        public ListAdapter adapter;

        public DialogInterface.OnCancelListener cancelListener;

        public DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener;

        public DialogInterface.OnClickListener itemClickListener;

        /**
         * Copied to the controller's checkedItem; -1 leaves every row unchecked.
         */
        public int checkedItemPosition = -1;

        public Cursor cursor;
        /**
         * labelColumn supplies row text; in multi-choice cursor mode, a valueColumn value of 1
         * marks the row as checked.
         */
        public String labelColumn;
        public String valueColumn;

        /**
         * Indexed by item position: read when multi-choice rows are drawn and updated on each
         * click, so it must be at least as long as items.
         */
        public boolean[] checkedItems;

        public AdapterView.OnItemSelectedListener onItemSelectedListener;

        /**
         * Dialogs start cancelable; the inflater is used later to build the list and the cursor
         * rows.
         */
        public AlertParams(Context context) {
            this.context = context;
            cancelable = true;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * A custom title view replaces title and icon; buttons are added only for non-null text; a
         * list is built when items, a cursor or an adapter is present.
         */
        public void apply(final AlertController dialog, DialogTheme theme) {

            // Set custom title view.
            if (view != null) {
                dialog.setCustomTitle(view);
            } else {// Set title if not set
                CharSequence msg = title;
                if (msg != null) {
                    dialog.setTitle(msg);
                }
                // Set icon is not null.
                final Drawable ic = icon;
                if (ic != null) {
                    dialog.setIcon(ic);
                }
                // Set icon if not set.
                if (iconId >= 0) {
                    dialog.setIconId(iconId);
                }
            }

            // Set text of message.
            if (message != null) {
                dialog.setMessage(message);
            }

            // Set listener to positive button.
            if (positiveText != null) {
                // A null Message makes setButton build one from the listener; with a null listener
                // there is no message, and a click only dismisses.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText,
                        positiveListener, null);
            }


            // Set listener to negative button.
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText,
                        negativeListener, null);
            }

            // Set listener to neutral button.
            if (neutralText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText,
                        neutralListener, null);
            }

            // Set text selectable
            if (listScrollable){
                dialog.setListSelectable(true);
            }

            // Handle the listView
            if (items != null || cursor != null || adapter != null) {
                buildListView(dialog, theme);
            }

            if (customView != null) {
                if (useCustomPadding) {
                    dialog.setViewWithPadding(customView, viewPaddingLeft,
                            viewPaddingTop, viewPaddingRight, viewPaddingBottom);
                } else {
                    dialog.setView(customView);
                }
            }
        }

        /**
         * Chooses the adapter and row layout from multiChoice, singleChoice, theme and cursor,
         * wires click handling and choice mode, then hands the list, adapter and checked position
         * to the controller.
         */
        private void buildListView(final AlertController dialog, DialogTheme theme) {

            final ListView.OnItemClickListener onItemClickListener;
            final ListAdapter adapter;
            final ListView smartListView;

            // Inflated without a parent, so the root gets its layout params only when setupContent
            // adds it to the content panel.
            smartListView = (ListView) inflater.inflate(R.layout.common_alert_dialog_select, null);

            int layoutId;

            if (multiChoice) {
                if (cursor == null) {
                    adapter = new ArrayAdapter<CharSequence>(context,
                            R.layout.common_alert_dialog_select_item_multichoice,
                            R.id.iknow_alert_dialog_select_item_text,
                            items) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            boolean[] itemChecks = checkedItems;
                            // The checked state is pushed to the list each time a row is drawn, so
                            // a row marked true in checkedItems shows as checked.
                            if (itemChecks != null && itemChecks[position]) {
                                smartListView.setItemChecked(position, true);
                            }
                            return view;
                        }
                    };
                } else {
                    // Passing false turns off automatic requery for this cursor.
                    adapter = new CursorAdapter(context, cursor, false) {

                        private final int labelIndex;

                        private final int valueIndex;
                        {
                            // Instance initializer; it runs after the CursorAdapter constructor,
                            // so getCursor() already returns the cursor, and getColumnIndexOrThrow
                            // throws if either column is missing.
                            final Cursor cursor = (getCursor());
                            labelIndex = cursor.getColumnIndexOrThrow(labelColumn);
                            valueIndex = cursor.getColumnIndexOrThrow(valueColumn);
                        }

                        @Override
                        public void bindView(View view, Context context,
                                             Cursor cursor) {
                            TextView text = (TextView) view
                                    .findViewById(R.id.iknow_alert_dialog_select_item_text);
                            text.setText(cursor.getString(labelIndex));
                            // Only an integer value of 1 checks the row; any other value unchecks
                            // it.
                            smartListView.setItemChecked(cursor.getPosition(),
                                    cursor.getInt(valueIndex) == 1);
                        }

                        @Override
                        public View newView(Context context,
                                            Cursor cursor, ViewGroup parent) {
                            return inflater
                                    .inflate(
                                            R.layout.common_alert_dialog_select_item_multichoice,
                                            parent, false);
                        }

                    };
                }
            } else {
                // A null theme or a skinned theme uses the skinned layouts. Single choice
                // overrides the plain row, and otherwise a theme without a navigation bar uses the
                // nonavi row; for example, hasSkin false with singleChoice picks the no_skin
                // single-choice layout.
                layoutId = theme == null || theme.hasSkin ? R.layout.common_alert_dialog_select_item
                        : R.layout.no_skin_common_alert_dialog_select_item;
                if (singleChoice) {
                    layoutId = theme == null || theme.hasSkin ? R.layout.common_alert_dialog_select_item_singlechoice
                            : R.layout.no_skin_common_alert_dialog_select_item_singlechoice;
                } else if (theme != null && !theme.hasNavigationBar()) {
                    layoutId = theme.hasSkin ? R.layout.common_alert_dialog_select_nonavi_item
                            : R.layout.no_skin_common_alert_dialog_select_nonavi_item;
                }
                if (cursor == null) {
                    // Without a cursor, a caller-supplied adapter wins over items; the
                    // multi-choice branch above never uses it.
                    adapter = (this.adapter != null) ? this.adapter
                            : new ArrayAdapter<CharSequence>(context,
                            layoutId, R.id.iknow_alert_dialog_select_item_text,
                            items);
                } else {
                    adapter = new SimpleCursorAdapter(context, layoutId,
                            cursor, new String[] { labelColumn },
                            new int[] { R.id.iknow_alert_dialog_select_item_text });
                }
            }

            // Stored for setupPanels, which binds the adapter and applies the checked position
            // after the views are placed.
            dialog.adapter = adapter;
            dialog.checkedItem = checkedItemPosition;

            if (itemClickListener != null) {
                // itemClickListener takes precedence: when it is set, the multi-choice listener is
                // never attached.
                onItemClickListener = new ListView.OnItemClickListener() {
                    public void onItemClick(AdapterView parent, View v,
                                            int position, long id) {
                        // 重复获取，可能会被回收
                        if (dialog.dialogRef != null || dialog.dialogRef.get() != null) {
                            itemClickListener.onClick((DialogInterface) dialog.dialogRef
                                    .get(), position);

                            // Plain list clicks close the dialog after the callback; single choice
                            // keeps it open so the checked row stays visible.
                            if (!singleChoice) {
                                ((DialogInterface) dialog.dialogRef.get()).dismiss();
                            }
                        }
                    }
                };
            } else if (onMultiChoiceClickListener != null) {
                onItemClickListener = new ListView.OnItemClickListener() {
                    public void onItemClick(AdapterView parent, View v, int position,
                                            long id) {
                        if (checkedItems != null) {
                            // In multiple-choice mode, ListView toggles the item's checked state
                            // before calling onItemClick, so this reads the new state.
                            checkedItems[position] = smartListView.isItemChecked(position);
                        }
                        // 重复获取，可能会被回收
                        if (dialog.dialogRef == null && dialog.dialogRef.get() == null) {
                            return;
                        } else {
                            onMultiChoiceClickListener.onClick((DialogInterface) dialog.dialogRef
                                            .get(), position,
                                    smartListView.isItemChecked(position));
                        }
                    }
                };
            } else {
                onItemClickListener = null;
            }

            if (onItemClickListener != null) {
                smartListView.setOnItemClickListener(onItemClickListener);
            }

            if (onItemSelectedListener != null) {
                smartListView.setOnItemSelectedListener(onItemSelectedListener);
            }

            // singleChoice is checked first, so with both flags set the list is single-choice
            // although the adapter came from the multi-choice branch.
            if (singleChoice) {
                smartListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            } else if (multiChoice) {
                smartListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            }

            dialog.listView = smartListView;
        }

    }

    // Re-applies the close icon when the list view is already attached
    void setupListCloseIcon() {
        // Acts only once setupContent has attached the list to a parent; before that, the title
        // views may not exist yet.
        if (listView != null && listView.getParent() != null) {
            setupCloseIcon();
        }
    }

    /**
     * requestFeature has to come before setContentView, which Android enforces; setupViews then
     * reads every field, so setters called after this mostly have no effect.
     */
    public void installContent() {

        window.requestFeature(Window.FEATURE_NO_TITLE);

        // 处理输入法的形式
        if (view == null || !containsTextEditor(view)) {
            // Without a text editor in the custom view, this flag keeps the window from
            // interacting with the input method.
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        window.setContentView(R.layout.common_alert_dialog_custom);

        setupViews();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false before setupContent has found the scroll view; otherwise the scroll view
        // decides whether it handled the key.
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    /**
     * An explicit Message wins over the listener. Example: setButton(BUTTON_NEGATIVE, "Cancel", l,
     * null) stores a message with what -2 and obj l; an unknown button id throws
     * IllegalArgumentException.
     */
    public void setButton(int whichButton, CharSequence text,
                          DialogInterface.OnClickListener listener, Message msg) {

        if (msg == null && listener != null) {
            // obtainMessage sets the handler as target, so sendToTarget later delivers it to
            // ButtonHandler.
            msg = handler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {

            case DialogInterface.BUTTON_POSITIVE:
                button1Text = text;
                button1Message = msg;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                button2Text = text;
                button2Message = msg;
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                button3Text = text;
                button3Message = msg;
                break;

            default:
                throw new IllegalArgumentException("Button does not exist");
        }

    }

    /**
     * Does nothing before installContent, when the button panel cannot be found yet.
     */
    void setButtonPanelOrientation(int orientation) {
        LinearLayout buttonPanel = (LinearLayout) window.findViewById(R.id.iknow_alert_dialog_button_panel);
        if (buttonPanel != null) {
            buttonPanel.setOrientation(orientation);
        }
    }

    public void setCustomTitle(View view) {
        customTitleView = view;
    }

    /**
     * Updates the icon directly only after setupTitle has found iconView; a negative value changes
     * nothing on screen.
     */
    public void setIconId(int iconId) {
        this.iconId = iconId;

        if (iconView != null) {
            if (iconId > 0) {
                iconView.setImageResource(iconId);
            } else if (iconId == 0) {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;

        // A null drawable is stored but leaves the current image in place.
        if ((iconView != null) && (icon != null)) {
            iconView.setImageDrawable(icon);
        }
    }

    public void setListSelectable(boolean listSelectable) {
        this.listSelectable = listSelectable;
    }

    public void setDismissOnButton2(boolean dismissOnButton2) {
        this.dismissOnButton2 = dismissOnButton2;
    }

    public void setDismissOnButton1(boolean dismissOnButton1) {
        this.dismissOnButton1 = dismissOnButton1;
    }

    /**
     * After setup, a message that was absent at setup had its view hidden and removed, so setting
     * text later does not make it appear.
     */
    public void setMessage(CharSequence text) {
        message = text;

        if (messageView != null) {
            messageView.setText(text);
        }
    }

    /**
     * titleView is found only when setupTitle saw a text title, so before then the text is only
     * stored.
     */
    public void setTitle(CharSequence text) {
        title = text;

        if (titleView != null) {
            titleView.setText(text);
        }

    }

    /**
     * false gives a larger top padding and hides the title divider; true gives a smaller one and
     * shows it; the other three paddings stay the same.
     */
    void adjustTitlePadding( boolean needPadding){

        final View titleTemplate = window
                .findViewById(R.id.iknow_alert_dialog_title_template);
        if (!needPadding ){
            titleTemplate.setPadding(titleTemplate.getPaddingLeft(),DensityUtil.dp2px(28.0f), titleTemplate.getPaddingRight(), titleTemplate.getPaddingBottom());
            final View titleLine = window
                    .findViewById(R.id.common_alert_dialog_title_line);
            titleLine.setVisibility(View.GONE);
        } else {
            titleTemplate.setPadding(titleTemplate.getPaddingLeft(),DensityUtil.dp2px(20.0f), titleTemplate.getPaddingRight(), titleTemplate.getPaddingBottom());
            final View titleLine = window
                    .findViewById(R.id.common_alert_dialog_title_line);
            titleLine.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Uses the same view as iconView; srcId 0 hides it and drops the listener.
     */
    void setTitleIcon( int srcId, View.OnClickListener listener) {
        final ImageView closeIcon = (ImageView) window
                .findViewById(R.id.iknow_alert_dialog_title_icon);

        if (srcId != 0) {
            closeIcon.setVisibility(View.VISIBLE);
            closeIcon.setImageResource(srcId);
            closeIcon.setOnClickListener(listener);
        } else {
            closeIcon.setVisibility(View.GONE);
        }

    }

    /**
     * With a null listener, the right icon gets a default that dismisses the dialog if it still
     * exists.
     */
    void setTitleRightIcon( int srcId, View.OnClickListener listener) {
        final ImageView closeIcon = (ImageView) window
                .findViewById(R.id.iknow_alert_dialog_title_right_icon);

        if (srcId != 0) {
            closeIcon.setVisibility(View.VISIBLE);
            closeIcon.setImageResource(srcId);
            if ( listener != null ){
                closeIcon.setOnClickListener(listener);
            } else {
                closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick( View view ){
                        if (dialogRef != null && dialogRef.get() != null) {
                            ((DialogInterface) dialogRef.get()).dismiss();
                        }
                    }
                });
            }
        } else {
            closeIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Returns null only when the controller was built with a null window.
     */
    View getPanelWrapper() {
        if (window == null) {
            return null;
        }

        return window.findViewById(R.id.iknow_alert_dialog_panel_wrapper);
    }

    /**
     * Resets hasViewPadding, so padding from an earlier setViewWithPadding call is not applied.
     */
    public void setView(View view) {
        this.view = view;
        hasViewPadding = false;
    }

    public void setViewWithPadding(View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.view = view;
        hasViewPadding =true;
        this.viewPaddingLeft = paddingLeft;
        this.viewPaddingTop = paddingTop;
        this.viewPaddingRight = paddingRight;
        this.viewPaddingBottom = paddingBottom;
    }

    /**
     * setupTitleBar captures this value when it runs, so a listener set after installContent is
     * not used by the close icon.
     */
    public void setCloseClickListener(View.OnClickListener listener){
        closeClickListener = listener;
    }


}
