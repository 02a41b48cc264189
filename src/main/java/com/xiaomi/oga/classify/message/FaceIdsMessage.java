package com.xiaomi.oga.classify.message;

import com.xiaomi.oga.util.BaseEventBusMessage;

import java.util.Set;

public class FaceIdsMessage extends BaseEventBusMessage {
    public Set<Long> faceIds;
    public long ownerId;

    /**
     * The set is stored as passed, not copied; later changes to it show here.
     */
    public FaceIdsMessage(boolean isRecommend, Set<Long> faceId, long ownerId) {
        super(isRecommend);
        faceIds = faceId;
        this.ownerId = ownerId;
    }
}
