/*
 * Turns a raw HTTP response string into a typed model built on BaseDataV2 and hands it to the
 * subclass hooks. onSucceed parses the body with the Type given at construction. A null result or
 * any exception in that block becomes error -306. A parsed object goes to onNext even when its own
 * error code is nonzero; first the optional global business-error listener is told the code and
 * message. Transport failures from onFailure and parse errors both pass through onInnerError,
 * which records a failed "net_analysis_error" event via Boom before calling onError.
 */
package com.eltator.gamesdk.net.http;

import android.os.Environment;

import com.hardy.boom.Boom;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.utils.JsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;

/**
 * http自定义回调基类
 */
public abstract class BaseCallback<T extends BaseDataV2> extends CommomCallBack {

    /**
     * Runtime type handed to JsonUtils.fromJson; it must describe T, because the parsed object is
     * assigned to T without a checked cast.
     */
    private final Type mType;

    public BaseCallback(Type type) {
        mType = type;
    }

    /**
     * Renders the exception's printed stack trace into a String through a PrintWriter over a
     * StringWriter; the -306 parse-failure message carries this text.
     */
    public static String getExceptionText(Exception exception) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        exception.printStackTrace(writer);
        return stringWriter.toString();
    }

    /**
     * The raw body goes only into the analytics event; onError receives the code, message, url and
     * parameters, but not the data.
     */
    private void onInnerError(int errorCode, String message, String data, String url, String parameters) {
        Boom.create("net_analysis_error")
                .message(message).put("parameters", parameters).put("data", data)
                .status(false).put("url", url).endEvent();

        onError(errorCode, message, url, parameters);
    }

    @Override
    public void onSucceed(String result, String url, TwHttpRequest pgRequest) {
        // The request is over whatever the body holds, so the loading dialog goes first.
        Temp.cancelDialogForLoading();
        try {
            T data = JsonUtils.fromJson(result, mType);
            // A null parse result is reported with the same -306 code as a thrown exception, but
            // the message holds the url instead of a stack trace.
            if (data == null) {
                onInnerError(-306, "数据解析失败, url = " + url, result, url, pgRequest.mParameters);
            } else {
                //如果业务错误
                if (data.getErrorCode() != 0) {
                    // The listener only gets notified, and the data still reaches onNext below, so
                    // each subclass must check getErrorCode itself.
                    if (TwHttpUtils.getInstance().getOnBusinessErrorCodeListener() != null) {
                        TwHttpUtils.getInstance().getOnBusinessErrorCodeListener().onErrorCodeNotice(data.getErrorCode(),data.getErrorMessage());
                    }
                }
                // onNext runs inside the try, so any exception a subclass throws there is also
                // caught below and reported as a -306 parse failure.
                onNext(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //解析出现异常
            onInnerError(-306, "数据解析失败, " + getExceptionText(e), result, url, pgRequest.mParameters);
        }
    }

    /**
     * 正常返回
     *
     * @param data
     */
    public abstract void onNext(T data);

    /**
     * 错误回调
     *
     * @param errorCode  错误码
     * @param message    异常信息
     * @param url        http请求的url
     * @param parameters http请求的参数
     */
    public abstract void onError(int errorCode, String message, String url, String parameters);

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // A transport failure has no url, parameters or body here, so the event and onError
        // receive empty strings for all three.
        onInnerError(errorCode, errorMessage, "", "", "");
    }

    public Type getType() {
        return mType;
    }

    /**
     * Writes the body, message and parameters as three lines to a new .txt file under twSDKDemo in
     * external storage, creating the folder first. The file is named by a timestamp down to
     * milliseconds. Any exception is only printed.
     */
    private void saveErrorLog(String data, String errorMessage, String parameters) {
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/twSDKDemo";
            SimpleDateFormat sf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
            String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/twSDKDemo/" + sf.format(System.currentTimeMillis()) + ".txt";
            File file = new File(path);
            File logFile = new File(logPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(logFile);
            fileOutputStream.write(data.getBytes(StandardCharsets.UTF_8));
            fileOutputStream.write("\n".getBytes(StandardCharsets.UTF_8));
            fileOutputStream.write(errorMessage.getBytes(StandardCharsets.UTF_8));
            fileOutputStream.write("\n".getBytes(StandardCharsets.UTF_8));
            fileOutputStream.write(parameters.getBytes(StandardCharsets.UTF_8));
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
