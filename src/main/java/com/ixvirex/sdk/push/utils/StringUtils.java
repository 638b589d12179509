package com.ixvirex.sdk.push.utils;

import java.security.MessageDigest;

/**
 * String checks and the digest used for the upload tokens.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        // A whitespace-only string counts as blank, unlike with isEmpty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * MD5 of the UTF-8 bytes, as lower-case hex.
     */
    public static String digest(String s) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] hash = md.digest(s.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            // The byte is masked to 0..255 so each byte gives exactly two digits; for example,
            // byte -1 gives "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
