// Stand-in for the passport SDK's phone login controller: SMS tickets, phone query, login by
// ticket and registration by an activated SIM, checked by PassportStandIn. Listeners are called
// on the main thread.
package com.xiaomi.passport.d;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.app.context.profile.i;
import com.xiaomi.app.context.profile.j;
import com.xiaomi.app.context.profile.k;
import com.xiaomi.app.context.profile.l;
import com.xiaomi.app.context.profile.m;
import com.xiaomi.passport.standin.PassportStandIn;

public class b_2 {
    private static final int TICKET_EXPIRE_SECONDS = 600;
    private final Handler main = new Handler(Looper.getMainLooper());

    public enum a_2 {
        ERROR_UNKNOWN, ERROR_NETWORK, ERROR_SERVER
    }

    /** Send-ticket listener. */
    public interface f {
        void a(int expireTime);

        void a(String captchaUrl);

        void a();

        void b();

        void c();

        void a(a_2 error, String reason);
    }

    /** Phone query listener: a() unregistered or recycled, b() registered, c() probably recycled. */
    public interface d_2 {
        void a(l result);

        void b(l result);

        void c(l result);

        void a();

        void b();

        void a(a_2 error, String reason);
    }

    /** Login listener. */
    public interface g {
        void a(com.xiaomi.b.a.a.a_2 account);

        void a(String userId, String userName);

        void a();

        void b();

        void a(a_2 error, String message, boolean isValidateInfo);
    }

    /** Register listener. */
    public interface c_2 {
        void a(com.xiaomi.b.a.a.a_2 account);

        void a();

        void b();

        void a(a_2 error, String message);
    }

    private static boolean activated(com.xiaomi.app.context.profile.b_2 phone) {
        return phone != null && PassportStandIn.checkActivatorToken(phone.b, phone.c);
    }

    private static com.xiaomi.b.a.a.a_2 signIn(String userId, String sid) {
        String token = PassportStandIn.serviceToken(userId, sid);
        return new com.xiaomi.b.a.a.a_2(userId, sid, PassportStandIn.passToken(userId), token,
                PassportStandIn.securityOf(token));
    }

    public void a(final m request, final f listener) {
        com.xiaomi.passport.d.c_2.submit(() -> {
            boolean ok = activated(request.phone);
            if (ok) {
                PassportStandIn.sendTicket(request.phone.b);
            }
            main.post(() -> {
                if (ok) {
                    listener.a(TICKET_EXPIRE_SECONDS);
                } else {
                    listener.c();
                }
            });
            return null;
        });
    }

    public void a(final k request, final d_2 listener) {
        com.xiaomi.passport.d.c_2.submit(() -> {
            boolean ok = activated(request.phone);
            String userId = ok ? PassportStandIn.resolve(request.phone.b) : null;
            main.post(() -> {
                if (!ok) {
                    listener.b();
                } else if (userId == null) {
                    listener.a(new l(request.phone.b, null));
                } else {
                    listener.b(new l(request.phone.b, userId));
                }
            });
            return null;
        });
    }

    public void a(final i request, final g listener) {
        com.xiaomi.passport.d.c_2.submit(() -> {
            String phone = request.phone == null ? null : request.phone.b;
            String userId = PassportStandIn.resolve(phone);
            boolean ticketOk = PassportStandIn.checkTicket(phone, request.ticket);
            main.post(() -> {
                if (userId == null) {
                    listener.a();
                } else if (!ticketOk) {
                    listener.b();
                } else {
                    listener.a(signIn(userId, request.sid));
                }
            });
            return null;
        });
    }

    public void a(final j request, final c_2 listener) {
        com.xiaomi.passport.d.c_2.submit(() -> {
            boolean ok = activated(request.phone) && PassportStandIn.resolve(request.phone.b) == null;
            String userId = ok ? PassportStandIn.register(request.phone.b) : null;
            main.post(() -> {
                if (userId == null) {
                    listener.b();
                } else {
                    listener.a(signIn(userId, "micloud_oga"));
                }
            });
            return null;
        });
    }
}
