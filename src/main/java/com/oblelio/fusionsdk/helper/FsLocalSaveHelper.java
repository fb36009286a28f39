package com.oblelio.fusionsdk.helper;

import com.oblelio.fusionsdk.listener.FsListener;

/**
 * What the fusion layer keeps for the session: the game's listener and the login account.
 */
public class FsLocalSaveHelper {
    private static final FsLocalSaveHelper INSTANCE = new FsLocalSaveHelper();
    private FsListener fsListener;
    private String loginAccount = "";

    public static FsLocalSaveHelper getInstance() {
        return INSTANCE;
    }

    public FsListener getFsListener() {
        return fsListener;
    }

    public void setFsListener(FsListener fsListener) {
        this.fsListener = fsListener;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }
}
