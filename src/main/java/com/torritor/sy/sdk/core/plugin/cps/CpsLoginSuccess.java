package com.torritor.sy.sdk.core.plugin.cps;

/**
 * CPS 事件：登录成功
 */
public class CpsLoginSuccess {
}
