/*
 * Serves as the game's activity: onCreate wires the engine glue, pay management and fusion layer
 * to this instance. Each lifecycle, result, permission, saved-state, configuration and focus
 * callback runs the framework's own handling first and then hands the same arguments to FusionSDK.
 */
package m12;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.fspyment.PayManagement;

import eldetia.game.Market.MarketM1;
import eldetia.game.PlatformInterface.LayaPlatformGlue;

/**
 * The game's activity: joins the engine with MarketM1, the pay management and the fusion layer,
 * and forwards its lifecycle and back key to the fusion layer.
 */
public class MainActivity extends Activity {
    /**
     * Static so other code can reach the live activity; NotchUtils.getNotchValue reads it as its
     * context, so it holds null until onCreate has run.
     */
    public static MainActivity s_oActivityInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the init calls below, so the field already points at this activity while they
        // run.
        s_oActivityInstance = this;
        GameUtils.init();
        PayManagement.createManagement(this);
        LayaPlatformGlue.GetInstance().init(this, new MarketM1());
        // Called last; it stores this activity as the one FusionSdkUtils later hands to login,
        // logout, pay and the privacy answer, and registers its listener with FusionSDK.
        FusionSdkUtils.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FusionSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FusionSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FusionSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FusionSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FusionSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FusionSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FusionSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FusionSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FusionSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FusionSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FusionSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FusionSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed: returning true stops the default finish and leaves it to
        // FusionSDK.exit to decide how the game closes, while other keys keep their default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FusionSDK.getInstance().exit(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
