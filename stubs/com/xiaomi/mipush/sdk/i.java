// Stands in for the MiPush SDK's MiPushCommandMessage (shortened name i): command, arguments, result code.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the command, its arguments and the result code, while the SDK's MiPushCommandMessage
 * also reports a reason.
 */
public class i implements Serializable {
    private final String command;
    private final ArrayList<String> arguments;
    private final long resultCode;

    public i(String command, List<String> arguments, long resultCode) {
        this.command = command;
        this.arguments = arguments == null ? null : new ArrayList<>(arguments);
        this.resultCode = resultCode;
    }

    public String a() {
        return command;
    }

    public List<String> b() {
        return arguments;
    }

    public long c() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", args=" + arguments + ", resultCode=" + resultCode + "}";
    }
}
