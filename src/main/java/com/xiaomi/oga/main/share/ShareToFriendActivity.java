/*
 * Fetches a share link for the current baby album on a background thread and opens it in an
 * embedded WebView. onCreate binds the view, sets up the WebView, then starts the fetch behind a
 * wait dialog. The background step builds a share-create request and returns the result's url. It
 * returns null when there is no album or when the request throws one of the caught exceptions. The
 * UI step hides the dialog, then either reports failure and closes, or loads the link and closes
 * the screen two seconds later.
 */
package com.xiaomi.oga.main.share;

import android.accounts.AuthenticatorException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.oga.R;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.ShareCreateResult;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.widget.BaseActivity;

public class ShareToFriendActivity extends BaseActivity {
    private static final String TAG = "OGA:ShareToFriend";
    @BindView(R.id.web)
    WebView mWeb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before configureWebView: the generated binding assigns mWeb from the inflated
        // layout and throws if R.id.web is missing, so mWeb is non-null afterwards.
        ButterKnife.bind(this);

        configureWebView();
        loadShareLink();
    }

    private void configureWebView() {
        // JavaScript is enabled for the loaded share page; the wide viewport and overview mode set
        // below make a page wider than the view scale down to fit its width.
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.clearView();
        mWeb.measure(100, 100);
        mWeb.getSettings().setUseWideViewPort(true);
        mWeb.getSettings().setLoadWithOverviewMode(true);
    }

    private void loadShareLink() {
        UiUtils.showWaitDialog(this);
        new AsyncTask<Void, Void, String>(){

            @Override
            protected String doInBackground(Void... params) {
                BabyAlbumRecord record = BabyAlbumHolder.getInstance().getBabyAlbum();
                // No current album means nothing to share; returning null sends onPostExecute down
                // the failure branch.
                if (record == null) {
                    return null;
                }
                RequestParams request = RequestParams.forShareCreate(
                        ShareToFriendActivity.this,
                        record,
                        RequestParams.SHARE_CREATE_TYPE_RECOMMEND, 0, null);

                String shareUrl = null;
                // Each caught exception is only logged, which leaves shareUrl null so the UI
                // reports failure instead of the task crashing.
                try {
                    ShareCreateResult result = HttpUtil.requestFromXiaomi(request, new ShareCreateResult.ShareCreateResultParser());
                    shareUrl = result.url;
                    Logger.error(TAG, "getting share link from examplecorp " + shareUrl);
                } catch (InterruptedException e) {
                    Logger.error(TAG, "InterruptedException", e);
                } catch (UnretriableException e) {
                    Logger.error(TAG, "UnretriableException", e);
                } catch (RetriableException e) {
                    Logger.error(TAG, "RetriableException", e);
                }

                return shareUrl;
            }

            @Override
            protected void onPostExecute(String shareUrl) {
                Logger.debug(TAG, "share url is " + shareUrl);
                // Runs on the main thread, so the dialog opened in loadShareLink can be dismissed
                // here before either branch finishes the activity.
                UiUtils.dismissProgressDialog();
                if (shareUrl == null) {
                    ToastUtils.showToast(R.string.share_failed);
                    finish();
                    return;
                }
                mWeb.loadUrl(shareUrl);
                // The activity closes 2000 ms after loading starts, whether or not the page has
                // finished loading by then.
                mWeb.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }
        }.execute();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_to_friend;
    }

    @Override
    protected void initViews() {
    }
}
