/*
 * Gives a web page two callbacks for picking an album. On a pick it starts a media sync for the
 * album currently held by BabyAlbumHolder, unless that album has the default id. On a cancel it
 * syncs nothing. Both callbacks then set a result on the hosting Activity and close it.
 */
package com.xiaomi.oga.hybrid;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.UiUtils;

public class AlbumSelectJsInterface extends BaseJsInterface {

    public AlbumSelectJsInterface(Context context) {
        super(context);
    }

    @JavascriptInterface
    public void onSelected(String albumId, String albumName) {
        Logger.v(this, "onSelected %s %s", albumId, albumName);
        // The albumId and albumName arguments are only logged; the sync always targets the
        // holder's current album, whatever the page passed.
        BabyAlbumRecord currentAlbum = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (currentAlbum != null && !BabyAlbumTable.isDefaultId(currentAlbum.getAlbumId())) {
            Logger.v(this, "start sync media for %s %s of album %s", albumId, albumName, currentAlbum.getAlbumId());
            OgaSyncService.syncMedias(AppContextHolder.getAppContext(), currentAlbum.getAlbumId());
        }
        // Result code 4 is set whether or not a sync was started.
        finishWithResult(4);
    }

    @JavascriptInterface
    public void onCancel() {
        Logger.v(this, "onCancel");
        finishWithResult(Activity.RESULT_CANCELED);
    }

    private void finishWithResult(int resultCode) {
        // With a non-Activity context nothing happens, so no result is set and nothing closes.
        if (UiUtils.isActivityContext(context)) {
            ((Activity) context).setResult(resultCode);
            ((Activity) context).finish();
        }
    }
}
