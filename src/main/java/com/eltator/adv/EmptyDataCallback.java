/*
 * HTTP callback for BaseDataV2 responses: the given Type is handed to BaseCallback for parsing,
 * and both onNext and onError take no action on the outcome.
 */
package com.eltator.adv;

import com.eltator.gamesdk.net.http.BaseCallback;
import com.eltator.gamesdk.net.model.BaseDataV2;

import java.lang.reflect.Type;

public class EmptyDataCallback extends BaseCallback<BaseDataV2> {

    private final AdvReporter reporter;

    public EmptyDataCallback(AdvReporter advReporter, Type type) {
        super(type);
        this.reporter = advReporter;
    }

    @Override
    public void onNext(BaseDataV2 baseDataV2) {

    }

    @Override
    public void onError(int httpCode, String errorMsg, String uuId, String methodName) {

    }
}
