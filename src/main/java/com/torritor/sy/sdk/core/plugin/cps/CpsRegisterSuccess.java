package com.torritor.sy.sdk.core.plugin.cps;

/**
 * CPS 事件：注册成功
 */
public class CpsRegisterSuccess {
}
