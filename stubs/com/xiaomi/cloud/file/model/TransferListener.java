// Stands in for the file-transfer SDK's progress listener (bytes done, bytes in all).
package com.xiaomi.cloud.file.model;

public interface TransferListener {
    void onUploadProgress(long bytes, long total);

    void onDownloadProgress(long bytes, long total);
}
