/*
 * Converts between encrypted key strings and AES key/IV pairs. generatorAESKey creates a pair,
 * AESKey joins it into a "key:iv" string, and encryptAESKey encrypts that string through the
 * shared key-center wrapper. getKey reverses this, decrypting through a bounded cache so repeated
 * lookups of the same encrypted string skip the wrapper. The cache and the wrapper are static and
 * shared by every caller.
 */
package com.xiaomi.micloud.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.xiaomi.micloud.common.ExceptionHelper;
import com.xiaomi.micloud.common.GeneralErrorCode;
import com.xiaomi.micloud.thrift.OpBadRequestException;

import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyGenerator;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AESKeyWrapper {
    private static final Logger LOGGER = LoggerFactory.getLogger(AESKeyWrapper.class);
    /**
     * Built once, when the class is initialized, from the training sid. Both the cache loader and
     * encryptAESKey go through this one instance.
     */
    private static KeyCenterDataProtectionWrapper keyCenterWrapper =
            new KeyCenterDataProtectionWrapper(Constants.KEYCENTER_FACE_TRAINING_SID);

    /**
     * Keyed by the encrypted string and valued by its decrypted "key:iv" text. It holds at most
     * 10,000 entries, and an entry unused for 30 minutes is dropped and decrypted again on its
     * next access.
     */
    private static LoadingCache<String, String> valueCache = CacheBuilder.newBuilder()
            .maximumSize(10000)
            .expireAfterAccess(30, TimeUnit.MINUTES)
            .build(
                    new CacheLoader<String, String>() {
                        @Override
                        public String load(String key) {
                            return keyCenterWrapper.decrypt(key);
                        }
                    });

    /**
     * Holds a Base64 key and IV. Both constructors reject blank input, but the setters accept any
     * value. equals and hashCode read both mutable fields, so an instance must not be changed
     * while it sits in a hash-based collection.
     */
    public static class AESKey {
        private static final String SEPARATOR = ":";
        private String iv;
        private String key;

        public AESKey(String key, String iv) {
            if (StringUtils.isBlank(key) || StringUtils.isBlank(iv)) {
                LOGGER.error("key or iv is blank.");
                throw ExceptionHelper.buildOpBadRequestException(GeneralErrorCode.ParameterError, "key or iv error.");
            }
            this.key = key;
            this.iv = iv;
        }

        public AESKey(String aesKeyString) {
            if (StringUtils.isBlank(aesKeyString)) {
                throw ExceptionHelper.buildOpBadRequestException(GeneralErrorCode.ParameterError, "aesKeyString is " +
                        "blank.");
            }

            // StringUtils.split treats ':' as a separator set and merges runs of it, so "k::v" and
            // ":k:v" both yield two parts, while "k:v:x" yields three and is rejected. Splitting
            // works because standard Base64 output never contains a colon.
            String[] split = StringUtils.split(aesKeyString, SEPARATOR);
            if (split == null || split.length != 2) {
                LOGGER.error("aesKeyString error, part count:{}", split == null ? 0 : split.length);
                throw ExceptionHelper.buildOpBadRequestException(GeneralErrorCode.ParameterError, "aesKeyString error" +
                        ".");
            }
            this.key = split[0];
            this.iv = split[1];
        }

        public String getAESKeyString() {
            StringBuilder sb = new StringBuilder();
            sb.append(key).append(SEPARATOR).append(iv);
            return sb.toString();
        }

        public String getIv() {
            return iv;
        }

        public void setIv(String iv) {
            this.iv = iv;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return "AESKey{" +
                    "iv='" + iv + '\'' +
                    ", key='" + key + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AESKey)) {
                return false;
            }

            AESKey aesKey = (AESKey) o;

            if (key != null ? !key.equals(aesKey.key) : aesKey.key != null) {
                return false;
            }
            if (iv != null ? !iv.equals(aesKey.iv) : aesKey.iv != null) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = key != null ? key.hashCode() : 0;
            result = 31 * result + (iv != null ? iv.hashCode() : 0);
            return result;
        }

    }

    public static AESKey getKey(String encryptAESKeyString) {
        String decryptKey;
        try {
            // On a miss the loader decrypts through the wrapper and stores the result. Guava
            // reports a checked loader exception as ExecutionException, which is rethrown here as
            // a system error.
            decryptKey = valueCache.get(encryptAESKeyString);
        } catch (ExecutionException e) {
            LOGGER.error("get decryptKey from cache or data center failed. encrypt key:{}", encryptAESKeyString);
            throw ExceptionHelper.buildOpFailureException(GeneralErrorCode.SystemError, "get decryptKey from cache or " +
                    "data center failed.", e);
        }
        // The decrypted text must have the "key:iv" form, or the AESKey constructor throws a
        // bad-request exception.
        return new AESKey(decryptKey);
    }

    public static AESKey generatorAESKey() {
        String key;
        String iv;

        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // 128 bits is 16 bytes, which Base64 turns into 24 characters ending in "==". A second
            // generated key serves as the 16-byte IV, and Base64(-1) disables line breaks.
            keyGenerator.init(128);
            key = new Base64(-1).encodeToString(keyGenerator.generateKey().getEncoded());
            iv = new Base64(-1).encodeToString(keyGenerator.generateKey().getEncoded());
        } catch (NoSuchAlgorithmException e) {
            LOGGER.error("get AESKey failed.", e);
            throw ExceptionHelper.buildOpFailureException(GeneralErrorCode.SystemError, "get AESKey failed.", e);
        } catch (OpBadRequestException e) {
            LOGGER.error("get AESKey failed.", e);
            throw ExceptionHelper.buildOpFailureException(GeneralErrorCode.SystemError, "get AESKey failed.", e);
        }

        return new AESKey(key, iv);
    }

    public static String encryptAESKey(AESKey aesKey) {
        return keyCenterWrapper.encrypt(aesKey.getAESKeyString());
    }
}
