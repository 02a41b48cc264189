/*
 * Extends com.xiaomi.mipush.sdk.n and reacts to the content of each j message or i command it is
 * handed. The three overrides taking a j store its c() text in content and copy the first
 * non-empty of f(), d() or e() into topic, alias or account. They then parse content into a
 * PushInfo with Gson: one marks an explore alert, one opens the activity built by
 * PushIntentFactory, and one starts syncs and posts an event when a member is removed. The two
 * overrides taking an i record arguments only when c() returns 0, and save a register result's id
 * to AppPrefs.
 */
package com.xiaomi.oga.sync.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.explore.util.ExploreAlertUtils;
import com.xiaomi.oga.main.messagelist.MessageManager;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.upload.task.MediaIdHolder;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CommonUtils;

import java.util.List;

public class MiPushReceiver extends com.xiaomi.mipush.sdk.n {

    /**
     * Per-receiver state rewritten by each message or command. Of these fields, only regId is also
     * persisted, through AppPrefs.
     */
    private String regId;
    private String alias;
    private String topic;
    private String account;
    private String content;
    private String acceptTimeStart;
    private String acceptTimeEnd;
    private long lastTime = -1;


    @Override
    public void a(Context context, com.xiaomi.mipush.sdk.j message) {
        content = message.c();
        Logger.info("Oga: MiPushReceiver", "onReceivePassThroughMessage: " + content);

        // Only one of topic, alias or account changes per message, tested in that order. For
        // example, a message whose f() and d() are both non-empty sets topic and leaves alias as
        // it was.
        if (!TextUtils.isEmpty(message.f())) {
            topic = message.f();
        } else if (!TextUtils.isEmpty(message.d())) {
            alias = message.d();
        } else if (!TextUtils.isEmpty(message.e())) {
            account = message.e();
        }

        Gson gson = new Gson();
        PushInfo pushInfo = null;
        // Malformed JSON is printed and leaves pushInfo null, so nothing more happens. Gson also
        // returns null for empty content.
        try {
            pushInfo = gson.fromJson(content, PushInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (pushInfo != null) {
            Logger.info("Oga: MiPushReceiver", "onReceivePassThroughMessage, push type: " + pushInfo.getType());
            if (TextUtils.equals(pushInfo.getType(), "Explore")) {
                ExploreAlertUtils.setAlertPush(context, pushInfo.getAlbumId(), true);
            }
        }



    }

    @Override
    public void b(Context context, com.xiaomi.mipush.sdk.j message) {
        content = message.c();

        if (!TextUtils.isEmpty(message.f())) {
            topic = message.f();
        } else if (!TextUtils.isEmpty(message.d())) {
            alias = message.d();
        } else if (!TextUtils.isEmpty(message.e())) {
            account = message.e();
        }
        Logger.info(this, "push message clicked: %s", content);

        try {
            Gson gson = new Gson();
            PushInfo pushInfo = gson.fromJson(content, PushInfo.class);
            if (pushInfo == null) {
                return;
            }

            Intent targetIntent = PushIntentFactory.buildIntent(context, pushInfo);
            if (targetIntent != null) {
                CommonUtils.startActivity(context, targetIntent);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }




    /**
     * Push type string that triggers the member-removal event in c.
     */
    private static final String TYPE_REMOVE_MEMBER = "DeleteMember";



    @Override
    public void c(Context context, com.xiaomi.mipush.sdk.j message) {

        Logger.info(this, "push message arrived: %s", message);

        content = message.c();

        if (!TextUtils.isEmpty(message.f())) {
            topic = message.f();
        } else if (!TextUtils.isEmpty(message.d())) {
            alias = message.d();
        } else if (!TextUtils.isEmpty(message.e())) {
            account = message.e();
        }

        try {
            OgaSyncService.syncAll(context);

            Gson gson = new Gson();
            PushInfo pushInfo = gson.fromJson(content, PushInfo.class);
            // For any parsed content, whatever its type, the album named by the push is synced and
            // the message list is refreshed.
            if (pushInfo != null) {
                //更新Album
                OgaSyncService.syncMedias(context, pushInfo.getAlbumId());
                //更新消息列表
                MessageManager.getInstance().refresh();
                // For a "DeleteMember" push, a MediaIdHolder carrying the album id from
                // deleteMemberExtra is posted. When that extra is absent, nothing is posted.
                if (TextUtils.equals(pushInfo.getType(), TYPE_REMOVE_MEMBER)) {
                    Logger.info(this, "Delete member msg received");
                    PushRemoveMemberExtra deleteMemberExtra = pushInfo.getData().getDeleteMemberExtra();
                    if (deleteMemberExtra != null) {
                        EventBusProvider.getEventBus().post(new MediaIdHolder(deleteMemberExtra.getAlbumId()));
                    }

                }


            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b(Context context, com.xiaomi.mipush.sdk.i commandMessage) {
        String command = commandMessage.a();
        List<String> arguments = commandMessage.b();
        // The first two arguments are read when present and are null otherwise. A one-item list,
        // for example, sets cmdArg1 and leaves cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        Logger.info(this, "On Command Result %s", commandMessage);

        if ("register".equals(command)) {
            if (commandMessage.c() == 0) {
                regId = cmdArg1;
                AppPrefs.setMiPushRegId(AppContextHolder.getAppContext(), regId);
            }
        } else if ("set-alias".equals(command)) {
            if (commandMessage.c() == 0) {
                alias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (commandMessage.c() == 0) {
                alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (commandMessage.c() == 0) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (commandMessage.c() == 0) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (commandMessage.c() == 0) {
                // accept-time is the only command that stores both arguments.
                acceptTimeStart = cmdArg1;
                acceptTimeEnd = cmdArg2;
            }
        }
    }

    @Override
    public void a(Context context, com.xiaomi.mipush.sdk.i commandMessage) {
        Logger.info(this, "On Receive register result %s", commandMessage);
        String command = commandMessage.a();
        List<String> arguments = commandMessage.b();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        if ("register".equals(command)) {
            if (commandMessage.c() == 0) {
                regId = cmdArg1;
                Logger.info(this, "On Receive register result : regId is %s", regId);
                AppPrefs.setMiPushRegId(AppContextHolder.getAppContext(), regId);
            } else {
                Logger.info(this, "On Receive register result, error %s", commandMessage);
            }
        }
    }
}
