/*
 * Gson-mapped face-cluster fetch result with a watermark and changed flag, plus a nested parser
 * that builds it from the response's data object. A missing or non-object data becomes
 * UnretriableException carrying the full response text.
 */
package com.xiaomi.oga.sync.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.sync.request.defs.BabyFaceCluster;
import com.xiaomi.oga.sync.task.JsonParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceFetchResult {
    @SerializedName("watermark")
    public long watermark;
    @SerializedName("changed")
    public boolean changed;
    @SerializedName("clusters")
    public List<BabyFaceCluster> clusters;

    public static class FaceFetchParser implements JsonParser<FaceFetchResult> {
        @Override
        public FaceFetchResult parse(JSONObject result) throws UnretriableException {
            try {
                // Keys absent from data leave watermark at 0, changed false and clusters null.
                JSONObject dataJson = result.getJSONObject("data");
                Gson gson = new Gson();
                return gson.fromJson(dataJson.toString(), FaceFetchResult.class);
            } catch (JSONException e) {
                throw new UnretriableException(result.toString());
            }
        }
    }
}
