package com.eltator.gamesdk.net.model;

/**
 * Envelope of every eltator API answer.
 */
public class BaseDataV2 {
    private int errorCode;
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
