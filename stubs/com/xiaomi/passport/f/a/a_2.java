// Stand-in for the passport SDK's SIM (activator phone) fetcher: the SIM numbers this device has
// (setting oga.sim.numbers), each with the activator token the stand-in issues for it.
package com.xiaomi.passport.f.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.app.context.profile.b_2;
import com.xiaomi.passport.d.c_2;
import com.xiaomi.passport.standin.PassportStandIn;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public a_2(Activity activity) {
    }

    public interface a_3 {
        void a(b_2 first, b_2 second);

        void a(b_2 sim);

        void a();
    }

    public c_2<List<b_2>> a(final a_3 callback, boolean withToken) {
        return c_2.submit(() -> {
            List<b_2> sims = new ArrayList<>();
            int slot = 0;
            for (String number : PassportStandIn.simNumbers()) {
                String shown = number.length() > 7
                        ? number.substring(0, 3) + "****" + number.substring(number.length() - 4) : number;
                sims.add(new b_2(shown, number, PassportStandIn.activatorToken(number), slot++));
            }
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (sims.isEmpty()) {
                        callback.a();
                    } else if (sims.size() == 1) {
                        callback.a(sims.get(0));
                    } else {
                        callback.a(sims.get(0), sims.get(1));
                    }
                });
            }
            return sims;
        });
    }
}
