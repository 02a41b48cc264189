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
        if (activity != null && !activity.isFinishing()) {
            onPreRun(activity);
        }
    }

    /** The work also runs for an activity that is finishing (a save started as it closes). */
    @Override
    protected void onPostExecute(R result) {
        A activity = getHost();
        if (activity != null && !activity.isFinishing()) {
            super.onPostExecute(result);
        }
    }
}
