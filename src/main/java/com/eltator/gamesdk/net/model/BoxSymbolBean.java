package com.eltator.gamesdk.net.model;

/**
 * Answer to a device report: the operation the app is to take (pass, quit, fbLogin, ...).
 */
public class BoxSymbolBean extends BaseDataV2 {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Operation operation;

        public Operation getOperation() {
            return operation;
        }
    }

    public static class Operation {
        private String type;

        public String getType() {
            return type;
        }
    }
}
