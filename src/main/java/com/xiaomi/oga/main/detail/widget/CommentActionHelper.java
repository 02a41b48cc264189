/*
 * Offers a single "delete comment" item in a dialog built from the anchor view's context. Choosing
 * it starts an UploadCommentTask with the comment's reply target, id and content and the flag
 * false. The index passed in is never read, because there is only one item. Failure shows a toast.
 * Success posts a GroupDataChangedMsg built from just the group and album.
 */
package com.xiaomi.oga.main.detail.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.xiaomi.oga.R;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.main.detail.UploadCommentTask;
import com.xiaomi.oga.main.timeline.event.GroupDataChangedMsg;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.sync.request.CommentRecord;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;

/**
 * The action menu for the user's own comment on a timeline row: delete it on the server, then
 * post GroupDataChangedMsg so the row is reloaded.
 */
public class CommentActionHelper {
    private final Context context;

    public CommentActionHelper(Context context) {
        this.context = context;
    }

    public void showActions(final CommentRecord comment, View anchor, final GroupRecord group,
                            final BabyAlbumRecord album) {
        new AlertDialog.Builder(anchor.getContext())
                .setItems(new String[]{ResourceUtils.getString(R.string.delete_comment)},
                        (dialog, which) -> new UploadCommentTask(group, comment.getReplyTo(),
                                comment.getId(), comment.getContent(), false, (success, record) -> {
                            if (!success) {
                                ToastUtils.showToast(R.string.syncing_comments_failed);
                            } else {
                                EventBusProvider.getEventBus().post(new GroupDataChangedMsg(group, album));
                            }
                        }, album).start())
                .show();
    }
}
