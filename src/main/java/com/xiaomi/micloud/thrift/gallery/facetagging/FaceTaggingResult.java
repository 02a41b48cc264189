/*
 * Fieldless Thrift struct. deepCopy builds a new instance, which FieldlessStruct counts equal to
 * any other.
 */
package com.xiaomi.micloud.thrift.gallery.facetagging;

import com.xiaomi.micloud.thrift.FieldlessStruct;

public class FaceTaggingResult extends FieldlessStruct<FaceTaggingResult> {
    public FaceTaggingResult() {
    }

    public FaceTaggingResult(FaceTaggingResult other) {
    }

    public FaceTaggingResult deepCopy() {
        return new FaceTaggingResult(this);
    }
}
