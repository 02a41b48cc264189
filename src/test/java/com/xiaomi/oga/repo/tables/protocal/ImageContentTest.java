/*
 * Builds an ImageContent from JSON with EXIF orientation 6 and a selected face. It checks that
 * computing the turned face string twice gives the same result, and that doing so leaves the
 * stored face string unchanged.
 */
package com.xiaomi.oga.repo.tables.protocal;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageContentTest {

    @Test
    public void theFaceTurnedByTheOrientationIsTheSameOnEveryCall() {
        ImageContent content = new Gson().fromJson("{\"exifInfo\":{\"orientation\":6},\"selectedFace\":"
                + "{\"facePos\":{\"faceXScale\":0.1,\"faceYScale\":0.2,\"faceWScale\":0.3,\"faceHScale\":0.4}}}",
                ImageContent.class);
        String stored = content.getSelectedFaceString();
        String turned = content.getSelectedFaceStringAccordingOrientation();
        // If the turn were written back into the stored face, the second call would rotate it
        // again and differ from the first.
        assertEquals(turned, content.getSelectedFaceStringAccordingOrientation());
        assertEquals(stored, content.getSelectedFaceString());
    }
}
