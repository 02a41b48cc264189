// Stand-in for Xiaomi MiStat's upload URL recorder (not served by any registry), under the short
// name the app calls. Each event that c_2 would upload passes through the installed interceptor.
package com.xiaomi.stats.aidl;

import org.json.JSONException;
import org.json.JSONObject;

public class d_2 {
    /** What an upload would carry: its URL and its JSON result. */
    public static class EventInfo {
        private final String url;
        private final JSONObject result;

        public EventInfo(String url, JSONObject result) {
            this.url = url;
            this.result = result;
        }

        public String a() throws JSONException {
            return url;
        }

        public String c() throws JSONException {
            return result == null ? null : result.toString(0);
        }
    }

    public interface Interceptor {
        EventInfo intercept(EventInfo eventInfo);
    }

    private static boolean enabled;
    private static Interceptor interceptor;

    /** Turns recording on. */
    public static void a() {
        enabled = true;
    }

    public static void a(Interceptor i) {
        interceptor = i;
    }

    public static EventInfo record(EventInfo info) {
        return enabled && interceptor != null ? interceptor.intercept(info) : info;
    }
}
