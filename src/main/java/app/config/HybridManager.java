package app.config;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.List;

/**
 * Process-wide settings of the hybrid web layer: page padding on large screens, the online /
 * offline switches, and who shares a page's content.
 */
public final class HybridManager {

    private static final HybridManager INSTANCE = new HybridManager();

    private final Config config = new Config();
    private volatile ShareHandler shareHandler = new UnavailableShareHandler();

    private HybridManager() {
    }

    public static HybridManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    /** The same settings, as the module loader names them. */
    public Config getHybridConfig() {
        return config;
    }

    public ShareHandler getShareHandler() {
        return shareHandler;
    }

    /**
     * Shares what a page asked to share and answers the page through its callback.
     */
    public interface ShareHandler {
        void doShare(Activity activity, String title, String content, String imageUrl, String targetUrl,
                     String iconUrl, String checkedWeixinUrl, List<String> shareChannel,
                     HybridWebView.WebActionCallback callback);
    }

    /**
     * Used until the app installs its share handler: the page is told sharing failed.
     */
    static final class UnavailableShareHandler implements ShareHandler {
        @Override
        public void doShare(Activity activity, String title, String content, String imageUrl, String targetUrl,
                            String iconUrl, String checkedWeixinUrl, List<String> shareChannel,
                            HybridWebView.WebActionCallback callback) {
            if (callback != null) {
                callback.call("{\"status\":-1,\"msg\":\"share unavailable\"}");
            }
        }
    }

    public static final class Config {
        private volatile float paddingRatio = 0f;
        private volatile boolean forceOnline = false;
        private volatile boolean safeUrlWhite = true;
        private volatile boolean enabled = true;

        /** Share of the screen width padded on each side of a page on large screens (0..1). */
        public float getPaddingRatio() {
            return paddingRatio;
        }

        /** Pages always load from the network, never from the offline module cache. */
        public boolean isForceOnline() {
            return forceOnline;
        }

        public void setForceOnline(boolean forceOnline) {
            this.forceOnline = forceOnline;
        }

        public void setSafeUrlWhite(boolean enable) {
            this.safeUrlWhite = enable;
        }

        /** Offline modules are used at all. */
        public boolean isEnabled() {
            return enabled;
        }
    }
}
