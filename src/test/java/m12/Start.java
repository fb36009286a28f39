package m12;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import eldetia.game.PlatformInterface.LayaPlatformGlue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import localserver.LocalServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command, not a test: launches MainActivity under Robolectric with the servers'
 * stand-in, then makes the calls of the file named by -Dcalls, one a line, as the game's script
 * does through the engine: "LP_Name json" on the MarketM1 instance, or "pkg.Class#method arg ..."
 * as a static call with string arguments. Prints each return value and the app's log; the engine,
 * the channel SDK stand-in and the server stand-in print what reaches them, and each activity
 * the app opens is printed. -DfusionPayType=1, -DfusionAes=true, ... set the fusion pay API
 * stand-in's settings (LocalServer) for the run.
 */
public class Start extends AppTest {

    @Override
    public void startApp() throws Exception {
        ShadowLog.stream = System.out;
        super.startApp();
        LocalServer.fusionPayType = Integer.getInteger("fusionPayType", LocalServer.fusionPayType);
        LocalServer.fusionPayMethod = System.getProperty("fusionPayMethod", LocalServer.fusionPayMethod);
        LocalServer.fusionRelogin = Integer.getInteger("fusionRelogin", LocalServer.fusionRelogin);
        LocalServer.fusionAes = Boolean.parseBoolean(System.getProperty("fusionAes", "" + LocalServer.fusionAes));
        LocalServer.fusionAesKey = System.getProperty("fusionAesKey", LocalServer.fusionAesKey);
    }

    @Test
    public void run() throws Exception {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "calls.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] parts = line.split("\\s+", 2);
            String arg = parts.length > 1 ? parts[1] : "";
            Object result;
            if (parts[0].startsWith("LP_")) {
                Object market = LayaPlatformGlue.GetInstance().getPlatform();
                Method method = Arrays.stream(market.getClass().getMethods())
                        .filter(m -> m.getName().equals(parts[0])).findFirst().orElseThrow();
                boolean wantsContext = method.getParameterCount() == 1 && method.getParameterTypes()[0] == Context.class;
                result = method.getParameterCount() == 0 ? method.invoke(market)
                        : method.invoke(market, wantsContext ? activity : arg);
            } else {
                String[] target = parts[0].split("#");
                Object[] args = arg.isEmpty() ? new Object[0] : arg.split("\\s+");
                Method method = Arrays.stream(Class.forName(target[0]).getMethods())
                        .filter(m -> m.getName().equals(target[1]) && m.getParameterCount() == args.length
                                && Arrays.stream(m.getParameterTypes()).allMatch(t -> t == String.class))
                        .findFirst().orElseThrow();
                result = method.invoke(null, args);
            }
            settle();
            if (result != null) {
                System.out.println("= " + result);
            }
            Intent opened = shadowOf(activity).getNextStartedActivity();
            if (opened != null) {
                System.out.println("[app] opens " + opened + " " + opened.getExtras());
            }
        }
    }
}
