package alrobex;

import java.io.Serializable;

/**
 * What a one-click (carrier) login step reports through JiguangCallback.
 * <ul>
 * <li>pre-login: code (0 = number fetched, JiguangLoginManager.sceneCode), the masked number and
 * the operator (1 mobile, 2 unicom, 3 telecom, 0 unknown);</li>
 * <li>token request: code 0 and the carrier token, or the SDK's error code and message;</li>
 * <li>login: the app session (zybuss) and whether the account was created by this login.</li>
 * </ul>
 */
public class JiguangLoginResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String message = "";
    private String token = "";
    private String secureNum = "";
    private int operatorType;
    private boolean needSkip;

    /**
     * Login answer of the passport server: the session and the new-user flag.
     */
    public JiguangLoginResult(String zybuss, boolean isNewUser) {
        this.code = 0;
        this.token = zybuss == null ? "" : zybuss;
        this.needSkip = isNewUser;
    }

    /**
     * Token answer of the SDK: code 0 carries the token, any other code an error text.
     */
    public JiguangLoginResult(int code, String tokenOrMessage) {
        this.code = code;
        if (code == 0) {
            this.token = tokenOrMessage == null ? "" : tokenOrMessage;
        } else {
            this.message = tokenOrMessage == null ? "" : tokenOrMessage;
        }
    }

    /**
     * Pre-login answer of the SDK: the masked phone number and its operator.
     */
    public JiguangLoginResult(int code, String message, String secureNum, int operatorType) {
        this.code = code;
        this.message = message == null ? "" : message;
        this.secureNum = secureNum == null ? "" : secureNum;
        this.operatorType = operatorType;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getSession() {
        return token;
    }

    public String getSecureNum() {
        return secureNum;
    }

    public String getPhoneSecureNum() {
        return secureNum;
    }

    public String getPhone() {
        return secureNum;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public int getSecurityType() {
        return operatorType;
    }

    public int getOperator() {
        return operatorType;
    }

    /**
     * True when the login created the account: the caller then goes to the new-user page.
     */
    public boolean isNeedSkip() {
        return needSkip;
    }

    public boolean shouldAutoNavigate() {
        return needSkip;
    }
}
