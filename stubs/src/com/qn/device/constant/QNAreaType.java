// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the area types a user scale is set to.
package com.qn.device.constant;

public enum QNAreaType {
    AreaTypeAsia(0);

    private final int code;

    QNAreaType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
