package com.dradenor.host;

import com.baidu.homework.common.net.model.v1.AppReqCtrl.CfgItem;

import java.util.List;

/**
 * Edits the host config list (a copy) before HostSwitchManager uses it, e.g. to replace or add
 * routing entries.
 */
public interface IHostConfigProcessor {
    void processHostConfig(List<CfgItem> configList);
}
