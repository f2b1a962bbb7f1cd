/*
 * Maps one article row with eight string fields and getters only; being Serializable it can travel
 * as an Intent extra, which works because every field is a String.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.io.Serializable;

/**
 * 瑜伽头条列表的一条（article_toutiaoList）
 */
public class TouTiaoBean implements Serializable {
    private String id;
    private String title;
    private String author;
    private String img;
    private String itime;
    private String url;
    private String praise_num;
    private String is_praise;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getImg() {
        return img;
    }

    public String getItime() {
        return itime;
    }

    public String getUrl() {
        return url;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public String getIs_praise() {
        return is_praise;
    }
}
