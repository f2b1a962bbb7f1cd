/*
 * A single body-fat record with weight, bodyfat, bmi and score held as strings. Parse them before
 * comparing, since as text "9.5" sorts after "10.2".
 */
package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * 体脂测量记录
 */
public class MeasureBodyFatBean {
    private String id;
    private String itime;
    private String weight;
    private String bodyfat;
    private String bmi;
    private String score;

    public String getId() {
        return id;
    }

    public String getItime() {
        return itime;
    }

    public String getWeight() {
        return weight;
    }

    public String getBodyfat() {
        return bodyfat;
    }

    public String getBmi() {
        return bmi;
    }

    public String getScore() {
        return score;
    }
}
