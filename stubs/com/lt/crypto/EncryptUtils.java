// Stand-in for the com.lt base library: message digests.
package com.lt.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    /** MD5 of the UTF-8 bytes as 32 lower-case hex digits; null counts as "". */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
