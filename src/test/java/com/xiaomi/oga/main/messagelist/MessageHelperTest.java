/*
 * Checks MessageHelper.hasPendingPhotos on push messages parsed from JSON with Gson. A
 * FamilyUpload counts only when its upload list carries medias, and a GalleryAuto only when its
 * extra has a medias array with an entry. Other types, and a null message, never count.
 */
package com.xiaomi.oga.main.messagelist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.xiaomi.oga.sync.push.PushInfo;

import org.junit.Test;

/** Which stored push messages still have photos to show (RemoteMessageManager drops the rest). */
public class MessageHelperTest {
    /**
     * Builds a PushInfo with a fresh Gson. Each case pairs a type with its own extra under data,
     * such as FamilyUpload with familyUploadExtra.
     */
    private static PushInfo push(String json) {
        return new Gson().fromJson(json, PushInfo.class);
    }

    @Test public void familyUploadWithMediaIsPending() {
        assertTrue(MessageHelper.hasPendingPhotos(push("{\"pushId\":1,\"type\":\"FamilyUpload\",\"data\":"
                + "{\"familyUploadExtra\":{\"albumId\":7,\"uploadList\":[{\"userId\":3,\"medias\":[{\"id\":11}]}]}}}")));
    }

    @Test public void familyUploadWithoutMediaIsNot() {
        assertFalse(MessageHelper.hasPendingPhotos(push("{\"pushId\":2,\"type\":\"FamilyUpload\",\"data\":"
                + "{\"familyUploadExtra\":{\"albumId\":7,\"uploadList\":[{\"userId\":3,\"medias\":[]}]}}}")));
    }

    @Test public void galleryAutoFollowsItsMedias() {
        assertTrue(MessageHelper.hasPendingPhotos(push("{\"pushId\":3,\"type\":\"GalleryAuto\",\"data\":"
                + "{\"galleryAutoExtra\":{\"albumId\":7,\"medias\":[{\"id\":12}]}}}")));
        // The same type with no medias key at all, rather than an empty array, still reads as
        // nothing pending.
        assertFalse(MessageHelper.hasPendingPhotos(push("{\"pushId\":4,\"type\":\"GalleryAuto\",\"data\":"
                + "{\"galleryAutoExtra\":{\"albumId\":7}}}")));
    }

    @Test public void otherTypesAndMissingMessagesHaveNone() {
        assertFalse(MessageHelper.hasPendingPhotos(push("{\"pushId\":5,\"type\":\"Like\",\"data\":"
                + "{\"likeExtra\":{\"albumId\":7}}}")));
        // A missing message must give false rather than throw.
        assertFalse(MessageHelper.hasPendingPhotos(null));
    }
}
