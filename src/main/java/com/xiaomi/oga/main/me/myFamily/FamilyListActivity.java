/*
 * Shows the family members of one baby album as a list. onCreate takes the album from the parcel
 * extra, or has AlbumLoader read it by id, using the current album when the id is -1. If the
 * logged-in user has no relation in the album, BabyRelationshipActivity opens first, and
 * cancelling it closes this screen. Otherwise FamilyListLoader builds the list items and fills the
 * shared users map, then starts AvatarThumbnailTask and AccessMetaLoader. Their callbacks change
 * the same User objects the items hold and then refresh the adapter. A member-change event for
 * this album restarts the load, and each restart cancels the previous task of the same kind.
 */
package com.xiaomi.oga.main.me.myFamily;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.me.AvatarThumbnailTask;
import com.xiaomi.oga.main.me.BabyRelationshipActivity;
import com.xiaomi.oga.main.me.ThumbnailCallback;
import com.xiaomi.oga.main.me.myFamily.adapter.FamilyListAdapter;
import com.xiaomi.oga.main.me.myFamily.item.AddFamilyItem;
import com.xiaomi.oga.main.me.myFamily.item.DirectRelativeItem;
import com.xiaomi.oga.main.me.myFamily.item.FamilyItem;
import com.xiaomi.oga.main.me.myFamily.item.RelativeItem;
import com.xiaomi.oga.main.me.myFamily.useraccess.UserAccessMeta;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.repo.tables.protocal.User;
import com.xiaomi.oga.sync.request.ThumbnailInfo;
import com.xiaomi.oga.sync.upload.task.AlbumMembersInfo;
import com.xiaomi.oga.task.ActivityTask;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.NumberUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.OgaBaseTitlebar;
import com.xiaomi.oga.widget.TitlebarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyListActivity extends TitlebarActivity {

    private FamilyListAdapter adapter;

    /**
     * Maps a user id in decimal text to the User shown in the list. These are the same objects
     * placed in the list items, so the avatar and access callbacks only edit them and call
     * notifyDataSetChanged. loadFamilyList replaces it with a new map on each run.
     */
    private Map<String, User> users = new HashMap<>();

    private FamilyListLoader familyTask;

    /**
     * Read only when no album parcel was passed; -1 tells queryAlbum to use the current album.
     */
    private long albumId;

    /**
     * FamilyListLoader replaces this with a fresh database record on every load, and AlbumLoader
     * sets it when the album comes from an id.
     */
    BabyAlbumRecord album;

    /**
     * Kept so that a new avatar load can cancel the one before it.
     */
    private SimpleTask avatarTask;

    /**
     * Kept so that a new access-meta load can cancel the one before it.
     */
    private SimpleTask accessMetaTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OgaSyncService.syncAlbums(this);
        final OgaBaseTitlebar titlebar = (OgaBaseTitlebar) findViewById(R.id.actionbar);
        final ImageButton back = (ImageButton) titlebar.findViewById(R.id.btn_back);
        final TextView title = (TextView) titlebar.findViewById(R.id.title);
        title.setText(ResourceUtils.getString(R.string.family_list));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final RecyclerView listView = (RecyclerView) findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FamilyListAdapter(this);
        listView.setAdapter(adapter);
        final long currentUserId = Long.valueOf(AppPrefs.getLogInUserId(this));
        final Intent intent = getIntent();
        album = intent.getParcelableExtra("baby_album_parcel");
        if (album != null) {
            // A null relation means the current user has not yet chosen a relationship to the
            // baby, so they must pick one before the list is shown.
            if (album.getMemberRelation(currentUserId) != null) {
                loadFamilyList();
            } else {
                final Intent targetIntent = new Intent(this, BabyRelationshipActivity.class);
                targetIntent.putExtra("baby_album_parcel", album);
                CommonUtils.startActivity(this, targetIntent, false, BabyRelationshipActivity.REQUEST_CODE);
            }
        } else {
            albumId = intent.getLongExtra("baby_album_id", -1);
            loadAlbum(currentUserId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the relationship picker closes the list, because the list is only shown to
        // users with a relation.
        if (requestCode == BabyRelationshipActivity.REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            finish();
        } else if (requestCode == FamilyInfoActivity.requestCode && resultCode == Activity.RESULT_OK) {
            adapter.notifyDataSetChanged();
            setResult(RESULT_OK);
        }
    }

    private void loadAlbum(final long currentUserId) {
        final AlbumLoader loader = new AlbumLoader(this, currentUserId);
        loader.execute();
    }

    private void loadFamilyList() {
        // A new map object is created, not cleared, so the loader made below captures this fresh
        // map. A cancelled loader that is still running keeps writing to the old map only.
        this.users = new HashMap<String, User>();
        if (this.familyTask != null) {
            this.familyTask.cancel(true);
        }
        this.familyTask = new FamilyListLoader(this);
        familyTask.execute();
    }

    private void loadAvatars() {
        if (this.avatarTask != null) {
            this.avatarTask.cancel(true);
        }
        // The user ids are copied at call time. The call comes from the end of
        // FamilyListLoader.doInThread, after every member has been put in the map.
        this.avatarTask = new AvatarThumbnailTask(new ArrayList<String>(this.users.keySet()),
                new ThumbnailCallback() {
                    @Override
                    public void onThumbnailsLoaded(Map<Long, ThumbnailInfo> thumbnails) {
                        boolean changed = false;
                        // An empty result returns here, so the current user's avatar upload below
                        // is not attempted either.
                        if (CollectionUtils.isEmpty(thumbnails)) {
                            Logger.debug(this, "Family List : Get Avatar : Empty result");
                            return;
                        }
                        User user;
                       if (CollectionUtils.isNotEmpty(FamilyListActivity.this.users)) {
                            for (Map.Entry<Long, ThumbnailInfo> entry : thumbnails.entrySet()) {
                                    // Thumbnails are keyed by Long and users by String, so the key
                                    // is turned into text for the lookup.
                                    user = FamilyListActivity.this.users.get(String.valueOf(entry.getKey()));
                                if (user != null) {
                                    final ThumbnailInfo info = entry.getValue();
                                    // Only URL-type thumbnail data is copied into a user; other
                                    // kinds are left alone.
                                    if (info != null && info.isUrl()) {
                                        user.setAvatarUrl(info.getData());
                                        changed = true;
                                    }
                                }
                            }
                            final FamilyListActivity context = FamilyListActivity.this;
                            String userId = AppPrefs.getLogInUserId(context);
                            final String avatarPath = AppPrefs.getAvatarPath(context);
                            User currentUser = FamilyListActivity.this.users.get(userId);
                            // The login id is parsed to a Long to match the thumbnail keys, with 0
                            // used if it does not parse.
                            ThumbnailInfo currentUserAvatar = thumbnails.get(NumberUtils.parseLongOr(userId, 0L));
                            // If the server has no thumbnail for the current user, the local
                            // avatar file is uploaded for this album.
                            if (currentUserAvatar == null) {
                                OgaSyncService.uploadAvatar(context, avatarPath, album.getAlbumId());
                            } else {
                                // If the loop above took the current user's thumbnail as a URL,
                                // the strings are already equal and nothing changes. If that
                                // thumbnail was not a URL, the stored URL differs, and the local
                                // avatar path is shown instead.
                                if (currentUser != null && !TextUtils.equals(currentUserAvatar.getData(), currentUser.getAvatarUrl())) {
                                    currentUser.setAvatarUrl(avatarPath);
                                    changed = true;
                                }
                            }
                        }
                        if (changed) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
       avatarTask.execute();

    }

    private void loadAccessMetas() {
        if (this.accessMetaTask != null) {
            this.accessMetaTask.cancel(true);
        }
        this.accessMetaTask
                 = new AccessMetaLoader(album,
                 new ArrayList<String>(this.users.keySet()),
                                new AccessMetaLoader.AccessMetaCallback() {
                            @Override
                            public void onAccessMetasLoaded(Map<String, UserAccessMeta> accessMetas) {
                                // A null or empty result leaves the list untouched.
                                if (CollectionUtils.isNotEmpty(accessMetas)) {
                                    boolean changed = false;
                                    User user = null;
                                    UserAccessMeta meta = null;
                                    for (Map.Entry<String, UserAccessMeta> entry : accessMetas.entrySet()) {
                                        // Entries whose key is not a user currently in the list
                                        // are skipped.
                                        user = FamilyListActivity.this.users.get(entry.getKey());
                                        if (user != null) {
                                            meta = entry.getValue();
                                            if (meta != null) {
                                                // The count goes into visit time and lastTime into
                                                // last action time; these are the values the adapter
                                                // reads for each member.
                                                user.setVisitTime(meta.getCount());
                                                user.setLastActionTime(meta.getLastTime());
                                                changed = true;
                                            }
                                        }
                                    }
                                    if (changed) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
        accessMetaTask.execute();
    }

    /**
     * Runs on the main thread. Events for other albums are ignored, as are events that arrive
     * before AlbumLoader has set album. FamilyListLoader then reads the album again from
     * BabyAlbumTable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlbumMemberChange(AlbumMembersInfo info) {
        if (this.album != null && this.album.getAlbumId() == info.getAlbumId()) {
            this.album.setMembers(info.getMembers());
            loadFamilyList();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_list;
    }

    /**
     * Builds the list rows off the UI step and fills the activity's users map as a side effect.
     */
    private static class FamilyListLoader extends ActivityTask<FamilyListActivity, List<FamilyItem>> {

        /**
         * Holds the map reference taken at construction, which is the one loadFamilyList has just
         * created.
         */
        private final Map<String, User> users;

        FamilyListLoader(final FamilyListActivity activity) {
            super(activity);
            this.users = activity.users;
        }

        @Override
        protected List<FamilyItem> doInThread(final FamilyListActivity activity) {
            final List<FamilyItem> items = new ArrayList<>();
            // The record is read again by id, so the list reflects the database rather than the
            // parcel that was passed in.
            activity.album = BabyAlbumTable.findById(activity.album.getAlbumId());
            final long ownerId = activity.album.getOwnerId();
            final List<AlbumMember> members = activity.album.getMembers();

            // The header row for the owner, holding the first member tagged as mother and the
            // first tagged as father.
            DirectRelativeItem main = new DirectRelativeItem();
            main.setItemId(ownerId);
            main.setAlbum(activity.album);

            if (CollectionUtils.isNotEmpty(members)) {
                final String motherText = ResourceUtils.getString(R.string.mother);
                final String fatherText = ResourceUtils.getString(R.string.father);
                final String defaultText = ResourceUtils.getString(R.string.family);
                for (AlbumMember member : members) {
                    String relationship = member.getNickName();
                    // A blank nickname counts as the generic family label. Relationships are
                    // matched by equality with the localized mother and father strings, so
                    // nicknames that differ from them become plain relative rows.
                    if (CollectionUtils.isEmpty(relationship)) {
                        relationship = defaultText;
                    }

                    //handling mother part
                    if (relationship.equals(motherText)) {
                        // The first mother fills the header row and any later mother gets her own
                        // relative row. Every mother is still added to users, so each one gets an
                        // avatar and access data.
                        final User mom = User.createFromAlbumMember(member);
                        if (main.getMother() == null) {
                            main.setMother(mom);
                        } else {
                            RelativeItem item = new RelativeItem();
                            item.setItemId(ownerId);
                            item.setAlbum(activity.album);
                            item.setUser(mom);
                            items.add(item);
                        }
                        // Keys are the decimal user id. A member whose id is already present
                        // replaces the earlier User in the map, but the earlier row keeps its own
                        // object.
                        users.put(String.valueOf(mom.getUserId()), mom);
                    } else if (relationship.equals(fatherText)) {
                        final User dad = User.createFromAlbumMember(member);
                        if (main.getFather() == null) {
                            main.setFather(dad);
                        } else {
                            RelativeItem item = new RelativeItem();
                            item.setItemId(ownerId);
                            item.setAlbum(activity.album);
                            item.setUser(dad);
                            items.add(item);
                        }
                        users.put(String.valueOf(dad.getUserId()), dad);
                    } else {
                        RelativeItem item = new RelativeItem();
                        item.setItemId(ownerId);
                        item.setAlbum(activity.album);
                        User user = User.createFromAlbumMember(member);
                        item.setUser(user);
                        users.put(String.valueOf(user.getUserId()), user);
                        items.add(item);
                    }
                }

            }

            // The header goes first and the add-member row last. For example, members [mother,
            // grandma, father] give [header(mother, father), grandma, add].
            items.add(0, main);
            items.add(new AddFamilyItem());

            // Both loads start before the adapter gets the items. Because they edit the same User
            // objects, values that arrive early still appear once setItems runs.
            activity.loadAvatars();
            activity.loadAccessMetas();

            return items;
        }

        @Override
        protected void onResult(final FamilyListActivity activity, final List<FamilyItem> items) {
            activity.adapter.setItems(items);
        }
    }

    /**
     * Typed on Activity and cast to FamilyListActivity in each hook.
     */
    private static class AlbumLoader extends ActivityTask<Activity, Object> {

        private final long currentUserId;

        @Override
        protected Object doInThread(Activity activity) {
            return queryAlbum((FamilyListActivity) activity);
        }

        @Override
        protected void onResult(Activity activity, Object data) {
            onAlbumLoaded((FamilyListActivity) activity, (BabyAlbumRecord) data);
        }

        @Override
        protected void onPreRun(Activity activity) {
            showLoading((FamilyListActivity) activity);
        }

        AlbumLoader(final FamilyListActivity activity, final long currentUserId) {
            super(activity);
            this.currentUserId = currentUserId;
        }

        protected void showLoading(final FamilyListActivity activity) {
            // The onPreRun override calls this in place of the base method, so super.onPreRun is
            // called here to keep the base behaviour.
            super.onPreRun(activity);
            UiUtils.showWaitDialog(activity);
        }

        protected BabyAlbumRecord queryAlbum(FamilyListActivity activity) {
            // -1 is the default used when the intent has no album id, and it selects the current
            // album.
            if (activity.albumId == -1) {
                return BabyAlbumTable.getCurrentAlbum();
            }
            return BabyAlbumTable.findById(activity.albumId);
        }

        protected void onAlbumLoaded(FamilyListActivity activity, BabyAlbumRecord album) {
            // The wait dialog from showLoading is closed before any branch, including the failure
            // path.
            UiUtils.dismissProgressDialog();

            // With no album there is nothing to list, so a toast is shown and the screen closes.
            if (album == null) {
                Logger.warn(this, "Emtpy album data, return directly");
                ToastUtils.showToast(R.string.family_list_no_album);
                activity.finish();
                return;
            }
            activity.album = album;

            // The same relation check as in onCreate, now on the album loaded by id.
            if (activity.album.getMemberRelation(this.currentUserId) != null) {
                activity.loadFamilyList();
            } else {
                final Intent intent = new Intent(activity, BabyRelationshipActivity.class);
                intent.putExtra("baby_album_parcel", activity.album);
                CommonUtils.startActivity(activity, intent, false, BabyRelationshipActivity.REQUEST_CODE);
            }
        }
    }
}
