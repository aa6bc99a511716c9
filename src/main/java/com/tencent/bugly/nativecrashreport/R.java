package com.tencent.bugly.nativecrashreport;

/**
 * 资源定义类
 */
public final class R {

    /**
     * 字符串资源
     */
    public static final class string {
        /**
         * 应用名称
         */
        public static final int app_name = 0x7f120079;

        private string() {}
    }

    private R() {}
}
