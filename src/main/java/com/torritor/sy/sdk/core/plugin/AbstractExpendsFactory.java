package com.torritor.sy.sdk.core.plugin;

import android.app.Application;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.LoadUtilFactory;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;

/**
 * Base of the plugin factories: the SDK hands in its util factory when it registers them.
 */
public abstract class AbstractExpendsFactory implements LoadUtilFactory {

    protected UtilFactory utilFactory;

    @Override
    public void setUtilFactory(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    protected SyActivityFactory activity() {
        return utilFactory.activity();
    }

    protected Application application() {
        return utilFactory.application();
    }

    protected BaseMessageFactory base() {
        return utilFactory.base();
    }
}
