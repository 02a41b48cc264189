/*
 * Checks two MessageManager methods on pushes built from a type and its extra. getActorId reads
 * the acting user from a field that depends on the type, and buildText writes the line naming the
 * people and any comment.
 */
package com.xiaomi.oga.main.messagelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.xiaomi.oga.sync.push.PushInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Messages: who acted in a message and the line shown for it. */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {
    /**
     * Wraps the extra in a push with pushId 9 and the given type, under data.
     */
    private static PushInfo push(String type, String extra) {
        return new Gson().fromJson("{\"pushId\":9,\"type\":\"" + type + "\",\"data\":{" + extra + "}}", PushInfo.class);
    }

    @Test public void actorComesFromTheMessageType() {
        MessageManager manager = MessageManager.getInstance();
        // Like gives its actionUserId, NewMember its newMemberId, and FamilyUpload the userId of
        // its only upload entry.
        assertEquals(31, manager.getActorId(push("Like", "\"likeExtra\":{\"albumId\":5,\"actionUserId\":31}")));
        assertEquals(32, manager.getActorId(push("NewMember", "\"newMemberExtra\":{\"albumId\":5,\"newMemberId\":32}")));
        assertEquals(33, manager.getActorId(push("FamilyUpload",
                "\"familyUploadExtra\":{\"albumId\":5,\"uploadList\":[{\"userId\":33,\"medias\":[]}]}")));
    }

    @Test public void replyNamesBothPeopleAndTheText() {
        PushInfo reply = push("Comment", "\"commentExtra\":{\"albumId\":5,\"actionUserId\":31,\"replyTo\":32,"
                + "\"reply\":true,\"comment\":\"so cute\"}");
        String text = MessageManager.getInstance().buildText("Mom", "Dad", reply);
        // Passing text as the assertion message shows the built line when a name or the comment is
        // missing.
        assertTrue(text, text.contains("Mom") && text.contains("Dad") && text.contains("so cute"));
        // Null names must still yield a non-empty line.
        String like = MessageManager.getInstance().buildText(null, null, push("Like", "\"likeExtra\":{\"albumId\":5}"));
        assertTrue(like, !like.isEmpty());
    }
}
