// Stands in for the upload SDK's KssRequestInfo, the same block as UploadRequestInfo.
package com.xiaomi.upload.storage.info;

import com.xiaomi.cloud.file.model.UploadRequestInfo;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class KssRequestInfo extends UploadRequestInfo {
    public KssRequestInfo(File file) throws IOException {
        super(file);
    }

    public JSONObject getData() {
        return toJson();
    }
}
