/*
 * Gives two helpers: one reads an int from the application's manifest meta-data, and one shows a
 * two-button exit dialog whose confirm reaches the listener held by FsLocalSaveHelper.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.listener.FsListener;

public class JyUtil {

    /**
     * An int meta-data value of the application, or null when it is absent.
     */
    public static Integer getMetaDataInt(Context context, String key) {
        try {
            // The bundle is filled in only because GET_META_DATA is asked for; without that flag
            // metaData comes back null.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.containsKey(key)) {
                // A key whose value is not an int still gives 0 here, not null, since
                // Bundle.getInt falls back to 0 on a type mismatch.
                return metaData.getInt(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            JyLog.e("getMetaDataInt " + key, e);
        }
        return null;
    }

    /**
     * Asks whether to leave the game; the confirm tells the FsListener onExitSuccess.
     */
    public static void showDefaultExitDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is looked up at click time, so one set after the dialog
                        // opened is still used; with none set the click only closes the dialog.
                        FsListener listener = FsLocalSaveHelper.getInstance().getFsListener();
                        if (listener != null) {
                            listener.onExitSuccess();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
