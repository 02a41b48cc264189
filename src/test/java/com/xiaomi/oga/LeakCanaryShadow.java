package com.xiaomi.oga;

import android.app.Application;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * LeakCanary installs once per process, but Robolectric starts a new application for every test in
 * the same process: under tests the watcher stays disabled.
 */
@Implements(LeakCanary.class)
public class LeakCanaryShadow {
    @Implementation
    protected static RefWatcher install(Application application) {
        return RefWatcher.DISABLED;
    }
}
