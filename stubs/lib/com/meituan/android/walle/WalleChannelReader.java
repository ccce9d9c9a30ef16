package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Walle's channel reader (com.meituan.android.walle): reads the channel that a Walle
 * build writes into the APK Signing Block (id 0x71777777, JSON {"channel": ...}) of the installed
 * APK. No block, no APK or no channel gives the default.
 */
public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private WalleChannelReader() {
    }

    public static String getChannel(Context context, String defaultValue) {
        try {
            String channel = new JSONObject(readBlock(context.getApplicationInfo().sourceDir)).optString("channel", "");
            return channel.isEmpty() ? defaultValue : channel;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private static String readBlock(String apk) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            // End of central directory: its last 22 bytes when there is no comment.
            ByteBuffer eocd = read(file, file.length() - 22, 22);
            if (eocd.getInt(0) != 0x06054b50) throw new IllegalStateException("no EOCD");
            long centralDir = eocd.getInt(16) & 0xffffffffL;
            ByteBuffer footer = read(file, centralDir - 24, 24);
            if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
                throw new IllegalStateException("no signing block");
            }
            long size = footer.getLong(0);
            ByteBuffer pairs = read(file, centralDir - size, (int) (size - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                byte[] value = new byte[(int) (length - 4)];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) return new String(value, StandardCharsets.UTF_8);
            }
            throw new IllegalStateException("no channel");
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long at, int length) throws Exception {
        byte[] bytes = new byte[length];
        file.seek(at);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
