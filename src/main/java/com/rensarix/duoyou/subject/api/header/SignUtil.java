package com.rensarix.duoyou.subject.api.header;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 digests as lowercase hex: of download urls (the local file name of a download) and of the
 * SDK device id (the short form in the request header).
 */
public final class SignUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private SignUtil() {
    }

    /**
     * The MD5 of the text's UTF-8 bytes, 32 lowercase hex characters; "" for null.
     */
    public static String MD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[2 * i] = HEX[(digest[i] >> 4) & 0x0f];
                out[2 * i + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The middle 16 characters (8 to 24) of {@link #MD5}; "" for null or empty text.
     */
    public static String MD5_16(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        String md5 = MD5(text);
        return md5.length() == 32 ? md5.substring(8, 24) : "";
    }
}
