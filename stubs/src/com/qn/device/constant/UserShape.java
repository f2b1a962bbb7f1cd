// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the body shape a user is built with.
package com.qn.device.constant;

public enum UserShape {
    SHAPE_NONE(0);

    private final int code;

    UserShape(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
