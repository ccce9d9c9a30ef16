package com.welnorex.gather.callback;

/**
 * 隐私协议相关操作
 */

public interface YsxyListener {

    /**
     * 同意隐私政策和用户协议
     */
    void agree();

    /**
     * 拒绝隐私政策和用户协议
     */
    void refuse();
}
