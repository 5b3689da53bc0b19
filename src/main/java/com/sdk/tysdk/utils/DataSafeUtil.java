/*
 * Signs a request as the MD5 hex of action, timestamp and clientKey, keeping the timestamp in code
 * for sending alongside the token.
 */
package com.sdk.tysdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The request signature: api_token = md5(action + code + clientKey), code being the time it was made. */
public class DataSafeUtil {
    public static String code = "";

    public static String getApiToken(String action, long timestamp, String clientKey) {
        // code is a shared static, so the last call wins. It must be read before another
        // getApiToken call replaces it.
        code = String.valueOf(timestamp);
        return md5(action + code + clientKey);
    }

    public static String md5(String s) {
        try {
            // The input is encoded as UTF-8 before hashing, so non-ASCII actions or keys hash the
            // same on every device.
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Masking gives 0..255, and %02x writes each byte as two lowercase hex digits, so
                // the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
