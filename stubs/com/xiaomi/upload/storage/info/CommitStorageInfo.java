// Stands in for the upload SDK's CommitStorageInfo, the same block as UploadCommitInfo.
package com.xiaomi.upload.storage.info;

import com.xiaomi.cloud.file.model.UploadCommitInfo;

import org.json.JSONObject;

public class CommitStorageInfo extends UploadCommitInfo {
    public CommitStorageInfo(String commitToken) {
        super(commitToken);
    }

    public JSONObject getStorageData() {
        return toJson();
    }
}
