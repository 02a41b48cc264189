// Stand-in for the passport SDK's AIDL interface of MiPassportUIControllerService (in-process binder).
package com.xiaomi.passport.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.xiaomi.account.passport.data.LoginRequest;
import com.xiaomi.account.passport.data.LoginRequest2;
import com.xiaomi.account.passport.data.LoginResult;
import com.xiaomi.account.passport.data.LoginResult2;
import com.xiaomi.account.passport.data.NotificationAuthResult;
import com.xiaomi.account.passport.data.Step2LoginRequest;

public interface PassportServiceAidl extends IInterface {
    LoginResult2 loginByPassword(LoginRequest2 request);

    LoginResult2 login(LoginRequest request);

    LoginResult2 loginByStep2(Step2LoginRequest request);

    void addAccount(LoginResult result);

    NotificationAuthResult authByNotificationUrl(String url);

    abstract class Stub extends Binder implements PassportServiceAidl {
        /**
         * A binder from another process is cast directly here and throws ClassCastException, where
         * generated AIDL code would wrap it in a proxy.
         */
        public static PassportServiceAidl asInterface(IBinder binder) {
            return (PassportServiceAidl) binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
