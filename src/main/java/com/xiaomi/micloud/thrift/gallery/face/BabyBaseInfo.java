/*
 * Fieldless Thrift struct whose deepCopy builds a new instance, equal to every other one.
 */
package com.xiaomi.micloud.thrift.gallery.face;

import com.xiaomi.micloud.thrift.FieldlessStruct;

public class BabyBaseInfo extends FieldlessStruct<BabyBaseInfo> {
    public BabyBaseInfo() {
    }

    public BabyBaseInfo(BabyBaseInfo other) {
    }

    public BabyBaseInfo deepCopy() {
        return new BabyBaseInfo(this);
    }
}
