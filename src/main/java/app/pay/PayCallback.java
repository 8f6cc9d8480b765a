/*
 * Receives a payment outcome together with the code of the channel that produced it.
 */
package app.pay;

public interface PayCallback {
    void onPayResult(PayResult result,int request);
}
