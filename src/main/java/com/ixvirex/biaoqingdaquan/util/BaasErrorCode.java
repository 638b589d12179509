/*
 * Maps a backend result code to a short message for the user; any code not listed falls back to a
 * generic text that includes the number.
 */
package com.ixvirex.biaoqingdaquan.util;

/**
 * baas 错误码对应的提示
 */
public class BaasErrorCode {

    public static String matchBaasErrorCode(int code) {
        switch (code) {
            case 0:
                return "成功";
            case 1070001:
                return "请求失败";
            case 1070002:
                return "用户不存在";
            case 1070003:
                return "密码错误";
            // Two codes, 1070004 and 1030305, fall through to the same message.
            case 1070004:
            case 1030305:
                return "用户已存在";
            case 1070012:
                return "参数错误";
            case 1070201:
                return "设备时间不正确";
            default:
                return "错误码 " + code;
        }
    }
}
