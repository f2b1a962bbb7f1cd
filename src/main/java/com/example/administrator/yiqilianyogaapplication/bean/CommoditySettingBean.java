/*
 * Holds one link between a product SKU and a membership card type. The row is Parcelable, so it
 * can be put into an Intent or Bundle and rebuilt through CREATOR with all five fields intact.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 抖音商品与会员卡的关联（dy_getDygoodsCardList 的一行），编辑时作为 editBean 传给添加页面
 */
public class CommoditySettingBean implements Parcelable {
    private String id;
    private String sku_id;
    private String sku_name;
    private String card_name;
    private String type_id;

    public String getId() {
        return id;
    }

    public String getSku_id() {
        return sku_id;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getType_id() {
        return type_id;
    }

    /**
     * Reads the five strings in the same order writeToParcel writes them. Any mismatch would shift
     * each value into the wrong field without raising an error, since every field is a String.
     */
    protected CommoditySettingBean(Parcel in) {
        id = in.readString();
        sku_id = in.readString();
        sku_name = in.readString();
        card_name = in.readString();
        type_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(sku_id);
        dest.writeString(sku_name);
        dest.writeString(card_name);
        dest.writeString(type_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild a row and newArray to create typed arrays when
     * unparcelling.
     */
    public static final Creator<CommoditySettingBean> CREATOR = new Creator<CommoditySettingBean>() {
        @Override
        public CommoditySettingBean createFromParcel(Parcel in) {
            return new CommoditySettingBean(in);
        }

        @Override
        public CommoditySettingBean[] newArray(int size) {
            return new CommoditySettingBean[size];
        }
    };
}
