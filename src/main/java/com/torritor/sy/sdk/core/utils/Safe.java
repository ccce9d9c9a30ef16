/*
 * Provides hex encoding and decoding, message digests, and CBC-mode symmetric encryption through
 * javax.crypto. EncryptionAlgorithm holds the shared cipher call. Each encrypt or decrypt builds a
 * key spec from raw bytes, gets a Cipher for the subclass's transformation, initialises it with
 * the given or default IV and runs doFinal once. AES and DES supply only the transformation, the
 * key algorithm and the default IV, and shared instances are exposed through aes() and des(). The
 * calculate methods stream input through a MessageDigest chosen by Type and return either the raw
 * digest or a lowercase hex string.
 */
package com.torritor.sy.sdk.core.utils;

import android.text.TextUtils;

import com.torritor.sy.sdk.core.exception.SyException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Safe {

    public static final Safe.AES aes = new Safe.AES();
    public static final Safe.DES des = new Safe.DES();

    public static String bytesToHexString(byte[] bytes) {

        StringBuffer stringBuilder = new StringBuffer(bytes.length);
        String sTemp;
        for (int i = 0; i < bytes.length; i++) {
            // Masking to 0..255 removes sign extension, and a leading zero pads single digits:
            // byte -1 becomes "ff" and 10 becomes "0a", so the output is twice the input length.
            sTemp = Integer.toHexString(0xFF & bytes[i]);
            if (sTemp.length() < 2) stringBuilder.append(0);
            stringBuilder.append(sTemp);
        }
        return stringBuilder.toString();
    }

    public static AES aes() {
        return aes;
    }

    public static DES des() {
        return des;
    }

    public static byte[] decodeHex(String data) {
        // Null or empty input returns null rather than an empty array; surrounding whitespace is
        // trimmed before the odd-length check.
        if (TextUtils.isEmpty(data)) {
            return null;
        } else {
            data = data.trim();
            int len = data.length();
            if ((len & 1) != 0) {
                throw new SyException("Odd number of characters.");
            } else {
                byte[] out = new byte[len >> 1];
                int f = 0;
                for (int i = 0; i < len; ++i) {
                    // Each pair of characters gives one byte, high nibble first: "a3" gives 10<<4
                    // | 3 = 163, stored as byte -93. The extra increment plus the loop's own
                    // increment step two characters per byte.
                    int j = toDigit(data.charAt(i), i) << 4;
                    ++i;
                    j |= toDigit(data.charAt(i), i);
                    out[f++] = (byte) (j & 255);
                }
                return out;
            }
        }
    }

    private static int toDigit(char ch, int index) {
        // Character.digit accepts upper- and lower-case hex digits; any other character throws
        // SyException.
        int digit = Character.digit(ch, 16);
        if (digit < 0) {
            throw new SyException(String.format(Locale.CHINA, "Illegal hexadecimal character %s at index %d", ch, index));
        } else {
            return digit;
        }
    }

    public static abstract class EncryptionAlgorithm {

        public byte[] decrypt(byte[] bytesToDecrypt, byte[] key) {
            // The overloads without an IV use the subclass's defaultIv.
            return toCalculate(Cipher.DECRYPT_MODE, bytesToDecrypt, key, defaultIv());
        }

        public byte[] decrypt(byte[] bytesToDecrypt, byte[] key, IvParameterSpec ivParameterSpec) {
            return toCalculate(Cipher.DECRYPT_MODE, bytesToDecrypt, key, ivParameterSpec);
        }

        public byte[] encode(byte[] bytes, byte[] key) {
            return toCalculate(Cipher.ENCRYPT_MODE, bytes, key, defaultIv());
        }

        public byte[] encode(byte[] bytes, byte[] key, IvParameterSpec ivParameterSpec) {
            return toCalculate(Cipher.ENCRYPT_MODE, bytes, key, ivParameterSpec);
        }

        public abstract IvParameterSpec defaultIv();

        public IvParameterSpec makeIv(String ivHex) {
            // The hex must decode to the IV length the cipher expects, otherwise cipher.init fails
            // later in toCalculate.
            return new IvParameterSpec(Safe.decodeHex(ivHex));
        }

        public Key setKey(byte[] key) {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, keyAlgorithm());
            return secretKeySpec;
        }

        protected byte[] toCalculate(int modle, byte[] bytesToDode, byte[] key, IvParameterSpec ivParameterSpec) {
            Key secretKey = setKey(key);
            try {
                // A new Cipher is obtained on each call, so the shared aes and des instances keep
                // no cipher state between calls. Any failure, such as a wrong key length, bad
                // padding on decrypt or an unavailable transformation, is rethrown as SyException
                // carrying the original message.
                Cipher cipher = Cipher.getInstance(cipherTransformation());
                cipher.init(modle, secretKey, ivParameterSpec);
                byte[] bytes = cipher.doFinal(bytesToDode);
                return bytes;
            } catch (Exception e) {
                e.printStackTrace();
                throw new SyException("Cipher operation failed: " + e.getMessage());
            }
        }



        protected abstract String cipherTransformation();

        protected abstract String keyAlgorithm();
    }

    public static class DES extends EncryptionAlgorithm {
        public final String CIPHER_TAG = "DES/CBC/PKCS5Padding";

        public DES() {
        }

        protected String cipherTransformation() {
            return this.CIPHER_TAG;
        }

        public IvParameterSpec defaultIv() {
            // Eight bytes, matching the DES block size; a new spec is built on each call.
            return new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0});
        }

        protected String keyAlgorithm() {
            return "DES";
        }
    }

    public static class AES extends EncryptionAlgorithm {

        public AES() {
        }

        protected String cipherTransformation() {
            return "AES/CBC/PKCS5Padding";
        }

        public IvParameterSpec defaultIv() {
            // The 32 hex characters decode to 16 bytes, the AES block size.
            return makeIv("00000000000000000000000000000000");
        }

        protected String keyAlgorithm() {
            return "AES";
        }
    }

    public static enum Type {
        /**
         * Each tag is the algorithm name passed to MessageDigest.getInstance; if the runtime's
         * providers lack it, the call surfaces as CalculateException.
         */
        MD5("MD5"),
        MD4("MD4"),
        MD2("MD2"),
        SHA_1("SHA-1"),
        SHA_256("SHA-256"),
        SHA_512("SHA-512");

        private final String tag;

        private Type(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return this.tag;
        }
    }

    public static String calculate(String string, Safe.Type type) throws CalculateException {
        try {
            // The string is hashed as its UTF-8 bytes; for MD5 the result is 32 lowercase hex
            // characters.
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(string.getBytes(StandardCharsets.UTF_8));
            String sum = calculate(byteArrayInputStream, type);
            byteArrayInputStream.close();
            return sum;
        } catch (IOException e) {
            throw new CalculateException(type, e);
        }
    }

    public static String calculate(File file, Safe.Type type) throws CalculateException {
        try {
            // A missing or unreadable file raises an IOException, which is rethrown as
            // CalculateException.
            FileInputStream fileInputStream = new FileInputStream(file);
            String sum = calculate(fileInputStream, type);
            fileInputStream.close();
            return sum;
        } catch (IOException e) {
            throw new CalculateException(type, e);
        }
    }

    public static String calculate(InputStream inputStream, Safe.Type type) throws CalculateException {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(type.tag);
            byte[] bytes = new byte[2048];
            int numBytes;

            // Reads in 2048-byte chunks until end of stream; the stream is not closed here, so
            // closing it is the caller's job.
            while ((numBytes = inputStream.read(bytes)) != -1) {
                messageDigest.update(bytes, 0, numBytes);
            }

            byte[] digestBytes = messageDigest.digest();
            return bytesToHexString(digestBytes).toLowerCase();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new CalculateException(type, e);
        }
    }

    public static byte[] calculateToByte(String string, Type type) throws CalculateException {
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(string.getBytes(StandardCharsets.UTF_8));
            byte[] sum = calculateToByte(byteArrayInputStream, type);
            byteArrayInputStream.close();
            return sum;
        } catch (IOException e) {
            throw new CalculateException(type, e);
        }
    }

    public static byte[] calculateToByte(InputStream inputStream, Safe.Type type) throws CalculateException {

        try {
            MessageDigest instance = MessageDigest.getInstance(type.tag);
            byte[] bytes = new byte[2048];
            int numBytes;

            // Uses the same loop as calculate but returns the raw digest, for example 32 bytes for
            // SHA-256.
            while ((numBytes = inputStream.read(bytes)) != -1) {
                instance.update(bytes, 0, numBytes);
            }

            return instance.digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new CalculateException(type, e);
        }
    }

}
