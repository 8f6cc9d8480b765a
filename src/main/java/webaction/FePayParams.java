package webaction;

/** A page's payment request: the order, the channel and the channel's parameters. */
public class FePayParams {
    private final String orderId;
    private final int payChannel;
    private final String payParams;

    public FePayParams(String orderId, int payChannel, String payParams) {
        this.orderId = orderId;
        this.payChannel = payChannel;
        this.payParams = payParams;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public String getPayParams() {
        return payParams;
    }
}
