/*
 * Static helpers that the game layer calls for device, network, file and dialog work. Many of them
 * reach the running activity through MainActivity.s_oActivityInstance, so that instance must be
 * set before they run. The network checks query ConnectivityManager. The file helpers list
 * directories into comma-joined strings, copy assets into the app's files directory and read
 * chosen JSON keys into the shared layaKeyValue map. The delayed-reboot flow is split across
 * showRebootAppDialogDelay, its timer thread and dissmissRebootAppDialogDelay, which coordinate
 * through the static fields isInDelay, alertThread, isAlertThreadInterrupt and alertDialog. Many
 * other methods simply forward to DeviceUtils, NotchUtils, DeviceIdUtil, FusionConfigHelper or
 * RecordPointMgr.
 */
package m12;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.deviceutil.DeviceIdUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import eldetia.game.browser.ConchJNI;

import m12.record.RecordPointMgr;
import m12.utils.DeviceUtils;
import m12.utils.NotchUtils;

import org.json.JSONObject;

public class GameUtils {

    /**
     * Shared IP address text, which holds the literal "unknow" until something assigns it.
     */
    public static String mMyIpAddress = "unknow";

    /**
     * Shared result map written by getJsonKeyValueFromFile. Keys from earlier calls stay until
     * they are overwritten, and every key requested in a call ends up present, set to "" when the
     * file, the JSON or the key is absent.
     */
    public static Map<String, String> layaKeyValue = new HashMap<>();


    /**
     * Startup hook that only triggers the DeviceUtils IP lookup.
     */
    public static void init(){
        GetNetIp();
    }

    public static void GetNetIp() {
        DeviceUtils.GetNetIp();
    }

    /**
     * True only when the active network reports TYPE_WIFI; a null activity or no active network
     * gives false.
     */
    public static boolean isWifiConnected(Activity context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            if (null != activeNetwork) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up the mobile network by type and returns its isAvailable flag, so it tells whether a
     * mobile connection could be used, not whether it is the active one. A null activity or
     * missing mobile network info gives false.
     */
    public static boolean isMobileConnected(Activity context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mMobileNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMobileNetworkInfo != null) {
                return mMobileNetworkInfo.isAvailable();
            }
        }
        return false;
    }
    /**
     * Counts Wi-Fi and, where the platform exposes it, Ethernet as connected; an active
     * mobile-data network alone returns false.
     */
    public static boolean isNetworkConnected(Activity context) {
        // 获取网络连接管理者
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取已连接网络
        if (connectivityManager != null) {
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            List<Integer> netType = new ArrayList<>();
            netType.add(ConnectivityManager.TYPE_WIFI);
            try {
                // TYPE_ETHERNET is read by reflection, and getInt(null) works because it is a
                // static field. If the field does not exist, the empty catch leaves only Wi-Fi in
                // netType.
                Field declaredField = ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET");
                int typeEthernet = declaredField.getInt(null);
                netType.add(typeEthernet);
            } catch (NoSuchFieldException e) {

            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            // The active network counts only if its type is in netType; no active network falls
            // through to false.
            if (activeNetworkInfo != null && netType.contains(activeNetworkInfo.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the URL with an ACTION_VIEW intent from the current activity. A null URL returns
     * early, and a missing activity does nothing. Any start failure, such as no installed app
     * being able to view the URL, is only printed.
     */
    public static void openOneWebsite(String url){
        Log.i("GameUtils",url);
        if(url == null || url == "")
        {
            return;
        }

        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            Activity activity = MainActivity.s_oActivityInstance;
            if (activity != null){
                activity.startActivity(intent);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the subdirectories under _strfile as one comma-separated string, recursing only when
     * _strisRecursion is exactly "true". Each entry is its absolute path cut at index length-1 of
     * the input, so the input should be an absolute path. Example: input "/data/x/" (length 8)
     * gives len 7, so child "/data/x/a" becomes "/a"; input "/data/x" gives len 6 and "x/a". A
     * path that cannot be listed gives "".
     */
    public static String getDirs(String _strfile, String _strisRecursion) {
        boolean isrecursion = false;
        if (_strisRecursion.equals("true"))
            isrecursion = true;
        int len = _strfile.length();
        ArrayList<String> listfile = refreshDirList(_strfile, isrecursion, len - 1);
        String tmp = "";
        if (listfile != null && listfile.size() > 0) {
            for (String str : listfile) {
                tmp = tmp + str + ",";
            }
            // Drops the trailing comma left by the loop; the size check above keeps this from
            // running on an empty string.
            tmp = tmp.substring(0, tmp.length() - 1);
        }
        return tmp;
    }

    /**
     * Same as getDirs but lists plain files only. With recursion, files inside nested directories
     * are included, while the directory names themselves are not.
     */
    public static String listFiles(String _strfile, String _strisRecursion) {
        boolean isrecursion = false;
        if (_strisRecursion.equals("true"))
            isrecursion = true;
        int len = _strfile.length();
        ArrayList<String> listfile = refreshFileList(_strfile, isrecursion, len - 1);
        String tmp = "";
        if (listfile != null && listfile.size() > 0) {
            for (String str : listfile) {
                tmp = tmp + str + ",";
            }
            tmp = tmp.substring(0, tmp.length() - 1);
        }
        return tmp;
    }

    /**
     * Checks only the top level of the assets root against the trimmed name, so a name with a
     * subfolder, such as "a/b.png", never matches. A listing failure is logged and returns false.
     */
    public static boolean isAssetsFileExists(Context context, String fileName) {
        boolean exists = false;
        AssetManager assetManager = context.getAssets();

        try {
            String[] filesList = assetManager.list("");
            for (int i = 0; i < filesList.length; i++) {
                if (filesList[i].equals(fileName.trim())) {
                    exists = true;
                    Log.i("GameUtils", fileName + "存在");
                    break;
                }
                if (!filesList[i].equals(fileName.trim())){
                    exists = false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("GameUtils", fileName + "不存在");
            return false;
        }
        if (exists == false)
        {
            Log.i("GameUtils", fileName + "不存在");
        }
        return exists;
    }

    /**
     * Like isAssetsFileExists, but uses the current activity's assets and returns the matching
     * entry name, or "" when the entry is absent or the listing fails.
     */
    public static String isFileExistsInAssets(String fileName) {
        boolean exists = false;
        AssetManager assetManager = MainActivity.s_oActivityInstance.getAssets();
        try {
            String[] filesList = assetManager.list("");
            for (int i = 0; i < filesList.length; i++) {
                if (filesList[i].equals(fileName.trim())) {
                    exists = true;
                    System.out.println(fileName + "存在");
                    return filesList[i];
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(fileName + "不存在");
            return "";
        }
        if (exists == false)
            System.out.println(fileName + "不存在");
        return "";
    }

    /**
     * Returns 1 when the path exists and 0 otherwise; any exception while checking also maps to 0.
     */
    public static int fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }

        return 1;
    }

    /**
     * Breadth-first walk from rootDir that uses the list as a queue: directories are queued and
     * file paths are printed to standard output. The loop runs until the queue is empty, so the
     * results show up only as printed lines.
     */
    public static LinkedList<File> listLinkedFiles(String rootDir) {
        LinkedList<File> list = new LinkedList<File>();
        File dir = new File(rootDir);
        File file[] = dir.listFiles();
        for (int i = 0; i < file.length; i++) {
            if (file[i].isDirectory())
                list.add(file[i]);
            else
                System.out.println(file[i].getAbsolutePath());
        }
        File tmp;
        while (!list.isEmpty()) {
            tmp = list.removeFirst();
            if (tmp.isDirectory()) {
                file = tmp.listFiles();
                // listFiles returns null for a directory it cannot read; such directories are
                // skipped.
                if (file == null)
                    continue;
                for (int i = 0; i < file.length; i++) {
                    if (file[i].isDirectory())
                        list.add(file[i]);
                    else
                        System.out.println(file[i].getAbsolutePath());
                }
            } else {
                System.out.println(tmp.getAbsolutePath());
            }
        }
        return list;

    }

    /**
     * Recursively copies an asset path into the app's files directory under the same relative
     * path. A non-empty listing means fileName is an asset directory: the matching folder is
     * created and each child is copied by recursion. Otherwise fileName is opened as a single
     * asset file.
     */
    public static void copyAssetsDir2Phone(String fileName) {
        try {
            String[] fileNames = MainActivity.s_oActivityInstance.getAssets().list(fileName);
            String oldPath = "";
            if (fileNames.length > 0) {
                File file = new File(MainActivity.s_oActivityInstance.getFilesDir().getAbsolutePath() + File.separator + fileName);
                file.mkdirs();
                for (String childName : fileNames) {
                    oldPath = fileName + File.separator + childName;
                    copyAssetsDir2Phone(oldPath);

                    // Strips the child name back off, which gives fileName again; the result is
                    // only logged.
                    oldPath = oldPath.substring(0, oldPath.lastIndexOf(File.separator));
                    Log.e("oldPath", oldPath);
                }
            } else {// copy Assets File to  Phone
                InputStream is = MainActivity.s_oActivityInstance.getAssets().open(fileName);
                File mWorkingPath = new File(MainActivity.s_oActivityInstance.getFilesDir().getAbsolutePath() + File.separator + fileName);
                Log.i("copyAssets2Phone", "file:" + mWorkingPath);

                // An existing non-empty target is kept, so a rerun copies only files that are
                // missing or empty; the opened stream still has to be closed here.
                if (mWorkingPath.exists() && mWorkingPath.length() > 0) {
                    // 存在就不复制
                    System.out.println("模型文件已存在，无需复制");
                    is.close();
                } else {
                    FileOutputStream fos = new FileOutputStream(mWorkingPath);
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取
                        // buffer字节
                        fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                    }
                    fos.flush();// 刷新缓冲区
                    is.close();
                    fos.close();
                    System.out.println("模型文件复制完毕");
                }
            }

        } catch (IOException e) {
            // IO failures are printed and not reported to the caller.
            e.printStackTrace();
        }

    }

    /**
     * Copies one asset file to the files directory and returns the target's absolute path, or ""
     * on an IO failure. Any existing target is deleted first, so the copy is written fresh on each
     * call.
     */
    public static String copyAssetsFile2Phone(String fileName) {

        try {
            InputStream is = MainActivity.s_oActivityInstance.getAssets().open(fileName);
            final File file = new File(MainActivity.s_oActivityInstance.getFilesDir().getAbsolutePath() + File.separator + fileName);
            if (file.exists())
                file.delete();
            if (file.exists() && file.length() > 0) {
                // 存在就不复制
                System.out.println("模型文件已存在，无需复制");
            } else {
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取
                    // buffer字节
                    fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                }
                fos.flush();// 刷新缓冲区
                is.close();
                fos.close();
                System.out.println("模型文件复制完毕");
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Collects directory paths below filePath, each cut with substring(len) as getDirs describes.
     * With recursion, each directory's subtree follows it directly, giving depth-first pre-order.
     * Returns null only when filePath itself cannot be listed; subdirectories that cannot be
     * listed are skipped.
     */
    public static ArrayList<String> refreshDirList(String filePath, Boolean isrecursion, int len) {
        ArrayList<String> listf = new ArrayList<String>();
        File dir = new File(filePath);
        File file[] = dir.listFiles();
        if (file == null)
            return null;
        for (int i = 0; i < file.length; i++) {
            if (file[i].isDirectory()) {
                listf.add(file[i].getAbsolutePath().substring(len));
                if (isrecursion) {
                    ArrayList<String> sub = refreshDirList(file[i].getAbsolutePath(), isrecursion, len);
                    if (sub != null)
                        listf.addAll(sub);
                }

            }

        }
        return listf;
    }

    /**
     * File counterpart of refreshDirList: files are added, and directories are only descended into
     * when isrecursion is true.
     */
    public static ArrayList<String> refreshFileList(String filePath, Boolean isrecursion, int len) {
        ArrayList<String> listf = new ArrayList<String>();
        File dir = new File(filePath);
        File file[] = dir.listFiles();
        if (file == null)
            return null;
        for (int i = 0; i < file.length; i++) {
            if (file[i].isDirectory()) {
                if (isrecursion) {
                    ArrayList<String> sub = refreshFileList(file[i].getAbsolutePath(), isrecursion, len);
                    if (sub != null)
                        listf.addAll(sub);
                }
            } else {
                listf.add(file[i].getAbsolutePath().substring(len));
            }

        }
        return listf;
    }

    /**
     * Loads logo/<imgname>.png from assets. Returns null when the asset cannot be opened or
     * decoded, and closes the stream in every case.
     */
    public static Bitmap getAssetsImg(Activity context, String imgname) {
        Bitmap image = null;
        AssetManager am = context.getAssets();
        InputStream is = null;
        try {
            is = am.open("logo/" + imgname + ".png");
            image = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return image;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth() {
        // Reads the default display's metrics through the current activity, which needs
        // s_oActivityInstance to be set.
        WindowManager wm = (WindowManager) MainActivity.s_oActivityInstance
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight() {
        // Same lookup as getScreenWidth, returning the height in pixels.
        WindowManager wm = (WindowManager) MainActivity.s_oActivityInstance
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 获取屏幕的密度
     */
    public static float getScreenDensity() {
        // Density is the dp-to-px scale factor; for example, 2.0 on a screen where 1 dp is 2 px.
        WindowManager wm = (WindowManager) MainActivity.s_oActivityInstance
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.density;
    }

    /**
     * 获取屏幕旋转角度
     */
    public static int getScreenAngle(final Context context) {
        // 获取窗口服务
        WindowManager windowMgr = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕选择角度
        return windowMgr.getDefaultDisplay().getRotation();
    }

    /**
     * 将dp转换成px
     *
     * @param dp
     */
    private int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获取软件缓存路径
     */
    public static String getCacheDir() {
        // Both directory getters use the current activity, so s_oActivityInstance must be set.
        return MainActivity.s_oActivityInstance.getCacheDir().getPath();
    }

    /**
     * 获取软件数据目录
     */
    public static String getFilesDir() {
        return MainActivity.s_oActivityInstance.getFilesDir().getPath();
    }

    /**
     * Returns the same DeviceUtils value as getUniID.
     */
    public static String getUUID() {
        return DeviceUtils.getUniID();
    }

    public static String getPhoneIMEI(Context context) {
        // Forwards to DeviceIdUtil's device id lookup; getPhoneAndroidId uses this as its first
        // choice.
        return DeviceIdUtil.getInstance().getDeviceId(context);

    }

    public static String getUniID() {
        return DeviceUtils.getUniID();
    }

    public static String getFsFacNo() {
        return DeviceUtils.getFsFacNo();
    }

    public static int getFsAppID() {
        return FusionConfigHelper.getInstance().getFsAppID();
    }

    //渠道标识
    public static String getSdkChannelId() {
        return RecordPointMgr.getSdkChannelId();
    }


    //渠道id
    public static String getPlatformTag() {
        // Without the fusion SDK, a fixed test tag is returned instead of the configured platform
        // tag.
        return FusionSdkUtils.isUseFusionSdk() ? FusionConfigHelper.getInstance().getPlatformTag(MainActivity.s_oActivityInstance) : "qudaoceshi";
    }

    public static boolean isSimu() {
        // Reads "is_simu" from the private "cache" preferences, defaulting to false when setIsSimu
        // has never stored it.
        return MainActivity.s_oActivityInstance.getSharedPreferences("cache", Context.MODE_PRIVATE).getBoolean("is_simu", false);
    }

    public static void setIsSimu(boolean isSimu) {
        SharedPreferences sharedPreferences = MainActivity.s_oActivityInstance.getSharedPreferences("cache", Context.MODE_PRIVATE); //私有数据
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("is_simu", isSimu);
        // commit writes synchronously, so a following isSimu call sees the new value.
        editor.commit();

    }

    /**
     * Prefers the DeviceIdUtil id and falls back to Settings.Secure.ANDROID_ID when that id is
     * null or empty.
     */
    public static String getPhoneAndroidId() {
        String androidID = getPhoneIMEI(MainActivity.s_oActivityInstance);
        if (androidID != null && !androidID.isEmpty()) {
            JyLog.i("-------------------getPhoneAndroidId2 = " + androidID);
            return androidID;
        }
        try {
            String secureId = Settings.Secure.getString(MainActivity.s_oActivityInstance.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (secureId != null && !secureId.isEmpty()) {
                androidID = secureId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            JyLog.i("-------------------getPhoneAndroidId1 = " + androidID);
            // Because the return sits in finally, the method returns whatever androidID holds even
            // after an exception, which may be the null or empty first value.
            return androidID;
        }
    }

    public static String getGameMemoInf(Activity _context) {
        return DeviceUtils.getGameMemoInf(_context);
    }

    /**
     * Posts a non-cancelable dialog to the UI thread; its only button restarts the app through
     * rebootApp.
     */
    public static void showRebootAppDialog(final String msg, final String btnname) {
        Log.i("GameUtils", "GameUtils showRebootAppDialog");
        final Activity activity = MainActivity.s_oActivityInstance;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage(msg);
                builder.setPositiveButton(btnname, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        rebootApp();
                    }
                });
                builder.setCancelable(false);
                builder.show();
            }
        });
    }

    /**
     * True from the first dialog's click until the timer ends or is cancelled; while it is set,
     * showRebootAppDialogDelay does nothing.
     */
    public static boolean isInDelay = false;
    /**
     * Timer thread started by the first dialog's button; dissmissRebootAppDialogDelay interrupts
     * it and clears it.
     */
    public static Thread alertThread;
    /**
     * Set by dissmissRebootAppDialogDelay and reset at the start of each showRebootAppDialogDelay
     * call. While it is set, a click on the first dialog is ignored.
     */
    public static boolean isAlertThreadInterrupt = false;
    /**
     * Holds whichever delay dialog was shown most recently, first or second; while it is showing,
     * new calls are refused.
     */
    public static AlertDialog alertDialog;//防止两个Dialog同时出现的

    /**
     * Two-step reboot prompt. The first dialog (title1, msg1, btnContent1) has a button that runs
     * jscodestr and starts a timer of delayTime milliseconds. When the timer ends, a second
     * non-cancelable dialog (title, msg, btnContent) offers exit or restart. The call may come
     * from any thread: the UI thread builds dialog one, the click starts alertThread, and the
     * thread sleeps and then posts dialog two.
     */
    public static void showRebootAppDialogDelay(final int delayTime, final String title1, final String msg1, final String btnContent1,final String jscodestr, final String title, final String msg, final String btnContent) {
        Log.i("GameUtils", "GameUtils showRebootAppDialogDelay");
        final Activity activity = MainActivity.s_oActivityInstance;
        // Returns without action while a delay dialog is on screen or a timer is running, so only
        // one prompt sequence runs at a time.
        if ((alertDialog != null && alertDialog.isShowing()) || isInDelay) {
            return;
        }
        // Clears any earlier cancel so that the new dialog's button works.
        isAlertThreadInterrupt = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A call made before an earlier call's dialog was shown gets here after it.
                if (alertDialog != null && alertDialog.isShowing()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title1);
                builder.setMessage(msg1);
                builder.setPositiveButton(btnContent1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked OK button
                        if (isAlertThreadInterrupt) {
                            return;
                        }

                        // The script runs at click time, before the timer starts, not after the
                        // delay.
                        ConchJNI.RunJS(jscodestr);

                        alertThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // isInDelay is set at click time, so a cancel that comes
                                    // before this thread runs clears it for good.
                                    Thread.sleep(delayTime);
                                    isInDelay = false;
                                } catch (InterruptedException e) {
                                    // An interrupt from dissmissRebootAppDialogDelay ends the
                                    // thread here, so the second dialog is never shown.
                                    Log.i("GameUtils", "alertThread Interrupt");
                                    return;
                                }
                                // Dialogs must be built on the UI thread, so this worker posts the
                                // second dialog back to it.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder rebootBuilder = new AlertDialog.Builder(activity);
                                        rebootBuilder.setTitle(title);
                                        rebootBuilder.setMessage(msg);
                                        rebootBuilder.setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // Ends the process directly, without any restart.
                                                System.exit(0);
                                            }
                                        });
                                        rebootBuilder.setPositiveButton(btnContent, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                rebootApp();
                                            }
                                        });
                                        rebootBuilder.setCancelable(false);
                                        // Storing the new dialog in alertDialog keeps later calls
                                        // blocked while it is showing.
                                        alertDialog = rebootBuilder.create();
                                        alertDialog.show();
                                    }
                                });
                            }
                        });
                        // Set before start, so the flag is already true when the click handler
                        // returns; the thread clears it after sleeping.
                        isInDelay = true;
                        alertThread.start();
                    }
                });
                builder.setCancelable(false);
                // The first dialog is also stored in alertDialog, so a second call is refused
                // while it is up.
                alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    //取消延时重启的弹窗处理
    public static void dissmissRebootAppDialogDelay() {
        // Cancels the pending timer by interrupting the sleeping thread and marks the flow as
        // cancelled; a dialog already on screen is left there.
        Log.i("GameUtils", "GameUtils dissmissRebootAppDialogDelay");
        if (alertThread != null) {
            // The thread is interrupted and dropped only while it is alive; a finished thread
            // keeps its reference.
            if (alertThread != null && alertThread.isAlive()) {
                alertThread.interrupt();
                alertThread = null;
            }
        }
        isAlertThreadInterrupt = true;
        // Clearing isInDelay lets a new showRebootAppDialogDelay call start at once, provided no
        // dialog is showing.
        isInDelay = false;

    }


    /**
     * Restarts by starting the app's own launch intent with FLAG_ACTIVITY_CLEAR_TOP and then
     * killing the current process straight after.
     */
    public static void rebootApp() {
        Log.i("GameUtils", "GameUtils rebootApp");
        Activity activity = MainActivity.s_oActivityInstance;
        Intent i = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Restart variant that schedules the launch intent through AlarmManager 100 ms ahead on the
     * wall clock and then exits; the alarm outlives the process and starts the app again.
     * FLAG_IMMUTABLE is set because newer Android versions require a mutability flag on
     * PendingIntent.
     */
    public static void rebootAppByAlarm() {
        Activity activity = MainActivity.s_oActivityInstance;
        Intent i = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(activity.getApplicationContext(), 1,
                i, PendingIntent.FLAG_IMMUTABLE);
        //退出程序
        AlarmManager mgr = (AlarmManager) activity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent); // 100毫秒后重启应用
        System.exit(0);
    }

    public static String getLocalIpAddress(){
        return DeviceUtils.getLocalIpAddress();
    }

    /**
     * Reads path as one JSON object and copies each requested key's value into layaKeyValue as a
     * string. Example: keys ("a", "b") with the file {"a":5} leave a="5" and b="".
     */
    public static void getJsonKeyValueFromFile(String path, String ...keys) {
        for (int i=0;i<keys.length;i++)
        {
            // Seeding every key with "" first means a missing file or a parse error still leaves
            // all requested keys present.
            layaKeyValue.put(keys[i],"");
        }
        FileInputStream inStream = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                inStream = new FileInputStream(file);
                // Sizes the buffer from available() and fills it with one read before decoding it
                // as UTF-8.
                byte[] buffer = new byte[inStream.available()];
                inStream.read(buffer);

                String finalStr = new String(buffer, "UTF-8");
                JSONObject jsonObject = new JSONObject(finalStr);
                for (int i=0;i<keys.length;i++)
                {
                    if (jsonObject.has(keys[i])) {
                        layaKeyValue.put(keys[i], jsonObject.getString(keys[i]));
                    }else
                    {
                        layaKeyValue.put(keys[i], "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a four-part "#"-joined string from /proc/cpuinfo. Slot 0 holds the vendor or
     * "aarch64"; slot 1 the ARM version digits, "64" or the CPU family; slot 2 "neon" or "atom";
     * slot 3 the Hardware value. Slots that are never set stay empty.
     */
    public static String getCpuArchitecture()
    {
        String vendor = "";

        String[] found = { "", "", "", "" };

        try {
            // "/proc/cpuinfo" 文件是 Linux 的一个特定文件，包含当前CPU的信息
            String cpuInfoFile = "/proc/cpuinfo";
            FileInputStream fis = new FileInputStream(cpuInfoFile);
            InputStreamReader fisr = new InputStreamReader(fis);
            BufferedReader bufferedreader = new BufferedReader(fisr);
            String strLine;

            try {
                while ((strLine = bufferedreader.readLine()) != null) {
                    // Only lines that split into exactly two parts on ':' are used, so a value
                    // that contains a colon is skipped.
                    String[] data = strLine.split(":");
                    if (2 != data.length)
                        continue;

                    String strLineKey = data[0].trim();
                    String strLineValue = data[1].trim();

                    // Hardware, Features, model name and cpu family match ignoring case, while
                    // Processor below must match exactly.
                    if (strLineKey.compareToIgnoreCase("Hardware") == 0)	// ARM
                    {
                        found[3] = strLineValue;
                    } else if (strLineKey.compareTo("Processor") == 0)	// ARM
                    {
                        // 如：ARMv7-A、ARMv7-R、ARMv5TE
                        if (strLineValue.indexOf("AArch64") >= 0)
                        {
                            found[0] = "aarch64";
                            found[1] = "64";
                        }
                        else
                        {
                            // Reads the digits right after "ARMv": for "ARMv7 Processor rev 3
                            // (v7l)", pos starts at 4, collects "7" and stops at the space.
                            int pos = strLineValue.indexOf("ARMv") + 4;
                            String temp = "";
                            while (pos < strLineValue.length())
                            {
                                char c = strLineValue.charAt(pos);
                                String t = "" + c;
                                if (t.matches("\\d"))
                                {
                                    temp += t;
                                    pos++;
                                }
                                else
                                {
                                    break;
                                }
                            }
                            vendor = "ARM";
                            found[0] = vendor;
                            found[1] = temp;
                        }
                    } else if (strLineKey.compareToIgnoreCase("Features") == 0)	// ARM
                    {
                        // 属性：Features : half thumb fastmult vfp edsp neon vfpv3 vfpv4 idiva idivt vfpd32 lpae
                        // 如果包含"neon"属性，则输出编译代码适用于所有 以NEON进行优化编译的SO或EXE文件
                        if (strLineValue.contains("neon")) {
                            found[2] = "neon";
                        }
                    } else if (strLineKey.compareToIgnoreCase("model name") == 0)	// INTEL
                    {
                        // 属性：model name : Intel(R) Atom(TM) CPU D525   @ 1.80GHz
                        if (strLineValue.contains("Intel"))
                        {
                            vendor = "INTEL";
                            found[0] = vendor;
                            found[2] = "atom";
                        }
                    } else if (strLineKey.compareToIgnoreCase("cpu family") == 0)	// AMD
                    {
                        // Overwrites slot 1 with the CPU family; when a key appears on several
                        // lines, the last matching line wins for its slot.
                        found[1] = strLineValue;
                    }
                }
            } finally {
                bufferedreader.close();
                fisr.close();
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String platform = "";
        for (int i = 0; i < found.length; i++) {
            platform += found[i] + "#";
        }
        // Removes the final "#": four empty slots give "####" and then "###".
        platform = platform.substring(0, platform.length() - 1);
        System.out.println(platform);
        return platform.trim();
    }

    public static String getPhoneBrand() {
        return DeviceUtils.getPhoneBrand();
    }

    public static String getSystemModel() {
        // Build values are trimmed of surrounding whitespace before they are returned.
        return android.os.Build.MODEL.trim();
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND.trim();
    }

    public static String getDeviceInf() {
        // Alias that returns getDeviceInfo, which forwards to DeviceUtils.
        return getDeviceInfo();
    }

    public static String getDeviceInfo(){
        return DeviceUtils.getDeviceInfo();
    }

    /**
     * Loads className and reports whether any public method, inherited ones included, has the name
     * funcName, whatever its parameters; an unknown class or any other failure returns false.
     */
    public static boolean isSupportMethod(String className, String funcName) {
        boolean isSupport = false;
        try {
            Class<?> cls = Class.forName(className);

            //获取该类的所有方法
            Method[] methods = cls.getMethods();
            for (Method method : methods) {
                if (funcName.equals(method.getName())) {
                    isSupport = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return isSupport;
    }

    public static String getDeviceHardWare() {
        return android.os.Build.HARDWARE.trim();
    }

    public static boolean isNotch(Context context) {
        // The notch queries from here on forward unchanged to NotchUtils; the XIAOMI, HUAWEI and
        // VIVO_OPPO size variants return its int arrays as they are.
        return NotchUtils.isNotch(context);
    }

    public static int[] getNotchSize_XIAOMI(Context context) {
        return NotchUtils.getNotchSize_XIAOMI(context);
    }

    public static int[] getNotchSize_HUAWEI(Context context) {
        return NotchUtils.getNotchSize_HUAWEI(context);
    }

    public static int[] getNotchHeight_VIVO_OPPO(Context context) {
        return NotchUtils.getNotchHeight_VIVO_OPPO(context);
    }

    public static boolean isNotch_XIAOMI(Context context) {
        return NotchUtils.isNotch_XIAOMI(context);
    }

    public static boolean isNotch_VIVO(Context context) {
        return NotchUtils.isNotch_VIVO(context);
    }

    public static boolean isNotch_OPPO(Context context) {
        return NotchUtils.isNotch_OPPO(context);
    }

    public static boolean isNotch_HUAWEI(Context context) {
        return NotchUtils.isNotch_HUAWEI(context);
    }

    public static String getNotchValue() {
        return NotchUtils.getNotchValue();
    }

    //判断 安卓版本 >= 27
    public static boolean isNotchSupportVersion() {
        // Build.VERSION_CODES.O is API 26, so the strict comparison admits only 27 and above.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.O;
    }

}
