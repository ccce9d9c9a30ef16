package standin.fx;

import com.torritor.fx.sdk.FWxSDK;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import standin.sy.SyStandIn;
import standin.welnorex.WelnorexServer;

/**
 * Starts the fx stand-in server once per class loader, with the game secret of the manifest's
 * WX_FX_GAME_SECRET and the platform stand-ins that check its logins' codes, and points the
 * controller at it: FWxSDK's environment "standin", made the default environment (the
 * controller's own environment switch).
 */
public final class FxStandIn {
    public static final String ENVIRONMENT = "standin";
    private static FxServer server;

    private FxStandIn() {
    }

    public static synchronized FxServer setUp() {
        if (server == null) {
            try {
                server = new FxServer(metaData("WX_FX_GAME_SECRET"), WelnorexServer.point(), SyStandIn.setUp());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            Map<String, String> config = new HashMap<>();
            config.put("CONFIG_NAME", "本机");
            config.put("FX_SERVER", server.url);
            config.put("FX_NEW_SERVER", server.url);
            config.put("sort", "0");
            FWxSDK.CONFIGS.put(ENVIRONMENT, config);
        }
        FWxSDK.defaultConfig = ENVIRONMENT;
        return server;
    }

    private static String metaData(String name) throws Exception {
        NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("meta-data");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            if (name.equals(e.getAttribute("android:name"))) return e.getAttribute("android:value");
        }
        return null;
    }
}
