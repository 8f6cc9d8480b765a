package app.launch.task;

import com.homework.launchmanager.task.SimpleLaunchTask;
import com.tencent.tauth.Tencent;

/**
 * The QQ SDK may only collect device data after the user granted the privacy policy; this runs
 * from onCreateInit, which runs only after that agreement, so the grant is passed on here.
 */
public class TencentInitTask extends SimpleLaunchTask {
    public TencentInitTask() {
        super("TencentInitTask");
    }

    @Override
    public void run() {
        Tencent.setIsPermissionGranted(true);
    }
}
