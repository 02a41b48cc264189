// Stand-in for the account SDK's NotificationAuthResult: the outcome of a notification (verification) page.
package com.xiaomi.sdk.account.data;

import java.io.Serializable;

public class NotificationAuthResult implements Serializable {
    public final String userId;
    public final boolean passed;

    public NotificationAuthResult(String userId, boolean passed) {
        this.userId = userId;
        this.passed = passed;
    }
}
