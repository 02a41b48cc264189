// Stand-in for the account SDK's PhoneInfo: a SIM with its activator token.
package com.xiaomi.sdk.account.data;

public class PhoneInfo {
    public final String phone;
    public final String activatorToken;
    public final String hash;
    public final String operator;
    public final String operatorLink;

    public PhoneInfo(String phone, String activatorToken, String hash, String operator, String operatorLink) {
        this.phone = phone;
        this.activatorToken = activatorToken;
        this.hash = hash;
        this.operator = operator;
        this.operatorLink = operatorLink;
    }
}
