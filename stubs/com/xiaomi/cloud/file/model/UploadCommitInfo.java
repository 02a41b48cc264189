// Stands in for the file-transfer SDK's commit block: {"kss":{"commit":<token the blob store returned>}}.
package com.xiaomi.cloud.file.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCommitInfo {
    private final JSONObject json = new JSONObject();

    public UploadCommitInfo(String commitToken) {
        try {
            json.put("kss", new JSONObject().put("commit", commitToken));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject toJson() {
        return json;
    }
}
