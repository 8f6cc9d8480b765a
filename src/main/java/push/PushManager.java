/*
 * Sets up push registration from a PushConfig. init stores the context, account and message
 * listener in static fields, then hands two works to TaskExecutor.executeThenPostDelayed. The
 * first work calls AGConnectInstance.initialize when RomUtils2.isHuawei() is true, and then
 * TH.setAgreePolicy. The second calls initTechain and registerPush. Once TH.isInitSuc(100019)
 * holds, registerPush requests a push uid, binds it through uploadPushToken, saves the Honor token
 * and starts setAlias, whose AliasCallback handles retries. init must run first, because
 * uploadPushToken reads the static context and account.
 */
package push;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.UregisterUserTokenBind;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.elnerix.exercise.common.utils.RomUtils2;
import com.baidu.homework.common.utils.TimeUtils;
import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import com.baidu.techain.ac.Callback;
import com.baidu.techain.ac.TH;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.homework.lib_techain_push.PushPreferences;
import com.huawei.agconnect.AGConnectInstance;

import app.callback.AppEnv;
import logging.Logger;
import app.stats.EventTracker;

public abstract class PushManager {
    static final Logger logger = Logger.getLogger("PUSH_SDK");
    /**
     * Null until init runs; registerPush refreshes it and uploadPushToken reads its type.
     */
    private static PushAccount account;
    private static Context context;
    public static PushMessageListener messageHandler;
    /**
     * This is a non-final public field, so the tracked name is whatever value it holds when a bind
     * fails.
     */
    public static String tokenBindErrorEvent = "PUSH_TOKENBIND_ERROR";

    /**
     * attempt counts the one-second rechecks of TH.isInitSuc(100019); once five have passed
     * without success, registration stops silently.
     */
    private static void registerPush(final PushConfig config, final int attempt) {
        if (TH.isInitSuc(100019)) {
            // config.accountInfo is the same object that init stored in account, so setAlias below
            // sees the refreshed values.
            account.refresh();
            TH.tinvoke(100019, "getPushUid", new Callback() {
                @Override
                public Object onEnd(Object... args) {
                    PushManager.logger.debug("getPushUidonEnd:" + args[0]);
                    // uploadPushToken drops a null or empty uid before any network call.
                    PushManager.uploadPushToken((String) args[0]);
                    PushManager.reportHonorPushToken();
                    return null;
                }

                @Override
                public Object onError(Object... args) {
                    // The catch keeps a failure in logging or tracking from escaping the callback;
                    // it returns null either way.
                    try {
                        PushManager.logger.debug("PushUid_onError:" + args[0]);
                        EventTracker.trackEvent("PUSH_REGISTER_ERROR", "push_from", "baidupush", "resultCode", "", "reason", args[0] + "");
                        return null;
                    } catch (Exception e) {
                        return null;
                    }
                }
            });
            // setAlias starts as soon as the uid request is issued, without waiting for its
            // result.
            setAlias(config, 0);
            return;
        }
        // SDK not initialised yet: retry up to five times, one second apart
        if (attempt < 5) {
            TaskExecutor.postToMainDelayed(new PriorityWork() {
                @Override
                public void work() {
                    PushManager.registerPush(config, attempt + 1);
                }
            }, 1000);
        }
    }

    private static void initTechain(Context appContext, String appId, String appKey) {
        TH.init(appContext, appId, appKey, 100028, 100019);
    }

    /**
     * Binds a token on the server at most once a day per token. It skips the call when the saved
     * time is the same day as now and the saved token matches. Time and token are saved only on
     * success, so a failed bind is tried again on the next call.
     */
    static void uploadPushToken(final String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        final long lastRegisterTime = PreferenceUtils.getLong(PushPreferences.PUSH_UMENG_REGISTER_TIME);
        final long now = TimeUtils.getCurrentTimeMillis();
        if (TimeUtils.isSameDay(lastRegisterTime, now) && token.equals(PreferenceUtils.getString(PushPreferences.PUSH_UMENG_REGISTERED_DEVICE_TOKEN))) {
            return;
        }
        Net.post(context, UregisterUserTokenBind.Input.buildInput(token, 102L, account.getType()), new Net.NetResponseListener<UregisterUserTokenBind>() {
            public void handleResponse(UregisterUserTokenBind uregisterUserTokenBind) {
                PreferenceUtils.putLong(PushPreferences.PUSH_UMENG_REGISTER_TIME, now);
                PreferenceUtils.putString(PushPreferences.PUSH_UMENG_REGISTERED_DEVICE_TOKEN, token);
            }

            @Override
            public void onResponse(UregisterUserTokenBind uregisterUserTokenBind) {
                handleResponse(uregisterUserTokenBind);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException netException) {
                String errorCode;
                String errorNo = "";
                // A null exception yields empty strings for both errorCode and errorNo.
                if (netException != null) {
                    errorCode = netException.getErrorCode().getInfo();
                    errorNo = netException.getErrorCode().getCode() + "";
                } else {
                    errorCode = "";
                }
                EventTracker.trackEvent(PushManager.tokenBindErrorEvent, "errorCode", errorCode, "errorNo", errorNo);
            }
        });
    }

    public static void init(final PushConfig config, final boolean isDebug) {
        context = config.getApplication().getApplicationContext();
        account = config.getAccountInfo();
        messageHandler = config.getMessageHandler();
        TaskExecutor.executeThenPostDelayed(new PriorityWork() {
            @Override
            public void work() {
                if (RomUtils2.isHuawei()) {
                    AGConnectInstance.initialize(PushManager.context);
                }
                TH.setAgreePolicy(PushManager.context, true);
            }
        }, new PriorityWork() {
            @Override
            public void work() {
                PushManager.initTechain(PushManager.context, config.getAppId(), config.getAppKey());
                if (isDebug) {
                    TH.setDebug(true);
                }
                PushManager.registerPush(config, 0);
            }
        }, config.getChannelId());
    }

    /**
     * Builds the alias from the account's app id and alias joined by an underscore, so "app" and
     * "7" give "app_7". attempt becomes AliasCallback's retryCount.
     */
    static void setAlias(PushConfig pushConfig, int attempt) {
        TH.tinvoke(100019, "setAlias", new AliasCallback(attempt, pushConfig), new Class[]{String.class}, new Object[]{pushConfig.accountInfo.getAppId() + "_" + pushConfig.accountInfo.getAlias()});
    }

    /**
     * Uses AppEnv.getApplication rather than the stored context. When Honor push is supported, it
     * fetches the token asynchronously and saves it under PUSH_HONOUR_TOKEN. Any exception is
     * printed and swallowed, so it cannot disturb the uid callback that calls it.
     */
    private static void reportHonorPushToken() {
        try {
            Context application = AppEnv.getApplication();
            final boolean isSupported = HonorPushClient.getInstance().checkSupportHonorPush(application);
            logger.debug("statHonorPushToken isSupport: " + isSupported);
            if (isSupported) {
                HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
                    public void handleToken(String token) {
                        PreferenceUtils.putString(PushPreferences.PUSH_HONOUR_TOKEN, token);
                        PushManager.logger.debug("statHonorPushToken getPushToken onSuccess: " + token);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorString) {
                        PushManager.logger.debug("statHonorPushToken onFailure errorCode: " + errorCode + " errorString: " + errorString);
                    }

                    @Override
                    public void onSuccess(String token) {
                        handleToken(token);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
