/*
 * Stand-in for the front-end pay SDK (paycallback/fepay/paylog, the maker's payment SDK; not
 * served): the callback of one payment.
 */
package paycallback;

public interface FePayResultCallback {
    void onPayResult(int status, int requestCode, String payResult);
}
