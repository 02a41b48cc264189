/*
 * Abstract source of login identities. Subclasses report how many account and phone entries exist,
 * the label at each position, the chosen account name or phone number, and which LoginIdentity
 * applies. setCredentials stores two b_2 values in public fields that subclasses can read.
 */
package com.xiaomi.oga.sync.login.adapter;

import com.xiaomi.app.context.profile.b_2;

public abstract class LoginIdentityAdapter {

    public b_2 primaryCredential;
    public b_2 secondaryCredential;

    public enum LoginIdentity {
        ACCOUNT,
        PHONE,
    }

    public void setCredentials(b_2 primary, b_2 second) {
        this.primaryCredential = primary;
        this.secondaryCredential = second;

    }
    public abstract int getAccountCount();
    public abstract String getAccountLabel(int pos);
    public abstract String getAccountName();

    public abstract int getPhoneCount();
    public abstract String getPhoneLabel(int pos);
    public abstract String getPhoneNumber();

    public abstract LoginIdentity getIdentity();
}
