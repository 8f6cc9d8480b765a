/*
 * Reads the last stored location. The district, city and province names come from
 * PreferenceHelper, with an empty string when absent, and the city code comes from
 * PreferenceUtils. The location code and extra have a fixed "0" default.
 */
package com.elnerix.exercise.common.utils;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.elnerix.exercise.common.IndexPreference;
import com.elnerix.exercise.common.PreferenceHelper;

public abstract class LocationUtils {
    public static String getLocationDistrict() {
        return PreferenceHelper.getInstance().getString("loc_district", "");
    }

    public static String getLocationCity() {
        return PreferenceHelper.getInstance().getString("loc_city", "");
    }

    public static String getLocationProvince() {
        return PreferenceHelper.getInstance().getString("loc_province", "");
    }

    public static int getLocationCityCode() {
        return PreferenceUtils.getInt(IndexPreference.KEY_LOCATION_CITY_CODE);
    }

    public static String getDefaultLocationCode() {
        return "0";
    }

    public static String getDefaultLocationExtra() {
        return "0";
    }
}
