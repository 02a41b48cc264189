// Stand-in for the account SDK's Step2RequiredException (second-step code needed).
package com.xiaomi.account.passport.exception;

public class Step2RequiredException extends Exception {
    private final String metaLoginData;
    private final String step2Token;

    public Step2RequiredException(String metaLoginData, String step2Token) {
        super("step2 required");
        this.metaLoginData = metaLoginData;
        this.step2Token = step2Token;
    }

    public String getMetaLoginData() {
        return metaLoginData;
    }

    public String getStep2Token() {
        return step2Token;
    }
}
