/*
 * Builds the HybridPluginActionCostTimeHigh stat event through HybridStat with the action name, a
 * 1/0 handled flag, the duration as text and the page URL, then sends it.
 */
package com.baidu.homework.common.ui.widget;

import com.syronix.hybrid.stat.HybridStat;

public class HybridActionCostReporter {

    void reportActionCost(String webViewUrl, boolean isDealWith, String actionName, long costTime) {
        HybridStat.onePercentStat("HybridPluginActionCostTimeHigh")
                .put("actionName", actionName)
                .put("isDeal", isDealWith ? "1" : "0")
                .put("duration", String.valueOf(costTime))
                .pageUrl(webViewUrl)
                .send();
    }
}
