/*
 * Bridges the game's platform requests to two backends: login, logout, payment and role submission
 * go to FusionSdkUtils, while BBS, sharing, friend lists and desktop icons go through GameEngine's
 * runtime proxy. Each proxy call parses the incoming JSON and builds a request object with renamed
 * keys. In its ValueCallback, the reply's status and msg become a result/desc JSON string that is
 * passed to the matching LayaPlatformCallback method. The one piece of state shared across calls
 * is mUserId: FusionSdkListener writes it at login, and the friend-list request reads it.
 */
package eldetia.game.Market;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.webkit.ValueCallback;

import eldetia.game.PlatformInterface.LayaPlatformCallback;
import eldetia.game.PlatformInterface.LayaPlatformInterface;

import m12.FusionSdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts the EldeTia platform interface to FusionSdkUtils and to the runtime proxy. Hooks with
 * empty bodies do nothing when called, and the value-returning stubs return fixed values.
 */
public class MarketM1 implements LayaPlatformInterface {
	public final String TAG = "MarketM1";
	public Handler m_Handler = new Handler();
	ActionBar actionBar;
	Window window;
	/**
	 * Platform uid of the logged-in user. FusionSdkListener.onLoginSuccess assigns it directly
	 * from outside the class, and LP_getGameFriends reads it.
	 */
	public String mUserId = "";
	private String sessionId;
	private String token ;
	private String timestamp ;
	private String mUserName;
	private Context context;
	@Override
	public void LP_CZ(String info) {
		// Hands the order string to the SDK unchanged. Nothing in this method reports a result
		// back to the game.
		FusionSdkUtils.pay(info);
	}

	@Override
	public void LP_EnterPlatform(String info) {
	}

	@Override
	public void LP_Init(Context contex) {
		Log.d(TAG, ">>>>>>>>>>>>>>>>MarketLaya init ok");
		Log.d(TAG, contex.getPackageName());
		context = contex;
	
		// Init is reported to the game as success (code 0) at once, whatever the SDK's own
		// initialisation later reports to FusionSdkListener.
		LayaPlatformCallback.GetInstance().LP_InitCallback(0);
		
	}

	@Override
	public void LP_LeavePlatform(String info) {
	}

	@Override
	public void LP_Login(String info) {
		Log.d(TAG, ">>>>>>>>>>>>> plugin LP_Login param = " +info );
		// The game's info is only logged; the SDK receives an empty JSON object "{}". The login
		// result reaches the game later through FusionSdkListener.onLoginSuccess, which calls
		// LP_LoginCallback.
		FusionSdkUtils.login(new JSONObject().toString());


	}

	@Override
	public void LP_Logout(String info) {
		// After a successful logout, FusionSdkListener.onLogoutSuccess either reboots the app or
		// starts a new login, depending on FusionSdkUtils.isInTheGame.
		FusionSdkUtils.logout("");

	}

	@Override
	public void LP_OnDestroy() {
	}

	@Override
	public void LP_RefreshToken(String info) {
	}

	@Override
	public void LP_SwitchUser(String info) {
	}

	@Override
	public void LP_authorize(String info) {
	}

	@Override
	public void LP_buyProps(String info) {
	}

	@Override
	public int LP_canSendToDesktop(String info) {
		// Returns 0 unconditionally, without asking the platform.
		return 0;
	}

	@Override
	public void LP_enterAccountMgr(String info) {
	}

	@Override
	public void LP_enterBBS(String info) {
		Log.d(TAG, ">>>>>>>LP_enterBBS param =" + info);
		// If info is not valid JSON, the exception is only printed and LP_EnterBBSCallback is
		// never called, so the game gets no reply.
		try {
			JSONObject json = new JSONObject(info);
			GameEngine.getInstance().getRuntimeProxy().OpenBBS(json,new ValueCallback<JSONObject>() {    
	        @Override    
	        public void onReceiveValue(JSONObject receiveValue) {    
					Log.d(TAG, ">>>>>>>LP_enterBBS onReceiveValue value=" + receiveValue.toString());
	                try
	                {
	                    // status arrives as a string and is converted to int, e.g. "0" becomes
	                    // result 0.
	                    int result = Integer.parseInt(receiveValue.getString("status"));
	                    String msg = receiveValue.getString("msg");
	                    
	                    // The reply is normalised to {result, desc}, e.g. status "0" with msg "ok"
	                    // becomes {"result":0,"desc":"ok"}.
	                    JSONObject respondJson = new JSONObject();
	                    respondJson.put("result", result);
	                    respondJson.put("desc", msg);
	                    
	                    LayaPlatformCallback.GetInstance().LP_EnterBBSCallback(respondJson.toString());
	                }
	                catch (JSONException e) {
	                	// A missing status or msg key ends up here and is still reported, as
	                	// result -1 with the exception text as desc, so the callback fires on both
	                	// paths.
	                	Log.d(TAG, ">>>>>>>LP_enterBBS error=" + e);
	                    JSONObject respondJson = new JSONObject();
	                    try {
							respondJson.put("result", -1);
		                 	respondJson.put("desc", e.toString());
						} catch (JSONException e2) {
							e2.printStackTrace();
						}
	                    LayaPlatformCallback.GetInstance().LP_EnterBBSCallback(respondJson.toString());
	                }

	        }    
			});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void LP_enterFeedback(String info) {
	}

	@Override
	public void LP_enterInvite(String info) {
	}

	@Override
	public void LP_enterShareAndFeed(String info) {
		Log.d(TAG, "LP_enterShareAndFeed jsonParam = " + info);
		try {
			JSONObject json = new JSONObject(info);
			
			// params for Share
			JSONObject shareParam = new JSONObject();
			// Keys are renamed for the proxy: link to gameUrl, title to gameName, imgsrc to
			// gameIcon, and desc is kept. Any missing key throws before Share is called, so no
			// callback is sent.
			shareParam.put("gameUrl", json.getString("link"));
			shareParam.put("gameName", json.getString("title"));
            shareParam.put("gameIcon", json.getString("imgsrc"));
            shareParam.put("isFullScreen", true);
            shareParam.put("desc", json.getString("desc"));

            GameEngine.getInstance().getRuntimeProxy().Share(shareParam, new ValueCallback<JSONObject>() {
				@Override
				public void onReceiveValue(JSONObject receiveValue) {
					Log.d(TAG, "LP_enterShareAndFeed receiveValue = " + receiveValue);
                    try
                    {
                        // Same conversion as the BBS reply: numeric status and msg become result
                        // and desc for LP_ShareAndFeedCallback.
                        int result = Integer.parseInt(receiveValue.getString("status"));
                        String msg = receiveValue.getString("msg");
                        
                        JSONObject respondJson = new JSONObject();
                        respondJson.put("result", result);
                        respondJson.put("desc", msg);
                        
                        LayaPlatformCallback.GetInstance().LP_ShareAndFeedCallback(respondJson.toString());
                    }
                    catch (JSONException e) {
                    	Log.d(TAG, ">>>>>>>LP_enterShareAndFeed error=" + e);
                        JSONObject respondJson = new JSONObject();
                        try {
							// A malformed reply is still answered, with result -1, so the game is
							// not left waiting.
							respondJson.put("result", -1);
		                 	respondJson.put("desc", e.toString());
						} catch (JSONException e2) {
							e2.printStackTrace();
						}
                        LayaPlatformCallback.GetInstance().LP_ShareAndFeedCallback(respondJson.toString());
                    }
				}
			});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void LP_getAvailableLoginType(String info) {
	}

	@Override
	public void LP_getGameFriends(String jsonParam) {
		Log.d(TAG, ">>>>>>>>LP_getGameFriends = " + jsonParam);
			try {
				JSONObject json = new JSONObject(jsonParam);
				JSONObject param = new JSONObject();
				// appid from the request becomes gameId. mUserId is "" until a login sets the
				// platform uid (FusionSdkListener), and accessToken is always sent empty.
				param.put("gameId", json.getString("appid"));
				param.put("userId", mUserId);
				param.put("accessToken", "");
				// Both key lookups above must succeed first; a request without appid is dropped
				// after printing the exception.
				GameEngine.getInstance().getRuntimeProxy().GetFriendsList(param, new ValueCallback<JSONObject>() {
				@Override
				public void onReceiveValue(JSONObject receiveValue) {
				try
				{
					int result = Integer.parseInt(receiveValue.getString("status"));
					String msg = receiveValue.getString("msg");
					// friends must be a JSON array. It is serialised to text, so friendslist in
					// the reply is a string holding the array, not a nested array.
					String friendsList = receiveValue.getJSONArray("friends").toString();
                    Log.d(TAG, ">>>>>>>>LP_getGameFriends callback msg=" + msg +
                            ",result=" + result + ",sFriendsList=" + friendsList);
					JSONObject respondJson = new JSONObject();
					respondJson.put("result", result);
					respondJson.put("desc", msg);
					respondJson.put("friendslist", friendsList);
					LayaPlatformCallback.GetInstance().LP_onGetGameFriendsCallback(respondJson.toString());
				}
				catch (JSONException e) {
					Log.d(TAG, ">>>>LP_getGameFriends error =" + e);
					JSONObject respondJson = new JSONObject();
					try {
                        respondJson.put("result", -1);
                        respondJson.put("desc", e.toString());
                        // On failure friendslist is an empty string, so the reply keeps the same
                        // three keys as the success case.
                        respondJson.put("friendslist","");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

					LayaPlatformCallback.GetInstance().LP_onGetGameFriendsCallback(respondJson.toString());
				}
			}});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String LP_getMarketValue(String info) {
		// Returns null, not an empty string, for every key.
		return null;
	}

	@Override
	public void LP_getUserInfo(String info) {
	}

	@Override
	public void LP_onCreate(Context c) {
	}

	@Override
	public Boolean LP_onExit(String info) {
		// Returns null instead of a Boolean value.
		return null;
	}

	@Override
	public void LP_onGameEvent(String info) {
	}

	@Override
	public void LP_onPause(String info) {
	}

	@Override
	public void LP_onRestart(Context c) {
	}

	@Override
	public void LP_onResume(Context c) {
	}

	@Override
	public void LP_onStop(Context c) {
	}

	@Override
	public void LP_openTopicCircle(String info) {
	}

	private long exitTime = 0;
	private boolean isInTheGame = false;
	@Override
	public void LP_sendMessageToPlatform(String jsonParam) {
		try {

			// The parsed object is not used. Parsing only rejects malformed input, in which case
			// the SDK is not called and isInTheGame keeps its old value.
			JSONObject json = new JSONObject(jsonParam);
			// Set before submitting role info. FusionSdkListener.onLogoutSuccess reads this flag
			// to choose an app reboot over a fresh login.
			FusionSdkUtils.isInTheGame = true;
			FusionSdkUtils.submitGameRoleInfo(jsonParam);



		} catch (JSONException e1) {
			e1.printStackTrace();
		}
				
	}

	@Override
	public void LP_sendToDesktop(String jsonParam) {
		Log.d(TAG, "LP_sendToDesktop jsonParam = " + jsonParam);
		try {
			JSONObject json = new JSONObject(jsonParam);
			JSONObject param = new JSONObject();
			// pageUrl, title and imageUrl map to gameUrl, gameName and gameIcon. A missing one
			// throws and no callback is sent.
			param.put("gameUrl", json.getString("pageUrl"));
			param.put("gameName", json.getString("title"));
	        param.put("gameIcon", json.getString("imageUrl"));
	        param.put("isFullScreen", true);
	        // Defaults to "landscape" unless the request carries its own value, e.g.
	        // {"orientation":"portrait"} overrides it.
	        String orientation = "landscape";
	        if (json.has("orientation")) {
	            orientation = json.getString("orientation");
	        }
	        param.put("orientation", orientation);
	        
	        GameEngine.getInstance().getRuntimeProxy().PushIcon(param, new ValueCallback<JSONObject>() {
	            @Override
	            public void onReceiveValue(JSONObject receiveValue) {
	                Log.d(TAG, "LP_sendToDesktop receiveValue = " + receiveValue);
	                try
	                {
	                    // Same status/msg to result/desc conversion as the other proxy replies,
	                    // reported through LP_onSendToDesktopCallback.
	                    int result = Integer.parseInt(receiveValue.getString("status"));
	                    String msg = receiveValue.getString("msg");
	                    Log.d(TAG, ">>>>>>>LP_sendToDesktop callback msg" + msg + ",result=" + result);
	                    JSONObject respondJson = new JSONObject();
	                    respondJson.put("result", result);
	                    respondJson.put("desc", msg);
	                    LayaPlatformCallback.GetInstance().LP_onSendToDesktopCallback(respondJson.toString());
	                } catch (JSONException e) {
	                    Log.d(TAG, ">>>>LP_sendToDesktop error =" + e);
	                    JSONObject respondJson = new JSONObject();
	                    try {
                            respondJson.put("result", -1);
                            respondJson.put("desc", e.toString());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
	                    LayaPlatformCallback.GetInstance().LP_onSendToDesktopCallback(respondJson.toString());
	                }
	            }            
	        });
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void LP_setCZInfo(String info) {
	}

	@Override
	public void LP_setMarketValue(String key, String value) {
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	public void onNewIntent(Intent intent)
	{
	}
}
