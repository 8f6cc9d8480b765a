package splash;

import android.app.Activity;
import android.content.Intent;

/**
 * Hooks for the launch screen: told when the launcher activity sets its content and when it gets
 * an activity result. Installed through BaseApplication.setSplashListener.
 */
public interface SplashListener {
    void onSplashCreated(Activity activity);

    void onSplashResult(Activity activity, int requestCode, int resultCode, Intent data);
}
