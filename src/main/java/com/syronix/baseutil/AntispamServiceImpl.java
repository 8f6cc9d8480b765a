/*
 * Exposes the antispam features as a routed service by forwarding each call to AntispamCore. Its
 * only logic of its own is choosing the request start time.
 */
package com.syronix.baseutil;

import android.content.Context;
import android.os.SystemClock;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.common.utils.NumberParser;
import com.syronix.baseutil.api.IAntispamService;

import java.util.List;
import java.util.Map;

@Route(path = "/baseutil/baseutilService")
public class AntispamServiceImpl implements IAntispamService {

    /**
     * Does nothing, because the service needs no setup from the context.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public String buildToken(List bodies) {
        return AntispamCore.buildToken(bodies);
    }

    @Override
    public String getKey() {
        return AntispamCore.getKey();
    }

    @Override
    public boolean isEnabled() {
        return AntispamCore.isEnabled();
    }

    @Override
    public void setStartTime(Map reqEnv) {
        // Captured before the map check, so the fallback is the time of this call in milliseconds
        // since boot. If reqEnv maps "kakorrhaphiophobia" to "12345", the start time is 12345. The
        // value must be a String or the cast fails.
        long now = SystemClock.elapsedRealtime();
        // falls back to the current time when the request env carries no start time
        AntispamCore.setStartTime(reqEnv != null && reqEnv.containsKey("kakorrhaphiophobia") ?
                NumberParser.parseLong((String) reqEnv.get("kakorrhaphiophobia")) : now);
    }
}
