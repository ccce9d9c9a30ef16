package standin.sy;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import com.torritor.sy.sdk.YwSDK;

import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the sy stand-in server once per class loader, registered with the app's key, secret and
 * package from the manifest and with the signature the installed package has, and points the sy
 * SDK at it: YwSDK's environment "standin", made the default environment. pointAgreements points
 * the protocol screens' settings at its agreement pages.
 */
public final class SyStandIn {
    public static final String ENVIRONMENT = "standin";
    private static SyServer server;

    private SyStandIn() {
    }

    public static synchronized SyServer setUp() {
        if (server == null) {
            try {
                Map<String, String> meta = metaData();
                server = new SyServer(meta.get("SY_APP_KEY"), meta.get("SY_APP_SECRET"), meta.get("package"), SyStandIn::signature);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            String u = server.url();
            YwSDK.ENVIRONMENTS.put(ENVIRONMENT, YwSDK.environment("本机", "0", u + "/sy", u + "/ad", u + "/adpatch", u + "/log", u + "/web"));
        }
        YwSDK.defaultEnvironment = ENVIRONMENT;
        return server;
    }

    /**
     * The meta-data WX_PROTOCOL_USER and WX_PROTOCOL_PRIVATE of the installed app, which name the
     * agreements the protocol screens link to: the sy stand-in's pages. The app's settings exist
     * once its Application does, so the start and the tests call this then.
     */
    public static void pointAgreements(Application app) {
        String web = setUp().url() + "/web/game/info/";
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString("WX_PROTOCOL_USER", web + "user");
        meta.putString("WX_PROTOCOL_PRIVATE", web + "private?appkey=" + meta.get("SY_APP_KEY"));
    }

    /** the manifest's meta-data, and its package under "package" */
    private static Map<String, String> metaData() throws Exception {
        Map<String, String> meta = new HashMap<>();
        Document manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/AndroidManifest.xml"));
        meta.put("package", manifest.getDocumentElement().getAttribute("package"));
        NodeList list = manifest.getElementsByTagName("meta-data");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            meta.put(e.getAttribute("android:name"), e.getAttribute("android:value"));
        }
        return meta;
    }

    /** the SHA-256 of each certificate the installed package is signed with, joined by "," */
    private static String signature() {
        try {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            Signature[] signers = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                    PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
            List<String> list = new ArrayList<>();
            for (Signature s : signers) {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-256").digest(s.toByteArray())) hex.append(String.format("%02x", b));
                list.add(hex.toString());
            }
            return String.join(",", list);
        } catch (Exception e) {
            return "";
        }
    }
}
