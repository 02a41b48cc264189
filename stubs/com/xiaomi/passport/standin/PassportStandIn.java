// Stand-in for the Xiaomi passport service (not served): the accounts it holds, the SIMs it sees,
// the SMS tickets and activator tokens it issues, and the serviceToken/ssecurity it hands out.
// Settings (system properties): oga.passport.accounts = "userId:password[:phone[:nickname]]"
// entries split by ','; oga.passport.system = userId of the system account signed in on this
// device (absent when unset); oga.sim.numbers = SIM phone numbers split by ','. serviceToken and
// ssecurity come from the backend replacement's Tokens (key: oga.secret).
package com.xiaomi.passport.standin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.xiaomi.oga.backend.Tokens;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class PassportStandIn {
    public static final String ACCOUNT_TYPE = "com.xiaomi";
    private static final String TAG = "PassportStandIn";
    private static final String PREFS = "passport_standin";
    private static final long TICKET_LIFE_MS = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Accounts registered through SMS on this device, on top of the configured ones. */
    private static final Map<String, String[]> registered = new LinkedHashMap<>();
    private static final Map<String, String> passwords = new LinkedHashMap<>();
    private static final Map<String, String> tickets = new LinkedHashMap<>();
    private static final Map<String, Long> ticketTimes = new LinkedHashMap<>();

    private PassportStandIn() {
    }

    /** userId → {password, phone, nickname}. */
    static synchronized Map<String, String[]> accounts() {
        Map<String, String[]> all = new LinkedHashMap<>();
        String spec = System.getProperty("oga.passport.accounts", "");
        for (String entry : spec.split(",")) {
            String[] f = entry.trim().split(":");
            if (f.length >= 2 && !f[0].isEmpty()) {
                all.put(f[0], new String[]{f[1], f.length > 2 ? f[2] : "", f.length > 3 ? f[3] : f[0]});
            }
        }
        all.putAll(registered);
        for (Map.Entry<String, String> e : passwords.entrySet()) {
            if (all.containsKey(e.getKey())) {
                all.get(e.getKey())[0] = e.getValue();
            }
        }
        return all;
    }

    public static boolean hasAccount(String userId) {
        return userId != null && accounts().containsKey(userId);
    }

    /** The system account's user id, or null when none is signed in on this device. */
    public static String systemAccount() {
        String id = System.getProperty("oga.passport.system");
        return hasAccount(id) ? id : null;
    }

    public static List<String> simNumbers() {
        List<String> sims = new ArrayList<>();
        for (String s : System.getProperty("oga.sim.numbers", "").split(",")) {
            if (!s.trim().isEmpty()) {
                sims.add(s.trim());
            }
        }
        return sims;
    }

    /** The password check: true only for a held account and its own password. */
    public static boolean checkPassword(String userIdOrPhone, String password) {
        String userId = resolve(userIdOrPhone);
        return userId != null && password != null && password.equals(accounts().get(userId)[0]);
    }

    /** A user id, or the user id bound to a phone number; null when none. */
    public static String resolve(String userIdOrPhone) {
        if (userIdOrPhone == null) {
            return null;
        }
        Map<String, String[]> all = accounts();
        if (all.containsKey(userIdOrPhone)) {
            return userIdOrPhone;
        }
        for (Map.Entry<String, String[]> e : all.entrySet()) {
            if (userIdOrPhone.equals(e.getValue()[1])) {
                return e.getKey();
            }
        }
        return null;
    }

    public static String nickname(String userId) {
        String[] a = accounts().get(userId);
        return a == null ? null : a[2];
    }

    /** Registers a new account bound to a phone; its password is random (it signs in by SMS). */
    public static synchronized String register(String phone) {
        String userId;
        do {
            userId = String.valueOf(100000000L + RANDOM.nextInt(900000000));
        } while (hasAccount(userId));
        registered.put(userId, new String[]{Long.toHexString(RANDOM.nextLong()), phone, phone});
        return userId;
    }

    /** Sets a new password; earlier pass tokens go stale. */
    public static synchronized void setPassword(String userId, String password) {
        passwords.put(userId, password);
    }

    public static String phone(String userId) {
        String[] a = accounts().get(userId);
        return a == null || a[1].isEmpty() ? null : a[1];
    }

    /** Issues a 4-digit SMS code for a phone; "delivered" through the log (tag PassportStandIn). */
    public static synchronized String sendTicket(String phone) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        tickets.put(phone, code);
        ticketTimes.put(phone, System.currentTimeMillis());
        Log.i(TAG, "SMS to " + phone + ": your code is " + code);
        return code;
    }

    /** Forgets what this service learnt while running: registrations, password changes, SMS codes. */
    public static synchronized void reset() {
        registered.clear();
        passwords.clear();
        clearTickets();
    }

    public static synchronized void clearTickets() {
        tickets.clear();
        ticketTimes.clear();
    }

    public static synchronized String lastTicket(String phone) {
        return tickets.get(phone);
    }

    /** Consumes the ticket on success; a wrong or expired code fails. */
    public static synchronized boolean checkTicket(String phone, String code) {
        String issued = tickets.get(phone);
        Long at = ticketTimes.get(phone);
        if (issued == null || code == null || at == null
                || System.currentTimeMillis() - at > TICKET_LIFE_MS || !issued.equals(code)) {
            return false;
        }
        tickets.remove(phone);
        return true;
    }

    /** The token a SIM's number is activated with; only the SIMs this device has get one. */
    public static String activatorToken(String phone) {
        return sign("activator|" + phone);
    }

    public static boolean checkActivatorToken(String phone, String token) {
        return phone != null && simNumbers().contains(phone) && sign("activator|" + phone).equals(token);
    }

    /** Issued through the backend replacement's Tokens, which checks them. */
    public static String serviceToken(String userId, String sid) {
        return Tokens.serviceToken(userId);
    }

    public static String userIdOf(String serviceToken) {
        return Tokens.userOf(serviceToken);
    }

    public static String securityOf(String serviceToken) {
        return Tokens.security(serviceToken);
    }

    public static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(System.getProperty("oga.secret", "oga-local-backend")
                    .getBytes("UTF-8"), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")),
                    Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // The account signed in inside the app (local mode), kept in the app's preferences.
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String localAccount(Context context) {
        String id = prefs(context).getString("userId", null);
        return hasAccount(id) ? id : null;
    }

    public static void setLocalAccount(Context context, String userId, String passToken) {
        prefs(context).edit().putString("userId", userId).putString("passToken", passToken).apply();
    }

    public static void removeLocalAccount(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static boolean isLocalMode(Context context) {
        return prefs(context).getBoolean("local", false);
    }

    public static void setLocalMode(Context context, boolean local) {
        prefs(context).edit().putBoolean("local", local).apply();
    }

    /** Issued on sign-in; it goes stale when the account's password changes. */
    public static String passToken(String userId) {
        String[] a = accounts().get(userId);
        return a == null ? null : sign("pass|" + userId + "|" + a[0]);
    }

    public static boolean checkPassToken(Context context, String userId) {
        String stored = prefs(context).getString("passToken", null);
        return stored != null && stored.equals(passToken(userId));
    }
}
