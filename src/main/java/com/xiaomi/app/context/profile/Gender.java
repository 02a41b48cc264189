/*
 * Two gender values, each carrying a one-letter code.
 */
package com.xiaomi.app.context.profile;

public enum Gender {

    MALE("m"), FEMALE("f");

    private String code;

    Gender(String code) {
        this.code = code;
    }
}
