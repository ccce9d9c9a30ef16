package com.torritor.sy.sdk.core.plugin.cps;

/**
 * CPS 事件：下单
 */
public class CpsPayOrdersInfo {
}
