/*
 * Regex and length checks for form input; each method reports whether the whole string matches,
 * since Pattern.matches requires a full match.
 */
package com.meltavo.easyhometextile.utils;

import java.util.regex.Pattern;

/**
 * 数据格式校验
 */
public class CheckDataUtils {
    /**
     * 邮箱，如 name@example.com
     */
    public static boolean checkEmail(String email) {
        return Pattern.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", email);
    }

    /**
     * 邮箱，且以字母域名后缀结尾（.com、.cn 等）
     */
    public static boolean checkEmailWithSuffix(String email) {
        return Pattern.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.[A-Za-z]{2,}$", email);
    }

    /**
     * 大陆手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobile) {
        return Pattern.matches("^1\\d{10}$", mobile);
    }

    /**
     * 手机号，同 isMobileNO
     */
    public static boolean checkCellPhone(String phone) {
        return isMobileNO(phone);
    }

    /**
     * 固定电话：可带区号，如 0571-88888888、057188888888 或 88888888
     */
    public static boolean checkPhoneNr(String tel) {
        // The optional area code is 0 plus two or three digits, optionally followed by a hyphen,
        // and the local number is 7 or 8 digits.
        return Pattern.matches("^(0\\d{2,3}-?)?\\d{7,8}$", tel);
    }

    /**
     * 密码长度 6 到 16 位
     */
    public static boolean checkPassword(String password) {
        // Length is counted in Java chars, with no check on which characters are used.
        return password.length() >= 6 && password.length() <= 16;
    }
}
