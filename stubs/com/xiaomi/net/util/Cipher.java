// Stands in for the cloud SDK's com.xiaomi.net.util.Cipher: AES-CBC keyed by SHA-256 of the
// ssecurity; text is Base64(iv || ciphertext). The server replacement uses the same class.
package com.xiaomi.net.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Cipher {
    private final SecretKeySpec key;

    public Cipher(String ssecurity) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(ssecurity).getBytes(StandardCharsets.UTF_8));
            key = ssecurity == null || ssecurity.isEmpty() ? null : new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String plain) {
        if (key == null) {
            throw new IllegalStateException("no ssecurity");
        }
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] body = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, 16 + body.length);
            System.arraycopy(body, 0, out, 16, body.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String text) throws IOException {
        if (key == null) {
            throw new IOException("no ssecurity");
        }
        try {
            byte[] in = Base64.getDecoder().decode(text.trim());
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
            return new String(c.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            throw new IOException("cannot decrypt response", e);
        }
    }
}
