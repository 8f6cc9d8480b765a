/*
 * Request for the sdkConfig obtain API at version 5.0.0, flagged as a configuration request.
 * Before building, it merges parameters drawn from the call context into the tag pairs.
 */
package app.payment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.context.CallContext;
import app.request.BaseRequest;
import app.util.Logger;
import app.util.RequestParamUtils;

public class SdkConfigRequest extends BaseRequest {
    @Override
    public String buildRequestData(CallContext context, HashMap pairs, HashMap bizTagPairs) throws JSONException {
        // A null map is replaced so that putAll has a target. A non-null map from the caller is
        // modified in place, and any existing key with the same name is overwritten by the context
        // value.
        if (bizTagPairs == null) {
            bizTagPairs = new HashMap();
        }
        bizTagPairs.putAll(RequestParamUtils.getParams(context));
        Logger.logWarning("mspl", "cf " + bizTagPairs);

        // The merged tag pairs, not the original argument, go to the base builder.
        return super.buildRequestData(context, pairs, bizTagPairs);

    }

    @Override
    public JSONObject getApiInfo() throws JSONException {
        return BaseRequest.createApiInfo("sdkConfig", "obtain");
    }

    @Override
    public String getApiVersion() {
        return "5.0.0";
    }

    @Override
    public boolean isConfigRequest() {
        return true;
    }
}
