/*
 * Holds one app-wide EventBus that logs subscriber exceptions and runs asynchronous deliveries on
 * the default thread pool.
 */
package com.xiaomi.oga.event;

import com.xiaomi.oga.task.ThreadPoolManager;

import org.greenrobot.eventbus.EventBus;

public class EventBusProvider {
    private static final EventBus eventBus = EventBus.builder().logSubscriberExceptions(true).executorService(ThreadPoolManager.getDefaultExecutor()).build();

    public static EventBus getEventBus() {
        return eventBus;
    }
}
