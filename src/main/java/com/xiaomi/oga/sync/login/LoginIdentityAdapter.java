package com.xiaomi.oga.sync.login;

import com.xiaomi.account.passport.data.PhoneInfo;

/**
 * Abstract source of what a login identity picker shows. Subclasses give item and sub-item counts
 * and the title for each position. Description and hint default to null unless overridden.
 * setCredentials stores two phone credentials together in public fields that callers may read
 * directly.
 */
public abstract class LoginIdentityAdapter {
    public PhoneInfo primaryCredential;
    public PhoneInfo secondaryCredential;
    private LoginIdentity identity;

    public LoginIdentity getIdentity() {
        return identity;
    }

    /**
     * The two identities a login can use, an account or a phone.
     */
    public static enum LoginIdentity {
        ACCOUNT,
        PHONE
    }

    public void setCredentials(PhoneInfo primaryCredential, PhoneInfo secondaryCredential) {
        this.primaryCredential = primaryCredential;
        this.secondaryCredential = secondaryCredential;
    }

    public abstract int getItemCount();

    public abstract String getItemTitle(int position);

    public abstract int getSubItemCount();

    public abstract String getSubItemTitle(int position);

    public String getDescription() {
        return null;
    }

    public String getHint() {
        return null;
    }
}
