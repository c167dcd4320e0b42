/*
 * Stand-in for the host ad framework's error messages (not in this repo).
 */
package io.dcloud.openapi.core.util;

public class AOLErrorUtil {
    public static String getErrorMsg(int code) {
        switch (code) {
            case -5008:
                return "广告未准备好";
            case -5014:
                return "没有可用的Activity或容器";
            case -5100:
                return "广告展示失败";
            case 200000:
                return "无广告返回";
            default:
                return "未知错误";
        }
    }
}
