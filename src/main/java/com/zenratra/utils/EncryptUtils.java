/*
 * Hashes the UTF-8 bytes of a string with MD5 or SHA-1 and spells the digest in hex, two
 * characters per byte, giving 32 or 40 characters.
 */
package com.zenratra.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests as lower-case hex strings.
 */
public class EncryptUtils {

    public static String encryptMD5(String data) {
        return digest("MD5", data);
    }

    public static String encryptToSHA(String data) {
        return digest("SHA-1", data);
    }

    private static String digest(String algorithm, String data) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // High nibble first; forDigit gives lower-case letters, so byte 0xAB becomes "ab".
                // Masking with 0xf drops the sign bits that b >> 4 brings in for negative bytes.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 and SHA-1 are always present on Android and in the JDK.
            throw new IllegalStateException(e);
        }
    }
}
