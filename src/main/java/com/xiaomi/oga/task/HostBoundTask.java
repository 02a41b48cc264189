package com.xiaomi.oga.task;

import com.xiaomi.oga.util.MainThreadHandler;

import java.lang.ref.WeakReference;

/**
 * A task whose work and result belong to a host that it holds weakly: once the host is gone,
 * nothing more is delivered to it.
 */
public abstract class HostBoundTask<H, R> extends SimpleTask<R> {
    private final WeakReference<H> hostRef;

    public HostBoundTask(H host) {
        hostRef = new WeakReference<>(host);
    }

    protected H getHost() {
        return hostRef.get();
    }

    protected abstract R doInThread(H host);

    protected void onResult(H host, R result) {
    }

    protected void onProgressPublished(H host, DownloadProgress progress) {
    }

    protected void publishTaskProgress(final DownloadProgress progress) {
        MainThreadHandler.getMainHandler().post(() -> {
            H host = getHost();
            if (host != null && !isCancelled()) {
                onProgressPublished(host, progress);
            }
        });
    }

    @Override
    protected final R compute() {
        H host = getHost();
        return host == null ? null : doInThread(host);
    }

    @Override
    protected final void onResult(R result) {
        H host = getHost();
        if (host != null) {
            onResult(host, result);
        }
    }
}
