package voiceapi;

/**
 * Outcome of a voice config check: no message means the check passed.
 */
public class CheckResult {
    private final String errorMsg;

    public CheckResult() {
        this(null);
    }

    public CheckResult(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return errorMsg == null;
    }

    @Override
    public String toString() {
        return isSuccess() ? "CheckResult{success}" : "CheckResult{error=" + errorMsg + "}";
    }
}
