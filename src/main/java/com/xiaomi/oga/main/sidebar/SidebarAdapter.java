/*
 * Backs the sidebar list with one avatar row per baby album and a trailing management row. A
 * HostBoundTask reads album records from BabyAlbumTable and sorts them so the logged-in user's own
 * albums come first, then by creation time. The sorted list is stored in babies before the list is
 * refreshed. Tapping a baby avatar runs a second task that marks that album current in the table;
 * on success it starts media sync, updates BabyAlbumHolder, posts a PlaceholderEvent and redraws
 * the current-baby border. Tapping the management row opens management when logged in and the
 * login screen otherwise, and both kinds of tap are then passed on to the optional item listener.
 */
package com.xiaomi.oga.main.sidebar;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.classify.ClassifyManager;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.management.BabyManagementActivity;
import com.xiaomi.oga.main.timeline.event.PlaceholderEvent;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.task.HostBoundTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.ResourceUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SidebarAdapter extends BaseAdapter {
    /**
     * Reads the BabyAlbumRecord that getView stored as the avatar's tag. That tag sits on the
     * avatar child, while the row view's tag holds the view holder, so the two never overwrite
     * each other.
     */
    private final View.OnClickListener babyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag == null || !(tag instanceof BabyAlbumRecord)) {
                Logger.debug(this, "Sidebar View : Wrong tag type");
                return;
            }
            BabyAlbumRecord baby = (BabyAlbumRecord) tag;
            // Switching runs as a task, so the outer listener is told of the click right away,
            // before the table update has finished.
            switchToBaby(baby);

            if (itemClickListener != null) {
                itemClickListener.onClick(v);
            }
        }
    };

    private final View.OnClickListener managementClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AppPrefs.isLoggedIn(context)) {
                Intent managementIntent = new Intent(context, BabyManagementActivity.class);
                CommonUtils.startActivity(context, managementIntent);
            } else {
                Intent loginIntent = new Intent(context, OgaLoginActivity.class);
                CommonUtils.startActivity(context, loginIntent);
            }

            if (itemClickListener != null) {
                itemClickListener.onClick(v);
            }
        }
    };

    /**
     * Optional; when set, it receives every baby and management click after the adapter's own
     * handling.
     */
    private View.OnClickListener itemClickListener;
    /**
     * Sorted album records. Null until the first load delivers its result, and replaced as a whole
     * by each later load.
     */
    private List<BabyAlbumRecord> babies;
    private Context context;

    private HostBoundTask loadTask;

    /**
     * context must be assigned before loadBabies, because the BabyAlbumComparator built there
     * reads the login state through it.
     */
    public SidebarAdapter(Context context) {
        this.context = context;
        loadBabies();
    }

    public void reload() {
        loadBabies();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Cancels any load still pending so that only the newest task is tracked. A new comparator is
     * built on every load, so a login change between reloads changes the ordering.
     */
    private void loadBabies() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = new LoadAlbumsTask(this, new BabyAlbumComparator());
        loadTask.execute();
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(babies) + 1; // babies + management item
    }

    @Override
    public Object getItem(int position) {
        // The management position, equal to the baby count, is out of range for babies and yields
        // null.
        return !CollectionUtils.isInvalidIndex(position, babies) ? babies.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        SidebarViewHolder sidebarViewHolder;
        // A recycled row already carries its holder in its tag, so findViewById runs only when a
        // row is first inflated.
        if (v != null) {
            sidebarViewHolder = (SidebarViewHolder) v.getTag();
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.item_sidebar_avatar, parent, false);
            sidebarViewHolder = new SidebarViewHolder();
            sidebarViewHolder.avatar = (SidebarAvatar) v.findViewById(R.id.avatar);
            sidebarViewHolder.nameText = (TextView) v.findViewById(R.id.txt);
            v.setTag(sidebarViewHolder);
        }

        // Every avatar property is set in both branches because a recycled row keeps the click
        // listener, border and badges of the row it showed before.
        if (position == CollectionUtils.size(babies)) { // management item
            sidebarViewHolder.avatar.setImageResource(R.drawable.sidebar_baby_management);
            sidebarViewHolder.nameText.setText(ResourceUtils.getString(R.string.management));
            sidebarViewHolder.avatar.setOnClickListener(managementClickListener);
            sidebarViewHolder.avatar.setCurrentBaby(false);
            sidebarViewHolder.avatar.setOwner(false);
            sidebarViewHolder.avatar.setHasMessages(false);
        } else {
            BabyAlbumRecord data = babies.get(position);

            if (data == null) {
                Logger.warn(this, "Sidebar View : Empty data size %s", babies.size());
                return v;
            }

            sidebarViewHolder.avatar.setTag(data);
            String avatarPath = data.getAvatarPath();
            // The stored image file is used only when the path is non-empty and FileUtils accepts
            // it as a non-empty file; otherwise the default baby picture is shown.
            if (CollectionUtils.isNotEmpty(avatarPath) && FileUtils.isNonEmptyFilePath(avatarPath)) {
                sidebarViewHolder.avatar.setImagePath(avatarPath);
            } else {
                sidebarViewHolder.avatar.setImageResource(R.drawable.default_avatar_baby);
            }
            String displayName = data.getName();
            // Albums without a name show the generic baby label instead.
            if (CollectionUtils.isEmpty(displayName)) {
                displayName = ResourceUtils.getString(R.string.baby);
            }
            sidebarViewHolder.nameText.setText(displayName);
            sidebarViewHolder.avatar.setOnClickListener(babyClickListener);
            sidebarViewHolder.avatar.setCurrentBaby(data.getIsCurrent());
            sidebarViewHolder.avatar.setOwner(false);
            sidebarViewHolder.avatar.setHasMessages(false);
        }
        return v;
    }

    /**
     * Static, so it holds no implicit reference to the adapter; the adapter is reached only
     * through the host argument.
     */
    private static class LoadAlbumsTask extends HostBoundTask<SidebarAdapter, List<BabyAlbumRecord>> {
        private BabyAlbumComparator comparator;

        LoadAlbumsTask(SidebarAdapter adapter, BabyAlbumComparator comparator) {
            super(adapter);
            this.comparator = comparator;
        }

        @Override
        protected List<BabyAlbumRecord> doInThread(SidebarAdapter host) {
            return loadAlbums(host);
        }

        protected List<BabyAlbumRecord> loadAlbums(SidebarAdapter host) {
            return BabyAlbumTable.getAll();
        }

        @Override
        protected void onResult(SidebarAdapter host, List<BabyAlbumRecord> result) {
            applyAlbums(host, result);
        }

        /**
         * Sorts the new list in place with the comparator captured when the load started, then
         * notifies so that getCount and getView see the new data.
         */
        protected void applyAlbums(SidebarAdapter host, List<BabyAlbumRecord> result) {
            host.babies = result;
            Logger.debug(this, "Sidebar View : album size %s", CollectionUtils.size(result));
            if (CollectionUtils.isNotEmpty(host.babies)) {
                Collections.sort(host.babies, comparator);
            }
            host.notifyDataSetChanged();
        }
    }

    /**
     * Saves the chosen album as current in the table, then mirrors that choice on the in-memory
     * records.
     */
    private static class SetCurrentBabyTask extends HostBoundTask<SidebarAdapter, Boolean> {
        private final BabyAlbumRecord baby;

        SetCurrentBabyTask(SidebarAdapter host, BabyAlbumRecord baby) {
            super(host);
            this.baby = baby;
        }

        @Override
        protected Boolean doInThread(SidebarAdapter host) {
            return updateCurrentBaby(host);
        }

        @Override
        protected void onResult(SidebarAdapter host, Boolean result) {
            applyCurrentResult(host, result);
        }

        protected Boolean updateCurrentBaby(SidebarAdapter host) {
            return BabyAlbumTable.setCurrentAlbum(baby);
        }

        /**
         * The follow-up steps run only when setCurrentAlbum reports success. Otherwise nothing
         * changes and the old current-baby border stays.
         */
        protected void applyCurrentResult(SidebarAdapter host, Boolean result) {
            if (result) {
                // start sync data
                OgaSyncService.syncMedias(host.context, baby.getAlbumId());

                // update holder
                BabyAlbumHolder.getInstance().setBabyAlbum(baby);

                // Send switch album event
                EventBusProvider.getEventBus().post(new PlaceholderEvent());

                ClassifyManager.getInstance().scheduleCoreFacesUpdate();

                // Clears the flag on every loaded record before setting it on baby, so only the
                // chosen record keeps the border. baby is the record taken from an avatar tag,
                // normally an element of babies.
                for (BabyAlbumRecord b : host.babies) {
                    b.setIsCurrent(false);
                }
                baby.setIsCurrent(true);
                host.notifyDataSetChanged();
            }
        }
    }

    private void switchToBaby(BabyAlbumRecord baby) {
        // start switch task
        new SetCurrentBabyTask(this, baby).execute();
    }

    /**
     * Inner, not static, because its constructor reads the adapter's context to find the logged-in
     * user id. ownerId stays 0 when no user is logged in.
     */
    private class BabyAlbumComparator implements Comparator<BabyAlbumRecord> {
        private long ownerId = 0;

        BabyAlbumComparator() {
            if (AppPrefs.isLoggedIn(context)) {
                ownerId = Long.parseLong(AppPrefs.getLogInUserId(context));
            }
        }

        @Override
        public int compare(BabyAlbumRecord o1, BabyAlbumRecord o2) {
            return compareBabies(o1, o2);
        }


        /**
         * With no logged-in user, or when both albums have the same ownership status, albums are
         * ordered by creation time, oldest first; otherwise the user's own album sorts first.
         * Example: for user 7, album A owned by 7 and created at 200 against album B owned by 3
         * and created at 100 gives -1, so A leads although it is newer. Two albums both owned by
         * 3, created at 100 and 200, give -1 and keep the older one first.
         */
        public int compareBabies(BabyAlbumRecord o1, BabyAlbumRecord o2) {
            long owner1Id = o1.getOwnerId();
            long owner2Id = o2.getOwnerId();
            if (ownerId == 0 || (owner1Id == ownerId && owner2Id == ownerId || owner1Id != ownerId && owner2Id != ownerId)) {
                long ctime1 = o1.getCreateTime();
                long ctime2 = o2.getCreateTime();
                return Long.signum(ctime1 - ctime2);
            } else {
                if (owner1Id == ownerId) {
                    return -1;
                } else {
                    return 1;
                }
            }
        }
    }

    /**
     * Cached in each row view's tag so that recycled rows skip the view lookups.
     */
    private class SidebarViewHolder {
        SidebarAvatar avatar;
        TextView nameText;
    }
}
