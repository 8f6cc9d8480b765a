package config;

import android.app.Activity;

import com.syronix.action.core.CoreShareWebAction;

/** The app's hook for a page's share. */
public interface ShareHandler {
    void share(Activity activity, CoreShareWebAction.CommonShareBean data, ShareCallback callback);
}
