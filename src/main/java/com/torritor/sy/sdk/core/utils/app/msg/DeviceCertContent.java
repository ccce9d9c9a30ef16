package com.torritor.sy.sdk.core.utils.app.msg;

import android.text.TextUtils;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.WebRequestFactoryImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import site.leojay.yw.utils.mdid2.Device2;

/**
 * OAID 证书：服务器下发的（缓存），否则 assets 中的 &lt;包名&gt;.cert.pem
 */
public class DeviceCertContent implements Device2.CertContentInvoke {
    private final UtilFactory utilFactory;

    public DeviceCertContent(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public String certContent() {
        String cert = utilFactory.activity().sp(WebRequestFactoryImpl.SP_NAME).getString(WebRequestFactoryImpl.OAID_CERT_CONTENT_KEY, null);
        if (!TextUtils.isEmpty(cert)) return cert;
        try (InputStream in = utilFactory.activity().getAssetsInputStream(utilFactory.application().getPackageName() + ".cert.pem");
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
