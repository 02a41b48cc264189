// Stand-in for the passport SDK's fragment helper: puts a fragment into a container.
package com.xiaomi.passport.utils;

import android.app.Fragment;
import android.app.FragmentManager;

public class FragmentUtils {
    public static Fragment attachFragment(FragmentManager manager, int containerId, Fragment fragment) {
        manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        return fragment;
    }

    public static void addFragment(FragmentManager manager, int containerId, Fragment fragment) {
        manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager manager, int containerId, Fragment fragment) {
        attachFragment(manager, containerId, fragment);
    }
}
