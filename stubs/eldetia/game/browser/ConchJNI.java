// Stand-in for the eldetia game engine (a host program, not rebuilt here): script run in the game's JS.
package eldetia.game.browser;

import eldetia.game.PlatformInterface.LayaPlatformGlue;

public class ConchJNI {
    public static void RunJS(String script) {
        LayaPlatformGlue.toEngine("RunJS " + script);
    }
}
