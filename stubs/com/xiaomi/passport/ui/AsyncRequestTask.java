// Stand-in for the passport SDK's STS request task: fetches a login result off the main thread and
// delivers it (or its failure) on the main thread.
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.os.AsyncTask;

import com.xiaomi.passport.data.StsResult;
import com.xiaomi.sdk.account.data.LoginResult;

public abstract class AsyncRequestTask extends AsyncTask<Void, Void, StsResult> {
    protected final Activity activity;
    protected final String phone;
    protected final String passToken;

    public AsyncRequestTask(Activity activity, String phone, String passToken) {
        this.activity = activity;
        this.phone = phone;
        this.passToken = passToken;
    }

    protected abstract LoginResult fetchStsUrl() throws Exception;

    protected abstract void deliverResult(StsResult result);

    @Override
    protected StsResult doInBackground(Void... voids) {
        try {
            return new StsResult(fetchStsUrl(), null);
        } catch (Exception e) {
            return new StsResult(null, e);
        }
    }

    @Override
    protected void onPostExecute(StsResult result) {
        deliverResult(result);
    }
}
