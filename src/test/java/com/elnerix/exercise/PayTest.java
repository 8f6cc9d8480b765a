package com.elnerix.exercise;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.pay.PayCallback;
import app.pay.PayCallbackHandler;
import app.pay.PayManager;
import app.pay.PayResult;
import app.pay.PayScene;

/**
 * Paying from the engine screen (nothing in the tree calls the pay entry yet; the test calls it as
 * a purchase would): Alipay answers cancelled, WeChat is not installed, an empty order is refused.
 */
public class PayTest extends WithServer {

    @Test
    public void cancelledAndImpossiblePaymentsReachTheCaller() {
        Activity engine = ProgramStart.startToEngine("13800007201");
        List<String> results = new ArrayList<>();
        PayCallback caller = (result, request) -> results.add(request + ":" + result);
        PayManager pay = PayManager.getInstance();
        pay.setCallback(caller);
        PayCallbackHandler handler = new PayCallbackHandler(new WeakReference<>(caller));
        pay.startAlipayPay(engine, handler, "biz_content={\"out_trade_no\":\"T1\"}", PayScene.PAY_SINGLE_ORDER);
        ProgramStart.until(() -> !results.isEmpty());
        pay.startWxPay(engine, handler, "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"package\":\"Sign=WXPay\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}", PayScene.PAY_SINGLE_ORDER);
        pay.startQQPay(engine, handler, "", PayScene.PAY_MONTH);
        assertEquals("[1:PAY_CANCEL, 2:PAY_FAIL_CLIENT_NO_INSTALL, 3:PAY_FAIL_PARAM]", results.toString());
    }
}
