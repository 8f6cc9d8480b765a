/*
 * Returns the installed version code of the OPPO market app on an OPPO ROM, and 0 on other ROMs or
 * on any error, such as the package not being installed.
 */
package com.elnerix.exercise.common.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.callback.AppEnv;

public abstract class MarketVersionUtil {

    public static int getOppoMarketVersionCode() {

        try {
            if (RomUtils2.getRomType() == RomUtils2.RomType.OPPO) {
                PackageInfo info = AppEnv.getApplication().getPackageManager().getPackageInfo("com.oppo.market", PackageManager.GET_CONFIGURATIONS);
                return info.versionCode;
            }
        } catch (Throwable e) {

        }

        return 0;
    }

}
