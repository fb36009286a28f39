// Stand-in for the eldetia game engine (a host program, not rebuilt here): it holds the market the game's
// script talks to, and keeps and prints everything that reaches the engine.
package eldetia.game.PlatformInterface;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class LayaPlatformGlue {
    private static final LayaPlatformGlue INSTANCE = new LayaPlatformGlue();
    public static final List<String> received = new ArrayList<>();
    private LayaPlatformInterface platform;

    public static LayaPlatformGlue GetInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, LayaPlatformInterface platform) {
        this.platform = platform;
    }

    public LayaPlatformInterface getPlatform() {
        return platform;
    }

    public String getMarketName() {
        return platform == null ? "" : platform.getClass().getSimpleName();
    }

    public static void toEngine(String message) {
        received.add(message);
        System.out.println("[engine] " + message);
    }
}
