package stats;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import statsconfig.StatsOptions;

/**
 * What the statistics client asks of the app: identity, common parameters, report/rule/upload
 * endpoints and lifecycle hooks. The app's implementation is
 * com.elnerix.exercise.base.StatsConfigProvider.
 */
public interface StatsProvider {
    String getCuid();

    void onFragmentResume(Fragment fragment);

    void onFragmentPause(Fragment fragment);

    boolean isDebugEnabled();

    void addCommonParams(HashMap params);

    StatsOptions getOptions();

    String getReportUrl();

    String getPlatform();

    String getUid();

    String getRuleUrl();

    String getUploadUrl();

    String getUserName();

    void onAppCreate(Context context);

    String getBvcInfo();

    void onAppTerminate(Context context);

    String getChannel();
}
