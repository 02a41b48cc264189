package com.xiaomi.oga.main.messagelist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.me.AvatarThumbnailTask;
import com.xiaomi.oga.main.me.ThumbnailCallback;
import com.xiaomi.oga.main.messagelist.MessageManager;
import com.xiaomi.oga.main.messagelist.item.BaseItemAdapter;
import com.xiaomi.oga.main.messagelist.item.EmptyItemAdapter;
import com.xiaomi.oga.main.messagelist.item.EndItemAdapter;
import com.xiaomi.oga.main.messagelist.item.MessageItemAdapter;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.MessageTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.sync.push.CommentPushExtra;
import com.xiaomi.oga.sync.push.FamilyUploadInfo;
import com.xiaomi.oga.sync.push.PushInfo;
import com.xiaomi.oga.sync.request.CommentRecord;
import com.xiaomi.oga.sync.request.ThumbnailInfo;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.task.ThreadPoolManager;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class BabyAlbumMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean initialized = false;
    private boolean avatarsLoaded = false;
    private boolean membersLoaded = false;
    private SimpleTask<List<BaseItemAdapter>> backgroundTask = null;
    private CountDownLatch readyLatch = new CountDownLatch(1);
    private List<BaseItemAdapter> messages;
    private LongSparseArray<String> memberNames;
    private LongSparseArray<String> avatarUrls;
    private BabyAlbumRecord album;
    private Context context;

    public BabyAlbumMessageListAdapter(Context context, BabyAlbumRecord album) {
        this.context = context;
        this.album = album;

        memberNames = new LongSparseArray<>();
        avatarUrls = new LongSparseArray<>();

        loadMessages();
    }

    private void loadMessages() {
        MessageManager.getInstance().loadUnread(new MessageManager.UnreadCallback() {
            @Override
            public void onStart() {
                UiUtils.showWaitDialog(context);
            }

            @Override
            @SuppressLint("StaticFieldLeak")
            public void onResult(boolean result) {
                new SimpleTask<List<PushInfo>>() {
                    @Override
                    protected void onResult(List<PushInfo> result) {
                        handleMessages(result);
                    }

                    @Override
                    protected List<PushInfo> compute() {
                        return loadRemoteMessages();
                    }

                    protected List<PushInfo> loadRemoteMessages() {
                        return MessageTable.getRemoteMessagesByAlbum(album.getAlbumId());
                    }

                    protected void handleMessages(List<PushInfo> pushMessages) {
                        messages = new ArrayList<>();
                        List<String> avatarIds = new ArrayList<>();
                        if (CollectionUtils.isNotEmpty(pushMessages)) {
                            for (PushInfo info : pushMessages) {
                                switch (info.getType()) {
                                    case "Like":
                                        addMessageItem(info);
                                        avatarIds.add(String.valueOf(info.getData().getLikeExtra().getActionUserId()));
                                        break;
                                    case "Comment":
                                        addMessageItem(info);
                                        avatarIds.add(String.valueOf(info.getData().getCommentExtra().getActionUserId()));
                                        break;
                                    case "NewMember":
                                        addMessageItem(info);
                                        avatarIds.add(String.valueOf(info.getData().getNewMemberExtra().getNewMemberId()));
                                        break;
                                    case "GalleryAuto":
                                        addMessageItem(info);
                                        avatarIds.add(AppPrefs.getLogInUserId(context)); // Use owner id
                                        break;
                                    case "FamilyUpload":
                                        List<FamilyUploadInfo> familyUploadInfos = info.getData().getFamilyUploadExtra().getUploadList();
                                        if (CollectionUtils.isNotEmpty(familyUploadInfos)) {
                                            addMessageItem(info);
                                            avatarIds.add(String.valueOf(familyUploadInfos.get(0).getUserId()));
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        // Sort data by event time
                        sortItems(messages);
                        // Add empty item or end item
                        if (CollectionUtils.isEmpty(messages)) {
                            messages.add(new EmptyItemAdapter(context));
                        } else {
                            messages.add(new EndItemAdapter(context));
                        }
                        Logger.debug(this, "Visible data size %s", CollectionUtils.size(messages));
                        UiUtils.dismissProgressDialog();

                        notifyDataSetChanged();
                        refreshItemStates();
                        fetchAvatars(avatarIds);
                        loadMembers();
                    }
                }.execute();
            }
        });
    }

    private void addMessageItem(PushInfo info) {
        MessageItemAdapter item = new MessageItemAdapter(context);
        item.setPushMessage(info);
        item.setAlbumId(album.getAlbumId());
        item.setRead(info.isRead());
        messages.add(item);
    }

    public void markItemRead(int position) {
        if (CollectionUtils.isInvalidIndex(position, messages)) return;
        BaseItemAdapter item = messages.get(position);
        item.setRead(true);
        notifyItemChanged(position);
        if (item instanceof MessageItemAdapter) {
            MessageManager.getInstance().markMessageRead(((MessageItemAdapter) item).getPushMessage());
        }
    }

    private void sortItems(List<BaseItemAdapter> items) {
        Collections.sort(items, (o1, o2) -> {
            if (!(o1 instanceof MessageItemAdapter)) return -1;
            if (!(o2 instanceof MessageItemAdapter)) return 1;
            return Long.signum(((MessageItemAdapter) o2).getPushMessage().getEventTime()
                    - ((MessageItemAdapter) o1).getPushMessage().getEventTime());
        });
    }

    @SuppressLint("StaticFieldLeak")
    private void refreshItemStates() {
        List<BaseItemAdapter> snapshot = new ArrayList<>(this.messages);
        new AsyncTask<Void, Integer, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                for (int i = 0; i < snapshot.size(); i++) {
                    BaseItemAdapter item = snapshot.get(i);
                    if (!(item instanceof MessageItemAdapter)) continue;
                    MessageItemAdapter adapter = (MessageItemAdapter) item;
                    PushInfo pushInfo = adapter.getPushMessage();
                    if (pushInfo == null) continue;
                    String type = pushInfo.getType();
                    AlbumPhotoRecord record = MessageManager.getInstance().findPhotoRecord(pushInfo);
                    adapter.setAlbumPhoto(record);
                    // Flag comments whose photo or comment can no longer be found
                    if (type.equals("Comment")) {
                        long commentId = pushInfo.getData().getCommentExtra().getCommentId();
                        if (commentId != -1) {
                            if (record == null) {
                                adapter.setCommentDeleted(true);
                            } else {
                                GroupRecord groupRecord = GroupTable
                                        .getByRemoteId(record.getGroupId(), record.getAlbumId());
                                if (groupRecord != null) {
                                    boolean exists = false;
                                    BabyAlbumRecord album = BabyAlbumTable.findById(record.getAlbumId());
                                    for (CommentRecord comment : groupRecord.getCommentsRecord(album)) {
                                        if (comment.getId() == commentId) {
                                            exists = true;
                                            break;
                                        }
                                    }

                                    if (!exists) {
                                        adapter.setCommentDeleted(true);
                                    }
                                }
                            }
                        }
                    }

                    publishProgress(i);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                for (int i = 0, size = messages.size(); i < size; i++) {
                    messages.set(i, snapshot.get(i));
                }

                if (avatarsLoaded) refreshAvatars();
                if (membersLoaded) refreshNames();

                initialized = true;
                readyLatch.countDown();
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                if (values == null) return;
                notifyItemChanged(values[0]);
            }
        }.executeOnExecutor(ThreadPoolManager.getDefaultExecutor());
    }

    private void refreshAvatars() {
        assignAvatars(this.messages);
        notifyDataSetChanged();
    }

    private void assignAvatars(List<BaseItemAdapter> messages) {
        for (int i = 0; i < messages.size(); i++) {
            BaseItemAdapter item = messages.get(i);
            if (item instanceof MessageItemAdapter) {
                MessageItemAdapter adapter = (MessageItemAdapter) item;
                PushInfo info = adapter.getPushMessage();
                long userId = -1;

                switch (info.getType()) {
                    case "Like":
                        userId = info.getData().getLikeExtra().getActionUserId();
                        break;
                    case "Comment":
                        userId = info.getData().getCommentExtra().getActionUserId();
                        break;
                    case "NewMember":
                        userId = info.getData().getNewMemberExtra().getNewMemberId();
                        break;
                    case "GalleryAuto":
                        userId = Long.parseLong(AppPrefs.getLogInUserId(context));
                        break;
                    case "FamilyUpload":
                        List<FamilyUploadInfo> familyUploadInfos = info.getData().getFamilyUploadExtra().getUploadList();
                        if (CollectionUtils.isNotEmpty(familyUploadInfos)) {
                            userId = familyUploadInfos.get(0).getUserId();
                        }
                        break;
                    default:
                        break;
                }

                adapter.setAvatarUrl(avatarUrls.get(userId));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 0: message item, 1: empty item, 2: end item
        BaseItemAdapter baseItemAdapter;
        if (viewType == 1) {
            baseItemAdapter = new EmptyItemAdapter(context);
        } else if (viewType == 0) {
            baseItemAdapter = new MessageItemAdapter(context);
        } else if (viewType == 2) {
            baseItemAdapter = new EndItemAdapter(context);
        } else {
            baseItemAdapter = new EmptyItemAdapter(context);
        }
        Logger.debug(this, "Test View Holder : onCreate %s", viewType);
        return baseItemAdapter.createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Logger.debug(this, "Test View Holder : onBind position %s holder %s", position, holder.getClass().getCanonicalName());

        BaseItemAdapter item = messages.get(position);
        if (item instanceof MessageItemAdapter) {
            int size = messages.size();
            MessageItemAdapter adapter = (MessageItemAdapter) item;
            if (position == size - 1) {
                // No divider on the last item
                adapter.setShowDivider(false);
            } else if (position == size - 2
                    && !(messages.get(position + 1) instanceof MessageItemAdapter)) {
                // No divider when the following last item is not a message
                adapter.setShowDivider(false);
            } else {
                adapter.setShowDivider(true);
            }
        }
        item.bindViewHolder(holder);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(this.messages);
    }

    @SuppressLint("StaticFieldLeak")
    public void invalidateBackgroundPhoto() {
        Logger.debug(this, "Invalidate background photo");
        if (backgroundTask != null && backgroundTask.getStatus() == AsyncTask.Status.RUNNING) {
            backgroundTask.cancel(true);
        }
        backgroundTask = new SimpleTask<List<BaseItemAdapter>>() {
            @Override
            protected void onResult(List<BaseItemAdapter> result) {
                applyItems(result);
            }

            @Override
            protected List<BaseItemAdapter> compute() {
                return prepareItems();
            }

            protected List<BaseItemAdapter> prepareItems() {
                try {
                    readyLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    return null;
                }

                for (BaseItemAdapter baseItemAdapter : messages) {
                    if (!(baseItemAdapter instanceof MessageItemAdapter)) continue;
                    MessageItemAdapter adapter = (MessageItemAdapter) baseItemAdapter;
                    PushInfo pushInfo = adapter.getPushMessage();
                    if (pushInfo == null) continue;
                    String type = pushInfo.getType();
                    AlbumPhotoRecord record = MessageManager.getInstance().findPhotoRecord(pushInfo);
                    adapter.setAlbumPhoto(record);

                    if (type.equals("Comment")
                            && record == null
                            && pushInfo.getData().getCommentExtra().getCommentId() != -1) {
                        adapter.setCommentDeleted(true);
                    }
                }
                return messages;
            }

            protected void applyItems(List<BaseItemAdapter> result) {
                notifyDataSetChanged();
            }
        };
        backgroundTask.execute();
    }

    private void loadMembers() {
        List<AlbumMember> members = album.getMembers();
        if (CollectionUtils.isEmpty(members)) {
            reloadAlbum();
        } else {
            cacheMemberNames(members);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void reloadAlbum() {
        new SimpleTask<BabyAlbumRecord>() {
            @Override
            protected void onResult(BabyAlbumRecord result) {
                applyAlbum(result);
            }

            @Override
            protected BabyAlbumRecord compute() {
                return loadAlbum();
            }

            protected BabyAlbumRecord loadAlbum() {
                return BabyAlbumTable.findById(album.getAlbumId());
            }

            protected void applyAlbum(BabyAlbumRecord result) {
                if (result == null || CollectionUtils.isEmpty(result.getMembers())) {
                    Logger.debug(this, "Message List : Album or album member doesn't exist, failed to refresh member info");
                    return;
                }
                album = result;
                cacheMemberNames(result.getMembers());
            }
        }.execute();
    }

    private void cacheMemberNames(List<AlbumMember> members) {
        for (AlbumMember albumMember : members) {
            memberNames.put(albumMember.getUserId(), albumMember.getNickName());
        }

        if (initialized) refreshNames();
        membersLoaded = true;
    }

    private void refreshNames() {
        assignNames(this.messages);
        notifyDataSetChanged();
    }

    private void assignNames(List<BaseItemAdapter> messages) {
        for (int i = 0; i < messages.size(); i++) {
            BaseItemAdapter item = messages.get(i);
            if (item instanceof MessageItemAdapter) {
                MessageItemAdapter adapter = (MessageItemAdapter) item;
                PushInfo info = adapter.getPushMessage();
                long senderId, replyToId = -1;
                // Set reply-to info when available
                if (info.getType().equals("Comment")) {
                    CommentPushExtra commentPush = info.getData().getCommentExtra();
                    senderId = commentPush.getActionUserId();
                    boolean isReply = commentPush.isReply();
                    if (isReply) {
                        replyToId = commentPush.getReplyTo();
                    }
                } else {
                    senderId = MessageManager.getInstance().getActorId(info);
                }

                // Set names
                adapter.setSenderName(memberNames.get(senderId));
                adapter.setReplyToName(memberNames.get(replyToId));
            }
        }
    }

    private void fetchAvatars(List<String> avatarIds) {
        new AvatarThumbnailTask(avatarIds, new ThumbnailCallback() {
            @Override
            public void onThumbnailsLoaded(Map<Long, ThumbnailInfo> result) {
                if (CollectionUtils.isEmpty(result)) {
                    Logger.debug(this, "Family List : Get Avatar : Empty result");
                    return;
                }

                // Update avatars
                for (String avatarId : avatarIds) {
                    ThumbnailInfo info = result.get(Long.valueOf(avatarId));
                    if (info == null || !info.isUrl()) continue;
                    avatarUrls.put(Long.parseLong(avatarId), info.getData());
                }

                if (BabyAlbumMessageListAdapter.this.avatarUrls.size() > 0 && initialized) {
                    refreshAvatars();
                }
                avatarsLoaded = true;
            }
        }).execute();
    }
}
