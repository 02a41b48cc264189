// Stands in for the file-transfer SDK's FileTransferClient. Upload: create (handler) -> the file's
// bytes to the blob url the create answer names (data.kss.uploadUrl) -> commit (handler) with the
// blob store's token. Download: the handler's media call -> bytes from data.kss.downloadUrl.
package com.xiaomi.cloud.transfer;

import android.content.Context;

import com.xiaomi.cloud.exception.AuthenticationException;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.cloud.file.model.TransferListener;
import com.xiaomi.upload.storage.info.CommitStorageInfo;
import com.xiaomi.upload.storage.info.KssRequestInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

import org.json.JSONException;
import org.json.JSONObject;

public class FileTransferClient<T> {
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
    private final FileTransferHandler handler;

    public FileTransferClient(Context context, FileTransferHandler handler) {
        this.handler = handler;
    }

    public T upload(T task, final File file, final TransferListener listener)
            throws AuthenticationException, RetriableException, UnretriableException, InterruptedException {
        KssRequestInfo info;
        try {
            info = new KssRequestInfo(file);
        } catch (IOException e) {
            throw new UnretriableException(e);
        }
        JSONObject created = handler.executeRequestUpload(task, info);
        if (created == null) {
            throw new RetriableException("no create answer", RetriableException.NETWORK_RETRY_DELAY);
        }
        Object done = handler.handleRequestUploadResult(task, created);
        if (done != null) {
            progress(listener, true, file.length(), file.length());
            return task;
        }
        String uploadUrl = kssField(created, "uploadUrl");
        final long total = file.length();
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return total;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buf = new byte[16 * 1024];
                    long sent = 0;
                    for (int n; (n = in.read(buf)) > 0; ) {
                        sink.write(buf, 0, n);
                        sent += n;
                        progress(listener, true, sent, total);
                    }
                }
            }
        };
        String commitToken;
        try (Response response = HTTP.newCall(new Request.Builder().url(uploadUrl).put(body).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new UnretriableException("blob upload failed: " + response.code());
            }
            commitToken = new JSONObject(response.body().string()).getString("commit");
        } catch (IOException e) {
            checkInterrupt();
            throw new RetriableException("blob upload: " + e, RetriableException.NETWORK_RETRY_DELAY);
        } catch (JSONException e) {
            throw new UnretriableException(e);
        }
        CommitStorageInfo commit = new CommitStorageInfo(commitToken);
        JSONObject committed = handler.executeCommitUpload(task, commit);
        if (committed == null || handler.handleCommitUploadResult(task, committed) == null) {
            throw new UnretriableException("commit failed: " + committed);
        }
        return task;
    }

    public T download(T task, File file, TransferListener listener)
            throws AuthenticationException, RetriableException, UnretriableException, InterruptedException {
        JSONObject res = handler.executeRequestDownload(task);
        if (!handler.handleRequestDownloadResult(task, res)) {
            throw new UnretriableException("download refused: " + res);
        }
        String url = kssField(res, "downloadUrl");
        try (Response response = HTTP.newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (!response.isSuccessful()) {
                throw new UnretriableException("blob download failed: " + response.code());
            }
            long total = response.body().contentLength();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[16 * 1024];
                long got = 0;
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    got += n;
                    progress(listener, false, got, total < 0 ? got : total);
                }
            }
        } catch (IOException e) {
            checkInterrupt();
            throw new RetriableException("blob download: " + e, RetriableException.NETWORK_RETRY_DELAY);
        }
        return task;
    }

    private static String kssField(JSONObject res, String name) throws UnretriableException {
        try {
            return res.getJSONObject("data").getJSONObject("kss").getString(name);
        } catch (JSONException e) {
            throw new UnretriableException(res.toString());
        }
    }

    private static void progress(TransferListener listener, boolean up, long done, long total) {
        if (listener == null) {
            return;
        }
        if (up) {
            listener.onUploadProgress(done, total);
        } else {
            listener.onDownloadProgress(done, total);
        }
    }

    private static void checkInterrupt() throws InterruptedException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
    }
}
