/*
 * Tells the server about this device's push registration id after login, or withdraws it. Each
 * direction runs in a HostBoundTask bound to a fresh manager instance. Registration reads the id
 * that MiPushReceiver saved in AppPrefs and sends it with the raw device id and the app version
 * code; on success it sets the MiPush login flag in AppPrefs. Unregistration sends the same stored
 * id and reports its outcome to an optional callback. When no id is stored, both return false
 * without sending a request. Both also log the caught request exceptions and turn them into false.
 */
package com.xiaomi.oga.sync.push;

import android.content.Context;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.task.BooleanResultCallback;
import com.xiaomi.oga.task.HostBoundTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ManifestDataUtil;

public class PushRegistrationManager {

    /**
     * Private, so instances come only from registerPush and unregisterPush. Each call creates a
     * new instance that serves as the task's host.
     */
    private PushRegistrationManager() {
    }

    public static void registerPush() {
        new PushRegistrationManager().startRegisterTask();
    }

    private void startRegisterTask() {
        new RegisterTask(this).execute();
    }

    /**
     * Holds no state of its own; what it needs comes from AppPrefs, CommonUtils and
     * ManifestDataUtil.
     */
    private static class RegisterTask extends HostBoundTask {

        RegisterTask(PushRegistrationManager host) {
            super(host);
        }

        @Override protected Object doInThread(Object hostObject) {
            return registerWithServer((PushRegistrationManager) hostObject);
        }

        /**
         * Returns true as soon as HttpUtil.requestFromXiaomi returns without throwing. A null
         * parser is passed and the call's return value is ignored.
         */
        protected Boolean registerWithServer(PushRegistrationManager manager) {
            try {
                Context context = AppContextHolder.getAppContext();

                String deviceId = CommonUtils.getRawDeviceId();

                Logger.info(this, "Mi Push : Register mi push process start");

                String regId = AppPrefs.getMiPushRegId(context);
                // No request is sent until an id has been stored, for example by MiPushReceiver
                // after a successful register command.
                if (regId == null) {
                    Logger.info(this, "Mi Push : Register mi push process : regId is null!");
                    return false;
                }

                // The version code is sent as decimal text; for example, 1203 becomes "1203".
                String  versionCode = String.valueOf(ManifestDataUtil.getVersionCode());

                RequestParams env =
                        RequestParams.forRegisterPushAfterLogin(AppContextHolder.getAppContext(),
                                deviceId, regId, versionCode);

                HttpUtil.requestFromXiaomi(env, null);

                return true;

            } catch (InterruptedException e) {
                Logger.error("OGA: MiPushRegManager", "InterruptedException", e);
            } catch (com.xiaomi.cloud.exception.UnretriableException e) {
                Logger.error("OGA: MiPushRegManager", "UnretriableException", e);
            } catch (com.xiaomi.cloud.exception.RetriableException e) {
                Logger.error("OGA: MiPushRegManager", "RetriableException", e);
            }

            return false;
        }


        @Override protected void onResult(Object hostObject, Object result) {
            onRegisterResult((PushRegistrationManager) hostObject, (Boolean) result);
        }

        /**
         * success is never null, because registerWithServer only returns a boxed true or false.
         * Success sets the MiPush login flag; failure is only logged, with no retry here.
         */
        protected void onRegisterResult(PushRegistrationManager manager, Boolean success) {
            if (success) {
                Logger.info(this, "Mi Push : Register mi push process succ , save local data");

                AppPrefs.setMiPushLogin(AppContextHolder.getAppContext());
            } else {
                Logger.info(this, "Mi Push : Register mi push process failed");
            }

        }

    }



    /**
     * callback may be null. When it is given, it receives the Boolean that unregisterFromServer
     * returned.
     */
    public static void unregisterPush(BooleanResultCallback callback) {
        new PushRegistrationManager().createUnregisterTask(callback).execute();
    }

    private UnregisterTask createUnregisterTask(BooleanResultCallback callback) {
        return new UnregisterTask(this, callback);
    }

    private static class UnregisterTask extends HostBoundTask {

        private final BooleanResultCallback listener;

        UnregisterTask(PushRegistrationManager host, BooleanResultCallback listener) {
            super(host);
            this.listener = listener;
        }

        @Override protected Object doInThread(Object hostObject) {
            return unregisterFromServer((PushRegistrationManager) hostObject);
        }

        /**
         * Follows the same steps as registration but sends no device id or version code. It also
         * turns IllegalArgumentException into false.
         */
        protected Boolean unregisterFromServer(PushRegistrationManager manager) {
            try {
                String regId = AppPrefs.getMiPushRegId(AppContextHolder.getAppContext());

                Logger.info(this, "Mi Push : Unregister process : Unregister mi push start");

                if (regId == null) {
                    Logger.info(this, "Mi Push : Unregister process : RegId is null!");
                    return false;
                }

                RequestParams env =
                        RequestParams.forUnregisterPushAfterLogin(AppContextHolder.getAppContext(), regId);

                HttpUtil.requestFromXiaomi(env, null);

                return true;

            } catch (InterruptedException e) {
                Logger.error("OGA: MiPushRegManager", "InterruptedException", e);
            } catch (com.xiaomi.cloud.exception.UnretriableException e) {
                Logger.error("OGA: MiPushRegManager", "UnretriableException", e);
            } catch (com.xiaomi.cloud.exception.RetriableException e) {
                Logger.error("OGA: MiPushRegManager", "RetriableException", e);
            } catch (IllegalArgumentException e) {
                Logger.error("OGA: MiPushRegManager", "IllegalArgumentException", e);
            }

            return false;
        }

        @Override protected void onResult(Object hostObject, Object result) {
            onUnregisterResult((PushRegistrationManager) hostObject, (Boolean) result);
        }

        /**
         * success is never null, since every path in unregisterFromServer returns a boxed true or
         * false. Unlike registration, nothing is written to AppPrefs here.
         */
        protected void onUnregisterResult(PushRegistrationManager manager, Boolean success) {

            if (listener != null) {
                listener.onResult(success);
            }

        }

    }
}
