/*
 * Combines seven String results into one HomeMergeDataBean by passing them to its constructor in
 * argument order, as an RxJava Function7 shared through the single INSTANCE.
 */
package com.example.administrator.yiqilianyogaapplication.view.frgment;

import com.example.administrator.yiqilianyogaapplication.bean.HomeMergeDataBean;

import io.reactivex.functions.Function7;

public final class HomeMergeDataFunction implements Function7<String, String, String, String, String, String, String, HomeMergeDataBean> {
    public static final HomeMergeDataFunction INSTANCE = new HomeMergeDataFunction();

    private HomeMergeDataFunction() {
    }


    @Override
    public HomeMergeDataBean apply(String s1, String s2, String s3, String s4, String s5, String s6, String s7) {
        return new HomeMergeDataBean(s1,s2,s3,s4,s5,s6,s7);
    }
}
