// Stand-in for the eldetia game engine (a host program, not rebuilt here): the market's answers to the game's
// script.
package eldetia.game.PlatformInterface;

public class LayaPlatformCallback {
    private static final LayaPlatformCallback INSTANCE = new LayaPlatformCallback();

    public static LayaPlatformCallback GetInstance() {
        return INSTANCE;
    }

    public void LP_InitCallback(int code) {
        LayaPlatformGlue.toEngine("LP_InitCallback " + code);
    }

    public void LP_LoginCallback(String json) {
        LayaPlatformGlue.toEngine("LP_LoginCallback " + json);
    }

    public void LP_EnterBBSCallback(String json) {
        LayaPlatformGlue.toEngine("LP_EnterBBSCallback " + json);
    }

    public void LP_ShareAndFeedCallback(String json) {
        LayaPlatformGlue.toEngine("LP_ShareAndFeedCallback " + json);
    }

    public void LP_onGetGameFriendsCallback(String json) {
        LayaPlatformGlue.toEngine("LP_onGetGameFriendsCallback " + json);
    }

    public void LP_onSendToDesktopCallback(String json) {
        LayaPlatformGlue.toEngine("LP_onSendToDesktopCallback " + json);
    }
}
