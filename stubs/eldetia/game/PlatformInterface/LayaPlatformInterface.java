// Stand-in for the eldetia game engine (a host program, not rebuilt here): the platform calls the game's
// script makes, which a market (MarketM1) answers.
package eldetia.game.PlatformInterface;

import android.content.Context;
import android.content.Intent;

/**
 * Declares the platform calls the engine makes: lifecycle hooks, some taking an Android Context or
 * Intent, and calls that mostly pass one info string; only LP_canSendToDesktop, LP_getMarketValue
 * and LP_onExit return a value.
 */
public interface LayaPlatformInterface {
    void LP_CZ(String info);

    void LP_EnterPlatform(String info);

    void LP_Init(Context context);

    void LP_LeavePlatform(String info);

    void LP_Login(String info);

    void LP_Logout(String info);

    void LP_OnDestroy();

    void LP_RefreshToken(String info);

    void LP_SwitchUser(String info);

    void LP_authorize(String info);

    void LP_buyProps(String info);

    int LP_canSendToDesktop(String info);

    void LP_enterAccountMgr(String info);

    void LP_enterBBS(String info);

    void LP_enterFeedback(String info);

    void LP_enterInvite(String info);

    void LP_enterShareAndFeed(String info);

    void LP_getAvailableLoginType(String info);

    void LP_getGameFriends(String info);

    String LP_getMarketValue(String info);

    void LP_getUserInfo(String info);

    void LP_onCreate(Context context);

    Boolean LP_onExit(String info);

    void LP_onGameEvent(String info);

    void LP_onPause(String info);

    void LP_onRestart(Context context);

    void LP_onResume(Context context);

    void LP_onStop(Context context);

    void LP_openTopicCircle(String info);

    void LP_sendMessageToPlatform(String info);

    void LP_sendToDesktop(String info);

    void LP_setCZInfo(String info);

    void LP_setMarketValue(String key, String value);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
