package com.oblelio.fusionsdk.entity;

import org.json.JSONObject;

/**
 * The game's pay request, read from the JSON the game sends with LP_CZ.
 */
public class FsPayParams {
    private final JSONObject json;

    public FsPayParams(JSONObject json) {
        this.json = json;
    }

    /**
     * 2: the game server made the order and sends its pay args in jsPayArgs; others ask the API.
     */
    public int getPayCallType() {
        return json.optInt("payCallType");
    }

    public String getFsBillNo() {
        return json.optString("fsBillNo");
    }

    public String getJsPayArgs() {
        return json.optString("jsPayArgs");
    }

    public String getGoodsId() {
        return json.optString("goodsId");
    }

    public double getPayMoney() {
        return json.optDouble("payMoney", 0);
    }

    public String getGoodsName() {
        return json.optString("goodsName");
    }

    public String getGoodsDesc() {
        return json.optString("goodsDesc");
    }

    public String getCpExt() {
        return json.optString("cpExt");
    }

    public int getIsSandbox() {
        return json.optInt("isSandbox");
    }

    public int getExchangeGoldRate() {
        return json.optInt("exchangeGoldRate");
    }

    public int getGoodsCount() {
        return json.optInt("goodsCount", 1);
    }

    public int getGoodsType() {
        return json.optInt("goodsType");
    }
}
