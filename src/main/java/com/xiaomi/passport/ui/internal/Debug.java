/*
 * Holds the process-wide debug flag that AsyncCall and ErrorLogger read through accessor; when
 * true, calls run synchronously and errors print stack traces.
 */
package com.xiaomi.passport.ui.internal;

public final class Debug {
    
    private static boolean enabled;
    public static final DebugAccessor accessor = new DebugAccessor(null);

    public static final boolean isDebug() {
        // enabled starts false as a field default.
        return enabled;
    }

    public final static class DebugAccessor {
        private DebugAccessor() {
        }

        public DebugAccessor(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isDebug() {
            return Debug.isDebug();
        }
    }
}
