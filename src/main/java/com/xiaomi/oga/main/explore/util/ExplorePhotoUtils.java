/*
 * Connects explore items to the app's image loader. The main conversion builds a minimal
 * AlbumPhotoRecord from an ItemsBean's MediaInfo, with the album, remote id and owner, plus a
 * selected face box when one is present. ImageLoader and the share code can then handle the item
 * like an album photo. A second helper loads a URL as a view's background.
 */
package com.xiaomi.oga.main.explore.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.callback.ImageResultListener;
import com.xiaomi.oga.main.explore.entity.ItemsBean;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.protocal.ImageContent;
import com.xiaomi.oga.repo.tables.protocal.MediaInfo;
import com.xiaomi.oga.sync.request.defs.BabyFacePos;

public class ExplorePhotoUtils {
    /**
     * The record is rebuilt from the item on each call.
     */
    public static void loadImage(Context context, ItemsBean item, ImageView ivMainPhoto) {
        AlbumPhotoRecord record = toAlbumPhotoRecord(item);
        ImageLoader.getInstance().loadRecord(context, record, ivMainPhoto);
    }

    public static void loadBackground(final Context context, String url, final View view) {
        // Only the drawable callback does anything; the view keeps its old background until the
        // image arrives.
        ImageLoader.getInstance().loadUrl(context, url,
                new ImageResultListener() {
                    @Override
                    public void onUrlLoaded(String filePath) {

                    }

                    @Override
                    public void onDrawableLoaded(Drawable drawable) {
                        view.setBackground(drawable);
                    }
                });
    }

    /**
     * Returns null when the item or its MediaInfo is missing, and callers pass that result
     * straight on.
     */
    public static AlbumPhotoRecord toAlbumPhotoRecord(ItemsBean item) {
        if (item == null) {
            return null;
        }
        MediaInfo info = item.getMediaInfo();
        if (null == info) {
            return null;
        }
        AlbumPhotoRecord record = new AlbumPhotoRecord();
        record.setAlbumId(info.getAlbumId());
        record.setRemoteId(info.getRemoteId());
        record.setOwnerId(info.getOwnerId());
        ImageContent imageContent = info.getImageContent();
        // Face info is set only if the image content, its selected face and that face's position
        // are all present; otherwise the record has none. The four values are the x, y, width and
        // height scales.
        if(imageContent != null) {
            if(imageContent.getSelectedFace() != null) {
                if(imageContent.getSelectedFace().getFacePos() != null) {
                    BabyFacePos facePos = imageContent.getSelectedFace().getFacePos();
                    record.setSelectFaceInfo(facePos.getFaceXScale(), facePos.getFaceYScale(), facePos.getFaceWScale(), facePos.getFaceHScale());
                }
            }
        }
        return record;
    }
}
