/*
 * Encrypts and decrypts data through the KeyCenter DataProtectionProvider chosen by a fixed sid.
 * Byte methods call the provider directly, and string methods add Base64 on top.
 * DataProtectionException becomes a SystemError op failure. A null input returns null, with no
 * provider call.
 */
package com.xiaomi.micloud.util;

import com.xiaomi.keycenter.agent.client.DataProtectionProvider;
import com.xiaomi.keycenter.common.iface.DataProtectionException;
import com.xiaomi.micloud.common.ExceptionHelper;
import com.xiaomi.micloud.common.GeneralErrorCode;

import java.util.Base64;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeyCenterDataProtectionWrapper {
    private static final Logger LOGGER = LoggerFactory.getLogger(KeyCenterDataProtectionWrapper.class);

    private final String sid;

    public KeyCenterDataProtectionWrapper(String sid) {
        // The sid must not be null or empty, because every call looks up its provider by this
        // value.
        if(StringUtils.isEmpty(sid)){
            throw  new IllegalArgumentException("empty sid");
        }
        this.sid = sid;
    }

    public byte[] encrypt(byte[] pListData){
        try{
            return pListData == null ? null : DataProtectionProvider.getProvider(sid).encrypt(pListData);
        }catch (DataProtectionException e) {
            LOGGER.error("encrypt key failed.", e);
            throw ExceptionHelper.buildOpFailureException(GeneralErrorCode.SystemError, "encrypt key failed.", e);
        }
    }

    public String encrypt(String target){
        // The string is turned into bytes with the platform default charset, encrypted, and
        // returned as Base64 text.
        return target == null ? null : new String(Base64.getEncoder().encode(this.encrypt(target.getBytes())));
    }

    public byte[] decrypt(byte[] encryptPlistData){
        try{
            return encryptPlistData == null ? null : DataProtectionProvider.getProvider(sid).decrypt(encryptPlistData);
        }catch (DataProtectionException e) {
            LOGGER.error("decrypt key failed.", e);
            throw ExceptionHelper.buildOpFailureException(GeneralErrorCode.SystemError, "decrypt key failed.", e);
        }
    }

    public String decrypt(String encryptPlistData){
        // Reverses the string encrypt: Base64 decode, then decrypt, then build a string with the
        // platform default charset. Malformed Base64 throws IllegalArgumentException from the
        // decoder.
        return encryptPlistData == null ? null :
                new String(this.decrypt(Base64.getDecoder().decode(encryptPlistData.getBytes())));
    }
}
