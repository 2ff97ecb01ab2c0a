/*
 * Holds one transaction's fields as strings, each filled through its own setter. Only date,
 * remark, type, coins and status have getters, the five that TransactionAdapter shows. The other
 * nine fields are written but cannot be read back through this class.
 */
package com.belvifen.dataentry.model;

/**
 * One wallet transaction as the server lists it. Every field is the text the server sends.
 */
public class TransactionPojo {

    /**
     * All fields start null, so any setter that is never called leaves its field null, which a
     * text view shows as empty.
     */
    private String id, username, order_id, payment_id, amount, remark, type, date, wallet;
    private String coins, validity, status, account_holder_name, account_holder_id;

    /**
     * The empty constructor lets a caller create the object first and then fill it field by field.
     */
    public TransactionPojo() {
    }

    public String getDate() {
        return date;
    }

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
    }

    /**
     * coins is a String even though it holds a count, so a value like "150" is shown as sent and
     * never parsed here.
     */
    public String getCoins() {
        return coins;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAccount_holder_name(String account_holder_name) {
        this.account_holder_name = account_holder_name;
    }

    public void setAccount_holder_id(String account_holder_id) {
        this.account_holder_id = account_holder_id;
    }
}
