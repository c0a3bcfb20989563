/*
 * Stand-in for the vendor game SDK's order (a sign-in and billing layer, not rebuilt here): the
 * game's pay request with the SDK's own bill number.
 */
package com.welbelix.fusionsdk.entity;

public class FsOrderInfo {
    private final FsPayParams payParams;
    private final String usBillNo;

    public FsOrderInfo(FsPayParams payParams, String usBillNo) {
        this.payParams = payParams;
        this.usBillNo = usBillNo;
    }

    public String getGoodsId() {
        return payParams.goodsId;
    }

    public String getGoodsName() {
        return payParams.goodsName;
    }

    public String getGoodsDesc() {
        return payParams.goodsDesc;
    }

    // Parses with Float.valueOf, NaN included
    public String getPayMoneyString() {
        return String.valueOf(payParams.payMoney);
    }

    public int getExchangeGoldRate() {
        return payParams.exchangeGoldRate;
    }

    public String getUsBillNo() {
        return usBillNo;
    }
}
