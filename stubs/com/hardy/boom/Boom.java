// Stand-in for the Boom analytics SDK (a tracking service, not rebuilt here): an event is logged
// when it ends.
package com.hardy.boom;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Boom {
    private final String name;
    private final JSONObject values = new JSONObject();

    private Boom(String name) {
        this.name = name;
    }

    public static Boom create(String name) {
        return new Boom(name);
    }

    public Boom message(String message) {
        return put("message", message);
    }

    public Boom status(boolean status) {
        return put("status", status);
    }

    public Boom put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public void endEvent() {
        Log.i("Boom", name + " " + values);
    }
}
