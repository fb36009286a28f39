package com.oblelio.fusionsdk.entity;

import java.util.Map;

/**
 * A channel login as an adapter hands it on: the account and the channel's login values.
 */
public class ApiLoginAccount {
    private final String account;
    private final Map<String, String> params;

    public ApiLoginAccount(String account, Map<String, String> params) {
        this.account = account;
        this.params = params;
    }

    public String getAccount() {
        return account;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
