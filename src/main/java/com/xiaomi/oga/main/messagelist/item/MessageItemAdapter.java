/*
 * Holds the data for one push-message row and renders it into a row view. Setters fill the
 * adapter's fields, and bindViewHolder copies them into a MessageViewHolder before calling bind.
 * bind shows or hides the cover, new-member and comment views, then dispatches on the message type
 * string to one of five bind methods. Each of those sets the main text through
 * MessageManager.buildText, the relative event time, the avatar and the cover. Each also installs
 * a click listener that reports a statistics event, posts an IntSetting when the row is not
 * highlighted, and opens a screen.
 */
package com.xiaomi.oga.main.messagelist.item;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.detail.TimelineDetailActivity;
import com.xiaomi.oga.main.me.myFamily.FamilyListActivity;
import com.xiaomi.oga.main.messagelist.MessageManager;
import com.xiaomi.oga.main.messagelist.event.IntSetting;
import com.xiaomi.oga.main.newphoto.NewPhotoActivity;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.sync.push.CommentPushExtra;
import com.xiaomi.oga.sync.push.PushInfo;
import com.xiaomi.oga.sync.push.PushLikeExtra;
import com.xiaomi.oga.util.AgeFormatter;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.widget.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

public class MessageItemAdapter extends BaseItemAdapter {
    /**
     * Resolved once when the class loads and used as the cover's corner radius; loadAlbumCover
     * reapplies it on every bind because bindNewMember sets the radius to 0 on a view that may be
     * recycled.
     */
    private static final float paddingSmall = ResourceUtils.getDimension(R.dimen.padding_small_2);

    /**
     * Display values kept beside pushMessage and copied into the holder on every bind; any that
     * are never set are bound as null or 0.
     */
    private long albumId;
    private String senderName;
    private String replyToName;
    private String avatarUrl;
    private AlbumPhotoRecord albumPhoto;

    private PushInfo pushMessage;
    private boolean showDivider;

    public MessageItemAdapter(Context context) {
        super(context);
    }

    public void setShowDivider(boolean needDivider) {
        this.showDivider = needDivider;
    }

    /**
     * These setters synchronize on the adapter instance, so concurrent setter calls on one adapter
     * run one at a time.
     */
    public synchronized void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public synchronized void setSenderName(String name) {
        this.senderName = name;
    }

    public synchronized void setReplyToName(String replyToName) {
        this.replyToName = replyToName;
    }

    public synchronized void setAlbumPhoto(AlbumPhotoRecord record) {
        this.albumPhoto = record;
    }

    public PushInfo getPushMessage() {
        return pushMessage;
    }

    /**
     * Acts only on a stored message whose type is exactly "Comment"; it changes the flag inside
     * that message's comment extra, so the row shows the deleted text on gray4 the next time
     * bindComment runs.
     */
    public synchronized void setCommentDeleted(boolean deleted) {
        if (pushMessage == null || !pushMessage.getType().equals("Comment")) {
            return;
        }
        pushMessage.getData().getCommentExtra().setDeleted(deleted);
    }

    public synchronized void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public synchronized void setPushMessage(PushInfo record) {
        this.pushMessage = record;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_message_list, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        // Only a MessageViewHolder can be bound here; a holder made by another adapter, such as
        // the empty or end adapter, raises IllegalStateException.
        if (!(holder instanceof  MessageViewHolder)) {
            throw new IllegalStateException("Wrong view holder type");
        }
        MessageViewHolder messageHolder = (MessageViewHolder) holder;
        // Sender, reply-to name, avatar, cover and album id must be copied before bind(), because
        // the bind methods read them when they set text and load images.
        messageHolder.setAlbumId(albumId);
        messageHolder.setAvatarUrl(avatarUrl);
        messageHolder.setAlbumPhoto(albumPhoto);
        messageHolder.setSenderName(senderName);
        messageHolder.setReplyToName(replyToName);
        messageHolder.bind(pushMessage);
        messageHolder.setDividerVisible(showDivider);
        // Highlight follows the base class's read flag, which is separate from the
        // showDivider value used just above.
        messageHolder.setHighlighted(isRead());
    }


    @Override
    public int getViewType() {
        // 0 here, 1 for the empty row and 2 for the end row, so each of the three row kinds has
        // its own view type.
        return 0;
    }

    /**
     * Caches the row's child views and the values copied from the adapter; the click listeners
     * read pushMessage, albumId and highlighted from these fields when the click happens, not when
     * the listener was installed.
     */
    private class MessageViewHolder extends RecyclerView.ViewHolder {

        private PushInfo pushMessage;
        private boolean highlighted = false;
        private long albumId;

        /**
         * Colours are resolved once per holder; highlighted rows use gray1 and all other rows use
         * text_black.
         */
        private int grayColor = ResourceUtils.getColor(R.color.gray1);
        private int blackColor = ResourceUtils.getColor(R.color.text_black);

        private ImageView avatarView;
        private TextView firstContentView;
        private TextView secondContentView;
        private TextView timeView;
        private RoundedImageView albumBackgroundView;
        private TextView dividerView;

        private ImageView newMemberBgView;

        private String avatarUrl;
        private String senderName;
        private String replyToName;
        private AlbumPhotoRecord albumPhoto;

        /**
         * Looks up each child view once, so later binds only change its content.
         */
        MessageViewHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.avatar);
            firstContentView = (TextView) view.findViewById(R.id.first_content);
            secondContentView = (TextView) view.findViewById(R.id.sec_content);
            timeView = (TextView) view.findViewById(R.id.time);
            albumBackgroundView = (RoundedImageView) view.findViewById(R.id.album_background);
            dividerView = (TextView) view.findViewById(R.id.divider);
            newMemberBgView = (ImageView) view.findViewById(R.id.new_member_bg);
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        void setReplyToName(String replyToName) {
            this.replyToName = replyToName;
        }

        void setAlbumPhoto(AlbumPhotoRecord albumPhoto) {
            this.albumPhoto = albumPhoto;
        }

        /**
         * Stores the flag that the click listeners check and recolours both text lines;
         * bindViewHolder passes the adapter's read flag, so a read row is gray and its clicks post
         * no IntSetting.
         */
        void setHighlighted(boolean update) {
            highlighted = update;
            updateTextColor(update);
        }

        private void updateTextColor(boolean update) {
            if (!update) {
                firstContentView.setTextColor(blackColor);
                secondContentView.setTextColor(blackColor);
            } else {
                firstContentView.setTextColor(grayColor);
                secondContentView.setTextColor(grayColor);
            }
        }

        void setAvatarUrl(String url) {
            avatarUrl = url;
        }

        public void setAlbumId(long albumId) {
            this.albumId = albumId;
        }

        /**
         * INVISIBLE hides the divider but keeps its layout space, unlike GONE.
         */
        void setDividerVisible(boolean dividerVisible) {
            if (dividerVisible) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * pushInfo must not be null, since its type is read at once, and it is kept so the click
         * listeners can use it later. Only "NewMember" shows the new-member background in place of
         * the cover, and only "Comment" shows the second text line. Any other type leaves type at
         * -1, so no bind method runs and the text, time, images and click listener stay as they
         * were.
         */
        public void bind(final PushInfo pushInfo) {
            int type = -1;
            pushMessage = pushInfo;
            String realType = pushInfo.getType();
            Logger.log(this, "Message List : type %s", realType);
            if (!TextUtils.equals(realType, "NewMember")) {
                newMemberBgView.setVisibility(View.GONE);
                albumBackgroundView.setVisibility(View.VISIBLE);
            } else {
                newMemberBgView.setVisibility(View.VISIBLE);
                albumBackgroundView.setVisibility(View.GONE);
            }
            if (!TextUtils.equals(realType, "Comment")) {
                secondContentView.setVisibility(View.GONE);
            } else {
                secondContentView.setVisibility(View.VISIBLE);
            }
            switch (realType) {
                case "Like":
                    type = 0;
                    break;
                case "Comment":
                    type = 1;
                    break;
                case "NewMember":
                    type = 2;
                    break;
                case "GalleryAuto":
                    type = 3;
                    break;
                case "FamilyUpload":
                    type = 4;
                    break;
                default:
                    break;
            }
            // The string is first mapped to an int and then dispatched; for example "GalleryAuto"
            // becomes 3 and calls bindGalleryAuto.
            switch (type) {
                case 0:
                    bindLike(pushInfo, itemView);
                    break;
                case 1:
                    bindComment(pushInfo, itemView);
                    break;
                case 2:
                    bindNewMember(pushInfo, itemView);
                    break;
                case 3:
                    bindGalleryAuto(pushInfo, itemView);
                    break;
                case 4:
                    bindFamilyUpload(pushInfo, itemView);
                    break;
                default:
                    break;
            }
        }

        /**
         * Like rows build their text with no reply-to name. groupId comes from the like extra at
         * bind time and is captured by the listener, while albumId is read from the holder field
         * on click. Both are passed to TimelineDetailActivity.
         */
        private void bindLike(final PushInfo pushInfo, View likeItemView) {
            PushLikeExtra likeExtra = pushInfo.getData().getLikeExtra();

            firstContentView.setText(MessageManager.getInstance()
                    .buildText(senderName, null, pushInfo));
            long time = pushInfo.getEventTime();
            timeView.setText(AgeFormatter.getRelativeTimeText(time));
            loadAlbumCover();

            final long groupId = likeExtra.getGroupId();
            // load image
            loadAvatar(avatarView);
            likeItemView.setOnClickListener((View view) -> {
                // The null check runs before the statistics event, so a click with no stored
                // message reports nothing.
                if (pushMessage == null) {
                    return;
                }

                Map<String, String> data = new HashMap<>();
                data.put("MessageType", "Like");
                StatisUtil.getInstance().reportEvent("MessageItemClickInActivity", data);

                // Posts the row's adapter position only for rows not yet highlighted;
                // getAdapterPosition is read at click time, so it follows the row if it has moved.
                if (!highlighted) {
                    EventBusProvider.getEventBus().post(new IntSetting(getAdapterPosition()));
                }

                Intent docIntent = new Intent(context, TimelineDetailActivity.class);
                docIntent.putExtra("group_id", groupId);
                docIntent.putExtra("album_id", albumId);
                CommonUtils.startActivity(context, docIntent);
            });
        }

        /**
         * Comment rows pass replyToName to buildText. The second line shows either the
         * deleted-comment string on gray4 or the comment text on white, and the background is set
         * in both branches so a recycled holder does not keep the other colour.
         */
        private void bindComment(final PushInfo pushInfo, View commentItemView) {
            CommentPushExtra commentExtra = pushInfo.getData().getCommentExtra();
            firstContentView.setText(MessageManager.getInstance()
                    .buildText(senderName, replyToName, pushInfo));
            if (commentExtra.isDeleted()) {
                secondContentView.setText(ResourceUtils.getString(R.string.message_list_comment_deleted));
                secondContentView.setBackgroundColor(ResourceUtils.getColor(R.color.gray4));
            } else {
                secondContentView.setText(commentExtra.getComment());
                secondContentView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            }
            long time = pushInfo.getEventTime();
            timeView.setText(AgeFormatter.getRelativeTimeText(time));
            loadAlbumCover();
            final long groupId = commentExtra.getGroupId();
            // load image
            loadAvatar(avatarView);

            // Unlike the like listener, this one reports the statistics event before the null
            // check, so the event is sent even when no message is stored.
            commentItemView.setOnClickListener(view -> {
                Map<String, String> data = new HashMap<>();
                data.put("MessageType", "Comment");
                StatisUtil.getInstance().reportEvent("MessageItemClickInActivity", data);
                if (pushMessage == null) {
                    return;
                }
                if (!highlighted) {
                    EventBusProvider.getEventBus().post(new IntSetting(getAdapterPosition()));
                }
                Intent docIntent = new Intent(context, TimelineDetailActivity.class);
                docIntent.putExtra("group_id", groupId);
                docIntent.putExtra("album_id", albumId);
                CommonUtils.startActivity(context, docIntent);
            });
        }

        /**
         * New-member rows put a fixed drawable with zero corner radius on the cover view instead
         * of loading the album photo; a click opens FamilyListActivity with the holder's albumId
         * as baby_album_id.
         */
        private void bindNewMember(final PushInfo pushInfo, View itemView) {
            firstContentView.setText(MessageManager.getInstance()
                    .buildText(senderName, null, pushInfo));
            loadAvatar(avatarView);
            albumBackgroundView.setCornerRadius(0.0f);
            albumBackgroundView.setImageResource(R.drawable.list_joinfamily);
            long time = pushInfo.getEventTime();
            timeView.setText(AgeFormatter.getRelativeTimeText(time));
            itemView.setOnClickListener(view -> {
                Map<String, String> data = new HashMap<>();
                data.put("MessageType", "NewMember");
                StatisUtil.getInstance().reportEvent("MessageItemClickInActivity", data);
                if (!highlighted) {
                    EventBusProvider.getEventBus().post(new IntSetting(getAdapterPosition()));
                }
                Intent docIntent = new Intent(context, FamilyListActivity.class);
                docIntent.putExtra("baby_album_id", albumId);
                CommonUtils.startActivity(context, docIntent);
            });
        }

        /**
         * The click opens NewPhotoActivity with the push id and album id taken from the stored
         * message, not from the holder's albumId field.
         */
        private void bindGalleryAuto(final PushInfo pushInfo, View itemView) {
            firstContentView.setText(MessageManager.getInstance()
                    .buildText(senderName, null, pushInfo));
            long time = pushInfo.getEventTime();
            timeView.setText(AgeFormatter.getRelativeTimeText(time));
            loadAlbumCover();
            loadAvatar(avatarView);
            itemView.setOnClickListener(view -> {
                Map<String, String> data = new HashMap<>();
                data.put("MessageType", "GalleryAuto");
                StatisUtil.getInstance().reportEvent("MessageItemClickInActivity", data);
                if (!highlighted) {
                    EventBusProvider.getEventBus().post(new IntSetting(getAdapterPosition()));
                }
                Intent docIntent = new Intent(context, NewPhotoActivity.class);
                docIntent.putExtra("Push_Id", pushMessage.getPushId());
                docIntent.putExtra("baby_album_id", pushMessage.getAlbumId());
                CommonUtils.startActivity(context, docIntent);
            });
        }

        /**
         * Same display and target as bindGalleryAuto; only the MessageType reported with the
         * statistics event differs.
         */
        private void bindFamilyUpload(final PushInfo pushInfo, View itemView) {
            firstContentView.setText(MessageManager.getInstance()
                    .buildText(senderName, null, pushInfo));
            long time = pushInfo.getEventTime();
            timeView.setText(AgeFormatter.getRelativeTimeText(time));
            loadAlbumCover();
            loadAvatar(avatarView);
            itemView.setOnClickListener(view -> {
                Map<String, String> data = new HashMap<>();
                data.put("MessageType", "FamilyUpload");
                StatisUtil.getInstance().reportEvent("MessageItemClickInActivity", data);
                if (!highlighted) {
                    EventBusProvider.getEventBus().post(new IntSetting(getAdapterPosition()));
                }
                Intent docIntent = new Intent(context, NewPhotoActivity.class);
                docIntent.putExtra("Push_Id", pushMessage.getPushId());
                docIntent.putExtra("baby_album_id", pushMessage.getAlbumId());
                CommonUtils.startActivity(context, docIntent);
            });
        }

        /**
         * Loads the holder's avatarUrl into the given view as an oval with other_avatar as
         * placeholder; the URL is read at call time, so setAvatarUrl must run before bind.
         */
        private void loadAvatar(ImageView imageView) {
            String currentUrl = avatarUrl;
            DisplayOptions displayOptions = new DisplayOptions.Builder()
                    .setPlaceholder(R.drawable.other_avatar)
                    .setShape(DisplayOptions.Shape.OVAL)
                    .build();
            ImageLoader.getInstance().loadUrl(context, currentUrl, imageView, displayOptions);
        }

        /**
         * Reapplies the small corner radius, then either loads the album photo record with
         * default_cover as placeholder or, when no photo is set, shows default_cover directly.
         */
        private void loadAlbumCover(){
            albumBackgroundView.setCornerRadius(paddingSmall);
            if (albumPhoto != null) {
                // A recycled view may still hold another row's cover, so it is cleared before the
                // new record is loaded into it.
                ImageLoader.getInstance().clearImage(context, albumBackgroundView);
                DisplayOptions displayOptions = new DisplayOptions.Builder()
                        .setPlaceholder(R.drawable.default_cover).build();
                ImageLoader.getInstance().loadRecord(context, albumPhoto, albumBackgroundView,
                        displayOptions);
            } else {
                albumBackgroundView.setImageResource(R.drawable.default_cover);
            }
        }

    }
}
