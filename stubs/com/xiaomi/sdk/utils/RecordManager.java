// Stand-in for the account SDK's record of intents it issued: a notification screen only runs for
// an intent this process recorded (by its uuid extra).
package com.xiaomi.sdk.utils;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private final Set<String> uuids = Collections.synchronizedSet(new HashSet<String>());

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void record(Context context, Intent intent) {
        String uuid = UUID.randomUUID().toString();
        intent.putExtra("uuid", uuid);
        uuids.add(uuid);
    }

    public boolean containsUuid(Context context, Intent intent) {
        String uuid = intent.getStringExtra("uuid");
        return uuid != null && uuids.contains(uuid);
    }
}
