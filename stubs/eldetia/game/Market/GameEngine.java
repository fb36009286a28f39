// Stand-in for the eldetia game engine (a host program, not rebuilt here): its runtime proxy to the host's
// forum, share, friends and desktop-icon services. Each answers with a status and msg made from
// the request; a request lacking what the service needs gets an answer without them.
package eldetia.game.Market;

import android.webkit.ValueCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameEngine {
    private static final GameEngine INSTANCE = new GameEngine();
    private final RuntimeProxy runtimeProxy = new RuntimeProxy();

    public static GameEngine getInstance() {
        return INSTANCE;
    }

    public RuntimeProxy getRuntimeProxy() {
        return runtimeProxy;
    }

    public static class RuntimeProxy {
        private static JSONObject answer(JSONObject request, String action, String... needed) {
            JSONObject reply = new JSONObject();
            try {
                for (String key : needed) {
                    if (request.optString(key).isEmpty()) {
                        return reply.put("error", action + " needs " + key);
                    }
                }
                return reply.put("status", "0").put("msg", action + " " + request.optString(needed[0]));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        public void OpenBBS(JSONObject request, ValueCallback<JSONObject> callback) {
            callback.onReceiveValue(answer(request, "open bbs", "url"));
        }

        public void Share(JSONObject request, ValueCallback<JSONObject> callback) {
            callback.onReceiveValue(answer(request, "shared", "gameUrl", "gameName"));
        }

        public void PushIcon(JSONObject request, ValueCallback<JSONObject> callback) {
            callback.onReceiveValue(answer(request, request.optString("orientation") + " icon added", "gameName", "gameUrl", "gameIcon"));
        }

        /**
         * Without a signed-in user there are no friends: status 1.
         */
        public void GetFriendsList(JSONObject request, ValueCallback<JSONObject> callback) {
            try {
                boolean signedIn = !request.optString("userId").isEmpty();
                callback.onReceiveValue(new JSONObject().put("status", signedIn ? "0" : "1")
                        .put("msg", signedIn ? "friends of " + request.optString("userId") + " in " + request.optString("gameId") : "no signed-in user")
                        .put("friends", new JSONArray()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
