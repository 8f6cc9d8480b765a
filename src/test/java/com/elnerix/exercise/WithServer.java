package com.elnerix.exercise;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the test classes that run the app against the server stand-in (one per class). */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {

    @BeforeClass
    public static void startServerStandIn() throws Exception {
        ProgramStart.startServer();
    }

    @Before
    public void checkActivities() {
        ProgramStart.checkActivities();
    }

    @AfterClass
    public static void stopServerStandIn() {
        ProgramStart.stopServer();
    }

    @Before
    public void plainHttp() {
        ProgramStart.httpsOff();
    }
}
