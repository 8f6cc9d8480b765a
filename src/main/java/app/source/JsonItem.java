/*
 * Serializable contract for items that can turn themselves into a JSONObject.
 */
package app.source;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonItem extends Serializable {
    JSONObject toJson() throws JSONException;
}
