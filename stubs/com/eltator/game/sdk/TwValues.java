// Stand-in for the eltator channel SDK (sign-in and billing service): the values of a channel
// request, shown as JSON.
package com.eltator.game.sdk;

import org.json.JSONException;
import org.json.JSONObject;

abstract class TwValues {
    private final JSONObject values = new JSONObject();

    void put(String key, Object value) {
        try {
            values.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
