/*
 * Sends extra statistic events through StatistUtils.onNlogStatEvent, all under the event name
 * voice_extra_dot with status "statistic" and service type "extra_dot". Each public call goes
 * through statRatio, which picks the full variant carrying config fields when a RequestConfig is
 * given and a reduced variant when it is null.
 */
package com.dradenor.voice.v1.evaluate.utils;

import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

/**
 * 额外的统计打点
 */
public class ExtraDotUtils {

    private static final String EVENT_NAME = "voice_extra_dot";
    private static final String STATUS = "statistic";
    private static final String SERVICE_TYPE = "extra_dot";

    /**
     * Reports with no config, so the event takes the reduced path and carries error code -1.
     */
    public static void onStatistic(String errorInfo){
        onStatistic(null,errorInfo);
    }

    /**
     * Params alternate key and value. Building the error-info string through
     * LogUtils.constructMapString also writes network status and send size into
     * config.errorInfoMap.
     */
    private static void statImpl(RequestConfig config,String status,int errno,String errorInfo,String serviceType,String eventName){

        onNlogStatEvent(eventName,
                Constant.KEY_STATUS,status,
                Constant.KEY_ERROR_CODE,String.valueOf(errno),
                Constant.KEY_ERROR_MSG,errorInfo,
                Constant.KEY_SCORE_TYPE,String.valueOf(config.getScoreType()),
                Constant.KEY_ENGINE_UUID,config.engineUUID,
                Constant.KEY_SESSION_UUID,config.sessionUUID,
                Constant.KEY_SERVICE_TYPE,serviceType,
                Constant.KEY_ERROR_INFO_MAP, LogUtils.constructMapString(config),
                Constant.KEY_MODULE_FROM, config.getFrom()
        );
    }
    public static void onStatistic(RequestConfig config, String errorInfo) {
        // Passes error code 0; statRatio replaces it with -1 when config is null.
        statRatio(config,STATUS,0,errorInfo,SERVICE_TYPE);
    }

    private static void statImpl(String status,int errno,String errorInfo,String serviceType,String eventName){

        onNlogStatEvent(eventName,
                Constant.KEY_STATUS,status,
                Constant.KEY_ERROR_CODE,String.valueOf(errno),
                Constant.KEY_ERROR_MSG,errorInfo,
                Constant.KEY_SERVICE_TYPE,serviceType
        );
    }


    /**
     * Caps text at 100 characters. A 150-character string returns its first 100, while null or
     * shorter strings come back unchanged.
     */
    public static String limitCountLength(String s) {
        if (s != null && s.length() > 100) {
            return s.substring(0, 100);
        }
        return s;
    }

    private static void onNlogStatEvent(String bId, String... params){
        StatistUtils.onNlogStatEvent(bId,params);
    }


    private static void statRatio(RequestConfig config,String status,int errno,String errorInfo,String serviceType){

        if(config == null){
            statImpl(status,-1,errorInfo,serviceType,EVENT_NAME);
            return;
        }
        statImpl(config,status,errno,errorInfo,serviceType,EVENT_NAME);
    }
}
