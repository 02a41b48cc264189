/*
 * Carries the login identity that opens the account login screen, either an account name with a
 * second value or a primary and backup phone number, plus a count. The constructor picks the
 * identity from the LoginType and fills only the matching field pair. OgaLoginAccountActivity
 * reads the fields after Gson turns an intent extra back into this class.
 */
package com.xiaomi.oga.sync.login;

import com.xiaomi.oga.sync.login.adapter.LoginIdentityAdapter;

/**
 * 用以Login adapter构建和Activity跳转的参数构建
 */

public class LoginIdentityParams {

    public LoginIdentityAdapter.LoginIdentity identity;
    public String accountName = null;
    public String password= null;
    public String phoneNumber= null;
    public String backupPhoneNumber= null;
    public int count = 0;
    public LoginIdentityParams(LoginType type, int count, String name, String password) {
        // Only ACCOUNT_TYPE takes the account branch, so PHONE_NUMBER_TYPE and a null type both
        // fill phoneNumber and backupPhoneNumber from the name and password arguments.
        if (type == LoginType.ACCOUNT_TYPE) {
            //此处name和password特指ACCOUNT
            identity = LoginIdentityAdapter.LoginIdentity.ACCOUNT;
            this.count = count;
            accountName = name;
            this.password = password;
        } else {
            //此处name和password特指PHONE primary
            //                              PHONE secondary
            identity = LoginIdentityAdapter.LoginIdentity.PHONE;
            this.count = count;
            phoneNumber = name;
            backupPhoneNumber = password;
        }
    }

    public LoginIdentityAdapter.LoginIdentity getIdentity() {
        return identity;
    }

    public enum LoginType{
        ACCOUNT_TYPE,
        PHONE_NUMBER_TYPE
    }

}
