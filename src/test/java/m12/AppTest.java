package m12;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltator.gamesdk.TwAPI;
import com.oblelio.fusionsdk.fspyment.PayManagement;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;

import eldetia.game.Market.MarketM1;
import eldetia.game.PlatformInterface.LayaPlatformGlue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import m12.record.RecordPointHede;
import m12.record.RecordPointMgr;
import m12.utils.DeviceUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the device does (MainActivity) with the servers' stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MainActivity activity;

    /**
     * Points the addresses that are not in the app's config at the local server stand-in.
     */
    public static void pointAtLocalServer() throws Exception {
        LocalServer.start();
        RecordPointHede.baseHedeUrl = LocalServer.BASE + "/GameStatsHttpLog/write.jsp?log=";
        DeviceUtils.netIpUrl = LocalServer.BASE + "/cityjson";
    }

    @Before
    public void startApp() throws Exception {
        pointAtLocalServer();
        LocalServer.requests.clear();
        TwAPI.calls.clear();
        LayaPlatformGlue.received.clear();
        // a fresh process: the app's static state as at launch
        FusionSdkUtils.isInTheGame = false;
        PayManagement.preOrderNo = "";
        FsLocalSaveHelper.getInstance().setLoginAccount("");
        RecordPointMgr.mIsFirstInSetTag = false;
        LocalServer.resetSettings();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    /**
     * Runs the main thread until the condition holds, for at most five seconds.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Lets the background requests and the main thread finish what they started.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The view and all views under it.
     */
    protected static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }

    /**
     * The first text view of the dialog that shows the text.
     */
    protected static View withText(Dialog page, String text) {
        return views(page.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text)).findFirst().get();
    }

    protected MarketM1 market() {
        return (MarketM1) LayaPlatformGlue.GetInstance().getPlatform();
    }

    protected static String last(List<String> records, String prefix) {
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).startsWith(prefix)) {
                return records.get(i).substring(prefix.length()).trim();
            }
        }
        return null;
    }
}
