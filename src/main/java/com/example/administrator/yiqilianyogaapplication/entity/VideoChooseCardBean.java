/*
 * Mutable holder of three strings, card_id, piont and card_type, each with a plain getter and
 * setter and no checks; every field starts null.
 */
package com.example.administrator.yiqilianyogaapplication.entity;

public class VideoChooseCardBean {

    private String card_id ;
    private String piont ;
    private String card_type ;

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getPiont() {
        return piont;
    }

    public void setPiont(String piont) {
        this.piont = piont;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }
}
