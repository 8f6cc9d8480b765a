/*
 * Callback that reports an antispam error code with any number of extra string parameters.
 */
package com.syronix.baseutil;

public interface AntispamReporter {
    void report(String errCode, String... params);
}
