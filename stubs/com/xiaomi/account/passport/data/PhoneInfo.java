// Stand-in for the account SDK's PhoneInfo (a SIM's number and activator token).
package com.xiaomi.account.passport.data;

public class PhoneInfo {
    public final String phone;
    public final String activatorToken;

    public PhoneInfo(String phone, String activatorToken) {
        this.phone = phone;
        this.activatorToken = activatorToken;
    }
}
