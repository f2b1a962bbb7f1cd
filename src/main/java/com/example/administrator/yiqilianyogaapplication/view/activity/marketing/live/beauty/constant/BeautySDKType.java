/*
 * Enum pairing each beauty SDK kind with the fully qualified class name of its manager; two kinds
 * are listed.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.beauty.constant;

/**
 * 美颜SDK类型，及其实现类名
 */
public enum BeautySDKType {
    QUEEN("com.alivc.live.queen.QueenBeautyManager"),
    INTERACT_QUEEN("com.alivc.live.queen.InteractQueenBeautyManager");

    /**
     * Kept as a string, so the manager class is named without a compile-time reference to it.
     */
    private final String managerClassName;

    BeautySDKType(String managerClassName) {
        this.managerClassName = managerClassName;
    }

    public String getManagerClassName() {
        return managerClassName;
    }
}
