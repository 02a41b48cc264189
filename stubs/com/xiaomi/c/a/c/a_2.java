// Stands in for the MiPush SDK's logger interface (shortened name com.xiaomi.c.a.c.a_2).
package com.xiaomi.c.a.c;

public interface a_2 {
    void a(String content);

    void a(String content, Throwable t);
}
