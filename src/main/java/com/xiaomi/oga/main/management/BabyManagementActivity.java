/*
 * Lists the baby albums from BabyAlbumTable in a ListView, with a default avatar until the stored
 * one loads. Tapping a row opens BabyInfoActivity with that album record. Two buttons open album
 * creation and invitation-code entry. The albums list is the adapter's only data and is refilled
 * on every onResume, so changes made on the other screens appear on return.
 */
package com.xiaomi.oga.main.management;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.main.babyinfo.BabyInfoActivity;
import com.xiaomi.oga.main.me.TypeInvitationActivity;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.widget.TitlebarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's baby albums: a row opens the baby's info; below, create another album or join one
 * by invitation code. The list reloads whenever the screen comes back.
 */
public class BabyManagementActivity extends TitlebarActivity {
    /**
     * Read by the adapter and the row click listener; it is only replaced in onResult.
     */
    private final List<BabyAlbumRecord> albums = new ArrayList<>();
    private BaseAdapter adapter;

    @Override public int getLayoutId() {
        return R.layout.activity_baby_management;
    }

    @Override public void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.title)).setText(R.string.baby_management);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        adapter = new BaseAdapter() {
            @Override public int getCount() {
                return albums.size();
            }

            @Override public Object getItem(int position) {
                return albums.get(position);
            }

            @Override public long getItemId(int position) {
                // The album id doubles as the row id.
                return albums.get(position).getAlbumId();
            }

            @Override public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row view is reused; a new one is inflated only when there is none.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baby_management, parent, false);
                BabyAlbumRecord album = albums.get(position);
                ((TextView) view.findViewById(R.id.name)).setText(album.getName());
                ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
                // Resetting to the default first keeps a recycled row from showing the previous
                // baby's avatar; a null path leaves the default in place.
                avatar.setImageResource(R.drawable.default_avatar_baby);
                if (album.getAvatarPath() != null) {
                    ImageLoader.getInstance().loadUrl(parent.getContext(), album.getAvatarPath(), avatar);
                }
                return view;
            }
        };
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, BabyInfoActivity.class);
            // The whole record travels as a parcel under "baby_album_parcel".
            intent.putExtra("baby_album_parcel", albums.get(position));
            CommonUtils.startActivity(this, intent);
        });
        findViewById(R.id.create_album).setOnClickListener(v ->
                CommonUtils.startActivity(this, new Intent(this, AddBabyInfoForCreateActivity.class)));
        findViewById(R.id.join_album).setOnClickListener(v ->
                CommonUtils.startActivity(this, new Intent(this, TypeInvitationActivity.class)));
    }

    @Override protected void onResume() {
        super.onResume();
        // compute reads every album from the table; onResult then swaps the list contents and
        // refreshes the rows.
        new SimpleTask<List<BabyAlbumRecord>>() {
            @Override protected List<BabyAlbumRecord> compute() {
                return BabyAlbumTable.getAll();
            }

            @Override protected void onResult(List<BabyAlbumRecord> result) {
                albums.clear();
                // A null result leaves the list empty instead of failing.
                if (result != null) {
                    albums.addAll(result);
                }
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }
}
