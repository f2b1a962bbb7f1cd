// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the result codes its calls report.
package com.qn.device.constant;

public enum CheckStatus {
    OK(0, "成功"),
    ERROR_NOT_INIT_SDK(1001, "SDK未初始化"),
    ERROR_INVALIDATE_APP_ID(1002, "appId无效"),
    ERROR_FIRST_DATA_FILE_URI(1003, "初始化文件地址错误"),
    ERROR_PACKAGE_NAME(1004, "包名校验失败"),
    ERROR_ILLEGAL_ARGUMENT(1005, "参数错误"),
    ERROR_INIT_FILE(1006, "初始化文件解析失败"),
    ERROR_BLUETOOTH_UNSUPPORTED(1007, "设备不支持蓝牙BLE"),
    ERROR_BLUETOOTH_CLOSED(1008, "蓝牙未开启"),
    ERROR_LOCATION_PERMISSION(1009, "没有定位权限"),
    ERROR_DEVICE_TYPE(1010, "设备类型不支持"),
    ERROR_MISS_DATA_LISTENER(1011, "未设置数据监听"),
    ERROR_MISS_DISCOVERY_LISTENER(1012, "未设置扫描监听"),
    ERROR_USER_GENDER(1013, "用户性别错误"),
    ERROR_USER_SHAPE_GOAL_TYPE(1014, "用户体型或目标错误"),
    ERROR_USER_ID_EMPTY(1015, "用户id为空"),
    ERROR_USER_BIRTHDAY(1016, "用户生日错误"),
    ERROR_USER_ATHLETE_TYPE(1017, "用户运动员类型错误"),
    ERROR_USER_SECRET(1018, "用户密钥错误"),
    ERROR_USER_INDEX(1019, "用户坑位错误"),
    ERROR_WSP_USER_SECRET(1020, "WSP用户密钥错误"),
    ERROR_WSP_USER_INDEX(1021, "WSP用户坑位错误"),
    ERROR_WIFI_PARAMS(1022, "WiFi参数错误"),
    ERROR_REGISTER_DEVICE(1023, "设备注册失败"),
    SHOULD_ENABLE_RES_ENCRYPT(1024, "需开启电阻加密"),
    INVALIDATE_HMAC(1025, "hmac无效"),
    DATA_VALIDATION_FAILED(1026, "数据校验失败");

    private final int code;
    private final String msg;

    CheckStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
