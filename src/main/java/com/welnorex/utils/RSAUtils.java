package com.welnorex.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA（1024 位，PKCS1 填充）：请求用公钥加密，服务端用私钥加密的返回用公钥解密，按块处理
 */
public class RSAUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final int MAX_ENCRYPT_BLOCK = 117;
    private static final int MAX_DECRYPT_BLOCK = 128;
    private static final String DEFAULT_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCAE62jlYfV0MdCGYmucaGPq3QyDv3trOfptvNyi7x8srzgd6tBYHVDE+oBUqra8hfyXodQ+t1B+0w4N8BHvJkNP0GdKExngFrjxjCWq9yV9G+hHT03alVzVvdGGTZ9w1F0uqzSEwuFpL6nGw/bb57DN+2vMsos8n5tFYNFFEYp1wIDAQAB";

    private static PublicKey getPublicKey() throws Exception {
        byte[] keyBytes = Base64.decode(DEFAULT_PUBLIC_KEY, Base64.NO_WRAP);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * 用默认公钥加密，返回 Base64 文本；失败时返回 ""
     */
    public static String encryptWithDefault(String data) {
        try {
            byte[] bytes = doFinal(Cipher.ENCRYPT_MODE, getPublicKey(), data.getBytes("UTF-8"), MAX_ENCRYPT_BLOCK);
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("RSA 加密失败：" + e.getMessage());
            return "";
        }
    }

    public static byte[] decryptByPublicKey(byte[] data) throws Exception {
        return doFinal(Cipher.DECRYPT_MODE, getPublicKey(), data, MAX_DECRYPT_BLOCK);
    }

    private static byte[] doFinal(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
