/*
 * Tests how the request layer handles two kinds of credential trouble against the backend
 * replacement. passport() signs in as 2001, builds a passport, installs it in the request env and
 * returns it, so a test can change it before sending. One test expects album creation to succeed
 * and the service token to change. The other expects UnretriableException with no album added on
 * the server.
 */
package com.xiaomi.oga.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.cloud.request.CloudApi;
import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.login.OgaPassportInfo;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request layer's status rules: 401 refreshes the token and retries, 403 ends the request. */
@RunWith(RobolectricTestRunner.class)
public class RequestErrorTest extends BackendTest {

    /**
     * Builds a second passport and makes it the env's, so the changes the tests make reach the
     * requests.
     */
    private OgaPassportInfo passport() {
        signIn("2001");
        OgaPassportInfo info = OgaPassportInfo.build(app, "micloud_oga");
        CloudApi.setEnv(new LocalRequestEnv(info));
        return info;
    }

    @Test
    public void aStaleTokenIsRefreshedAndTheRequestRetried() throws Exception {
        OgaPassportInfo info = passport();
        // The test then checks that the request still succeeds and that getServiceToken no longer
        // returns this string.
        info.a("2001|micloud_oga|0|stale");
        BabyAlbumRecord album = HttpUtil.requestFromXiaomi(RequestParams.forCreateAlbum(app, 0L), new AlbumParser());
        assertNotNull(album);
        assertEquals(2001L, album.getOwnerId());
        assertNotEquals("2001|micloud_oga|0|stale", info.getServiceToken());
    }

    @Test
    public void aBadSignatureIsRefusedWithoutRetry() throws Exception {
        OgaPassportInfo info = passport();
        // Counted first, so the catch block can prove the refused request created nothing.
        int before = backend.state("albums").getAsJsonArray().size();
        info.b("not-the-ssecurity");
        try {
            HttpUtil.requestFromXiaomi(RequestParams.forCreateAlbum(app, 0L), new AlbumParser());
            fail("a request signed with the wrong ssecurity must fail");
        } catch (UnretriableException expected) {
            assertEquals(before, backend.state("albums").getAsJsonArray().size());
        }
    }
}
