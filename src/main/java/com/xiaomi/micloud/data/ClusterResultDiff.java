/*
 * Defines the action records that make up a diff between two cluster results: creating, merging
 * and deleting people, and adding, moving, purging and deleting faces. Each action holds only
 * public final ids, plus a face-to-StoId map for adds. Each also has a toString that renders it as
 * one readable line.
 */
package com.xiaomi.micloud.data;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Diff between 2 cluster results.
 */
public class ClusterResultDiff {
    /**
     * These are non-static inner classes, so each action needs an enclosing ClusterResultDiff
     * instance to be created, as in diff.new CreatePeopleAction(id).
     */
    public class AddFaceAction {
        public final String peopleId;
        public final Map<String, String> faceIdToStoId;

        public AddFaceAction(String peopleId, Map<String, String> faceIdToStoId) {
            this.peopleId = peopleId;
            // The map is stored by reference, so later changes by the caller show up in the
            // action.
            this.faceIdToStoId = faceIdToStoId;
        }

        @Override
        public String toString() {
            // Only face ids are printed, joined by commas: faces f1 and f2 for people p1 give
            // "AddFace: f1,f2 to People: p1", in the map's iteration order.
            return String.format("AddFace: %s to People: %s", StringUtils.join(faceIdToStoId.keySet(), ","),
                    peopleId);
        }
    }

    public class CreatePeopleAction {
        public final String peopleId;

        public CreatePeopleAction(String peopleId) {
            this.peopleId = peopleId;
        }

        @Override
        public String toString() {
            return String.format("CreatePeople: %s", peopleId);
        }
    }

    /**
     * Per its toString wording, srcPeopleId is the people merged into destPeopleId.
     */
    public class MergePeopleAction {
        public final String srcPeopleId;
        public final String destPeopleId;

        public MergePeopleAction(String srcPeopleId, String destPeopleId) {
            this.srcPeopleId = srcPeopleId;
            this.destPeopleId = destPeopleId;
        }

        @Override
        public String toString() {
            return String.format("MergePeople: %s to People: %s", srcPeopleId, destPeopleId);
        }
    }

    public class MoveFaceAction {
        public final String faceId;
        public final String srcPeopleId;
        public final String destPeopleId;

        public MoveFaceAction(String faceId, String srcPeopleId, String destPeopleId) {
            this.faceId = faceId;
            this.srcPeopleId = srcPeopleId;
            this.destPeopleId = destPeopleId;
        }

        @Override
        public String toString() {
            return String.format("MoveFace: %s from People: %s to People: %s", faceId, srcPeopleId,
                    destPeopleId);
        }
    }

    /**
     * Carries the same fields as DeleteFaceAction; only the type and the toString verb tell the
     * two apart.
     */
    public class PurgeFaceAction {
        public final String faceId;
        public final String peopleId;

        public PurgeFaceAction(String faceId, String peopleId) {
            this.faceId = faceId;
            this.peopleId = peopleId;
        }

        @Override
        public String toString() {
            return String.format("PurgeFace: %s from People: %s", faceId, peopleId);
        }
    }

    public class DeleteFaceAction {
        public final String faceId;
        public final String peopleId;

        public DeleteFaceAction(String faceId, String peopleId) {
            this.faceId = faceId;
            this.peopleId = peopleId;
        }

        @Override
        public String toString() {
            return String.format("DeleteFace: %s from People: %s", faceId, peopleId);
        }
    }

    public class DeletePeopleAction {
        public final String peopleId;

        public DeletePeopleAction(String peopleId) {
            this.peopleId = peopleId;
        }

        @Override
        public String toString() {
            return String.format("DeletePeople: %s", peopleId);
        }
    }

}
