// Stand-in for the account SDK's passport client: the signed-in account a request is made for.
package com.xiaomi.core.account.data;

public class PassportClient {
    public final String userId;
    public final String serviceId;

    public PassportClient(String userId, String serviceId) {
        this.userId = userId;
        this.serviceId = serviceId;
    }
}
