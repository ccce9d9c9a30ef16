package com.torritor.fx.sdk.core.plugin;

/**
 * 选择渠道平台插件：默认联运插件，系统属性 fx.platform 可指定其他插件类
 */
public class ThirdPlatform {
    public static final String DEFAULT_PLATFORM = "com.lanneza.third.fx.lianyun.ThirdGamePlugins";
    private static PlatformInterface platform;

    public static synchronized PlatformInterface instance() {
        if (platform == null) {
            String name = System.getProperty("fx.platform", DEFAULT_PLATFORM);
            try {
                platform = (PlatformInterface) Class.forName(name).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("渠道平台插件不可用：" + name, e);
            }
        }
        return platform;
    }
}
