package statsconfig;

/**
 * Options of the statistics client: the app key, the rule-file URL patterns (online and test,
 * each with one %s for the app key), and whether uploading, caching and debug output are on.
 */
public class StatsOptions {
    private final String appKey;
    private final String ruleUrlPattern;
    private final String testRuleUrlPattern;
    private boolean uploadEnabled;
    private boolean cacheEnabled;
    private boolean debug;

    public StatsOptions(String appKey, String ruleUrlPattern, String testRuleUrlPattern) {
        this.appKey = appKey == null ? "" : appKey;
        this.ruleUrlPattern = ruleUrlPattern;
        this.testRuleUrlPattern = testRuleUrlPattern;
    }

    public StatsOptions setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
        return this;
    }

    public StatsOptions setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public StatsOptions setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }
}
