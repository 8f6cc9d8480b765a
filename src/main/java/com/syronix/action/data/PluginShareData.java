/*
 * Holds one share request as a mutable public record. Text fields default to empty strings, the
 * title to the app's label and the link to a string resource, while directChannel starts at -1.
 */
package com.syronix.action.data;

import com.syronix.action.utils.CoreShareUtils;

import app.callback.AppEnv;

import java.util.List;

import app.resource.StringRes;

public class PluginShareData {

    public String title = CoreShareUtils.getAppName();
    public String content = "";
    public String url = AppEnv.getApplication().getString(StringRes.common_share_yingyongbao);
    public String imgUrl = "";
    public String origin = "";
    public String icon = "";
    public String imgBase64 = "";
    public String fileExtension = "";
    public long style;
    public long directChannel = -1L;
    /**
     * Left null until a caller sets it; unlike the string fields, it has no default.
     */
    public List<Long> channelArray;
    public long shotScreen;
    public String miniProgramId = "";
    public String miniProgramPath = "";
    public String contentWeiBo = "";
    public String contentWeibo = "";
}
