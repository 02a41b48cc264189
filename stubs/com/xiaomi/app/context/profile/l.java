// Stand-in for the passport SDK's phone query result (the user id bound to the number, if any).
package com.xiaomi.app.context.profile;

public class l {
    public final String phone;
    public final String userId;

    public l(String phone, String userId) {
        this.phone = phone;
        this.userId = userId;
    }
}
