// Stand-in for the account SDK's user core info: a() user id, b() nickname.
package com.xiaomi.app.context.profile;

public class p {
    private final String userId;
    private final String nickname;

    public p(String userId, String nickname) {
        this.userId = userId;
        this.nickname = nickname;
    }

    public String a() {
        return userId;
    }

    public String b() {
        return nickname;
    }
}
