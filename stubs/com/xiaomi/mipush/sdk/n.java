// Stands in for the MiPush SDK's PushMessageReceiver (shortened name n): the SDK's broadcast
// (action com.xiaomi.mipush.RECEIVE_MESSAGE) is handed to the callback its "kind" extra names.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class n extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String KIND = "kind";
    static final String PAYLOAD = "payload";
    public static final int PASS_THROUGH = 1, CLICKED = 2, ARRIVED = 3, COMMAND = 4, REGISTER = 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object payload = intent.getSerializableExtra(PAYLOAD);
        switch (intent.getIntExtra(KIND, 0)) {
            case PASS_THROUGH:
                a(context, (j) payload);
                break;
            case CLICKED:
                b(context, (j) payload);
                break;
            case ARRIVED:
                c(context, (j) payload);
                break;
            case COMMAND:
                b(context, (i) payload);
                break;
            case REGISTER:
                a(context, (i) payload);
                break;
            default:
                break;
        }
    }

    /** Pass-through message. */
    public void a(Context context, j message) {
    }

    /** Notification clicked. */
    public void b(Context context, j message) {
    }

    /** Notification arrived. */
    public void c(Context context, j message) {
    }

    /** Command result. */
    public void b(Context context, i message) {
    }

    /** Register result. */
    public void a(Context context, i message) {
    }
}
