/*
 * When the SDK reports create, gathers the device's system properties via getprop and the lines of
 * /proc/cpuinfo. After BoxSymbolClient connects, it adds the client's version and flag, then
 * uploads everything as one bracketed string. The server's operation type decides what happens
 * next: carry on, exit the process, or show a dialog the user cannot close. On disconnect or
 * connect error, the list is uploaded without the box fields.
 */
package com.eltator.logreport.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.data.source.business.BusinessRepository;
import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.logreport.impl.AbstractReporter;
import com.eltator.gamesdk.net.model.BoxSymbolBean;
import com.google.gson.Gson;
import com.zx.symbol.BoxSymbolClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BoxSymbol extends AbstractReporter {

    @Override
    public void onLauncherCreateReport(Activity activity) {
        super.onLauncherCreateReport(activity);

    }
    /**
     * Application context set in onCreateReport; null until then.
     */
    Context context;
    @Override
    public void onCreateReport(Context context, Bundle savedInstanceState) {
        super.onCreateReport(context, savedInstanceState);
        // Application context is kept because the box client uses it after this method returns.
        this.context = context.getApplicationContext();

        boxSymbol();
    }

    private boolean isInit;

    /**
     * The props list is shared with the callbacks below and changed inside onConnected. The upload
     * string looks like "[ro.a=b, cpuinfo=[...], box_symbol_version=3, is_box_symbol=true]".
     */
    private void boxSymbol() {
        ArrayList<String> props = props();
        ArrayList<String> cpuinfo = cpuInfo();
        // All cpuinfo lines are folded into one "cpuinfo=[...]" entry, so they stay a single
        // element of the list.
        if (!cpuinfo.isEmpty()) {
            props.add("cpuinfo=" + Arrays.toString(cpuinfo.toArray()));
        }


        // Each callback uploads. If onConnected is followed by onDisconnected, two uploads happen,
        // and the second still has the box fields because props was already changed.
        BoxSymbolClient.connect(context, new BoxSymbolClient.BoxSymbolCallback() {
            @Override
            public void onConnected(long version) {
                //添加box标识
                props.add("box_symbol_version=" + version);
                props.add("is_box_symbol=" + BoxSymbolClient.isBoxSymbol());
                upload(Arrays.toString(props.toArray()));
            }

            @Override
            public void onDisconnected() {
                upload(Arrays.toString(props.toArray()));
                Log.i("BoxSymbol", "onDisconnected");
            }

            @Override
            public void onConnectError() {
                upload(Arrays.toString(props.toArray()));
                Log.i("BoxSymbol", "onConnectError");
            }
        });

    }

    private void upload(String props) {

        BusinessRepository.provide().uploadCloudBoxSymbol(props, new Contract.CloudBoxSymbolBack() {
            @Override
            public void onSuccess(BoxSymbolBean bean) {
                Log.i("BoxSymbol", new Gson().toJson(bean));
                // Expects data.operation.type in the response; types other than the three handled
                // are only logged.
                switch (bean.getData().getOperation().getType()) {
                    case "pass":
                        //通过
                        break;
                    case "quit":
                        //退出app
                        Log.i("BoxSymbol", bean.getErrorMessage());
                        // Ends the whole process right away; code after this call never runs.
                        System.exit(0);
                        break;
                    case "fbLogin":
                        // Not cancelable and has no buttons, so the user cannot dismiss it. It
                        // needs the game's activity: the application context has no window.
                        AlertDialog dialog = new AlertDialog.Builder(TwConnectSDK.getInstance().getActivity())
                                .setTitle("提示")
                                .setMessage(bean.getErrorMessage())
                                .setCancelable(false)
                                .create();
                        dialog.show();
                        break;
                    default:
                        Log.i("BoxSymbol", new Gson().toJson(bean));
                }

            }

            @Override
            public void onDataNotAvailable(int code, String msg) {
                Log.i("BoxSymbol", code + "," + msg);
            }
        });
    }

    private ArrayList<String> props() {
        ArrayList<String> propList = new ArrayList<>();
        try {
            // A line "[ro.product.model]: [Pixel]" becomes "ro.product.model=Pixel". A property
            // with an empty value, "[]", does not match because .+ needs at least one character,
            // so it is left out.
            Pattern pattern = Pattern.compile("\\[(.+)\\]: \\[(.+)\\]");
            // The output is read to the end before destroy. Only IOException is caught, so the
            // list then holds whatever was read, or nothing.
            Process process = new ProcessBuilder("getprop").start();
            Scanner scanner = new Scanner(process.getInputStream());
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                Matcher matcher = pattern.matcher(line);
                if (matcher.matches()) {
                    String key = matcher.group(1);
                    String value = matcher.group(2);
                    propList.add(key + "=" + value);
                }
            }
            process.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return propList;
    }

    private static ArrayList<String> cpuInfo() {
        ArrayList<String> cpuInfoList = new ArrayList<>();
        try {
            // Every raw line is kept, blank separator lines included. An empty result means
            // boxSymbol adds no cpuinfo entry.
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            while ((line = reader.readLine()) != null) {
                cpuInfoList.add(line);
            }
            reader.close();
            process.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return cpuInfoList;
    }


    /**
     * 列出/data目录下的文件名
     */
    private static String existSpecialFile() {
        // Collects the names of regular files directly in /data; directories are left out. It
        // returns "" only when /data exists but the listing is null or empty. When /data does not
        // exist it returns "[]".
        File file = new File("/data");


        ArrayList<String> list = new ArrayList<>();
        if (file.exists()) {
            File[] tempList = file.listFiles();

            if (tempList != null && tempList.length > 0) {
                for (File f : tempList) {
                    if (f.isFile()) {
                        String fileName = f.getName();

                        list.add(fileName);
                    }
                }
            } else {
               return "";
            }
        }

        return Arrays.toString(list.toArray());

    }
}
