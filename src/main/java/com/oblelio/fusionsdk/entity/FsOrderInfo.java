/*
 * A mutable order holder passed to IAdapter.pay. The six-argument constructor sets the money,
 * goods, bill and notify fields, and setters add the rest. Strings start as "" and numbers as 0,
 * so unset fields read as empty rather than null unless a constructor argument was null. cpExt,
 * isSandbox, exchangeGoldRate, goodsCount, goodsType and notifyUrl have no getters, so they cannot
 * be read back through this class.
 */
package com.oblelio.fusionsdk.entity;

public class FsOrderInfo {
    private double payMoney;
    private String goodsName = "";
    private String goodsDesc = "";
    private String goodsId = "";
    private String fsBillNo = "";
    private String notifyUrl = "";
    private String cpExt = "";
    private int isSandbox;
    private int exchangeGoldRate;
    private int goodsCount;
    private int goodsType;

    public FsOrderInfo() {
    }

    public FsOrderInfo(double payMoney, String goodsName, String goodsDesc, String goodsId, String fsBillNo, String notifyUrl) {
        this.payMoney = payMoney;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.goodsId = goodsId;
        this.fsBillNo = fsBillNo;
        this.notifyUrl = notifyUrl;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getFsBillNo() {
        return fsBillNo;
    }

    public void setCpExt(String cpExt) {
        this.cpExt = cpExt;
    }

    public void setIsSandbox(int isSandbox) {
        this.isSandbox = isSandbox;
    }

    public void setExchangeGoldRate(int exchangeGoldRate) {
        this.exchangeGoldRate = exchangeGoldRate;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }
}
