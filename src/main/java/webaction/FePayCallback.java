package webaction;

/** The result of a page's payment: the pay SDK's status and its result text. */
public interface FePayCallback {
    void fePayCallback(int status, String payResult);
}
