/*
 * Holds five string fields, set in any order, and turns them into one flat JSON object only when
 * toString runs. JSONObject.put drops a key whose value is null, so a field never set is left out
 * of the output rather than written as null.
 */
package com.seltenix.wyi.qihoo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message for the game; toString gives the JSON object that JS reads.
 */
public class JsMessage {
    private String type;
    private String userId;
    private String username;
    private String sign;
    private String timestamp;

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("type", type).put("userId", userId).put("username", username)
                    .put("sign", sign).put("timestamp", timestamp).toString();
        } catch (JSONException e) {
            // Object.toString allows no checked exception, so the checked JSONException that put
            // declares is wrapped in an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
