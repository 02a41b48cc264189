/*
 * Fieldless Thrift struct. deepCopy builds a new instance, which FieldlessStruct counts equal to
 * any other.
 */
package com.xiaomi.micloud.thrift.gallery.facetagging;

import com.xiaomi.micloud.thrift.FieldlessStruct;

public class ImageTaggingResult extends FieldlessStruct<ImageTaggingResult> {
    public ImageTaggingResult() {
    }

    public ImageTaggingResult(ImageTaggingResult other) {
    }

    public ImageTaggingResult deepCopy() {
        return new ImageTaggingResult(this);
    }
}
