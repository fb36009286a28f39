package com.oblelio.fusionsdk.inf;

import java.util.Map;

/**
 * Answer of the fusion pay API; null when no answer came.
 */
public interface ApiPayRequestCallback {
    void onPayRequestCallback(Map<String, Object> returnMap);
}
