package com.torritor.sy.sdk.core.fun.box.listener;

import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * The value a ${name} placeholder of a page's link stands for.
 */
public interface UrlConfigParamsReplace {
    String getParam(UtilFactory utilFactory);
}
