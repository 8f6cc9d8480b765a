package launchtask;

import android.app.Application;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.elnerix.exercise.base.BaseApplication;
import com.homework.launchmanager.task.SimpleLaunchTask;

/**
 * Opens the preference files the first screens read (common, login, permission and debug
 * settings), so that their first reads on the main thread do not wait for the disk.
 */
public class PreloadConfigTask extends SimpleLaunchTask {
    static final String[] PREFERENCE_FILES = {"CommonPreference", "LoginPreference", "PermissionPreference", "DebugSharePreference"};

    public PreloadConfigTask() {
        super("PreloadConfigTask");
    }

    @Override
    public void run() {
        Application app = BaseApplication.getApplication();
        if (app == null) {
            return;
        }
        for (String name : PREFERENCE_FILES) {
            PreferenceUtils.openPreferences(app, name);
        }
    }
}
