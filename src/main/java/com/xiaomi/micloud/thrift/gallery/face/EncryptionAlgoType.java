/*
 * Two constants with codes 0 and 1; getValue gives the code and findByValue maps it back,
 * returning null for any other int.
 */
package com.xiaomi.micloud.thrift.gallery.face;

public enum EncryptionAlgoType
{
    AES_CTR_NOPADING(0), KEY_CENTER(1);

    private final int value;

    private EncryptionAlgoType(int value)
    {
        this.value = value; }

    public int getValue() {
        return this.value; }

    public static EncryptionAlgoType findByValue(int value)
    {
        switch (value) {
            case 0:
                return AES_CTR_NOPADING;
            case 1:
                return KEY_CENTER;
        }
        return null;
    }
}
