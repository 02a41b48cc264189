package com.xiaomi.oga.lockscreendisplay;

import com.xiaomi.oga.start.OgaApplication;

/**
 * The lock-screen display module's hook into the application's life cycle. The module has no
 * screen or settings in this app, so every callback keeps the adapter's empty default.
 */
public class LockScreenStartup extends OgaApplication.LifecycleAdapter {
}
