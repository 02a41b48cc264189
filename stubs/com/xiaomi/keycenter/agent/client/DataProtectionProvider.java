// Stands in for Xiaomi's key-center client: AES-GCM under a key derived from the sid and the
// micloud.keycenter.secret setting (a random secret per process when unset).
package com.xiaomi.keycenter.agent.client;

import com.xiaomi.keycenter.common.iface.DataProtectionException;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DataProtectionProvider {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String SECRET = System.getProperty("micloud.keycenter.secret",
            Base64.getEncoder().encodeToString(RANDOM.generateSeed(32)));
    private final SecretKeySpec key;

    private DataProtectionProvider(String sid) {
        try {
            byte[] k = MessageDigest.getInstance("SHA-256").digest((SECRET + ":" + sid).getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(Arrays.copyOf(k, 16), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static DataProtectionProvider getProvider(String sid) {
        return new DataProtectionProvider(sid);
    }

    public byte[] encrypt(byte[] data) throws DataProtectionException {
        try {
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            return ByteBuffer.allocate(12 + data.length + 16).put(iv).put(c.doFinal(data)).array();
        } catch (GeneralSecurityException e) {
            throw new DataProtectionException(e);
        }
    }

    public byte[] decrypt(byte[] data) throws DataProtectionException {
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, 12));
            return c.doFinal(data, 12, data.length - 12);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new DataProtectionException(e);
        }
    }
}
