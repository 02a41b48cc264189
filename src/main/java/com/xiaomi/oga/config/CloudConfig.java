/*
 * Gson-mapped cloud config response carrying an eTag, a configs text in Java properties format, a
 * modified flag and a timestamp.
 */
package com.xiaomi.oga.config;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

public class CloudConfig {
    @SerializedName("eTag")
    String eTag;

    @SerializedName("configs")
    String configs;

    @SerializedName("modified")
    boolean modified;

    @SerializedName("timestamp")
    long timestamp;

    public String getETag() {
        return eTag;
    }

    public String getConfigs() {
        return configs;
    }

    /**
     * Reparses the whole configs text on every call; with "a=1\nb=2" and key "b" it returns "2".
     * It returns null when configs is null, the key is absent or reading fails.
     */
    public String getConfig(String key) {
        if (configs == null)
            return null;

        Properties properties = new Properties();
        try {
            properties.load(new StringReader(configs));
            return (String) properties.get(key);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean isModified() {
        return modified;
    }

    @Override
    public String toString() {
        return "CloudConfig{" +
                "eTag='" + eTag + '\'' +
                ", configs=" + configs +
                ", modified=" + modified +
                ", timestamp=" + timestamp +
                '}';
    }
}
