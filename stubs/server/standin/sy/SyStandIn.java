package standin.sy;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.torritor.sy.sdk.YwSDK;

import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Starts the sy stand-in server once per class loader, registered with the app's key and secret
 * from the manifest and with the signature the installed package has, and points the sy SDK at
 * it: YwSDK's environment "standin", made the default environment.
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
                server = new SyServer(meta.get("SY_APP_KEY"), meta.get("SY_APP_SECRET"), SyStandIn::signature);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            String u = server.url();
            YwSDK.ENVIRONMENTS.put(ENVIRONMENT, YwSDK.environment("本机", "0", u + "/sy", u + "/ad", u + "/adpatch", u + "/log", u + "/web"));
        }
        YwSDK.defaultEnvironment = ENVIRONMENT;
        return server;
    }

    private static Map<String, String> metaData() throws Exception {
        Map<String, String> meta = new HashMap<>();
        NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("meta-data");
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
