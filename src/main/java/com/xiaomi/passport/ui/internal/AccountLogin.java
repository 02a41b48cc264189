/*
 * Wraps a subclass's login request so that a successful result is saved to account storage and
 * then checked for pending SNS bind parameters. login builds a chain on the AsyncCall from
 * performLogin: the first map step stores the account, the second applies ResultChecker, and
 * nothing runs until the caller subscribes. Map steps run in order inside one compute, so the
 * account is stored before ResultChecker can turn the result into a failure.
 */
package com.xiaomi.passport.ui.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.xiaomi.core.account.data.AccountInfo;
import com.xiaomi.passport.utils.AccountStorage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class AccountLogin {
    
    private final String name;

    @NonNull
    public String getName() {
        return this.name;
    }

    @NonNull
    protected abstract AsyncCall<AccountInfo> performLogin(@NonNull Credential credential);

    // Only accounts that carry a token are stored
    private final void persistAccount(Context context, AccountInfo accountInfo) {
        // A null accountInfo, or a null or empty token, skips saving without raising an error.
        if (!TextUtils.isEmpty(accountInfo != null ? accountInfo.token : null)) {
            AccountStorage.save(context, accountInfo);
        }

    }

    @NonNull
    public AsyncCall<AccountInfo> login(@NonNull final Context context, @NonNull Credential credential) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(credential, "credential");
        return performLogin(credential).map(new Function1() {
            
            @NonNull
            public final AccountInfo persist(@NonNull AccountInfo it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                AccountLogin.persistAccountFor(AccountLogin.this, context, it);
                return it;
            }

            @Override
            public Object invoke(Object p1) {
                return persist((AccountInfo) p1);
            }
        }).map(ResultChecker.INSTANCE);
    }

    /**
     * Static bridge that the anonymous mapper in login uses to reach the private persistAccount.
     */
    public static final void persistAccountFor(AccountLogin login, Context context, AccountInfo accountInfo) {
        login.persistAccount(context, accountInfo);
    }

    public AccountLogin(@NonNull String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
    }
}
