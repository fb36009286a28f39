/*
 * Sends the SDK's business requests through TwHttpUtils as signed form posts. Each answer is
 * turned into a call on a Contract callback.
 */
package com.eltator.gamesdk.data.source.business;

import com.eltator.gamesdk.net.http.BaseCallback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BoxSymbolBean;

/**
 * The SDK's business calls to the eltator API.
 */
public class BusinessRepository {
    private static final BusinessRepository INSTANCE = new BusinessRepository();

    public static BusinessRepository provide() {
        return INSTANCE;
    }

    /**
     * Uploads the device's symbol list; errorCode 0 gives the operation to take.
     */
    public void uploadCloudBoxSymbol(String symbol, final Contract.CloudBoxSymbolBack back) {
        TwHttpUtils.getInstance()
                .postV2()
                .url("https://sdkapi.adplatform.example/v2022/box/upload_symbol")
                .setEncrypt(true)
                .addParams("symbol", symbol)
                .build()
                .execute(new BaseCallback<BoxSymbolBean>(BoxSymbolBean.class) {
                    @Override
                    public void onNext(BoxSymbolBean data) {
                        // A request can succeed over the network and still fail at the server.
                        // Only errorCode 0 counts as success. Any other code goes to
                        // onDataNotAvailable with the server's own message.
                        if (data.getErrorCode() == 0) {
                            back.onSuccess(data);
                        } else {
                            back.onDataNotAvailable(data.getErrorCode(), data.getErrorMessage());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message, String url, String parameters) {
                        // Transport failures share the same callback as server errors, so the
                        // caller tells them apart only by the code.
                        back.onDataNotAvailable(errorCode, message);
                    }
                });
    }
}
