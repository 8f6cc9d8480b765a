package paybase;

import logging.Logger;

/** Takes the result code of a pay step that ended before reaching the pay channel. */
public final class PayHelper {
    private static final PayHelper INSTANCE = new PayHelper();
    private final Logger logger = Logger.forTag("pay_helper");

    private PayHelper() {
    }

    public static PayHelper getInstance() {
        return INSTANCE;
    }

    public void handleResultCode(int resultCode) {
        logger.info("pay step ended with result code " + resultCode);
    }
}
