/*
 * Runs background album sync and upload work as a started service. Static helpers build an Intent
 * with an action string and extras and call startService. onStartCommand checks the login, turns
 * the action into a Message carrying a parameter object, and posts it to a handler on a dedicated
 * HandlerThread. SyncHandler dispatches on the message code to a private method that submits a
 * task to the shared default executor. Message handling is therefore serialized on one thread,
 * while the tasks themselves run in the pool; onCreate must finish building the thread, handler
 * and executor before any message is posted.
 */
package com.xiaomi.oga.main;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.sync.login.LoginSession;
import com.xiaomi.oga.sync.task.AddMemberTask;
import com.xiaomi.oga.sync.task.AddMemberTask.AddMemberParams;
import com.xiaomi.oga.sync.task.BabyAlbumSyncTask;
import com.xiaomi.oga.sync.task.BabyAlbumSyncTask.SyncParams;
import com.xiaomi.oga.sync.task.DownloadBabyAvatarTask;
import com.xiaomi.oga.sync.task.DownloadCoverTask;
import com.xiaomi.oga.sync.task.FaceAddTask;
import com.xiaomi.oga.sync.task.FaceFetchTask;
import com.xiaomi.oga.sync.task.SyncMediaTask;
import com.xiaomi.oga.sync.task.UpdateAlbumTask;
import com.xiaomi.oga.sync.task.UpdateAlbumTask.UpdateParams;
import com.xiaomi.oga.sync.task.UploadAvatarTask;
import com.xiaomi.oga.sync.task.UploadAvatarTask.UploadParams;
import com.xiaomi.oga.sync.task.UploadBabyAvatarTask;
import com.xiaomi.oga.sync.task.UploadBabyAvatarTask.UploadBabyAvatarParams;
import com.xiaomi.oga.sync.task.UploadCoverTask;
import com.xiaomi.oga.sync.task.UploadCoverTask.UploadCoverParams;
import com.xiaomi.oga.sync.task.UploadMediasTask;
import com.xiaomi.oga.task.ThreadPoolManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class OgaSyncService extends Service {
    private static final String TAG = "Oga:SyncService";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * These action strings link the static helpers to onStartCommand. Each helper sets one, and
     * onStartCommand compares it with equals, so an action matching none of the branches queues
     * nothing yet still returns START_STICKY.
     */
    private static final String ACTION_SYNC = "action_sync";
    private static final String ACTION_MEDIAS_SYNC = "action_medias_sync";
    private static final String ACTION_ALBUM_SYNC = "action_album_sync";
    private static final String ACTION_INVITE_ALBUM = "action_invite_album";
    private static final String ACTION_UPLOAD_CORE_FACES = "action_upload_core_faces";
    private static final String ACTION_UPLOAD_ALBUM_INFO = "action_upload_album_info";
    private static final String ACTION_UPLOAD_ALBUM_COVER = "action_upload_album_cover";
    private static final String ACTION_ADD_MEMBER = "action_add_member";
    private static final String ACTION_UPLOAD_AVATAR = "action_upload_avatar";
    private static final String ACTION_UPLOAD_BABY_AVATAR = "action_upload_baby_avatar";

    //handler what
    private static final int EVENT_SYNC_ALL = 1;
    /**
     * Message codes read by SyncHandler; they must stay distinct. onStartCommand never posts
     * EVENT_DOWNLOAD_COVER, EVENT_RUN_PENDING_TASK, EVENT_DOWNLOAD_BABY_AVATAR or
     * EVENT_DOWNLOAD_CORE_FACES. Those codes are handled only when something else sends them
     * through the handler, which is passed to most tasks at construction.
     */
    private static final int EVENT_UPDATE_BABY = 2;
    private static final int EVENT_ADD_MEMBER = 3;
    private static final int EVENT_DOWNLOAD_COVER = 4;
    private static final int EVENT_UPLOAD_COVER = 5;
    private static final int EVENT_SYNC_MEDIAS = 6;
    private static final int EVENT_ADD_FACE = 7;
    private static final int EVENT_RUN_PENDING_TASK = 8;
    private static final int EVENT_UPLOAD_AVATAR = 10;
    private static final int EVENT_UPLOAD_BABY_AVATAR = 12;
    private static final int EVENT_DOWNLOAD_BABY_AVATAR = 13;
    private static final int EVENT_DOWNLOAD_CORE_FACES = 11;

    /**
     * Single looper thread on which every message is handled; it is quit in onDestroy.
     */
    private HandlerThread workThread;
    /**
     * Bound to workThread's looper and handed to most tasks, so work posted here, from
     * onStartCommand or a task, runs one message at a time.
     */
    private Handler handler;
    /**
     * Shared pool from ThreadPoolManager where the tasks actually run. onDestroy does not shut it
     * down, so tasks already submitted keep running after the service stops.
     */
    private ExecutorService executor;

    // false while the service is alive; true before onCreate and after onDestroy
    private static AtomicBoolean stopped = new AtomicBoolean(true);

    /**
     * Public no-argument constructor, needed because the system instantiates the service itself.
     */
    public OgaSyncService() {
    }

    /**
     * Goes through stopService; onDestroy then quits the work thread and sets the stopped flag.
     */
    public static void stop(Context context){
        Intent intent = new Intent(context, OgaSyncService.class);
        context.stopService(intent);
    }

    /**
     * Reads the static flag, so it needs no service reference and reflects only the latest
     * onCreate or onDestroy.
     */
    public static boolean isStopped(){
        return stopped.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The thread must be started before getLooper, which blocks until the looper exists;
        // otherwise the handler could not be built.
        workThread = new HandlerThread("syncWorkThread", Process.THREAD_PRIORITY_DEFAULT);
        workThread.start();
        handler = new SyncHandler(workThread.getLooper());
        // Marked running here. executor is assigned next, still inside onCreate, which completes
        // before any onStartCommand, so messages never reach a null executor.
        stopped.set(false);
        executor = ThreadPoolManager.getDefaultExecutor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LoginSession loginSession = LoginSession.getInstance();

        // Login is checked before anything else. Without a system account every action is dropped,
        // and START_NOT_STICKY keeps the system from restarting the service for it.
        if (!loginSession.hasSystemAccount()) {
            Logger.debug(this, "user not login");
            return START_NOT_STICKY;
        }

        // A restarted sticky service receives a null intent. It carries no action, so nothing is
        // queued.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        Logger.debug(this, "sync service received action %s", action);
        if (action == null) {
            return START_NOT_STICKY;
        }
        Logger.a(TAG, "onStartCommand: " + action);
        // ACTION_SYNC, ACTION_ALBUM_SYNC and ACTION_INVITE_ALBUM all post EVENT_SYNC_ALL and
        // differ only in SyncParams: (true, 0) here, (false, 0) for an album sync, and (true,
        // albumId) for an invite, for example (true, 42) when album 42 is passed.
        if (action.equals(ACTION_SYNC)) {
            Message message = handler.obtainMessage(EVENT_SYNC_ALL);
            message.obj = new SyncParams(true, 0L);
            message.sendToTarget();
        } else if (action.equals(ACTION_MEDIAS_SYNC)) {
            // A missing album_id extra yields 0, which is still posted. The value travels as a
            // boxed Long.
            long albumId = intent.getLongExtra("album_id", 0L);
            Message message = handler.obtainMessage(EVENT_SYNC_MEDIAS);
            message.obj = albumId;
            message.sendToTarget();
        } else if (action.equals(ACTION_ALBUM_SYNC)) {
            Message message = handler.obtainMessage(EVENT_SYNC_ALL);
            message.obj = new SyncParams(false, 0L);
            message.sendToTarget();
        } else if (action.equals(ACTION_INVITE_ALBUM)) {
            long albumId = intent.getLongExtra("album_id", 0L);
            Message message = handler.obtainMessage(EVENT_SYNC_ALL);
            message.obj = new SyncParams(true, albumId);
            message.sendToTarget();
        } else if (action.equals(ACTION_UPLOAD_CORE_FACES)) {
            long albumId = intent.getLongExtra("album_id", 0L);
            Message message = handler.obtainMessage(EVENT_ADD_FACE);
            message.obj = albumId;
            message.sendToTarget();
        } else if (action.equals(ACTION_UPLOAD_AVATAR)) {
            // avatarPath is null when the extra is absent and is passed on as is.
            String avatarPath = intent.getStringExtra("upload_avatar_path");
            long albumId = intent.getLongExtra("album_id", 0L);
            Message message = handler.obtainMessage(EVENT_UPLOAD_AVATAR);
            message.obj = new UploadParams(avatarPath, albumId);
            message.sendToTarget();
        } else if (action.equals(ACTION_UPLOAD_ALBUM_COVER)) {
            // The path helper and the id helper both land here. uploadAlbumCover leaves the id at
            // its default 0, and uploadAlbumCoverById leaves the path null, so the task receives
            // either (record, path, 0) or (record, null, id).
            BabyAlbumRecord record = intent.getParcelableExtra("album_record");
            String coverPath = intent.getStringExtra("album_cover_path");

            Message message = handler.obtainMessage(EVENT_UPLOAD_COVER);
            UploadCoverParams param = new UploadCoverParams(record, coverPath);
            param.setCoverId(intent.getLongExtra("album_cover_id", 0L));
            Logger.debug(TAG,"Upload cover param %s", param);
            message.obj = param;
            message.sendToTarget();
        } else if (action.equals(ACTION_UPLOAD_ALBUM_INFO)) {
            BabyAlbumRecord record = intent.getParcelableExtra("album_record");
            String info = intent.getStringExtra("album_info");
            Message message = handler.obtainMessage(EVENT_UPDATE_BABY);
            // Malformed JSON is only logged; no message is sent and the album is not updated.
            try {
                JSONObject jsonObject = new JSONObject(info);
                message.obj = new UpdateParams(record, jsonObject);
                message.sendToTarget();
            } catch (JSONException e) {
                Logger.e(TAG, "process album info error", e);
            }

        } else if (action.equals(ACTION_ADD_MEMBER)) {
            BabyAlbumRecord record = intent.getParcelableExtra("album_record");
            AlbumMember member = intent.getParcelableExtra("album_member");

            Message message = handler.obtainMessage(EVENT_ADD_MEMBER);
            message.obj = new AddMemberParams(record, member);
            message.sendToTarget();
        } else if (action.equals(ACTION_UPLOAD_BABY_AVATAR)) {
            // As with the album cover, the path helper and the id helper share this branch, giving
            // either (record, path, 0) or (record, null, id).
            BabyAlbumRecord record = intent.getParcelableExtra("album_record");
            String avatarPath = intent.getStringExtra("baby_avatar_path");

            Message message = handler.obtainMessage(EVENT_UPLOAD_BABY_AVATAR);
            UploadBabyAvatarParams param = new UploadBabyAvatarParams(record, avatarPath);
            param.setCoverId(intent.getLongExtra("baby_avatar_id", 0L));
            message.obj = param;
            message.sendToTarget();
        }
        // Any action that gets this far, recognized or not, asks the system to keep the service
        // and restart it, with a null intent, if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // quit discards messages still queued on the work thread. Tasks already given to the
        // executor are unaffected.
        super.onDestroy();
        if (workThread != null) {
            workThread.quit();
        }
        Logger.debug(TAG, "OgaSyncService destroyed");
        stopped.set(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }

    /**
     * Runs on workThread. Each case only logs and submits a task, so handling returns quickly and
     * messages are processed one by one in arrival order.
     */
    private class SyncHandler extends Handler {

        public SyncHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_SYNC_ALL:
                    Logger.debug(TAG, "start to sync album");
                    doSyncAlbum(msg.obj);
                    break;
                case EVENT_UPDATE_BABY:
                    Logger.debug(TAG, "start to update album");
                    updateAlbum(msg.obj);
                    break;
                case EVENT_ADD_MEMBER:
                    Logger.debug(TAG, "add album member");
                    addAlbumMember(msg.obj);
                    break;
                case EVENT_DOWNLOAD_COVER:
                    Logger.debug(TAG, "download cover");
                    downloadCover(msg.obj);
                    break;
                case EVENT_DOWNLOAD_BABY_AVATAR:
                    Logger.debug(TAG, "download baby avatar");
                    downloadBabyAvatarTask(msg.obj);
                    break;
                case EVENT_UPLOAD_BABY_AVATAR:
                    Logger.debug(TAG, "upload baby avatar");
                    uploadBabyAvatarTask(msg.obj);
                    break;
                case EVENT_UPLOAD_COVER:
                    Logger.debug(TAG, "upload cover");
                    uploadCover(msg.obj);
                    break;
                case EVENT_SYNC_MEDIAS:
                    Logger.debug(TAG, "start to sync medias");
                    // The cast requires msg.obj to be a Long, as onStartCommand sets it for this
                    // code; a null or other type throws on the work thread.
                    doSyncMedias(((Long) msg.obj).longValue());
                    break;
                case EVENT_ADD_FACE:
                    Logger.debug(TAG, "start to add faces");
                    addFaces(msg.obj);
                    break;
                case EVENT_RUN_PENDING_TASK:
                    runPendingTask(msg.obj);
                    break;
                case EVENT_DOWNLOAD_CORE_FACES:
                    Logger.debug(TAG, "download core faces");
                    downloadCoreFacesTask(msg.obj);
                    break;
                case EVENT_UPLOAD_AVATAR:
                    Logger.debug(TAG, "upload avatar");
                    uploadAvatarTask(msg.obj);
                    break;
                // Unknown codes are ignored.
                default:
                    break;
            }
        }
    }

    /**
     * Tasks get the service as context and the handler for posting follow-up events. The parameter
     * is passed through uncast, so each task receives whatever type the matching branch in
     * onStartCommand created.
     */
    private void doSyncAlbum(Object syncParams) {
        Logger.debug(this, "to sync album");
        executor.submit(new BabyAlbumSyncTask(this, handler, syncParams));
    }

    private void updateAlbum(Object update) {
        Logger.debug(this, "to update album");
        executor.submit(new UpdateAlbumTask(this, handler, update));
    }

    private void addAlbumMember(Object param) {
        executor.submit(new AddMemberTask(this, handler, param));
    }

    private void downloadCover(Object param) {
        executor.submit(new DownloadCoverTask(this, handler, param));
    }

    private void uploadCover(Object param) {
        executor.submit(new UploadCoverTask(this, handler, param));
    }

    private void doSyncMedias(long albumId) {
        Logger.debug(this, "to sync media");
        executor.submit(new SyncMediaTask(this, handler, albumId));
    }

    private void addFaces(Object param) {
        executor.submit(new FaceAddTask(this, handler, param));
    }

    /**
     * UploadMediasTask, UploadAvatarTask and UploadBabyAvatarTask are built without the handler,
     * unlike most other tasks here.
     */
    private void runPendingTask(Object param) {
        executor.submit(new UploadMediasTask(this, param));
    }

    private void uploadAvatarTask(Object param) {
        executor.submit(new UploadAvatarTask(this, param));
    }

    private void uploadBabyAvatarTask(Object param) {
        executor.submit(new UploadBabyAvatarTask(this, param));
    }

    private void downloadBabyAvatarTask(Object param) {
        executor.submit(new DownloadBabyAvatarTask(this, handler, param));
    }

    /**
     * FaceFetchTask receives only the handler and the parameter, not the service.
     */
    private void downloadCoreFacesTask(Object param) {
        executor.submit(new FaceFetchTask(handler, param));
    }

    /**
     * No login check here, unlike syncAlbums and inviteAlbum; onStartCommand still drops the
     * action when there is no account.
     */
    public static void syncAll(Context context) {
        Logger.debug(TAG, "starting sync service");
        sendAction(context, ACTION_SYNC);
    }

    public static void syncAlbums(Context context) {
        // Without an account no intent is sent at all, so the service is not started for this
        // request.
        if(LoginSession.getInstance().hasSystemAccount()){
            Logger.debug(TAG, "starting sync album");
            sendAction(context, ACTION_ALBUM_SYNC);
        }else{
            Logger.d(TAG,"Hasn't login, cancel syn album");
        }
    }

    /**
     * The album id reaches the sync task inside SyncParams with the full-sync flag set.
     */
    public static void inviteAlbum(Context context, long albumId) {
        if(LoginSession.getInstance().hasSystemAccount()){
            Logger.debug(TAG, "starting sync album");
            Intent intent = new Intent(context, OgaSyncService.class);
            intent.putExtra("album_id", albumId);
            intent.setAction(OgaSyncService.ACTION_INVITE_ALBUM);
            context.startService(intent);
        }else{
            Logger.d(TAG,"Hasn't login, cancel start invite album");
        }
    }

    /**
     * The id is sent as a long extra and reaches SyncMediaTask through the unboxing cast in
     * SyncHandler.
     */
    public static void syncMedias(Context context, long albumId) {
        Logger.debug(TAG, "starting sync medias id %s", albumId);
        Intent intent = new Intent(context, OgaSyncService.class);
        intent.setAction(OgaSyncService.ACTION_MEDIAS_SYNC);
        intent.putExtra("album_id", albumId);
        context.startService(intent);
    }

    public static void uploadCoreFaces(Context context, long albumId) {
        Logger.debug(TAG, "starting upload core faces");
        Intent intent = new Intent(context, OgaSyncService.class);
        intent.putExtra("album_id", albumId);
        intent.setAction(OgaSyncService.ACTION_UPLOAD_CORE_FACES);
        context.startService(intent);
    }

    /**
     * Used for the actions that carry no extras.
     */
    private static void sendAction(Context context, String action) {
        Intent intent = new Intent(context, OgaSyncService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    /**
     * Parcelables go into a Bundle and are read back in onStartCommand with getParcelableExtra, so
     * the key strings must match on both sides.
     */
    public static void addMember(Context context, BabyAlbumRecord record, AlbumMember member) {
        Intent intent = new Intent(context, OgaSyncService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("album_record", record);
        bundle.putParcelable("album_member", member);
        intent.putExtras(bundle);
        intent.setAction(OgaSyncService.ACTION_ADD_MEMBER);
        context.startService(intent);
    }

    /**
     * The JSON goes as its string form and is parsed again in onStartCommand, because a JSONObject
     * cannot be put in an Intent directly.
     */
    public static void uploadAlbumInfo(Context context, BabyAlbumRecord record, JSONObject jsonObject) {
        Intent intent = new Intent(context, OgaSyncService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("album_record", record);
        bundle.putString("album_info", jsonObject.toString());
        intent.putExtras(bundle);
        intent.setAction(OgaSyncService.ACTION_UPLOAD_ALBUM_INFO);
        context.startService(intent);
    }

    public static void uploadAlbumCover(Context context, BabyAlbumRecord record, String coverPath) {
        Intent intent = new Intent(context, OgaSyncService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("album_record", record);
        bundle.putString("album_cover_path", coverPath);
        intent.putExtras(bundle);
        intent.setAction(OgaSyncService.ACTION_UPLOAD_ALBUM_COVER);
        context.startService(intent);
    }

    /**
     * Sets only the cover id; the path stays unset and the shared branch in onStartCommand passes
     * it as null.
     */
    public static void uploadAlbumCoverById(Context context, BabyAlbumRecord record, long cover) {
        Intent intent = new Intent(context, OgaSyncService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("album_record", record);
        bundle.putLong("album_cover_id", cover);
        intent.putExtras(bundle);
        intent.setAction(OgaSyncService.ACTION_UPLOAD_ALBUM_COVER);
        context.startService(intent);
    }

    /**
     * The coverPath argument is stored under the baby avatar path key.
     */
    public static void uploadBabyAvatar(Context context, BabyAlbumRecord record, String coverPath) {
        Intent intent = new Intent(context, OgaSyncService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("album_record", record);
        bundle.putString("baby_avatar_path", coverPath);
        intent.putExtras(bundle);
        intent.setAction(OgaSyncService.ACTION_UPLOAD_BABY_AVATAR);
        context.startService(intent);
    }

    public static void uploadBabyAvatarById(Context context, BabyAlbumRecord record, long cover) {
        Intent intent = new Intent(context, OgaSyncService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("album_record", record);
        bundle.putLong("baby_avatar_id", cover);
        intent.putExtras(bundle);
        intent.setAction(OgaSyncService.ACTION_UPLOAD_BABY_AVATAR);
        context.startService(intent);
    }

    /**
     * No login check here; onStartCommand applies it before posting EVENT_UPLOAD_AVATAR.
     */
    public static void uploadAvatar(Context context, String avatarPath, long albumId) {
        Logger.debug(TAG, "start uploading avatar");
        Intent intent = new Intent(context, OgaSyncService.class);
        intent.putExtra("upload_avatar_path", avatarPath);
        intent.putExtra("album_id", albumId);
        intent.setAction(OgaSyncService.ACTION_UPLOAD_AVATAR);
        context.startService(intent);
    }
}
