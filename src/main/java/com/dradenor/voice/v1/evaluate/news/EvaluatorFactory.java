/*
 * Chooses the evaluators for one request from its RequestConfig: at most one online evaluator and
 * at most one native evaluator, online first in the list. Each factory method runs its checks in a
 * fixed order and returns null at the first one that fails. A failure sends its reason to the
 * optional InitWatcher and adds a step mark, and native failures also send a statistic tag.
 * createEvaluatorList also writes back to the config when no native evaluator is built;
 * preCreateEvaluatorList builds the same list without that write.
 */
package com.dradenor.voice.v1.evaluate.news;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenor.voice.audio_model.ModelPreference;
import com.dradenor.voice.audio_model.ModelResRoot;
import com.dradenor.voice.audio_model.ModelUtils;
import com.dradenor.voice.util.InitWatcher;
import com.dradenor.voice.util.StepUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.utils.ExtraDotUtils;
import com.dradenor.voice.v2.evaluate.ZybNativeEvaluator;
import com.dradenor.voice.v2.evaluate.ZybOnlineEvaluatorV2;

import java.util.ArrayList;
import java.util.List;

public class EvaluatorFactory {
    /**
     * Optional sink for rejection reasons; while it is null, recordErrorMsg drops them, so set it
     * before creating evaluators to keep the reasons.
     */
    @Nullable
    private InitWatcher initWatcher;

    public EvaluatorFactory() {}

    private void recordErrorMsg(@NonNull String msg) {
        if (null != initWatcher) {
            initWatcher.appendErrMsg(msg);
        }
    }

    /**
     * The list may be empty; its order is online then native, and a null config returns null from
     * both creators before the flag write below.
     */
    @NonNull
    public List<Evaluator> createEvaluatorList(RequestConfig config) {
        StepUtils.getStepRecorder().addStep("6", "EvaluatorFactory.createEvaluatorList start");

        Evaluator zybClouldEvaluator = createZybClouldEvaluator(config);
        Evaluator zybNativeEvaluator = createZybNativeEvaluator(config);

        List<Evaluator> evaluators = new ArrayList<>();
        if (null != zybClouldEvaluator) {
            evaluators.add(zybClouldEvaluator);
        }
        if (null != zybNativeEvaluator) {
            evaluators.add(zybNativeEvaluator);
        } else {
            // Clearing the flag makes later createZybNativeEvaluator calls on this same config
            // stop at the runZybNativeEvaluator check.
            config.runZybNativeEvaluator = false;
        }
        StepUtils.getStepRecorder().addStep("6.1", "EvaluatorFactory.createEvaluatorList end");

        return evaluators;
    }

    /**
     * Operation type 1 returns before the Chinese score-type and runZybEvaluator checks, so a
     * recognition request gets an online evaluator even when runZybEvaluator is false.
     */
    public Evaluator createZybClouldEvaluator(RequestConfig config) {
        StepUtils.getStepRecorder().addStep("7", "EvaluatorFactory.createZybClouldEvaluator start");

        // Every later branch reads zybRequestConfig, so a null one must stop here.
        if (null == config || null == config.zybRequestConfig || !config.isEvaluateRecord) {
            recordErrorMsg("config is null or isEvaluateRecord is false or no network");
            StepUtils.getStepRecorder().addStep("7.1", "EvaluatorFactory.createZybClouldEvaluator null config");
            return null;
        }

        // 操作类型1为语音识别
        if (config.getOperationType() == 1) {
            StepUtils.getStepRecorder().addStep("7.2", "EvaluatorFactory.createZybClouldEvaluator voice recognize");
            // isSelectV2 picks between the two online evaluator classes; the same choice is made
            // at the end for evaluation requests.
            return config.zybRequestConfig.isSelectV2() ? new ZybOnlineEvaluatorV2(): new ZybOnlineEvaluator();
        }

        // Chinese requests with score type 1, 3 or 5 get no online evaluator; for example,
        // mScoreType 2 goes on to the runZybEvaluator check.
        if (config.isChinese) {
            if (config.mScoreType == 1 || config.mScoreType == 3 || config.mScoreType == 5) {
                recordErrorMsg("chinese online evaluate just support type: 1,3,5, not support type: " + config.mScoreType);

                StepUtils.getStepRecorder().addStep("7.3", "EvaluatorFactory.createZybClouldEvaluator unsupported chinese scoring");
                return null;
            }
        }

        // The flag is read only after the earlier rejections, so which step mark is recorded shows
        // which check stopped creation.
        if (!config.runZybEvaluator) {
            StepUtils.getStepRecorder().addStep("7.5", "EvaluatorFactory.createZybClouldEvaluator end");
            return null;
        }

        StepUtils.getStepRecorder().addStep("7.4", "EvaluatorFactory.createZybClouldEvaluator online type");

        return config.zybRequestConfig.isSelectV2() ? new ZybOnlineEvaluatorV2(): new ZybOnlineEvaluator();
    }

    /**
     * A native evaluator is built only for a Chinese evaluation request (not operation type 1)
     * whose score type is not 1, 3 or 5, whose source is not file data, and whose model resource
     * is ready.
     */
    public Evaluator createZybNativeEvaluator(RequestConfig config) {
        if (null == config) {
            // With no config there is nothing to read flags from, so the statistic gets a null
            // config and only a bare step mark is added.
            ExtraDotUtils.onStatistic(null, "6_1_1 (true)");
            StepUtils.getStepRecorder().addStepOnly("8.1.1");
            return null;
        }
        // 操作类型1为语音识别
        if (!config.isEvaluateRecord || config.getOperationType() == 1) {
            recordErrorMsg("[NativeEvaluator]config is null or isEvaluateRecord is false or operationType is not evaluate");
            // The booleans in each statistic tag record which part of the condition was true; the
            // first one here is always false because config is non-null.
            ExtraDotUtils.onStatistic(config, String.format("6_1 (%b, %b, %b)",
                    false,
                    !config.isEvaluateRecord,
                    config.getOperationType() == 1));
            StepUtils.getStepRecorder().addStep("8", "EvaluatorFactory.createZybNativeEvaluator null config");
            return null;
        }
        // Non-Chinese requests stop here, so only Chinese ones reach the score-type, source and
        // model checks below.
        if (!config.runZybNativeEvaluator || !config.isChinese) {
            recordErrorMsg("[NativeEvaluator]runZybNativeEvaluator is false or not chinese evaluate");
            ExtraDotUtils.onStatistic(config, String.format("6_2 (%b, %b)",
                    !config.runZybNativeEvaluator,
                    !config.isChinese));
            StepUtils.getStepRecorder().addStep("8.1", "EvaluatorFactory.createZybNativeEvaluator !config.runZybNativeEvaluator || !config.isChinese");
            return null;
        }
        // 评测类型为1,3,5时不创建本地评测
        if (config.isChinese &&
                (
                        config.mScoreType == 1
                                || config.mScoreType == 3
                                || config.mScoreType == 5
                )
        ) {
            recordErrorMsg("[NativeEvaluator]mScoreType wrong! evaluate just support type: 1,3,5, not support type: "
                    + config.mScoreType);
            ExtraDotUtils.onStatistic(config, String.format("6_3 (%b, %b, %b, %b)",
                    config.isChinese,
                    config.mScoreType == 1,
                    config.mScoreType == 3,
                    config.mScoreType == 5
            ));
            StepUtils.getStepRecorder().addStep("8.2", "EvaluatorFactory.createZybNativeEvaluator  unsupported chinese scoring");
            return null;
        }

        // 本地评测不支持文件数据源
        if (null != config.recordConfig && config.recordConfig.sourceTpe == Constant.SourceTypeEnum.FILE_DATA) {
            recordErrorMsg("[NativeEvaluator]sourceTpe wrong! do not support mp3. only support pcm!");
            ExtraDotUtils.onStatistic(config, String.format("6_4 (%b, %b)",
                    null != config.recordConfig,
                    config.recordConfig.sourceTpe == Constant.SourceTypeEnum.FILE_DATA));
            StepUtils.getStepRecorder().addStep("8.3", "EvaluatorFactory.createZybNativeEvaluator unsupported local mp3 file");
            return null;
        }

        // 模型可用性检查
        ModelUtils.markNativeEvaluatorUsed();
        // Only Chinese requests reach this point, so the Chinese resource is the one checked.
        ModelResRoot ret = ModelUtils.checkModel(
                config.isChinese
                        ? ModelPreference.VOICE_ZYB_ZH_RES
                        : ModelPreference.VOICE_ZYB_EN_RES);
        // A null result means the model resource is not usable, so no native evaluator is built.
        if (null == ret) {
            recordErrorMsg("[NativeEvaluator]evaluate model not ready!");
            ExtraDotUtils.onStatistic(config, String.format("6_5 (%b)",
                    null == ret));
            StepUtils.getStepRecorder().addStep("8.4", "EvaluatorFactory.createZybNativeEvaluator null local model");
            return null;
        }

        StepUtils.getStepRecorder().addStep("8.5", "EvaluatorFactory.createZybNativeEvaluator use ZybNativeEvaluator");

        return new ZybNativeEvaluator(ret);
    }

    // 初始化阶段去预先创建Evaluator的版本
    @NonNull
    public List<Evaluator> preCreateEvaluatorList(@NonNull RequestConfig config) {
        Evaluator zybClouldEvaluator = createZybClouldEvaluator(config);
        Evaluator zybNativeEvaluator = createZybNativeEvaluator(config);

        List<Evaluator> evaluators = new ArrayList<>();
        if (null != zybClouldEvaluator) {
            evaluators.add(zybClouldEvaluator);
        }
        if (null != zybNativeEvaluator) {
            evaluators.add(zybNativeEvaluator);
        }

        return evaluators;
    }

    public void setInitWatcher(@Nullable InitWatcher initWatcher) {
        this.initWatcher = initWatcher;
    }
}
