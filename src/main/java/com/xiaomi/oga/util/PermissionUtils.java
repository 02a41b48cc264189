/*
 * Checks this app's runtime permissions and asks the system for any that are not yet granted.
 * Request results come back to the activity under the given request code. The has helpers each
 * check one fixed permission.
 */
package com.xiaomi.oga.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * An empty array returns true. The loop stops at the first permission that is not granted.
     */
    public static boolean hasAllPermissions(Context context,String[] permission){
        for (String permi : permission) {
            if (!hasPermission(context,permi)){
                return false;
            }
        }
        return true;

    }
    // read data , read perssion
    public static boolean hasPermission(Context context, String permission) {
        // Checks against this process's own pid and uid, so the result shows what the app itself
        // holds, not what a caller holds.
        int readDataPermission = context.checkPermission(
                permission, android.os.Process.myPid(), android
                        .os.Process.myUid());
        return  readDataPermission == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(int requestCode,Activity activity, String permissionName){
        // Skips the system dialog when the permission is already granted, so no result callback
        // arrives in that case.
        if (hasPermission(activity, permissionName)) {
            return;
        }
        ActivityCompat.requestPermissions(activity,
                new String[]{permissionName},
                requestCode);
    }

    /**
     * Asks only for the missing permissions. For example, if storage is granted and phone state is
     * not, only phone state is requested. Nothing is requested when all are granted.
     */
    public static void requestPermissions(int requestCode, Activity activity, String[] permissions){
        // all Needed permisssions
        List<String> needPermission = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                needPermission.add(permission);
            }
        }
        if (needPermission.isEmpty()){
            return;
        }
        String[] mPermissions = new String[needPermission.size()];
        needPermission.toArray(mPermissions);
        ActivityCompat.requestPermissions(activity,
                mPermissions, requestCode);
    }


    public static boolean hasReadStoragePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean hasWriteStoragePermission(Context context) {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }


    public static boolean hasAccountsPermission(Context context) {
        return hasPermission(context, Manifest.permission.GET_ACCOUNTS);
    }
}
