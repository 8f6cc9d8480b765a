/*
 * Request type for the cashier main API. It reports itself as an ordinary request rather than a
 * configuration request.
 */
package app.payment;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.BaseRequest;

public class CashierRequest extends BaseRequest {
    @Override
    public JSONObject getApiInfo() throws JSONException {
        return BaseRequest.createApiInfo("cashier", "main");
    }

    @Override
    public boolean isConfigRequest() {
        return false;
    }
}
