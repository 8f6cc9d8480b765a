/*
 * Looks up the report service from ServiceLocator2 on each call and passes it the event. If the
 * service is missing or an Exception is thrown, the event is dropped.
 */
package com.elnerix.exercise.common.utils;

import app.service.ServiceLocator2;
import com.syronix.rlog.api.IRLogService;
import com.syronix.rlog.logger.BaseEvent;

/**
 * 日志上报工具类
 */
public abstract class RLogUtils {


    public static void report(BaseEvent event) {
        try {
            IRLogService rLogService = (IRLogService) ServiceLocator2.getService(IRLogService.class);
            if (rLogService != null) {
                rLogService.report(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
