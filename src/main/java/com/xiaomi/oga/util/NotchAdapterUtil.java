/*
 * Finds the height of a screen notch by trying several vendor-specific probes in a fixed order. It
 * caches the first positive answer, or 0 when none applies, in a static field. The probes read
 * system properties, query a system feature, or call vendor classes by reflection, and each
 * returns 0 when it does not apply. applyNotchHeight sets a view's layout height to the cached
 * value.
 */
package com.xiaomi.oga.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;

import java.lang.reflect.Method;

/**
 * Screen-notch adapter.
 */
public class NotchAdapterUtil {

    /**
     * -1 means not computed; after the first getNotchHeight call it holds 0 or more and is never
     * recomputed.
     */
    private static int notchHeight = -1;

    public static String TAG = "notchAdapterUtil";

    /**
     * The first probe returning a positive height wins. Each probe overwrites notchHeight, so a
     * non-positive result is replaced by the next probe or by the final 0.
     */
    public static int getNotchHeight() {
        if (notchHeight < 0) {
            Context context = AppContextHolder.getAppContext();
            notchHeight = getMiuiNotchHeight(context);
            if (notchHeight > 0) {
                return notchHeight;
            }
            notchHeight = getSmartisanNotchHeight(context);
            if (notchHeight > 0) {
                return notchHeight;
            }
            notchHeight = getHuaweiNotchHeight(context);
            if (notchHeight > 0) {
                return notchHeight;
            }
            notchHeight = getOppoNotchHeight(context);
            if (notchHeight > 0) {
                return notchHeight;
            }
            notchHeight = getVivoNotchHeight(context);
            if (notchHeight > 0) {
                return notchHeight;
            }
            notchHeight = 0;//如果不支持，默认高度为0
        }
        return notchHeight;
    }

    //小米刘海屏
    private static int getMiuiNotchHeight(Context context) {
        // Returns 0 unless the property read by isMiuiNotch equals 1.
        if (isMiuiNotch()) {
            int resourceId;
            // If miui version is larger than V9.
            String version = SystemProperties.get("ro.miui.ui.version.name", "V0");
            // substring(1) drops the leading letter of the version name. V10 parses to 10 and
            // takes this branch; the default V0 parses to 0 and takes the other one.
            if (Integer.parseInt(version.substring(1)) > 9) {
                // A missing notch_height dimension leaves resourceId at 0, and the method returns
                // 0.
                resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
                if (resourceId > 0) {
                    return ResourceUtils.getDimensionPixelSize(resourceId);
                }
            } else {
                // Older versions use fixed heights chosen by the ro.product.device property; any
                // other device falls through to 0.
                switch (SystemProperties.get("ro.product.device", "other")) {
                    case "sirius":
                        return 85;
                    case "sakura":
                        return 89;
                    case "ursa":
                        return 89;
                    case "dipper":
                        return 89;
                }
            }

        }
        return 0;
    }

    private static boolean isMiuiNotch() {
        return SystemProperties.getInt("ro.miui.notch", 0) == 1;
    }

    //华为有提供API判断是否为刘海屏及刘海屏的高宽
    //try{}catch(Exception e){}, 是因为并不是所有使用到这个ClassLoader.loadClass的类和方法都会抛出异常,捕获异常是为了保证程序不崩溃
    private static int getHuaweiNotchHeight(Context context) {
        // The size query runs only after the reflective has-notch call returns true.
        boolean hasNotch = hasNotchByReflection(context, "com.huawei.android.util.HwNotchSizeUtil",
                "hasNotchInScreen");
        return hasNotch ? getNotchSizeByReflection(context, "com.huawei.android.util.HwNotchSizeUtil",
                "getNotchSize") : 0;
    }

    /**
     * Loads className through the app's class loader and invokes the no-argument methodName,
     * passing the Class object as receiver, as for a static method. Any failure is logged and
     * leaves false; the return inside finally hands back the flag on every path.
     */
    private static boolean hasNotchByReflection(Context context, String className, String methodName) {
        boolean hasNotch = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class reflectedClass = classLoader.loadClass(className);
            Method get = reflectedClass.getMethod(methodName);
            hasNotch = (boolean) get.invoke(reflectedClass);
        } catch (ClassNotFoundException e) {
            Logger.e(TAG, "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger.e(TAG, "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Logger.e(TAG, "hasNotchInScreen Exception");
        } finally {
            return hasNotch;
        }
    }

    /**
     * Expects the method to return an int array and uses its second element as the height. On any
     * failure ret stays {0, 0}, so the result is 0.
     */
    private static int getNotchSizeByReflection(Context context, String className, String methodName) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class reflectedClass = classLoader.loadClass(className);
            Method get = reflectedClass.getMethod(methodName);
            ret = (int[]) get.invoke(reflectedClass);
        } catch (ClassNotFoundException e) {
            Logger.e(TAG, "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger.e(TAG, "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Logger.e(TAG, "getNotchSize Exception");
        } finally {
            return ret[1];
        }
    }

    //vivo刘海屏
    private static int getVivoNotchHeight(Context context) {
        // Probes the named class's isFeatureSupport with flag 0x00000008; if supported, the height
        // comes from the app's own dimension resource.
        String VIVO_NOTCH = "android.util.FiFeature";

        return isFeatureSupportByReflection(context, VIVO_NOTCH, "isFeatureSupport",
                0x00000008) ? ResourceUtils.getDimensionPixelSize(R.dimen.vivo_notch_height) : 0;
    }

    //OPPO刘海屏
    private static int getOppoNotchHeight(Context context) {
        // A system feature flag decides; when it is present the height is a fixed 80.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism") ? 80 : 0;
    }

    //锤子刘海屏
    private static int getSmartisanNotchHeight(Context context) {
        // Same reflective probe with flag 0x00000001; when supported the height is a fixed 82.
        return isFeatureSupportByReflection(context, "smartisanos.api",
                "isFeatureSupport", 0x00000001) ? 82 : 0;
    }

    /**
     * Invokes methodName(int) with methodParam as a static method of className. Any failure,
     * including a missing class or method, is logged and yields false.
     */
    private static boolean isFeatureSupportByReflection(Context context, String className, String methodName,
                                                        int methodParam) {
        boolean support = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class reflectedClass = classLoader.loadClass(className);
            Method get = reflectedClass.getMethod(methodName, int.class);
            support = (boolean) get.invoke(reflectedClass, methodParam);
        } catch (ClassNotFoundException e) {
            Logger.e(TAG, "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger.e(TAG, "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Logger.e(TAG, "hasNotchInScreen Exception");
        } finally {
            return support;
        }
    }

    /**
     * A null view is ignored. The first call triggers the probe chain, and later calls reuse the
     * cached height.
     */
    public static void applyNotchHeight(View view) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = NotchAdapterUtil.getNotchHeight();
            view.setLayoutParams(params);
        }
    }
}
