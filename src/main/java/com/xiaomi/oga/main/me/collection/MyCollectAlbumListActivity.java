/*
 * Screen listing the user's albums that have collected photos, one row per album. onCreate reads
 * two parcelable lists from the launching intent: the albums, and one AlbumPhotosParcel per album.
 * It unwraps the parcels into photo lists and hands both lists to CollectAlbumAdapter. The
 * empty-state icon and message are hidden only when at least one album arrived. PhotoDeleteEvents
 * delivered on the main thread remove the deleted photo from the adapter. AlbumPhotosParcel lets a
 * list of photo lists travel through an intent, and AlbumOwnerComparator orders albums with the
 * current user's own albums first.
 */
package com.xiaomi.oga.main.me.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.widget.OgaBaseTitlebar;
import com.xiaomi.oga.widget.TitlebarActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectAlbumListActivity extends TitlebarActivity {


    /**
     * Public key under which CollectAlbumViewItem passes one album's photo list to
     * MyCollectionActivity.
     */
    public static final String RECORDS_LIST_KEY = "recordsKey";
    /**
     * Keys the launcher must use: the album list goes under ALBUM_LIST_KEY, and the
     * AlbumPhotosParcel list goes under MEDIA_LIST_KEY.
     */
    private static final String ALBUM_LIST_KEY = "albumListKey";
    private static final String MEDIA_LIST_KEY = "mediaDataKey";

    private List<List<AlbumPhotoRecord>> photoLists;
    private List<BabyAlbumRecord> albums;
    private RecyclerView recyclerView;
    private CollectAlbumAdapter adapter;

    /**
     * Plain holder for the title bar views, bound separately because they live inside
     * mActionBarLayout.
     */
    static class ActionBar {
        @BindView(R.id.btn_back) ImageButton mBtnBack;
        @BindView(R.id.title) TextView mTitle;
    }
    @BindView(R.id.actionbar)
    OgaBaseTitlebar mActionBarLayout;

    ActionBar actionBar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is bound first so that mActionBarLayout is set; the ActionBar holder is
        // then bound against that title bar view, which scopes its lookups to it.
        ButterKnife.bind(this);
        actionBar = new ActionBar();
        ButterKnife.bind(actionBar, mActionBarLayout);
        actionBar.mTitle.setText(R.string.my_collect);

        Intent intent = getIntent();
        albums = intent.<BabyAlbumRecord>getParcelableArrayListExtra(ALBUM_LIST_KEY);
        // The media extra must be present, because a missing MEDIA_LIST_KEY gives null and size()
        // then throws; photo lists are built in parcel order.
        List<AlbumPhotosParcel> mediaData = intent.<AlbumPhotosParcel>getParcelableArrayListExtra(MEDIA_LIST_KEY);
        photoLists = new ArrayList<>(mediaData.size());
        for (AlbumPhotosParcel parcel : mediaData) {
            photoLists.add(parcel.getPhotos());
        }

        adapter = new CollectAlbumAdapter(this);
        adapter.updateItems(albums, photoLists);

        recyclerView = (RecyclerView) findViewById(R.id.collect_album_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // With no albums the empty-state icon and message stay visible above an empty list.
        if(CollectionUtils.isNotEmpty(albums)){
            ImageView noCollectIcon = (ImageView) findViewById(R.id.no_collect_icon);
            TextView noCollectMessage = (TextView) findViewById(R.id.no_collect_message);
            noCollectIcon.setVisibility(View.GONE);
            noCollectMessage.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_back)
    void onClickBack(View v) {
        finish();
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoDelete(PhotoDeleteEvent photoDeleteEvent) {
        // Events without a record are ignored.
        if (photoDeleteEvent == null || photoDeleteEvent.getRecord() == null) {
            return;
        }
        adapter.removePhoto(photoDeleteEvent.getRecord());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_albumlist;
    }

    /**
     * Wraps one album's photo list so that a list of lists can be sent as a parcelable ArrayList
     * extra.
     */
    public static class AlbumPhotosParcel implements Parcelable {

        private List<AlbumPhotoRecord> photos;

        public static final Creator<AlbumPhotosParcel> CREATOR = new Creator<AlbumPhotosParcel>() {
            @Override
            public AlbumPhotosParcel createFromParcel(Parcel source) {
                return new AlbumPhotosParcel(source);
            }

            @Override
            public AlbumPhotosParcel[] newArray(int size) {
                return new AlbumPhotosParcel[size];
            }
        };

        public AlbumPhotosParcel(List<AlbumPhotoRecord> photos) {
            this.photos = photos;
        }

        public AlbumPhotosParcel(Parcel in) {
            // readArrayList yields an ArrayList, which CollectAlbumViewItem's click handler later
            // relies on when it casts; the class loader lets the parcel rebuild AlbumPhotoRecord
            // entries.
            this.photos = in.readArrayList(AlbumPhotoRecord.class.getClassLoader());
        }

        public List<AlbumPhotoRecord> getPhotos() {
            return photos;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written with writeList and read back with readArrayList in the Parcel constructor;
            // the two must stay paired.
            dest.writeList(photos);
        }
    }

    public static class AlbumOwnerComparator implements Comparator<BabyAlbumRecord> {


        /**
         * A value of 0 turns off owner priority, leaving only creation-time order.
         */
        private long currentUserId = 0;

        public AlbumOwnerComparator(Context context) {
            // parseLong throws NumberFormatException when the stored login id is not a number.
            currentUserId = Long.parseLong(AppPrefs.getLogInUserId(context));
        }

        @Override
        public int compare(BabyAlbumRecord lhs, BabyAlbumRecord rhs) {
            return compareRecords(lhs, rhs);
        }

        /**
         * Example with current user 7: owners 7 and 3 give -1, so the user's own album comes
         * first; owners 3 and 7 give 1. Owners 7 and 7, or 3 and 5, fall through to creation time,
         * where times 100 and 250 give signum(-150) = -1, so the older album comes first.
         */
        public int compareRecords(BabyAlbumRecord lhs, BabyAlbumRecord rhs) {
            long lhsOwnerId = lhs.getOwnerId();
            long rhsOwnerId = rhs.getOwnerId();
            // Albums owned by the current user come first; otherwise order by creation time
            if (currentUserId != 0 && (lhsOwnerId != currentUserId || rhsOwnerId != currentUserId)
                    && (lhsOwnerId == currentUserId || rhsOwnerId == currentUserId)) {
                if (lhsOwnerId == currentUserId) {
                    return -1;
                } else {
                    return 1;
                }
            }
            // Long.signum reduces the time difference to -1, 0 or 1, ordering albums by ascending
            // creation time.
            return Long.signum(lhs.getCreateTime() - rhs.getCreateTime());
        }
    }


}
