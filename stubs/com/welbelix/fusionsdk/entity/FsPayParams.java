/*
 * Stand-in for the vendor game SDK's pay request from the game (a sign-in and billing layer, not
 * rebuilt here).
 */
package com.welbelix.fusionsdk.entity;

public class FsPayParams {
    String cpExt;
    String cpOrderId;
    String goodsId;
    String goodsName;
    String goodsDesc;
    int goodsCount;
    int exchangeGoldRate;
    int payType;
    double payMoney;

    public void setCpExt(String cpExt) {
        this.cpExt = cpExt;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setExchangeGoldRate(int exchangeGoldRate) {
        this.exchangeGoldRate = exchangeGoldRate;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }
}
