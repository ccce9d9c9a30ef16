package com.welnorex.gather.callback;

/**
 * 用以表示实际操作结果的接口
 */
public interface CodeResultListener {
    /**
     * @param code 结果码
     * @param msg  结果信息
     */
    void onResult(int code, String msg);

}
