/*
 * Mutable event-bus message that carries a baby album and an ImageFaceFeature recommendation task.
 * Both start out null and are filled in through setters after construction, so a receiver may see
 * either one unset. Each construction is logged at debug level.
 */
package com.xiaomi.oga.classify.message;

import com.xiaomi.oga.face.ImageFaceFeature;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.util.BaseEventBusMessage;

/**
 * start recommend baby
 */
public class StartRecommendMessage extends BaseEventBusMessage {
    private BabyAlbumRecord babyAlbum;
    private ImageFaceFeature recommendTask;

    public StartRecommendMessage(boolean isSuccessful) {
        super(isSuccessful);
        Logger.debug(this, "New start recommend message");
    }

    public BabyAlbumRecord getBabyAlbum() {
        return babyAlbum;
    }

    public void setBabyAlbum(BabyAlbumRecord babyAlbum) {
        this.babyAlbum = babyAlbum;
    }

    public ImageFaceFeature getRecommendTask() {
        return recommendTask;
    }

    public void setRecommendTask(ImageFaceFeature recommendTask) {
        this.recommendTask = recommendTask;
    }
}
