package com.baidu.homework.common.net.model.v1.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every request model. A model fills the fields in its constructor: the class the reply's
 * data is parsed into, the path, the server id (handed to NetFacade.rewriteUrl to get the host) and
 * the method; getParams gives the request parameters and toString the full GET form of the URL.
 */
public abstract class InputBase {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    /** Class the reply's data is parsed into (String.class gives the raw reply text). */
    public Class<?> __aClass;
    /** Path of the request, e.g. "/gameui/user/guestlogin", or a whole URL. */
    public String __url;
    /** Server id, turned into the host by NetFacade.rewriteUrl. */
    public String __pid;
    /** 0 = GET, 1 = POST. */
    public int __method = METHOD_POST;
    /** When true __method is used as is, otherwise a request with files is always sent as POST. */
    public boolean __forceMethod;
    /** When true a cached reply (if any) is delivered first through onCacheResponse. */
    public boolean __needCache;
    /** When set, the request is sent as POST with this text as its JSON body. */
    public String __jsonBody;

    /** Request parameters, name to value. */
    public Map<String, Object> getParams() {
        return new HashMap<String, Object>();
    }

    public boolean isPost() {
        return __jsonBody != null || __method == METHOD_POST;
    }
}
