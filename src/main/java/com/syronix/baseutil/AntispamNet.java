/*
 * Supplies an empty default antispam key and sends a blocking POST that returns the parsed
 * antispam response for a key.
 */
package com.syronix.baseutil;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.PlutoAntispam;

import java.util.concurrent.ExecutionException;

public abstract class AntispamNet {

    static String getDefaultKey() {
        return "";
    }

    /**
     * Blocks until the request finishes, and reports interruption or failure as the declared
     * checked exceptions.
     */
    static PlutoAntispam requestAntispam(String key) throws InterruptedException, ExecutionException {
        return Net.postSync(PlutoAntispam.Input.buildInput(key), PlutoAntispam.class);
    }
}
