/*
 * Wraps the shared bus so that register and unregister can be called repeatedly. Each first checks
 * isRegistered, so a second call on the same object never reaches the bus.
 */
package com.xiaomi.oga.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public enum RegisterMode {
        AUTO_REGISTER_ON_RESUMED_ONLY,
        AUTO_REGISTER_ON_ALL_TIME,
        DO_NOT_AUTO_REGISTER
    }

    private static EventBus getBus() {
        return EventBusProvider.getEventBus();
    }

    public static void register(Object object) {
        EventBus eventBus = getBus();
        if (!eventBus.isRegistered(object)) {
            eventBus.register(object);
        }
    }

    public static void unregister(Object object) {
        EventBus eventBus = getBus();
        if (eventBus.isRegistered(object)) {
            eventBus.unregister(object);
        }
    }

}
