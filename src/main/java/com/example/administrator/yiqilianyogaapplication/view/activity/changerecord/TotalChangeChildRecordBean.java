/*
 * Collects labelled values for one detail entry of a change record. Each labelled setter files its
 * value under a fixed Chinese label, and getItems returns the entries in the order they were first
 * set. The setters for id, card_id, type_id and card_type keep nothing, so those values never
 * appear in the detail text.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changerecord;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 变更记录的一条明细：按设置顺序记下带名称的值，供 ChangeRecordExpandableAdapter 显示
 */
public class TotalChangeChildRecordBean {
    /**
     * LinkedHashMap keeps first-insertion order, which becomes the line order in the adapter.
     * Putting a label again replaces its value but keeps its old position.
     */
    private final Map<String, String> items = new LinkedHashMap<>();

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, String> getItems() {
        return items;
    }

    /**
     * Null or empty values are skipped, so blank fields leave no line and never overwrite an
     * earlier value.
     */
    private void put(String label, String value) {
        if (value != null && !value.isEmpty()) {
            items.put(label, value);
        }
    }

    public void setId(String value) {
    }

    public void setCard_id(String value) {
    }

    public void setType_id(String value) {
    }

    public void setOpuser(String value) {
        put("操作人", value);
    }

    public void setType_name(String value) {
        put("类型", value);
    }

    public void setChangelog(String value) {
        put("变更", value);
    }

    public void setKaHao(String value) {
        put("卡号", value);
    }

    public void setKaiKaShiJian(String value) {
        put("开卡时间", value);
    }

    public void setCard_name(String value) {
        put("卡名称", value);
    }

    public void setCard_type(String value) {
    }

    public void setYouXiaoQi(String value) {
        put("有效期至", value);
    }

    public void setYuE(String value) {
        put("余额", value);
    }

    /**
     * Shares the label 余额 with setYuE. Calling setYuE("10") and then setBalance("12") leaves a
     * single entry, 余额: 12, in setYuE's position.
     */
    public void setBalance(String value) {
        put("余额", value);
    }

    public void setDays(String value) {
        put("天数", value);
    }

    public void setDelay(String value) {
        put("顺延天数", value);
    }

    public void setRealname(String value) {
        put("转入会员", value);
    }

    public void setMoney(String value) {
        put("金额", value);
    }

    public void setStype(String value) {
        put("方式", value);
    }

    public void setOptime(String value) {
        put("时间", value);
    }

    public void setNote(String value) {
        put("备注", value);
    }
}
