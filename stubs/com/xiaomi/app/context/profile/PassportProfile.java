// Stand-in for the account SDK's user profile (user id and nickname).
package com.xiaomi.app.context.profile;

public class PassportProfile {
    private final String userId;
    private final String nickName;

    public PassportProfile(String userId, String nickName) {
        this.userId = userId;
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }
}
