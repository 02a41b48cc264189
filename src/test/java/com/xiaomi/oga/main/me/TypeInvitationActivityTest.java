/*
 * These tests exercise TypeInvitationActivity against the local backend. A mother creates an album
 * and takes an invite code, and a second user joins with it. That second user, still signed in,
 * then submits an empty code, an unknown code and the already-used code in turn. Toasts are read
 * through ShadowToast with ToastViewShadow configured. The last case finishes only after the
 * started sync service has run.
 */
package com.xiaomi.oga.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.R;
import com.xiaomi.oga.ToastViewShadow;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.BackendTest;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.SecretCodeInfo;
import com.xiaomi.oga.sync.request.SecretToJoinAlbum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Join by code: empty and unknown codes are refused; a code of an album already joined closes the page after a sync. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastViewShadow.class)
public class TypeInvitationActivityTest extends BackendTest {

    private static void submit(TypeInvitationActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.ed_name)).setText(code);
        activity.findViewById(R.id.btn_ok).performClick();
        // Idling the main looper runs work posted by the click before any assertion. Server
        // replies can still arrive later, which is why the later checks use await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusesBadCodesAndClosesOnAnAlbumAlreadyJoined() throws Exception {
        LocalRequestEnv mom = signIn("2001");
        BabyAlbumRecord album = HttpUtil.requestWithEnv(mom, RequestParams.forCreateAlbum(app, 0), new AlbumParser());
        String code = HttpUtil.requestWithEnv(mom, RequestParams.forGetInviteCode(app,
                new SecretToJoinAlbum(album.getOwnerId(), album.getAlbumId())), new SecretCodeInfo.SecretCodeInfoParser()).code;
        // User 2002 joins here and stays the signed-in user while the activity runs, so the real
        // code then counts as already joined.
        HttpUtil.requestWithEnv(signIn("2002"), RequestParams.forVerifyInviteCode(app, code), null);
        TypeInvitationActivity activity = Robolectric.buildActivity(TypeInvitationActivity.class,
                new Intent(app, TypeInvitationActivity.class)).setup().get();

        submit(activity, "");
        // The empty code is refused without waiting, so the toast is read straight after submit.
        assertEquals("Enter an invite code", ShadowToast.getTextOfLatestToast());
        // "012345" has the right form but the backend never issued it, so the refusal comes from
        // the server and needs await.
        submit(activity, "012345");
        assertTrue(await(() -> "Invalid invite code".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());

        submit(activity, code);
        assertTrue(await(() -> "You've already joined this album".equals(ShadowToast.getTextOfLatestToast())));
        // The activity closes only after a sync. Each poll runs the started service and then
        // checks isFinishing; the RESULT_OK check that follows is the real assertion.
        await(() -> {
            runStartedService();
            return activity.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
