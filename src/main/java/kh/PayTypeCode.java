package kh;

/**
 * Scene codes of the cashier SDK, in the order app.pay.PayScene lists them (each code distinct,
 * so PayScene.fromCode finds every scene back). The SDK's own numbers are not in the tree.
 */
public enum PayTypeCode {
    PAY_DEFAULT(0), PAY_ACTIVATE_PLAN(1), PAY_SINGLE_ORDER(2), PAY_MONTH(3), PAY_RENEWALS(4),
    PAY_TUTOR_FIRST_ORDER(5), PAY_TUTOR_TIMES_ORDER(6), PAY_COMPOSITION_GAME(7);

    public final int value;

    PayTypeCode(int value) {
        this.value = value;
    }
}
