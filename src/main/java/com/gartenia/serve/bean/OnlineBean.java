/*
 * Keeps just data.onlineFront from the answer, reached through getData().getOnlineFront(); other
 * keys are not mapped.
 */
package com.gartenia.serve.bean;

/**
 * 启动上报接口（/staticData）的返回。
 */
public class OnlineBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String onlineFront;

        public String getOnlineFront() {
            return onlineFront;
        }
    }
}
