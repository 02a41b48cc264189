package com.xiaomi.oga.task;

import android.app.Activity;

/**
 * A HostBoundTask whose host is an activity: a finishing activity gets no result.
 */
public abstract class ActivityTask<A extends Activity, R> extends HostBoundTask<A, R> {

    public ActivityTask(A activity) {
        super(activity);
    }

    protected void onPreRun(A activity) {
    }

    @Override
    protected abstract R doInThread(A activity);

    @Override
    protected void onResult(A activity, R result) {
    }

    @Override
    protected final void onPreRun() {
        A activity = getHost();
        if (activity != null) {
            onPreRun(activity);
        }
    }

    @Override
    protected A getHost() {
        A activity = super.getHost();
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
