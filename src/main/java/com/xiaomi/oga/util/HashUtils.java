/*
 * Computes a SHA-1 digest and writes it as a lower-case hex string.
 */
package com.xiaomi.oga.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /** SHA-1 of the bytes as lower-case hex. */
    public static String hash(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask stops negative bytes from being sign-extended, so each byte gives
                // exactly two hex digits and the result is always 40 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this branch is not expected; it is
            // wrapped as an unchecked exception so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
