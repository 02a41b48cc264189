// Stand-in for the passport SDK's MiAccountManager: the Xiaomi account in system mode (the device's
// account, see PassportStandIn) or local mode (the account signed in inside this app), its service
// tokens, and the add-account flow through the passport login screen.
package com.xiaomi.passport.accountmanager;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.passport.c.h;
import com.xiaomi.passport.d.c_2;
import com.xiaomi.passport.standin.PassportStandIn;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class e_2 {
    private static e_2 instance;
    private final Context context;
    private final Map<String, h> tokens = new HashMap<>();

    private e_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized e_2 a(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new e_2(context);
        }
        return instance;
    }

    /** True in local mode (the account signed in inside this app). */
    public boolean b() {
        return PassportStandIn.isLocalMode(context);
    }

    /** Switches to the system account. */
    public void c() {
        PassportStandIn.setLocalMode(context, false);
    }

    /** Switches to the account signed in inside this app. */
    public void d() {
        PassportStandIn.setLocalMode(context, true);
    }

    public Account e() {
        String userId = b() ? PassportStandIn.localAccount(context) : PassportStandIn.systemAccount();
        return userId == null ? null : new Account(userId, PassportStandIn.ACCOUNT_TYPE);
    }

    /** The service token of the current account for a service id. */
    public c_2<h> a(Context ctx, final String sid) {
        return c_2.submit(() -> {
            Account account = e();
            h.a_2 result = new h.a_2(sid);
            if (account == null) {
                return result.a(h.b_2.ERROR_USER_INTERACTION_NEEDED).a();
            }
            String userId = account.name;
            // A local sign-in holds a pass token; a changed password makes it stale.
            if (b() && !PassportStandIn.checkPassToken(context, userId)) {
                return result.a(h.b_2.ERROR_USER_INTERACTION_NEEDED).a();
            }
            synchronized (tokens) {
                h cached = tokens.get(userId + "/" + sid);
                if (cached == null) {
                    String token = PassportStandIn.serviceToken(userId, sid);
                    cached = result.a(token).b(PassportStandIn.securityOf(token)).c(userId)
                            .d(PassportStandIn.sign("slh|" + token), PassportStandIn.sign("ph|" + token)).a();
                    tokens.put(userId + "/" + sid, cached);
                }
                return cached;
            }
        });
    }

    /** Invalidates a service token, so the next request gets a fresh one. */
    public c_2<h> a(Context ctx, final h token) {
        return c_2.submit(() -> {
            synchronized (tokens) {
                tokens.values().remove(token);
                for (Map.Entry<String, h> e : tokens.entrySet()) {
                    if (e.getValue().b != null && e.getValue().b.equals(token.b)) {
                        tokens.remove(e.getKey());
                        break;
                    }
                }
            }
            return token;
        });
    }

    /** Signs the local account out. */
    public AccountManagerFuture<Boolean> a(Account account, AccountManagerCallback<Boolean> callback,
                                           Handler handler) {
        final boolean removed = account != null && account.name.equals(PassportStandIn.localAccount(context));
        if (removed) {
            PassportStandIn.removeLocalAccount(context);
            synchronized (tokens) {
                tokens.clear();
            }
        }
        Result<Boolean> future = new Result<>(callback, handler);
        future.set(removed, null);
        return future;
    }

    /**
     * Adds an account through the passport login screen; the future ends when the screen answers
     * the AccountAuthenticatorResponse it is given.
     */
    public AccountManagerFuture<Bundle> a(String accountType, final String authTokenType, String[] features,
                                          Bundle options, Activity activity,
                                          AccountManagerCallback<Bundle> callback, Handler handler) {
        final Result<Bundle> future = new Result<>(callback, handler);
        AccountAuthenticatorResponse response = new AccountAuthenticatorResponse(
                new IAccountAuthenticatorResponse.Stub() {
                    @Override
                    public void onResult(Bundle result) {
                        String userId = result == null ? null : result.getString(AccountManager.KEY_ACCOUNT_NAME);
                        String passToken = result == null ? null : result.getString(AccountManager.KEY_PASSWORD);
                        String authToken = result == null ? null : result.getString(AccountManager.KEY_AUTHTOKEN);
                        Bundle out = new Bundle();
                        // Only an account this service holds, with the pass token or service token it
                        // issued to that account, is added.
                        boolean ok = PassportStandIn.hasAccount(userId)
                                && (PassportStandIn.passToken(userId).equals(passToken) || (authToken != null
                                && userId.equals(PassportStandIn.userIdOf(authToken.split(",")[0]))));
                        passToken = PassportStandIn.passToken(userId);
                        if (ok) {
                            PassportStandIn.setLocalAccount(context, userId, passToken);
                            synchronized (tokens) {
                                tokens.clear();
                            }
                            out.putString(AccountManager.KEY_ACCOUNT_NAME, userId);
                            out.putString(AccountManager.KEY_ACCOUNT_TYPE, PassportStandIn.ACCOUNT_TYPE);
                        }
                        out.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, ok);
                        future.set(out, null);
                    }

                    @Override
                    public void onRequestContinued() {
                    }

                    @Override
                    public void onError(int code, String message) {
                        future.set(null, code == AccountManager.ERROR_CODE_CANCELED
                                ? new OperationCanceledException(message) : new AuthenticatorException(message));
                    }
                });
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, "com.xiaomi.passport.ui.LoginActivity"));
        if (options != null) {
            intent.putExtras(options);
        }
        intent.putExtra("service_id", authTokenType);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return future;
    }

    static class Result<T> implements AccountManagerFuture<T> {
        private final CountDownLatch done = new CountDownLatch(1);
        private final AccountManagerCallback<T> callback;
        private final Handler handler;
        private T value;
        private Exception error;

        Result(AccountManagerCallback<T> callback, Handler handler) {
            this.callback = callback;
            this.handler = handler;
        }

        void set(T value, Exception error) {
            if (done.getCount() == 0) {
                return;
            }
            this.value = value;
            this.error = error;
            done.countDown();
            if (callback != null) {
                (handler != null ? handler : new Handler(Looper.getMainLooper())).post(() -> callback.run(this));
            }
        }

        /**
         * Cancelling always returns true and records a cancel error, even after a result has been
         * set (set then ignores it, so that result stands); Android's own AccountManager futures
         * return false from cancel once the task is done.
         */
        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            set(null, new OperationCanceledException());
            return true;
        }

        @Override
        public boolean isCancelled() {
            return error instanceof OperationCanceledException;
        }

        @Override
        public boolean isDone() {
            return done.getCount() == 0;
        }

        @Override
        public T getResult() throws OperationCanceledException, java.io.IOException, AuthenticatorException {
            try {
                // This blocks on any thread, the main thread included; Android's own
                // AccountManager futures throw IllegalStateException when getResult is called on
                // the main thread before the result is ready, and the timed getResult below works
                // the same way.
                done.await();
            } catch (InterruptedException e) {
                throw new OperationCanceledException(e);
            }
            return result();
        }

        @Override
        public T getResult(long timeout, TimeUnit unit)
                throws OperationCanceledException, java.io.IOException, AuthenticatorException {
            try {
                if (!done.await(timeout, unit)) {
                    throw new OperationCanceledException("timeout");
                }
            } catch (InterruptedException e) {
                throw new OperationCanceledException(e);
            }
            return result();
        }

        private T result() throws OperationCanceledException, AuthenticatorException {
            if (error instanceof OperationCanceledException) {
                throw (OperationCanceledException) error;
            }
            if (error != null) {
                throw (AuthenticatorException) error;
            }
            return value;
        }
    }
}
