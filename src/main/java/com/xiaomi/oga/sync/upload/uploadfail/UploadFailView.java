/*
 * Callbacks a presenter uses to report loaded items, load failure or submission.
 */
package com.xiaomi.oga.sync.upload.uploadfail;

import java.util.List;

public interface UploadFailView {
    void onDataReady(List<UploadItem> uploadItems);

    void onLoadFailed();

    void onUploadsSubmitted();
}
