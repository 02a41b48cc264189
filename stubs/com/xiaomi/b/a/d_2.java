// Stand-in for the account SDK's settings singleton, which the passport environment is set on.
package com.xiaomi.b.a;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();
    private volatile Object environment;

    public static d_2 d() {
        return INSTANCE;
    }

    public void a(Object environment) {
        this.environment = environment;
    }

    public Object a() {
        return environment;
    }
}
