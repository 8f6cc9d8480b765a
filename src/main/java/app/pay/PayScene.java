/*
 * Lists the payment scenes, each with a code from PayTypeCode and a readable label that is sent as
 * the source field in payment reports.
 */
package app.pay;

import java.util.HashMap;
import java.util.Map;

import kh.PayTypeCode;

/*
    收银台支付场景
 */
public enum PayScene {
    //默认
    PAY_DEFAULT(PayTypeCode.PAY_DEFAULT.value,"默认"),
    //支付套餐页
    PAY_ACTIVATE_PLAN(PayTypeCode.PAY_ACTIVATE_PLAN.value, "套餐页"),
    // 单次订单
    PAY_SINGLE_ORDER(PayTypeCode.PAY_SINGLE_ORDER.value, "单次订单"),
    //一对一包月
    PAY_MONTH(PayTypeCode.PAY_MONTH.value,"一对一包月"),
    //包月续费
    PAY_RENEWALS(PayTypeCode.PAY_RENEWALS.value,"包月续费"),
    //辅导首单
    PAY_TUTOR_FIRST_ORDER(PayTypeCode.PAY_TUTOR_FIRST_ORDER.value,"辅导首单订单"),
    //辅导包次单
    PAY_TUTOR_TIMES_ORDER(PayTypeCode.PAY_TUTOR_TIMES_ORDER.value,"辅导包次订单"),
    // 作文大赛
    PAY_COMPOSITION_GAME(PayTypeCode.PAY_COMPOSITION_GAME.value,"作文大赛出书订单");

    private int pos;
    private String text;

    PayScene(int pos,String text){
        this.pos = pos;
        this.text = text;
    }

    /**
     * Builds a code-to-scene map on each call and looks the code up. An unknown code returns
     * PAY_DEFAULT rather than null. If two constants shared a code, the one declared later would
     * win, because put overwrites.
     */
    public static PayScene fromCode(int code){
        Map<Integer, PayScene> map =  new HashMap<>();
        for (PayScene payCode : PayScene.values()) {
            map.put(payCode.getCode(), payCode);
        }
        if (map.containsKey(code)) {
            return map.get(code);
        } else {
            return PAY_DEFAULT;
        }
    }

    public int getCode(){
        return this.pos;
    }

    public String getText(){ return text; }
}
