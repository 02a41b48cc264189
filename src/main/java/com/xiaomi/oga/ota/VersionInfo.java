/*
 * Gson model of the version index. It holds a map from string keys to VersionElement entries. Each
 * entry carries a download url, a version string, a size string and an array of Note objects whose
 * data field holds the text.
 */
package com.xiaomi.oga.ota;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class VersionInfo {
    public Map<String, VersionElement> map;

    public static class VersionElement {

        @SerializedName("url")
        public String url;
        @SerializedName("note")
        public Note[] note;
        @SerializedName("version")
        public String version;
        @SerializedName("size")
        public String size;

        @Override
        public String toString() {
            // note is an array, so this prints the array reference rather than its contents, and
            // size is not included.
            return "VersionElement{" +
                    "url='" + url + '\'' +
                    ", note='" + note + '\'' +
                    ", version='" + version + '\'' +
                    '}';
        }
    }
    public static class Note {
        @SerializedName("data")
        public String data;

    }

    @Override
    public String toString() {
        return "VersionInfo{" +
                "map=" + map +
                '}';
    }
}
