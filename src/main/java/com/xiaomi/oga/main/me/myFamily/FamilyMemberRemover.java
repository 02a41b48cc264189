/*
 * Removes one member from an album, first on the server and then in the local database. The
 * database is touched only after the server reports success. onPreRun shows a wait dialog and
 * notifyRemoveResult closes it before handing the Boolean outcome to the callback. compute's
 * result reaches onResult, which passes it to notifyRemoveResult.
 */
package com.xiaomi.oga.main.me.myFamily;

import android.content.Context;

import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.UpdateAlbumParser;
import com.xiaomi.oga.task.BooleanResultCallback;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.UiUtils;

public class FamilyMemberRemover extends SimpleTask {

    /**
     * Id of the member to remove, used both in the server request and as the key for the local
     * removal.
     */
    private long memberId;

    private Context context;

    private BooleanResultCallback callback;

    private BabyAlbumRecord album;

    public FamilyMemberRemover(Context context, long memberId, BooleanResultCallback callback, BabyAlbumRecord album) {
        this.context = context;
        this.memberId = memberId;
        this.callback = callback;
        this.album = album;
    }

    @Override
    protected Object compute() {
        return removeMember();
    }

    @Override
    protected void onPreRun() {
        super.onPreRun();
        Logger.debug(this, "Remove Family : Pre Run");
        UiUtils.showWaitDialog(this.context);
    }

    protected Boolean removeMember() {
        Logger.debug(this, "Remove Family : Prepare to remove from server, memberId=%s", this.memberId);
        // A server failure returns false at once, so the local table keeps the member.
        if (!removeFromServer()) {
            return false;
        }

        Logger.debug(this, "Remove Family : Prepare to remove from db");
        // An AlbumMember with only the id set, and null for its other field, identifies the row to
        // delete; the table's own result becomes the task result.
        return BabyAlbumTable.removeMember(new AlbumMember(this.memberId, null), this.album);
    }

    @Override
    protected void onResult(Object value) {
        notifyRemoveResult((Boolean) value);
    }

    protected void notifyRemoveResult(Boolean success) {
        // The dialog is closed on success and on failure alike, and always before the callback
        // runs.
        UiUtils.dismissProgressDialog();
        if (this.callback != null) {
            this.callback.onResult(success);
        }
    }

    private boolean removeFromServer() {
        // With no album, false is returned before any request is made.
        if (this.album == null) {
            Logger.debug(this, "Remove Family : Baby Album is null");
            return false;
        }
        Logger.debug(this, "Remove Family : ownerId %s, albumId %s",
                this.album.getOwnerId(), this.album.getAlbumId());
        RequestParams params = RequestParams.forRemoveFamilyMember(this.context,
                this.memberId, this.album.getOwnerId(), this.album.getAlbumId());
        try {
            // Success is decided by the parsed reply's isSuccess. An unsuccessful reply and all
            // three exceptions end at the final return false.
            if (HttpUtil.requestFromXiaomi(params, new UpdateAlbumParser()).isSuccess()) {
                Logger.debug(this, "Remove Family : remove family member from server successfully!");
                return true;
            } else {
                Logger.debug(this, "Remove Family : remove family member failed!");
            }
        } catch (InterruptedException e) {
            Logger.error(this, "InterruptedException", e);
        } catch (UnretriableException e) {
            Logger.error(this, "UnretriableException", e);
        } catch (RetriableException e) {
            Logger.error(this, "RetriableException", e);
        }
        return false;
    }
}
