/*
 * Callback of the symbol upload: onSuccess with the answer when its errorCode is 0, else the error
 * code and message.
 */
package com.eltator.gamesdk.data.source.business;

import com.eltator.gamesdk.net.model.BoxSymbolBean;

public interface Contract {
    interface CloudBoxSymbolBack {
        void onSuccess(BoxSymbolBean bean);

        void onDataNotAvailable(int code, String msg);
    }
}
