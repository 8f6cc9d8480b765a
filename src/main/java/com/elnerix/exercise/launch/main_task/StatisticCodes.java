package com.elnerix.exercise.launch.main_task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Default names of the events that are also sent to the ad-attribution channel
 * (EventTracker.setEventNames); the server list fetched at home-page start is added to these.
 */
public final class StatisticCodes {
    private static final List<String> EVENT_NAMES = Collections.unmodifiableList(Arrays.asList(
            "LAUNCH_FIRST",
            "USER_FIRST_STARTAPP_IDFA",
            "INIT_ACTIVITY_CREATE",
            "FORCE_LOGIN_COUNT",
            "HOME_PHONE_BIND_SUCCESS",
            "MYTAB_PHONE_BIND_SUCCESS"
    ));

    private StatisticCodes() {
    }

    /** A fresh, modifiable copy of the default names. */
    public static List<String> getEventNames() {
        return new ArrayList<>(EVENT_NAMES);
    }
}
