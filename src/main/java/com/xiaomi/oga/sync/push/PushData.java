/*
 * Gson container for a push payload, with one field per kind of extra, each mapped from its own
 * JSON key. Any key absent from the JSON leaves its field null, and nothing here stops several
 * extras from being set together. Most fields have only getters; galleryAutoExtra and
 * familyUploadExtra also have setters.
 */
package com.xiaomi.oga.sync.push;

import com.google.gson.annotations.SerializedName;

public class PushData {

    @SerializedName("commentExtra") public CommentPushExtra commentExtra;

    @SerializedName("likeExtra") public PushLikeExtra likeExtra;

    @SerializedName("galleryAutoExtra") public PushGalleryAutoExtra galleryAutoExtra;

    @SerializedName("familyUploadExtra") public FamilyUploadPushExtra familyUploadExtra;

    @SerializedName("newMemberExtra") public PushNewMemberExtra newMemberExtra;

    /**
     * Filled from the key "deleteMemberExtra". MiPushReceiver reads it for "DeleteMember" pushes
     * and checks it for null first.
     */
    @SerializedName("deleteMemberExtra") public PushRemoveMemberExtra deleteMemberExtra;

    @SerializedName("webViewExtra") public PushWebViewExtra webViewExtra;

    @SerializedName("exploreExtra") public ExplorePushExtra exploreExtra;

    public CommentPushExtra getCommentExtra() {
        return commentExtra;
    }

    public PushLikeExtra getLikeExtra() {
        return likeExtra;
    }

    public PushGalleryAutoExtra getGalleryAutoExtra() {
        return galleryAutoExtra;
    }

    public void setGalleryAutoExtra(PushGalleryAutoExtra galleryAutoExtra) {
        this.galleryAutoExtra = galleryAutoExtra;
    }

    public FamilyUploadPushExtra getFamilyUploadExtra() {
        return familyUploadExtra;
    }

    public void setFamilyUploadExtra(FamilyUploadPushExtra familyUploadExtra) {
        this.familyUploadExtra = familyUploadExtra;
    }

    public ExplorePushExtra getExploreExtra() {
        return exploreExtra;
    }

    public PushNewMemberExtra getNewMemberExtra() {
        return newMemberExtra;
    }

    public PushWebViewExtra getWebViewExtra() {
        return webViewExtra;
    }

    public PushRemoveMemberExtra getDeleteMemberExtra() {
        return deleteMemberExtra;
    }

    /**
     * webViewExtra is left out of this text, and deleteMemberExtra is printed under the label
     * removeMemberExtra.
     */
    @Override public String toString() {
        return "PushData{" +
                "commentExtra=" + commentExtra +
                ", likeExtra=" + likeExtra +
                ", galleryAutoExtra=" + galleryAutoExtra +
                ", familyUploadExtra=" + familyUploadExtra +
                ", newMemberExtra=" + newMemberExtra +
                ", removeMemberExtra=" + deleteMemberExtra +
                ", exploreExtra=" + exploreExtra +
                '}';
    }
}
