// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the goal a user is built with.
package com.qn.device.constant;

public enum UserGoal {
    GOAL_NONE(0);

    private final int code;

    UserGoal(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
