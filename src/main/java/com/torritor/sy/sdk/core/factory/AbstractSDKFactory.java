/*
 * Builds the SDK's shared helper factories from one SyAutoInstance and publishes them in the
 * SyGlobalUtils registry, so other code can look each one up by its interface type. The
 * constructor copies each helper out of SyAutoInstance, wrapping the message factory through
 * BaseMessageFactoryImpl.make. It then registers the helpers and itself as UtilFactory, hands
 * itself to ChannelMessage, and calls constructorInit on every UtilModule that SyAutoInstance
 * lists. Subclasses supply configParams(). init(Application) must run later to store the
 * application and set up the web request, config and message factories with those params. The
 * accessors return the cached fields.
 */
package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.auto.SyAutoInstance;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.config.meta.DefaultMetaDataNameFactoryImpl;
import com.torritor.sy.sdk.core.config.meta.MetaDataNameFactory;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.http.WebRequestFactory;
import com.torritor.sy.sdk.core.listener.UtilModule;
import com.torritor.sy.sdk.core.plugin.channel.ChannelMessage;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.utils.activity.OnSyActivityResultListener;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;
import com.torritor.sy.sdk.core.utils.activity.SyActivityUtilFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactoryImpl;
import com.torritor.sy.sdk.core.utils.gson.GsonFactory;
import com.torritor.sy.sdk.core.utils.perm.PermissionFactory;
import com.torritor.sy.sdk.core.utils.sync.AsyncFactory;
import com.torritor.sy.sdk.core.utils.sys.SystemFactory;

/**
 * PackageName:com.torritor.sy.sdk.core.factory
 * ClassName:AbstractSDKFactory
 */
public abstract class AbstractSDKFactory implements UtilFactory {
    private static final DefaultMetaDataNameFactoryImpl DEFAULT_META_DATA_NAME_FACTORY = new DefaultMetaDataNameFactoryImpl();
    public final SyAutoInstance syAutoInstance;
    public final GsonFactory gsonFactory;
    public final PermissionFactory permissionFactory;
    public final SystemFactory systemFactory;
    public final SyActivityFactory syActivityFactory;
    public final AsyncFactory asyncFactory;
    public final WebRequestFactory webRequestFactory;
    public final ConfigFactory configFactory;
    public final BaseMessageFactory baseMessageFactory;
    protected final InitRegister initRegister;

    public AbstractSDKFactory() {
        // configParams() is the subclass hook, and here it runs from this superclass constructor,
        // before the subclass constructor body has run.
        this.syAutoInstance = new SyAutoInstance(this, configParams());
        gsonFactory = syAutoInstance.gsonFactoryImpl;
        this.permissionFactory = syAutoInstance.requestPermissionImpl;
        this.systemFactory = syAutoInstance.systemFactoryImpl;
        this.syActivityFactory = syAutoInstance.syActivityFactory;
        this.asyncFactory = syAutoInstance.asyncFactoryImpl;
        this.webRequestFactory = syAutoInstance.webRequestFactoryImpl;
        this.configFactory = syAutoInstance.configFactory;
        // The message factory is wrapped by BaseMessageFactoryImpl.make, so this field and base()
        // hold that wrapper rather than syAutoInstance's own instance.
        this.baseMessageFactory = BaseMessageFactoryImpl.make(syAutoInstance.baseMessageFactoryImpl);
        initRegister = syAutoInstance.initRegister;
        {
            // Registration starts only after every field above is assigned, so a lookup made from
            // here on never sees an unassigned helper.
            SyGlobalUtils.instance().registerUtil(UtilFactory.class, this);
            configParams();
            SyGlobalUtils.instance().
                    registerUtil(WebRequestFactory.class, webRequestFactory);
            SyGlobalUtils.instance().
                    registerUtil(PermissionFactory.class, permissionFactory);
            SyGlobalUtils.instance().
                    registerUtil(SyActivityUtilFactory.class, syActivityFactory);
            SyGlobalUtils.instance().
                    registerUtil(SystemFactory.class, systemFactory);
            SyGlobalUtils.instance().
                    registerUtil(BaseMessageFactory.class, baseMessageFactory);
            SyGlobalUtils.instance().
                    registerUtil(GsonFactory.class, gsonFactory);
            SyGlobalUtils.instance().
                    registerUtil(AsyncFactory.class, asyncFactory);
            SyGlobalUtils.instance().setInitRegister(initRegister);
            // ChannelMessage gets this factory itself rather than one of the helpers.
            ChannelMessage.instance().setUtilFactory(this);
        }
        // The UtilModule hooks run last, once the registry is filled, so each of them can already
        // look up any factory registered above.
        for (final UtilModule type : syAutoInstance.mapGet(UtilModule.class)) {
            type.constructorInit();
        }
    }

    @Override
    public SyActivityFactory activity() {
        return syActivityFactory;
    }


    @Override
    public Application application() {
        // Returns whatever init stored in SyGlobalUtils, so it depends on init having run.
        return SyGlobalUtils.instance().getApplication();
    }

    @Override
    public AsyncFactory async() {
        return asyncFactory;
    }

    @Override
    public BaseMessageFactory base() {
        return baseMessageFactory;
    }

    @Override
    public ConfigFactory config() {
        return configFactory;
    }

    /**
     * No caching happens here: the constructor calls this twice and init calls it again, so each
     * call should return equivalent params.
     */
    protected abstract ConfigParams configParams();

    @Override
    public GsonFactory gson() {
        return gsonFactory;
    }

    @Override
    public WebRequestFactory http() {
        return webRequestFactory;
    }

    protected void init(Application application) {
        // The application is stored first so that the components set up next can already reach it
        // through the global utils.
        SyGlobalUtils.instance().setApplication(application);
        // One params object is fetched and shared by the web request and config factories, so both
        // start from the same configuration.
        ConfigParams params = configParams();
        webRequestFactory.init(application, params);
        configFactory.init(application, params);
        base().init(application);
    }

    @Override
    public MetaDataNameFactory metaDataName() {
        // A single static default shared by every instance of every subclass.
        return DEFAULT_META_DATA_NAME_FACTORY;
    }

    @Override
    public PermissionFactory perm() {
        return permissionFactory;
    }

    @Override
    public void startActivityForResult(Activity activity, Class<?> toClass, OnSyActivityResultListener listener) {
        // Delegates straight to ActUtil and uses no state of this factory.
        ActUtil.startActivityForResult(activity, toClass, listener);
    }

    @Override
    public SystemFactory system() {
        return systemFactory;
    }
}
