/*
 * Whole-string match, so 13800000000 passes, while 12800000000, a string with spaces around it, or
 * null fails.
 */
package com.gartenia.serve.http;

import java.util.regex.Pattern;

public class ToolUtils {

    // 中国大陆手机号：1 开头，第二位 3-9，共 11 位
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
