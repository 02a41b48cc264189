// Stand-in for the passport SDK's SMS receiver: hands the digits of an incoming SMS to the listener.
package com.xiaomi.passport.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.xiaomi.passport.widget.SmsCodeListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReceiver extends BroadcastReceiver {
    private static final Pattern CODE = Pattern.compile("\\b(\\d{4,6})\\b");
    private final SmsCodeListener listener;

    public SmsReceiver(SmsCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            Matcher m = CODE.matcher(String.valueOf(message.getMessageBody()));
            if (m.find()) {
                listener.onSmsCode(m.group(1));
            }
        }
    }
}
