/*
 * Handles taps in the environment bottom sheet built by DebugNewActivity.showEnvSelectDialog. The
 * tapped label either names an ApiHosts.Environment2 constant, which is made current and saved, or
 * is the extra 新环境方式 entry, which opens a domain dialog that builds a custom host on the TEMP
 * constant. Both paths update the environment row passed in, the activity's envItem and its
 * adapter. Both also use the activity's shared dialog to close the sheet.
 */
package com.baidu.homework.debug;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.debug.adapter.DebugItem;
import com.elnerix.exercise.base.ApiHosts;
import com.elnerix.exercise.common.PreferenceHelper;
import com.syronix.router.RouterManager;
import com.dradenor.lib.LibPreference;

import java.util.List;

import cg.ItemClickListener;

import toast.ToastUtils;

/**
 * 环境切换
 */
class EnvSelectListener implements ItemClickListener {

    /**
     * The same list the sheet displays, so position indexes it directly. Its entries must be
     * DebugNewActivity.EnvItem.
     */
    final List envItems;
    final DebugNewActivity activity;
    final DebugItem item;

    EnvSelectListener(DebugNewActivity debugNewActivity, List envItems, DebugItem drive) {
        this.activity = debugNewActivity;
        this.envItems = envItems;
        this.item = drive;
    }

    @Override
    public void onItemClick(final View v, final int position) {

        try {
            //1.选中的环境切换，并且存储
            String env = ((DebugNewActivity.EnvItem) envItems.get(position)).label;
            if (TextUtils.equals("新环境方式", env)) {
                activity.showDomainDialog("手动输入测试环境", "请输入域名标识", "", new DebugNewActivity.InputCallback() {
                    @Override
                    public void onInput(EditText editText) {

                        // 从文本输入中获取环境
                        if (!TextUtils.isEmpty(editText.getText())) {
                            // 设置环境
                            ApiHosts.Environment2 environment = ApiHosts.Environment2.TEMP;
                            boolean isHttps = PreferenceUtils.getBoolean(LibPreference.HTTPS);
                            String urlPrefix = editText.getText().toString().trim();
                            String domain = isHttps ? "https" : "http";
                            environment.host = domain.concat("://www-").concat(urlPrefix).concat("-z.devhost.example");
                            ApiHosts.setCurrentEnv(environment);
                            PreferenceHelper.getInstance().putString("env", environment.name());
                            PreferenceHelper.getInstance().putString("env_host", environment.host);
                            RouterManager.instance().debugDownloadRouterAtOnce(environment.host);
                            ApiHosts.useDebugHost = true;
                            PreferenceHelper.getInstance().putBoolean("new_domain_config", true);

                            //设置选中item
                            item.setContent(ApiHosts.getBaseUrl());
                            item.setTitle(environment.name());

                            // envItem shows the bare host here, while the environment row shows
                            // ApiHosts.getBaseUrl().
                            activity.envItem.setContent(environment.host);
                            activity.adapter.refresh();
                        }
                    }
                });
            } else {
                // valueOf throws IllegalArgumentException for a label with no matching constant.
                // The catch below turns that into a toast and skips dismissing the sheet. This
                // path saves env but not env_host.
                ApiHosts.Environment2 environment2 = ApiHosts.Environment2.valueOf(env);

                ApiHosts.setCurrentEnv(environment2);
                PreferenceHelper.getInstance().putString("env", ((DebugNewActivity.EnvItem) envItems.get(position)).label);
                RouterManager.instance().debugDownloadRouterAtOnce(environment2.host);

                ApiHosts.useDebugHost = false;
                PreferenceHelper.getInstance().putBoolean("new_domain_config", false);

                //2.设置选中item
                item.setContent(ApiHosts.getBaseUrl());
                item.setTitle(((DebugNewActivity.EnvItem) envItems.get(position)).label);
                activity.envItem.setContent(ApiHosts.getCurrentEnv().host);
            }
            // In the new-environment branch this runs right after the domain dialog is shown, so
            // the sheet closes before any input. The dialog's callback refreshes the adapter again
            // on confirm.
            activity.dialog.dismissSheet();
            activity.adapter.refresh();
        } catch (IllegalArgumentException e) {
            ToastUtils.showText("没有对应的环境配置");
            return;
        }
    }

    @Override
    public void dismiss() {
        activity.dialog.dismissSheet();
    }

}
