// Stands in for the file-transfer SDK's upload request block: {"kss":{"sha1","size"}} of the file.
package com.xiaomi.cloud.file.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadRequestInfo {
    private final JSONObject json = new JSONObject();

    public UploadRequestInfo(File file) throws IOException {
        try {
            json.put("kss", new JSONObject().put("sha1", sha1(file)).put("size", file.length()));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public JSONObject toJson() {
        return json;
    }

    public static String sha1(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
