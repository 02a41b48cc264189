// Stands in for the MiPush SDK's MiPushMessage (shortened name j): content, alias, account, topic.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Lacks the message id, title, description and extras that the SDK's MiPushMessage carries.
 */
public class j implements Serializable {
    private final String content;
    private final String alias;
    private final String account;
    private final String topic;

    public j(String content, String alias, String account, String topic) {
        this.content = content;
        this.alias = alias;
        this.account = account;
        this.topic = topic;
    }

    public String c() {
        return content;
    }

    public String d() {
        return alias;
    }

    public String e() {
        return account;
    }

    public String f() {
        return topic;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", alias=" + alias + ", topic=" + topic + "}";
    }
}
