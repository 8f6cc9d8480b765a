package logging;

/**
 * Settings of the app's loggers: whether they print at all and the lowest level they print
 * (android.util.Log levels: 2 = VERBOSE … 6 = ERROR).
 */
public class LogConfig {
    private final boolean enabled;
    private final int level;

    private LogConfig(Builder builder) {
        this.enabled = builder.enabled;
        this.level = builder.level;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getLevel() {
        return level;
    }

    public static class Builder {
        private boolean enabled = true;
        private int level = android.util.Log.DEBUG;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
