package com.xiaomi.oga.task;

import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.main.messagelist.event.BooleanSetting;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.util.CollectionUtils;

/**
 * Decides off the main thread whether the invite-family guide applies: the current album has no
 * member besides its owner. The answer goes out as a BooleanSetting event.
 */
public class InviteFamilyGuideTask extends SimpleTask<Boolean> {

    @Override
    protected Boolean compute() {
        BabyAlbumRecord album = BabyAlbumTable.getCurrentAlbum();
        return album != null && CollectionUtils.size(album.getMembers()) <= 1;
    }

    @Override
    protected void onResult(Boolean show) {
        if (!isCancelled()) {
            EventBusProvider.getEventBus().post(new BooleanSetting(show));
        }
    }
}
