// Stand-in for the Aliyun Queen beauty module that BeautyFactory loads by name (a renderer): a plain stand-in that
// keeps the switch and the levels it is given; nothing is drawn.
package com.alivc.live.queen;

import android.content.Context;

import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.beauty.BeautyInterface;

import java.util.HashMap;
import java.util.Map;

public class QueenBeautyManager implements BeautyInterface {
    private boolean mOn;
    private final Map<String, Float> mParams = new HashMap<>();

    public QueenBeautyManager(Context context) {
    }

    @Override
    public void switchBeauty(boolean on) {
        mOn = on;
    }

    @Override
    public void setBeautyParam(String key, float value) {
        mParams.put(key, value);
    }
}
