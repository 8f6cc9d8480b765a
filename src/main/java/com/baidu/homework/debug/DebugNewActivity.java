/*
 * Builds and runs an in-app debug screen: buildDebugItems fills a list of DebugItem rows, each
 * tagged with an integer type, and initRecyclerView hands that list to DebugRecyclerAdapter, which
 * reports taps back through onItemClick. onItemClick switches on the tapped row's type to toggle
 * preferences, copy identifiers to the clipboard, open test screens, or show input dialogs and
 * bottom sheets built by the shared DialogFactory. Handlers change the row objects in place and
 * then call adapter.refresh() to redraw them. Environment choices go to EnvSelectListener, which
 * writes back into envItem, adapter and dialog. onActivityResult routes results from the scan and
 * image-picker flows started by rows 44 and 47.
 */
package com.baidu.homework.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import abi.ProcessAbi;

import app.tracker.TrackerInitializer;

import callback.Callback;

import com.baidu.homework.activity.live.widget.MaxHeightScrollView;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.debug.adapter.DebugBaseViewHolder;
import com.baidu.homework.debug.adapter.DebugItem;
import com.baidu.homework.debug.adapter.DebugRecyclerAdapter;
import com.elnerix.exercise.activity.base.CompatTitleActivity;
import com.elnerix.exercise.activity.web.ZybWebActivity;
import com.elnerix.exercise.base.Abi;
import com.elnerix.exercise.base.ApiHosts;
import com.elnerix.exercise.base.BaseApplication;
import com.elnerix.exercise.base.StatsConfigProvider;
import com.elnerix.exercise.common.CommonPreference;
import com.elnerix.exercise.common.PreferenceHelper;
import com.elnerix.exercise.common.utils.CronetInitializer;
import com.elnerix.exercise.common.utils.DayUtils;
import com.elnerix.exercise.common.utils.DeepLinkUtils;
import com.elnerix.exercise.common.utils.DeviceUtils;
import com.syronix.design.test.MainTestActivity;
import com.syronix.page.activity.debug.DebugHybridActivity;
import com.syronix.router.RouterManager;
import com.dradenor.doraemon.tracker.TrackerTestLog;
import com.dradenor.lib.LibPreference;
import com.dradenor.voice_tools.test.TestSpeechEvaluateActivity;
import com.dradenor.voice_tools.test.TestVoiceToolsActivity;

import app.dialog.sheet.DialogFactory;

import v2.DensityUtil;

import com.baidu.homework.common.utils.FeatureSwitch;

import app.config.HybridManager;

import java.util.ArrayList;
import java.util.List;

import app.login.LoginManager;

import menu.MenuItemImpl;

import navigation.CameraPermissionHelper;
import navigation.LinkRouter;

import app.popup.MenuItem;

import app.resource.LayoutIds;
import app.resource.StringRes;
import app.resource.ViewIds;

import cg.ItemClickListener;

import toast.ToastUtils;

import tracking.InstantTrackerConfig;

import app.upload2.ImageUploader;

import app.voice.VoiceResultParser;

import app.okhttp3.cronet.CronetSwitch;

/**
 * 测试专用页面
 */
public class DebugNewActivity extends CompatTitleActivity implements
        DebugRecyclerAdapter.OnItemClickListener {

    private final String TAG = "DebugNewActivity";
    /**
     * Row model shared with the adapter. onItemClick indexes into it by adapter position, so its
     * order is the on-screen order. It is built in buildDebugItems before initRecyclerView passes
     * it on.
     */
    private List<DebugItem> items;
    DebugRecyclerAdapter adapter;
    private RecyclerView listView;
    /**
     * Created at the end of onCreate. Every dialog and sheet here and in EnvSelectListener is
     * built through it, and the button handlers call dismissDialog or dismissSheet on this same
     * instance to close what it showed.
     */
    DialogFactory dialog;
    /**
     * Rows kept as fields so that later handlers can update their text or enabled state:
     * EnvSelectListener rewrites envItem's content, and case 8 enables or disables sandboxItem and
     * resets its text.
     */
    DebugItem envItem;
    DebugItem tipsItem;
    DebugItem sandboxItem;
    DebugItem speechSdkItem;
    DebugItem pullEnvItem;
    DebugItem scheduleEnvItem;
    DebugItem hybridItem;
    /**
     * Set when row 47 starts a picker. onActivityResult forwards results to it only once it is
     * non-null.
     */
    private ImageUploader filePicker = null;
    /**
     * Receives the dialog's EditText when the confirm button is pressed, so each caller reads and
     * validates the text itself.
     */
    interface InputCallback {
        public void onInput(EditText editText);
    }

    /**
     * Shows the shared one-field dialog with a title, hint and prefilled text. The scroll area is
     * capped at 400dp, so long content scrolls instead of growing the dialog. button2 hands the
     * EditText to the callback and then closes; button1 only closes. The dialog field must already
     * be set, which onCreate does before any tap can arrive.
     */
    public void showEditDialog(String title, String placeholder, String content, final InputCallback callback) {

        final DebugNewActivity activity = DebugNewActivity.this;
        View view = View.inflate(activity, LayoutIds.debug_common_dialog, null);
        final EditText editText = view.findViewById(ViewIds.iknow_alert_dialog_content_message);
        MaxHeightScrollView scrollView = (MaxHeightScrollView) view.findViewById(ViewIds.iknow_alert_dialog_content_scroll_view);
        scrollView.setmMaxHeight(DensityUtil.dp2px(400f));

        TextView textView = (TextView) view.findViewById(ViewIds.iknow_alert_dialog_title_text);
        editText.setHint(placeholder);
        editText.setText(content);
        textView.setText(title);
        view.findViewById(ViewIds.iknow_alert_dialog_button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback runs before dismissal, so it still reads the live text of the
                // field.
                callback.onInput(editText);
                dialog.dismissDialog();
            }
        });
        view.findViewById(ViewIds.iknow_alert_dialog_button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.newCustomDialog(activity)
                .setView(view)
                .show();
    }

    /**
     * Same dialog as showEditDialog, but it reveals tv_domain and shows a live preview of the full
     * host built from the typed label. No height cap is applied to the scroll area here.
     */
    public void showDomainDialog(String title, String placeholder, String content, final InputCallback callback) {

        final DebugNewActivity activity = DebugNewActivity.this;
        View view = View.inflate(activity, LayoutIds.debug_common_dialog, null);
        final EditText editText = view.findViewById(ViewIds.iknow_alert_dialog_content_message);
        TextView textView = (TextView) view.findViewById(ViewIds.iknow_alert_dialog_title_text);

        TextView tvDomain = (TextView) view.findViewById(ViewIds.tv_domain);
        tvDomain.setVisibility(View.VISIBLE);
        // Read once when the dialog opens, so toggling HTTPS while it is open does not change the
        // scheme in the preview.
        final boolean isHttps = PreferenceUtils.getBoolean(LibPreference.HTTPS);
        editText.setHint(placeholder);
        editText.setText(content);
        textView.setText(title);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String domainPrefix = isHttps ? "https" : "http";
                String domainSuffix = domainPrefix.concat("://www-").concat(editable.toString().trim()).concat("-e.devhost.example");
                tvDomain.setText(domainSuffix);
            }
        });

        view.findViewById(ViewIds.iknow_alert_dialog_button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onInput(editText);
                dialog.dismissDialog();
            }
        });
        view.findViewById(ViewIds.iknow_alert_dialog_button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.newCustomDialog(activity)
                .setView(view)
                .show();
    }

    /**
     * 初始化ListView
     */
    private void initRecyclerView() {
        // Needs items to be built first. The adapter holds this activity as its click listener,
        // which is how taps reach onItemClick.
        listView = (RecyclerView) findViewById(ViewIds.debug_list_view);
        adapter = new DebugRecyclerAdapter(this);
        adapter.setItems(items);
        adapter.setListener(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
    }

    private void buildDebugItems() {
        // Each row's type is the key that onItemClick switches on. Rows whose type has no case
        // there (5, 13, 14, 15, 20, 21, 32, 34, 35, 40 and 48) fall to default and do nothing when
        // tapped. Rows built from a title alone are section headers. All values are read once
        // here, so a later change shows only where a handler updates the row.
        items = new ArrayList<>();

        DebugItem base = new DebugItem(getString(StringRes.app_name));
        base.setContent("versionName:" + BaseApplication.getVersionName() + "@versionCode:" + BaseApplication.getVersionCode() + "@channel:" + BaseApplication.getChannel() + ")");
        base.type = 48;
        items.add(base);

        //手动输入环境
        DebugItem drive = new DebugItem("环境设置");
        items.add(drive);
        // Tapping this type 1 row opens the environment sheet, and EnvSelectListener then rewrites
        // its title and content.
        DebugItem currentEnvItem = new DebugItem(ApiHosts.getCurrentEnv().name(), "", 1);
        items.add(currentEnvItem);
        // Type 2 row. Its content is prefilled into the manual host dialog, and both manual entry
        // and EnvSelectListener rewrite it.
        envItem = new DebugItem("手动输入测试环境", ApiHosts.getBaseUrl(), 2);
        items.add(envItem);

        //扫一扫
        items.add(new DebugItem("扫一扫", "", 44));

        //语音SDK输入
        speechSdkItem = new DebugItem("语音SDK手动输入测试环境", VoiceResultParser.getEnvironment(), 23);
        items.add(speechSdkItem);

        items.add(new DebugItem("打开语音测试", "", 46));

        items.add(new DebugItem("打开语音评测测试", "", 49));

        items.add(new DebugItem("上传图片", "", 47));

        // The content falls back to a summary string resource whenever the stored address is
        // empty.
        pullEnvItem = new DebugItem("手动输入流媒体sdk的信令拉取地址",
                TextUtils.isEmpty(getPullEnvValue()) ? getString(StringRes.summary_switch_sdk_pull_env) : getPullEnvValue(),
                20);
        items.add(pullEnvItem);

        scheduleEnvItem = new DebugItem("手动输入流媒体sdk的调度地址",
                TextUtils.isEmpty(getScheduleEnvValue()) ? getString(StringRes.summary_switch_sdk_schedule_env) : getScheduleEnvValue(),
                21);
        items.add(scheduleEnvItem);

        items.add(new DebugItem("CUID(点击复制到粘贴板)", BaseApplication.getCuid(), 3));

        items.add(new DebugItem("UID(点击复制到粘贴板)", String.valueOf(LoginManager.getInstance().getUid()), 4));

        items.add(new DebugItem("DID(点击复制到粘贴板)", TrackerInitializer.getDid(), 30));

        items.add(new DebugItem("ADID(点击复制到粘贴板)", DeviceUtils.getDeviceId(), 39));

        items.add(new DebugItem("OAID(点击复制到粘贴板)", StatsConfigProvider.oaid, 45));

        items.add(new DebugItem("APP运行时CPU架构", ProcessAbi.INSTANCE.is64Bit() ? "64" : "32", 35));

        items.add(new DebugItem("当前设备支持CPU架构", Abi.HOLDER.is64Bit() ? "64位CPU" : "32位CPU", 34));

        hybridItem = new DebugItem("hybrid调试页", PreferenceUtils.getString(DebugSharePreference.KEY_ROUTER), 24);
        items.add(hybridItem);

        items.add(new DebugItem("开关设置"));

        // Stored as an int flag where 1 means on; case 27 writes 1 or 0.
        boolean isPiGaiDebug = (PreferenceUtils.getInt(DebugSharePreference.KEY_PIGAI_DEBUG) == 1);
        items.add(new DebugItem("批改全流程debug", "打开批改debug", true, 27, isPiGaiDebug));
        boolean isDebug = BaseApplication.isDebug();
        DebugItem isDebugItem = new DebugItem("打开debug模式", "打开debug模式", true, 29, isDebug);
        items.add(isDebugItem);
        boolean isLastFromEnabled = PreferenceUtils.getBoolean(DebugSharePreference.KEY_LASTFROM);
        DebugItem visLastFromItem = new DebugItem("lastfrom可视化工具打开", "是否启用lastfrom", true, 5, isLastFromEnabled);
        items.add(visLastFromItem);
        DebugItem isHttpsEnableItem = new DebugItem("是否启用HTTPS", "启用HTTPS", true, 6,
                PreferenceUtils.getBoolean(LibPreference.HTTPS));
        items.add(isHttpsEnableItem);

        //开启tips
        boolean isTips2 = PreferenceUtils.getBoolean(CommonPreference.KEY_TIPS2);
        boolean isTips = PreferenceUtils.getBoolean(DebugSharePreference.KEY_TIPS);
        tipsItem = new DebugItem("是否开启Tips测试", "启用tips", true, 8, isTips);
        if (!isTips && isTips2) {
            tipsItem.setEnabled(false);
        }
        items.add(tipsItem);

        items.add(new DebugItem("离线路由强制使用线上", "不使用本地缓存", true, 25,
                HybridManager.getInstance().getConfig().isForceOnline()));

        items.add(new DebugItem("埋点测试开关", "打开埋点测试", true, 28,
                PreferenceUtils.getBoolean(DebugSharePreference.KEY_ENABLE_TEST_LOG)));

        items.add(new DebugItem("埋点实时测试开关", InstantTrackerConfig.INSTANCE.getAddress(), true, 43, InstantTrackerConfig.INSTANCE.isEnabled()));

        // Shows the stored sandbox number, which is -1 after tips are turned off or after input
        // that cannot be decoded. The row is usable only while tips are enabled, and case 8 keeps
        // both its text and its enabled state in step.
        sandboxItem = new DebugItem("沙盒配置", String.valueOf(PreferenceUtils.getInt(CommonPreference.KEY_TIPSNO)), 9);
        sandboxItem.setEnabled(FeatureSwitch.isTipsEnabled());
        items.add(sandboxItem);

        items.add(new DebugItem("WebView-Test", "easyTest", 12));
        items.add(new DebugItem("Live-Cache-WebView-Test", "easyTest", 13));
        items.add(new DebugItem("推送", "推送消息模拟", 14));
        items.add(new DebugItem("跳转到指定课程", "", 15));
        items.add(new DebugItem("客户端支持的协议跳转测试", "比如：app://, demo://等", 38));
        items.add(new DebugItem("Action Test", "action测试页", 17));
        items.add(new DebugItem("打开UXC组件测试页面", "", 18));
        items.add(new DebugItem("查看本机的关键信息", "", 26));

        // The stored int is the position tapped in the Cronet sheet; getCronetStateName turns it
        // into a label.
        String cronetState = getCronetStateName(PreferenceUtils.getInt(DebugSharePreference.KEY_ENABLE_TEST_CRONET));
        items.add(new DebugItem("Cronet环境设置", cronetState, 31));
        DebugItem cameraEnvItem = new DebugItem("Camera环境设置", "使用老camera", true, 32,
                PreferenceUtils.getBoolean(DebugSharePreference.KEY_USE_OLD_CAMERA));
        items.add(cameraEnvItem);
        items.add(new DebugItem("打开面部识别", "", 40));

        DebugItem safeWhiteItem = new DebugItem("加载页面白名单拦截", "", true, 42,
                PreferenceUtils.getBoolean(DebugSharePreference.KEY_SAFE_URL_WHITE));
        items.add(safeWhiteItem);
    }

    /**
     * 获取sdk拉流地址
     */
    private String getPullEnvValue() {
        return "";
    }

    /**
     * 获取sdk调度地址
     */
    private String getScheduleEnvValue() {
        return "";
    }

    /**
     * 获取Cronet开关状态描述
     */
    private String getCronetStateName(int state) {
        // The values match the positions of the three actions in showCronetDialog, which stores
        // the tapped position directly. Any other stored value yields an empty label.
        switch (state) {
            case 0:
                return "默认";
            case 1:
                return "开启";
            case 2:
                return "关闭";
            default:
                return "";
        }
    }

    private void showEnvSelectDialog(DebugItem drive) {
        // The labels are the Environment2 constant names in declaration order, followed by one
        // extra entry for the new domain scheme. EnvSelectListener relies on this: it passes a
        // label to Environment2.valueOf, or matches the extra label by its text. With N constants,
        // positions 0 to N-1 are constants and position N is the extra entry.
        List envItems = new ArrayList<MenuItem>();
        EnvItem envItem;
        for (int i = 0; i < ApiHosts.Environment2.values().length; i++) {
            envItem = new EnvItem();
            envItem.setLabel(ApiHosts.Environment2.values()[i].name());
            envItems.add(envItem);
        }
        envItem = new EnvItem();
        envItem.setLabel("新环境方式");
        envItems.add(envItem);

        // The listener looks up the tapped position in the same list the sheet displays, so the
        // two must stay the same instance.
        dialog.newSlideBottomListSheet(this)
                .setCancelText("取消")
                .setSlideCallback(new EnvSelectListener(this, envItems, drive))
                .setItems(envItems)
                .create();
    }

    /**
     * Enables the instant tracker and checks the row only when the dialog reports confirmation; a
     * cancel leaves both the config and the row unchanged. The lambda returns null to satisfy the
     * callback's return type.
     */
    private ConfigInstantTrackerDialog createInstantTrackerDialog(final DebugItem item) {
        ConfigInstantTrackerDialog dialog = new ConfigInstantTrackerDialog(this);
        dialog.setCallback(confirmed -> {
            if (confirmed) {
                InstantTrackerConfig.INSTANCE.setEnabled(true);
                item.setChecked(true);
                adapter.refresh();
                ToastUtils.showText("设置成功，请重新启动app");
            }
            return null;
        });
        return dialog;
    }

    /**
     * Minimal MenuItem for the environment sheet, and only its label is set by this code. No code
     * here assigns itemId, so getItemId returns 0 for every entry, and getChildren returns null.
     */
    class EnvItem implements MenuItem {

        private boolean selected;
        private int itemId;
        String label;

        @Override
        public int getItemId() {
            return getRawItemId();
        }

        @Override
        public String getTitle() {
            return getLabel();
        }

        @Override
        public List getChildren() {
            return null;
        }

        @Override
        public boolean isChecked() {
            return isSelected();
        }

        @Override
        public void setChecked(boolean selected) {
            this.selected = selected;
        }

        public String getLabel() {
            return label;
        }

        public int getRawItemId() {
            return itemId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setLabel(String label) {
            this.label = label;
        }

    }

    /**
     * 内部点击事件
     * @param position
     */
    @Override
    public void onItemClick(DebugBaseViewHolder holder, int position) {
        // Guards items.get against a position outside the list.
        if (position >= items.size() || position < 0) {
            return;
        }
        final DebugItem item = items.get(position);
        switch (item.type) {
            case 1: // 环境切换
                showEnvSelectDialog(item);
                break;
            case 2: // 手动输入
                showEditDialog("手动输入测试环境", "", item.getContent(), new InputCallback() {
                    @Override
                    public void onInput(EditText editText) {
                        // 从文本输入中获取环境
                        if (!TextUtils.isEmpty(editText.getText())) {
                            // 设置环境
                            ApiHosts.Environment2 environment = ApiHosts.Environment2.TEMP;
                            // The shared TEMP constant itself is changed, so every reader of
                            // Environment2.TEMP.host afterwards sees the typed text. That host is
                            // then made current, saved under env and env_host, and used to
                            // re-download the router config.
                            environment.host = editText.getText().toString();
                            ApiHosts.setCurrentEnv(environment);
                            PreferenceHelper.getInstance().putString("env", environment.name());
                            PreferenceHelper.getInstance().putString("env_host", environment.host);
                            RouterManager.instance().debugDownloadRouterAtOnce(environment.host);
                            item.setContent(ApiHosts.getBaseUrl());

                            // Clears the new-domain mode, in memory and in the stored preference.
                            // EnvSelectListener's custom-domain path sets both of these to true.
                            ApiHosts.useDebugHost = false;
                            PreferenceHelper.getInstance().putBoolean("new_domain_config", false);
                            adapter.refresh();
                        }
                    }
                });
                break;
            case 9: // 沙盒测试
                showEditDialog("沙盒测试", "2/3", "", new InputCallback() {
                    @Override
                    public void onInput(EditText editText) {
                        String tipsno = editText.getText().toString();
                        int sandboxno = -1;
                        // Empty or non-digit input stores -1. Integer.decode treats a leading 0 as
                        // octal, so "010" stores 8; input it cannot decode ("09", or too long for
                        // an int) also stores -1.
                        if (tipsno != null && !TextUtils.isEmpty(tipsno) && TextUtils.isDigitsOnly(tipsno)) {
                            try {
                                sandboxno = Integer.decode(tipsno);
                            } catch (NumberFormatException e) {
                                sandboxno = -1;
                            }
                        }
                        PreferenceUtils.putInt(CommonPreference.KEY_TIPSNO, sandboxno);
                        //更新界面
                        item.setContent("" + PreferenceUtils.getInt(CommonPreference.KEY_TIPSNO));
                        adapter.refresh();
                    }
                });
                break;
            case 8: //开启tips
                // 是否启动tips测试
                boolean isTipsOpen = PreferenceUtils.getBoolean(DebugSharePreference.KEY_TIPS);
                PreferenceUtils.putBoolean(DebugSharePreference.KEY_TIPS, !isTipsOpen);

                item.setChecked(PreferenceUtils.getBoolean(DebugSharePreference.KEY_TIPS));
                FeatureSwitch.setTipsEnabled(item.isChecked());
                if (!item.isChecked()) {
                    PreferenceUtils.putInt(CommonPreference.KEY_TIPSNO, -1);
                }
                sandboxItem.setEnabled(item.isChecked());
                sandboxItem.setContent("" + PreferenceUtils.getInt(CommonPreference.KEY_TIPSNO));

                RouterManager.instance().debugDownloadRouterAtOnce(ApiHosts.getBaseUrl());
                adapter.refresh();
                break;
            case 3: //复制cuid到粘贴板
                // Clipboard rows 3, 4, 30, 39 and 45 each fetch their value again at tap time, so
                // the copy reflects the current value even if the row text was built earlier.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipCuid = ClipData.newPlainText("cuid", BaseApplication.getCuid());
                cmb.setPrimaryClip(clipCuid);
                ToastUtils.showText("cuid已经复制到粘贴板了！");
                break;
            case 4: //复制uid到粘贴板
                ClipboardManager cmu = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipUid = ClipData.newPlainText("uid", String.valueOf(LoginManager.getInstance().getUid()));
                cmu.setPrimaryClip(clipUid);
                ToastUtils.showText("uid已经复制到粘贴板了！");
                break;
            case 30: // 复制did到粘贴板
                ClipboardManager cmDid = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipDid = ClipData.newPlainText("did", TrackerInitializer.getDid());
                cmDid.setPrimaryClip(clipDid);
                ToastUtils.showText("did已经复制到粘贴板了！");
                break;
            case 39: // 复制adid到粘贴板
                ClipboardManager cmAdId = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipAdid = ClipData.newPlainText("adid", DeviceUtils.getDeviceId());
                cmAdId.setPrimaryClip(clipAdid);
                ToastUtils.showText("adid已经复制到粘贴板了！");
                break;
            case 45: // 复制oaid到粘贴板
                ClipboardManager cmOAid = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipOaid = ClipData.newPlainText("oaid", StatsConfigProvider.oaid);
                cmOAid.setPrimaryClip(clipOaid);
                ToastUtils.showText("oaid已经复制到粘贴板了！");
                break;
            case 31: // Cronet设置页面
                showCronetDialog(item);
                break;

            case 6: // 是否启用HTTPS
                // 取反
                PreferenceUtils.putBoolean(LibPreference.HTTPS,
                        !PreferenceUtils.getBoolean(LibPreference.HTTPS));
                // Also records today's day number under FORCE_HTTP_DAY whenever HTTPS is toggled,
                // in either direction.
                PreferenceUtils.putInt(LibPreference.FORCE_HTTP_DAY, DayUtils.currentDay());
                item.setChecked(PreferenceUtils.getBoolean(LibPreference.HTTPS));
                adapter.refresh();
                break;

            case 12: // 跳转Web页面测试
                // Prefills the last saved URL. The input is saved before the page opens, so the
                // next use starts from it. Empty input is not filtered.
                showEditDialog("输入您的url", "", PreferenceUtils.getString(DebugSharePreference.KEY_WEB_URL), new InputCallback() {
                    @Override
                    public void onInput(EditText editText) {
                        PreferenceUtils.putString(DebugSharePreference.KEY_WEB_URL, editText.getText().toString());
                        startActivity(ZybWebActivity.createIntent(DebugNewActivity.this, editText.getText().toString()));
                    }
                });
                break;

            case 44: // 扫一扫
                // Request code 3102 must match the check in onActivityResult, which opens the
                // scanned text as a link.
                CameraPermissionHelper.scanWithPermission(dialog, this, "对准二维码自动扫描", 3102);
                break;
            case 46: // 语音测试
                startActivity(TestVoiceToolsActivity.createIntent(this));
                break;
            case 49: // 语音评测测试
                startActivity(TestSpeechEvaluateActivity.createIntent(this));
                break;
            case 47: // 上传图片测试
                // Kept in filePicker so onActivityResult can pass picker results back. Up to 5
                // images are chosen, and the callback only logs the returned list.
                filePicker = new ImageUploader()
                        .attach(this)
                        .setScene("debug")
                        .setMaxSize(500)
                        .setOutputSize(DensityUtil.getScreenWidth())
                        .setMaxCount(5)
                        .openPicker()
                        .setCallback(new Callback<List>() {
                            @Override
                            public void callback(List urls) {
                                Log.d(TAG, "FilePickerHelper callback: " + urls.toString());
                            }
                        });
                break;
            case 27: // 打开批改debug
                // Writes the inverse of the row's current checked state: an unchecked row stores 1
                // and becomes checked, and a checked row stores 0.
                boolean isPiGaiDebug2 = item.isChecked();
                PreferenceUtils.putInt(DebugSharePreference.KEY_PIGAI_DEBUG, isPiGaiDebug2 ? 0 : 1);
                item.setChecked(!isPiGaiDebug2);
                adapter.refresh();
                break;
            case 29: //正式包开启调试模式
                boolean isReleased = item.isChecked();
                // Enabling stores the current time in milliseconds under KEY_IS_DEBUG; disabling
                // stores 0. The row's initial state comes from BaseApplication.isDebug() at build
                // time, not from this value.
                PreferenceUtils.putLong(DebugSharePreference.KEY_IS_DEBUG, isReleased ? 0L : System.currentTimeMillis());
                item.setChecked(!isReleased);
                adapter.refresh();
                break;
            case 28: //打开埋点测试日志
                // The requested value is the inverse of the stored flag. The preference and the
                // row change only when TrackerTestLog responds, and they use the value it returns.
                // On error, a toast shows the exception and nothing is saved.
                final boolean enableTestLog = !PreferenceUtils.getBoolean(DebugSharePreference.KEY_ENABLE_TEST_LOG);
                TrackerTestLog.INSTANCE.setEnabled(enableTestLog, new Net.NetResponseListener<Boolean>() {
                    @Override
                    public void onResponse(Boolean responseData) {
                        PreferenceUtils.putBoolean(DebugSharePreference.KEY_ENABLE_TEST_LOG, responseData);
                        item.setChecked(PreferenceUtils.getBoolean(DebugSharePreference.KEY_ENABLE_TEST_LOG));
                        adapter.refresh();
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetException e) {
                        ToastUtils.showText(e.toString());
                    }
                });
                break;
            case 43: //打开埋点实时测试开关
                // Chooses by the stored KEY_INSTANT_TRACKER flag. When it is off, the config
                // dialog is shown, and it enables tracking only on confirmation. When it is on,
                // the tracker is disabled, its address cleared and the row unchecked. The local
                // dialog in this case hides the field of the same name.
                if (!PreferenceUtils.getBoolean(DebugSharePreference.KEY_INSTANT_TRACKER)) {
                    ConfigInstantTrackerDialog dialog = createInstantTrackerDialog(item);
                    dialog.show();
                } else {
                    InstantTrackerConfig tracker = InstantTrackerConfig.INSTANCE;
                    tracker.setEnabled(false);
                    tracker.setAddress("");
                    item.setChecked(false);
                    adapter.refresh();
                }
                break;
            case 23: // 语音SDK输入
                // Empty input is ignored. Otherwise the text becomes both the row content and the
                // voice parser's environment.
                showEditDialog("手动输入语音SDK测试环境", "",item.getContent() , new InputCallback() {
                    @Override
                    public void onInput(EditText editText) {
                        // 从文本输入中获取环境
                        if (!TextUtils.isEmpty(editText.getText())) {
                            String env = editText.getText().toString();
                            item.setContent(env);
                            //设置环境
                            VoiceResultParser.setEnvironment(env);
                            adapter.refresh();
                        }
                    }
                });
                break;
            case 24: //打开
                startActivity(DebugHybridActivity.createIntent(this));
                break;
            case 38: // 客户端支持的协议跳转测试
                showEditDialog("输入客户端支持的页面协议","","",
                        new InputCallback() {
                    @Override
                    public void onInput(EditText editText) {
                        // The raw text is passed as is; an empty string is not filtered here.
                        DeepLinkUtils.openDeepLink(DebugNewActivity.this, editText.getText().toString());
                    }
                });
                break;
            case 17: // action test
                startActivity(ZybWebActivity.createIntent(DebugNewActivity.this, "https://www.homework.example/action.html"));
                break;
            case 18: // 打开测试页面
                startActivity(MainTestActivity.createMainTestIntent(DebugNewActivity.this));
                ToastUtils.showText("UXC deomo 代码已移除，需要请在代码中单独开启!");
                ToastUtils.showText("" + BaseApplication.getCuid());
                showEditDialog(BaseApplication.getCuid(), "", BaseApplication.getCuid(), new InputCallback() {
                    @Override
                    public void onInput(EditText editText) {
                    }
                });
                break;
            case 26:
                startActivity(DebugKeyMessageActivity.createIntent(this));
                break;
            case 25:
                // Flips force-online on the hybrid config object only. Unlike most toggles here,
                // nothing is written through PreferenceUtils in this case.
                Boolean forceOnline = HybridManager.getInstance().getConfig().isForceOnline();
                HybridManager.getInstance().getConfig().setForceOnline(!forceOnline);
                item.setChecked(!forceOnline);
                adapter.refresh();
                break;
            case 42:
                // Saves the inverted flag, then applies the value read back to both the row and
                // the hybrid config, so they match what was stored.
                boolean enable = !PreferenceUtils.getBoolean(DebugSharePreference.KEY_SAFE_URL_WHITE);
                PreferenceUtils.putBoolean(DebugSharePreference.KEY_SAFE_URL_WHITE, enable);
                boolean putEnable = PreferenceUtils.getBoolean(DebugSharePreference.KEY_SAFE_URL_WHITE);
                item.setChecked(putEnable);
                HybridManager.getInstance().getConfig().setSafeUrlWhite(putEnable);
                adapter.refresh();
                break;
            default:
                break;
        }
    }

    /**
     * The positions of the three actions double as the stored state. Tapping position p applies
     * the Cronet switches for p, saves p under KEY_ENABLE_TEST_CRONET, and relabels the row
     * through getCronetStateName. Reordering the list would change what each stored number means.
     */
    private void showCronetDialog(final DebugItem item) {
        List<MenuItem> actions = new ArrayList<>();
        actions.add(new MenuItemImpl(0, "默认"));
        actions.add(new MenuItemImpl(1, "开启"));
        actions.add(new MenuItemImpl(2, "关闭"));


        dialog.newSlideBottomListSheet(this)
                .setCancelText("取消")
                .setSlideCallback(
                        new ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                switch (position) {
                                    case 0: {
                                        // Default keeps Cronet on and takes WebSocket support from
                                        // the cronet_ws experiment flag. 开启 forces both on, and 关闭
                                        // forces both off.
                                        CronetSwitch.setEnabled(true);
                                        CronetSwitch.setWebSocketEnabled(CronetInitializer.isAbEnabled("cronet_ws"));
                                        break;
                                    }
                                    case 1: {
                                        CronetSwitch.setEnabled(true);
                                        CronetSwitch.setWebSocketEnabled(true);
                                        break;
                                    }
                                    case 2: {
                                        CronetSwitch.setEnabled(false);
                                        CronetSwitch.setWebSocketEnabled(false);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                PreferenceUtils.putInt(DebugSharePreference.KEY_ENABLE_TEST_CRONET, position);
                                // 设置改变
                                int cronetState = PreferenceUtils.getInt(DebugSharePreference.KEY_ENABLE_TEST_CRONET);
                                String cronetStateName = getCronetStateName(cronetState);
                                item.setContent(cronetStateName);
                                dialog.dismissSheet();
                                adapter.refresh();
                            }

                            @Override
                            public void dismiss() {
                                dialog.dismissSheet();
                            }
                        })
                .setItems(actions)
                .create();
    }


    public static Intent createIntent(Context context) {
        return new Intent(context, DebugNewActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.debug_layout);
        findTitleBar().setVisibility(View.VISIBLE);
        // 填充版本
        setTitle(getString(StringRes.app_name) + "(" + BaseApplication.getVersionName()
                + ":" + BaseApplication.getVersionCode() + "@" + BaseApplication.getChannel() + ")");
        // buildDebugItems must run before initRecyclerView, which hands items to the adapter.
        // dialog is created last, but still before any tap can reach a handler.
        buildDebugItems();
        //初始化ListView
        initRecyclerView();
        //初始化弹框
        dialog = new DialogFactory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3102 is the request code used by the scan row. A null data intent skips opening the
        // link.
        if (requestCode == 3102 && data != null) {
            LinkRouter.openLink(DebugNewActivity.this, data.getStringExtra("SCAN_RESULT"));
        }

        // Every result, including the scan result, is offered to the image picker once row 47 has
        // created one.
        if (filePicker != null) {
            filePicker.onActivityResult(requestCode, resultCode, data);
        }
    }
}
