/*
 * Renders the placeholder row in the timeline, choosing its title and button label from app
 * preferences and the baby album, and routing a button tap to the matching next step. bindData
 * ignores its item and rebuilds the text from that state on every call. onLoadPhotoClick checks
 * the same scan/gallery and login conditions in the same order, so the label matches the action.
 * With no local scan and no gallery grant, a tap posts a reload event. Otherwise, a logged-out
 * user is sent to login, invalid baby info opens the add-baby screen, and any remaining case posts
 * a cover event.
 */
package com.xiaomi.oga.main.timeline.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.main.management.AddBabyInfoForCreateActivity;
import com.xiaomi.oga.main.timeline.event.CoverEvent;
import com.xiaomi.oga.main.timeline.event.ReloadEvent;
import com.xiaomi.oga.main.timeline.item.TimelineItem;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;

public class StubInitViewHolder extends TimelineBaseViewHolder {
    @BindView(R.id.stub_title)
    TextView stubTitle;

    @BindView(R.id.button)
    Button button;

    private StubInitViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static StubInitViewHolder create(Context context, ViewGroup parent) {
        View stub = LayoutInflater.from(context).inflate(R.layout.timeline_stub_item, parent, false);
        return new StubInitViewHolder(stub);
    }

    @Override
    public void bindData(TimelineItem data) {
        // The item is unused. The row's content depends only on preferences and the current baby
        // album.
        updateViews();
    }

    @OnClick(R.id.button)
    void onLoadPhotoClick() {
        // The application context is used for preference reads and activity starts, so the context
        // of the holder's own view is not involved.
        Context context = AppContextHolder.getAppContext();
        StatisUtil.getInstance().reportEvent("LoadPhotoInStubClick", null);
        // A local scan or a gallery grant counts as photo access. Only when both are false is a
        // reload requested instead of a screen being opened.
        if (AppPrefs.isScannedLocal(context) || AppPrefs.isGalleryGranted(context)) {
            if (!AppPrefs.isLoggedIn(context)) {
                CommonUtils.startActivity(context, new Intent(context, OgaLoginActivity.class));
            } else if (!BabyAlbumHolder.getInstance().isBabyInfoValid(context)) {
                CommonUtils.startActivity(context, new Intent(context, AddBabyInfoForCreateActivity.class));
            } else {
                CoverEvent coverEvent = new CoverEvent();
                EventBusProvider.getEventBus().post(coverEvent);
            }
        } else {
            ReloadEvent reloadEvent = new ReloadEvent();
            EventBusProvider.getEventBus().post(reloadEvent);
        }

    }

    private void updateViews() {
        // Sets the default title first. Only the logged-in branch below overwrites it, so the
        // other branches keep this text.
        stubTitle.setText(ResourceUtils.getString(R.string.timeline_stub_desc));

        Context context = AppContextHolder.getAppContext();
        if (AppPrefs.isScannedLocal(context) || AppPrefs.isGalleryGranted(context)) {
            if (AppPrefs.isLoggedIn(context)) {
                BabyAlbumRecord record = BabyAlbumHolder.getInstance().getBabyAlbum();
                String BABY = ResourceUtils.getString(R.string.baby);
                // Falls back to the generic baby string when there is no album record or
                // CollectionUtils.isNotEmpty reports its name as empty.
                String baby = (null == record || !CollectionUtils.isNotEmpty(record.getName()))? BABY : record.getName();
                String hint = ResourceUtils.getString(R.string.failed_to_find_baby_photo);
                // The hint string is a format pattern that receives the baby's name.
                hint = StringUtils.format(hint, baby);
                stubTitle.setText(hint);
                button.setText(ResourceUtils.getString(R.string.manual_upload));
            } else {
                button.setText(ResourceUtils.getString(R.string.login_now));
            }
        } else {
            button.setText(ResourceUtils.getString(R.string.timeline_stub_import));
        }

    }
}
