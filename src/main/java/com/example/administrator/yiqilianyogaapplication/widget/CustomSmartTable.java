/*
 * Fixes the table's row type to the week-schedule course rows so layouts can declare a typed
 * table; it adds no behavior.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bin.david.form.core.SmartTable;
import com.example.administrator.yiqilianyogaapplication.bean.RankingCourseBean;

/**
 * 周课表的表格
 */
public class CustomSmartTable extends SmartTable<RankingCourseBean.TdataBean.DataBean> {

    public CustomSmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
