package com.tencent.ysdk.shell;

/**
 * 大陆手机号: "1", then 3-9, then nine digits.
 */
public class PhoneNumberValidator {

    public static boolean isValid(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }
}
