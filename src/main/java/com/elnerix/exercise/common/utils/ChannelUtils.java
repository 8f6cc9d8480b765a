/*
 * Classifies the build channel from BaseApplication.getChannel(): a prefix match for the xtpad
 * family, an exact match for syronix.
 */
package com.elnerix.exercise.common.utils;

import com.elnerix.exercise.base.BaseApplication;

public abstract class ChannelUtils {
    public static boolean isXtpadChannel() {
        return BaseApplication.getChannel().startsWith("xtpad");
    }

    public static boolean isSyronixChannel() {
        return BaseApplication.getChannel().equals("syronix");
    }
}
