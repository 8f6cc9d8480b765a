package webaction;

import android.app.Activity;
import android.content.Intent;

/** The app's hook for a page's payment (front-end pay). */
public interface FePayAction {
    void onFePayActivity(Activity activity, int requestCode, int resultCode, Intent data);

    void startPay(Activity context, FePayParams params, FePayCallback callback);
}
