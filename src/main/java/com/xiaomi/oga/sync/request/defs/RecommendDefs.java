/*
 * Groups the types for a people recommendation: a person with a type, a status, an id and a list
 * of faces, and each face with its own id, media and gallery ids, a BabyFacePos box and
 * BabyFaceExtra details. The two enums list the allowed types and statuses.
 */
package com.xiaomi.oga.sync.request.defs;

import java.util.List;

public class RecommendDefs {

    public static class RecommendPeople {
        public RecommendPeopleType type;
        public RecommendPeopleStatus status;
        public long peopleId;
        /**
         * Set to "Android" at construction unless overwritten afterwards.
         */
        public String clientOS = "Android";
        public long createTime;
        public List<RecommendFace> faces;
        public String maybe;
        public long tag;
    }

    public static class RecommendFace {
        public long id;
        public long createTime;
        public long mediaId;
        public long galleryId;
        public long galleryOwnerId;
        public BabyFacePos facePos;
        public BabyFaceExtra faceExtraInfo;
        public String sha1;
    }

    public enum RecommendPeopleType
    {
        baby,
        family,
    }

    public enum RecommendPeopleStatus
    {
        queried,
        accepted,
        rejected,
        deleted
    }
}
