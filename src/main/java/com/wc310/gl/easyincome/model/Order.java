/*
 * A plain bean for one trade, with every field a nullable String and no parsing or validation. It
 * implements Serializable with a fixed version id, so an instance can be written and read back by
 * Java serialization while the field set stays compatible.
 */
package com.wc310.gl.easyincome.model;

import java.io.Serializable;

/**
 * A withdrawal trade as "trade/detail" returns it. Amounts are kept as the text the server
 * sends; the screens only print them.
 */
public class Order implements Serializable {
    /**
     * Fixed at 1 so the runtime does not compute a default id, which shifts whenever the class's
     * members change and would make older serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String tradeId;
    private String orderId;
    private String money;
    private String feeRate;
    private String realMoney;
    private String fee;
    /**
     * Kept as raw text. This class defines no allowed values, so any status comparison depends on
     * the exact strings the server sends.
     */
    private String status;
    private String tradeTime;
    private String remark;

    /**
     * Leaves every field null, so callers that print fields before they are set will show "null"
     * or must check for it.
     */
    public Order() {
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(String feeRate) {
        this.feeRate = feeRate;
    }

    public String getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(String realMoney) {
        this.realMoney = realMoney;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
