/*
 * Holds the details of one write-off record as plain strings: order, item and card ids, an amount,
 * a time, names with their moblie values, and card figures.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class WriteOffDetailBean {

    /**
     * Every field is a String, so values such as amount, balance0 and cardtype_amount need parsing
     * before arithmetic. Text also keeps leading zeros that a numeric type would drop: "007" stays
     * "007".
     */
    private String order_id;
    private String sku_id;
    private String card_id;
    private String amount;
    private String stime;
    private String oprealname;
    private String opmoblie;
    private String card_name;
    private String card_number;
    /**
     * balance0 and amount are separate fields; nothing here works one out from the other.
     */
    private String balance0;
    private String card_type;
    private String cardtype_amount;
    private String username;
    private String usermoblie;
    private String sku_name;
    /**
     * The accessors are not in field order, which has no effect; each one only reads or writes its
     * own field.
     */
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getOprealname() {
        return oprealname;
    }

    public void setOprealname(String oprealname) {
        this.oprealname = oprealname;
    }

    public String getOpmoblie() {
        return opmoblie;
    }

    public void setOpmoblie(String opmoblie) {
        this.opmoblie = opmoblie;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getBalance0() {
        return balance0;
    }

    public void setBalance0(String balance0) {
        this.balance0 = balance0;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCardtype_amount() {
        return cardtype_amount;
    }

    public void setCardtype_amount(String cardtype_amount) {
        this.cardtype_amount = cardtype_amount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsermoblie() {
        return usermoblie;
    }

    public void setUsermoblie(String usermoblie) {
        // No validation: null or empty text is stored as given, so views that show these values
        // must handle both.
        this.usermoblie = usermoblie;
    }
}
