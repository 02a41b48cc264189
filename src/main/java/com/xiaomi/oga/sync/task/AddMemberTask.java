/*
 * Uploads a baby album member's relationship to the server, as a Callable that returns a Boolean.
 * addMember takes the album and member from AddMemberParams and checks them, then
 * updateMemberWithRetry sends the request and classifies the parsed result. On success or on an
 * update conflict, a message carrying BabyAlbumSyncTask.SyncParams is posted to the caller's
 * Handler. Other failures only record resultCode.
 */
package com.xiaomi.oga.sync.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.NetworkUtil;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.sync.request.ErrorCode;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.UpdateAlbumParser;
import com.xiaomi.oga.sync.request.UpdateAlbumResult;

import java.util.concurrent.Callable;

public class AddMemberTask implements Callable{
    private Context context;
    private Handler handler;
    AddMemberParams params;
    BabyAlbumRecord album;
    AlbumMember member;
    /**
     * Set to the server's error code on a conflict or another error, and left at its default on
     * success or when the retries run out.
     */
    int resultCode;

    public static class AddMemberParams{
        BabyAlbumRecord album;
        AlbumMember member;

        public AddMemberParams(BabyAlbumRecord album, AlbumMember member) {
            this.album = album;
            this.member = member;
        }
    }

    @Override
    public Object call() {
        return addMember();
    }

    public AddMemberTask(Context context,Handler handler, Object params){
        this.context = context;
        // The argument must be an AddMemberParams, because any other type fails this cast with
        // ClassCastException.
        this.params = (AddMemberParams)params;
        this.handler = handler;
    }

    public Boolean addMember(){
        album = params.album;
        if (album == null) {
            Logger.error("Oga:AddMemberTask", "add member album is null");
            return false;
        }
        member = params.member;
        if (member == null) {
            Logger.error("Oga:AddMemberTask",
                    "add member member field is null");
            return false;
        }
        Logger.verbose("Oga:AddMemberTask", "updating member %s",
                member);
        return updateMemberWithRetry();
    }

    private boolean updateMemberWithRetry() {
        int retryCount = 0;
        // Only exceptions count as retries: any parsed response, success or not, returns at once.
        // The loop also stops if the user logs out or the network drops. For example, two failed
        // requests followed by a success make three requests in all.
        while(AppPrefs.isLoggedIn(context)
                && NetworkUtil.isNetworkConnected(context)
                && retryCount < 3) {
            RequestParams requestParams =
                    RequestParams.forUploadRelationship(context,album,member);
            try {
                UpdateAlbumResult result = HttpUtil.requestFromXiaomi(
                        requestParams, new UpdateAlbumParser());
                if (result.isSuccess()) {
                    Logger.debug("Oga:AddMemberTask", "album member update successfully!");
                    sendResultMessage();
                    return true;
                } else if (result.getErrorCode() == ErrorCode.UPDATE_CONFLICT) {
                    // member conflict: ask for the album to be synced again
                    resultCode = ErrorCode.UPDATE_CONFLICT;
                    Logger.error("Oga:AddMemberTask",
                            "update album member conflict, resync album again");
                    sendResultMessage();
                    return false;
                } else {
                    // Other error codes set resultCode but post no message.
                    Logger.error("Oga:AddMemberTask",
                            "update album, unknown error code" + result.getErrorCode());
                    resultCode =  result.getErrorCode();
                    return false;
                }
            } catch (Exception e){
                Logger.error("Oga:AddMemberTask","AuthenticatorException",e);
                retryCount++;
            }
        }
        return false;
    }

    private void sendResultMessage(){
        // handler must be non-null here. The message uses what = 1 and a SyncParams(false, 0)
        // object.
        Message message = handler.obtainMessage(1);
        message.obj = new BabyAlbumSyncTask.SyncParams(false,0l);
        message.sendToTarget();
    }
}
