package com.xiaomi.oga.main.messagelist;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.messagelist.entity.FragmentMsgEntity;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.MessageTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.sync.push.CommentPushExtra;
import com.xiaomi.oga.sync.push.FamilyUploadInfo;
import com.xiaomi.oga.sync.push.PushInfo;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;

import java.util.LinkedList;
import java.util.List;

public class MessageListPresenter {

  private MessageListLoadTask loadTask;
  private MessageListContract.MessageListView view;

  MessageListPresenter(MessageListContract.MessageListView view) {
    attachView(view);
  }

  public void loadMessages() {
    if (loadTask != null) {
      loadTask.cancel(true);
    }

    loadTask = new MessageListLoadTask(new MessageListLoadTask.LoadCallback() {
      @Override
      public void onLoaded(List<FragmentMsgEntity> entities) {
        if (view != null) {
          view.showMessages(entities);
        }
      }

      @Override
      public void onEmpty() {
        if (view != null) {
          view.showEmpty();
        }
      }
    });
    loadTask.execute();
  }


  public void attachView(MessageListContract.MessageListView messageListView) {
    this.view = messageListView;
    if (messageListView == null && loadTask != null) {
      loadTask.cancel(true);
      loadTask = null;
    }
  }

  private static class MessageListLoadTask extends SimpleTask {
    private LoadCallback callback;

    MessageListLoadTask(LoadCallback callback) {
      this.callback = callback;
    }

    @Override
    protected Object compute() {
      return buildMessageList();
    }

    @Override
    protected void onResult(Object result) {
      deliverList((List<FragmentMsgEntity>) result);
    }

    protected List<FragmentMsgEntity> buildMessageList() {
      List<BabyAlbumRecord> albums = BabyAlbumTable.getAll();
      if (CollectionUtils.isEmpty(albums)) {
        return null;
      }
      List<FragmentMsgEntity> entities = new LinkedList<>();

      String baby = ResourceUtils.getString(R.string.baby);
      String family = ResourceUtils.getString(R.string.family);

      for (BabyAlbumRecord albumRecord : albums) {
        if (isCancelled()) {
          return null;
        }
        FragmentMsgEntity entity = new FragmentMsgEntity();
        long albumId = albumRecord.getAlbumId();
        entity.setAlbumId(albumId);
        entity.setAvatarPath(albumRecord.getAvatarPath());
        entity.setAvatarId(albumRecord.getAvatarId());
        String name = albumRecord.getName();
        entity.setTitle(CollectionUtils.isEmpty(name) ? baby : name);

        List<AlbumMember> members = albumRecord.getMembers();

        long actorId = -1;
        long replyToId = -1;
        String actorName = family;
        String replyToName = family;
        PushInfo latestUnreadRemoteMessage = MessageTable.getLatestUnreadRemoteMessage(albumId);
        if (latestUnreadRemoteMessage == null) {
          continue;
        }

        switch (latestUnreadRemoteMessage.getType()) {
          case "GalleryAuto":
            actorId = latestUnreadRemoteMessage.getData().getGalleryAutoExtra().getUploaderId();
            break;
          case "Comment":
            CommentPushExtra commentPushExtra = latestUnreadRemoteMessage.getData().getCommentExtra();
            actorId = commentPushExtra.getActionUserId();
            if (commentPushExtra.isReply()) {
              replyToId = commentPushExtra.getReplyTo();
            }
            break;
          case "Like":
            actorId = latestUnreadRemoteMessage.getData().getLikeExtra().getActionUserId();
            break;
          case "FamilyUpload":
            List<FamilyUploadInfo> familyUploadInfos = latestUnreadRemoteMessage.getData().getFamilyUploadExtra().getUploadList();
            if (CollectionUtils.isNotEmpty(familyUploadInfos)) {
              actorId = familyUploadInfos.get(0).userId;
            }
            break;
          case "NewMember":
            actorId = latestUnreadRemoteMessage.getData().getNewMemberExtra().getNewMemberId();
            break;
          default:
            break;
        }

        for (AlbumMember member : members) {
          long userId = member.getUserId();
          if (userId == actorId) {
            if (CollectionUtils.isNotEmpty(member.getNickName())) {
              actorName = member.getNickName();
            }
          } else if (userId == replyToId) {
            if (CollectionUtils.isNotEmpty(member.getNickName())) {
              replyToName = member.getNickName();
            }
          }
        }
        entity.setLatestMsgContent(MessageManager.getInstance().buildText(actorName, replyToName, latestUnreadRemoteMessage));

        entities.add(entity);
      }
      Logger.d("MessageListPresenter", "Msg list : %s", Logger.ListFormatter.format(entities));
      return entities;
    }

    protected void deliverList(List<FragmentMsgEntity> entities) {
      if (callback != null) {
        if (CollectionUtils.isNotEmpty(entities)) {
          callback.onLoaded(entities);
        } else {
          callback.onEmpty();
        }
      }
    }

    public interface LoadCallback {
      void onLoaded(List<FragmentMsgEntity> entities);

      void onEmpty();
    }
  }
}
