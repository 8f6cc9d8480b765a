/*
 * A process-wide singleton that compiles include and exclude regular expressions once. init turns
 * both arrays into Pattern lists, registers a callback for when launch finishes, and then sets a
 * flag so that later calls return without recompiling. Each list starts out null and stays null
 * for a null or empty array.
 */
package app.okhttp;

import android.text.TextUtils;

import app.launch.LaunchManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class UrlPatternFilter {

    private volatile boolean initialized = false;

    private List includePatterns;

    private List excludePatterns;

    private String prefix = "";


    private static abstract class SingletonHolder {
        private static final UrlPatternFilter instance = new UrlPatternFilter();
    }

    public static UrlPatternFilter getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * Blank entries are skipped. One try wraps both loops, so a bad pattern stops all further
     * compiling: with include {"a", "(", "b"}, only "a" is kept, and the exclude list is never
     * built.
     */
    private void compilePatterns(String[] includePatternArray, String[] excludePatternArray) {
        try {
            if (includePatternArray != null && includePatternArray.length > 0) {
                includePatterns = new ArrayList<>();
                for (String includePattern : includePatternArray) {
                    if (!TextUtils.isEmpty(includePattern)) {
                        includePatterns.add(Pattern.compile(includePattern));
                    }
                }
            }
            if (excludePatternArray != null && excludePatternArray.length > 0) {
                excludePatterns = new ArrayList<>();
                for (String exludePattern : excludePatternArray) {
                    if (!TextUtils.isEmpty(exludePattern)) {
                        excludePatterns.add(Pattern.compile(exludePattern));
                    }
                }
            }
        } catch (Exception e) {
            OkHttpLog.logError(e);
        }
    }


    public void init(String[] includePatternArray, String[] excludePatternArray, SessionStore store) {
        if (initialized) {
            return;
        }
        compilePatterns(includePatternArray, excludePatternArray);
        LaunchManager.whenFinishLaunch().addCallback(new LaunchManager.Callback() {

        });
        initialized = true;
    }

}
