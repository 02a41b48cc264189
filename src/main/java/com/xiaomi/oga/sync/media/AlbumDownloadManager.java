/*
 * Downloads a task's media into a local file through a FileTransferClient whose handler is
 * MediaSyncer. The manager is a singleton that init creates once, and getInstance returns null
 * until init has run. Each download runs inside a RetryWrapper. An authentication failure
 * refreshes the cloud token and throws RetriableException with the default delay, so the next
 * attempt uses the new token. An interruption is rethrown and ends the job.
 */
package com.xiaomi.oga.sync.media;

import android.content.Context;

import com.xiaomi.cloud.exception.AuthenticationException;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.cloud.file.model.TransferListener;
import com.xiaomi.cloud.request.CloudApi;
import com.xiaomi.cloud.transfer.FileTransferClient;
import com.xiaomi.oga.sync.request.RetryWrapper;

import java.io.File;

public class AlbumDownloadManager {
    private static AlbumDownloadManager instance = null;

    private Context context;
    private FileTransferClient<UploadTask> downloader;

    private AlbumDownloadManager(Context context) {
        this.context = context;
        downloader = new FileTransferClient<UploadTask>(this.context, new MediaSyncer(context));
    }

    /**
     * Synchronized so that concurrent first calls build only one manager. The context passed on
     * any later call is ignored.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AlbumDownloadManager(context);
        }
    }

    public static AlbumDownloadManager getInstance() {
        return instance;
    }

    /**
     * A task without media info, or a null target file, fails with UnretriableException before any
     * transfer starts. Unlike the upload managers, this method checks no request condition before
     * each attempt.
     */
    public void download(final UploadTask album, final File file, final TransferListener callback) throws UnretriableException, InterruptedException {
        if(album.getMediaInfo() == null) {
            throw new UnretriableException("album is null");
        }
        if(file == null) {
            throw new UnretriableException("file must NOT be null");
        }
        new RetryWrapper() {
            @Override
            protected void doRetriableTask() throws RetriableException, UnretriableException, InterruptedException {
                try {
                    downloader.download(album, file, callback);
                } catch (AuthenticationException e) {
                    CloudApi.refreshToken();
                    throw new RetriableException("donwload error refresh token and retry", RetriableException.DEFAULT_RETRY_DELAY);
                } catch (InterruptedException e) {
                    throw e;
                }
            }
        }.doJob();
    }
}
