package com.welnorex.sdk.net.model;

/**
 * 心跳：action 2、3 时提示并注销
 */
public class HeartResult extends BaseData {
    private Heart data;

    public Heart getData() {
        return data;
    }

    public static class Heart {
        private int action;

        public int getAction() {
            return action;
        }
    }
}
