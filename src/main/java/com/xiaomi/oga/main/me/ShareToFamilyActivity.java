/*
 * Shows the current baby album's invite code and shares an album link through two share buttons.
 * onCreate shows a hint and starts a background request for the invite code; when the code arrives
 * it replaces the hint. A share button tap starts a second background request that creates a share
 * link for the current album, then passes that link to ShareManager for the chosen target. Each
 * request is held in its own field, so a newer request, or onDestroy, can cancel the one still
 * running.
 */
package com.xiaomi.oga.main.me;

import android.accounts.AuthenticatorException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.share.ShareManager;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.SecretCodeInfo;
import com.xiaomi.oga.sync.request.SecretToJoinAlbum;
import com.xiaomi.oga.sync.request.ShareCreateResult;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.widget.TitlebarActivity;

public class ShareToFamilyActivity extends TitlebarActivity {

    /**
     * Shows the hint text at 16 sp until requestInviteCode delivers a code, which is then shown at
     * 50 sp.
     */
    private TextView invitationText;
    /**
     * Both task fields keep only the latest task, so that a repeat request or onDestroy can cancel
     * it.
     */
    private AsyncTask inviteCodeTask;
    private AsyncTask shareLinkTask;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Button ids map to a share target: share_wechat gives 1, while share_qq and any other
            // unlisted id give 0; btn_back closes the screen.
            switch (view.getId()){
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.share_wechat:
                    createShareLink(1);
                    break;
                case R.id.share_qq:
                default:
                    createShareLink(0);
            }
        }
    };

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invitationText = (TextView) findViewById(R.id.txt_invitation);
        // TextView.setTextSize(float) takes scaled pixels (sp).
        invitationText.setTextSize(16);
        invitationText.setText(ResourceUtils.getString(R.string.get_invite_code_hint));
        ImageButton wechat = (ImageButton) findViewById(R.id.share_wechat);
        ImageButton qq = (ImageButton) findViewById(R.id.share_qq);

        RelativeLayout actionBar = (RelativeLayout) findViewById(R.id.actionbar);
        ImageButton back = (ImageButton) actionBar.findViewById(R.id.btn_back);
        TextView title = (TextView) actionBar.findViewById(R.id.title);
        title.setText(ResourceUtils.getString(R.string.title_sharetofamily));
        // Starts the background fetch before the buttons get listeners; its result lands in
        // invitationText on the main thread.
        requestInviteCode();
        wechat.setOnClickListener(clickListener);
        qq.setOnClickListener(clickListener);

        back.setOnClickListener(clickListener);
    }

    private void createShareLink(final int shareTo){
        // cancel(true) interrupts the worker thread, and a cancelled AsyncTask skips
        // onPostExecute, so only the link from the most recent tap gets shared.
        if (shareLinkTask != null){
            shareLinkTask.cancel(true);
        }
        shareLinkTask = new AsyncTask<Void, Void, String>() {
            @Override protected String doInBackground(Void... params) {
                BabyAlbumRecord currentBabyAlbum = ShareManager.getCurrentBabyAlbum();
                if(currentBabyAlbum == null) {
                    // This null reaches onPostExecute, which then shares nothing.
                    return null;
                }
                // Builds an album-type share request for the record read on this background
                // thread.
                RequestParams requestParams = RequestParams.forShareCreate(ShareToFamilyActivity.this, currentBabyAlbum, RequestParams.SHARE_CREATE_TYPE_ALBUM, 0, null);
                try {
                    ShareCreateResult result = HttpUtil
                            .requestFromXiaomi(requestParams, new ShareCreateResult.ShareCreateResultParser());
                    Logger.e("ShareToFamily", "getting share link from xiaomi " + result.url);
                    return result.url;
                } catch (InterruptedException e) {
                    Logger.e("ShareToFamily", "InterruptedException", e);
                } catch (UnretriableException e) {
                    Logger.e("ShareToFamily", "UnretriableException", e);
                } catch (RetriableException e) {
                    Logger.e("ShareToFamily", "RetriableException", e);
                }
                // Any request failure ends here, with the same null link as with no album.
                return null;
            }

            @Override protected void onPostExecute(String url) {
                // A null url, from either no current album or a caught request exception, ends in
                // the share_failed toast.
                if (url == null) {
                    ToastUtils.showToast(R.string.share_failed);
                    return;
                }
                onShareLinkReady(url);
            }

            private void onShareLinkReady(String linkUrl) {
                Logger.i("ShareToFamily", "share url is " + linkUrl);
                // shareTo is the value captured from the tapped button: 0 picks shareAlbumToQQ,
                // any other value picks shareAlbumToWechat.
                if (shareTo == 0) {
                    // The current album is read again here on the main thread, not reused from
                    // doInBackground.
                    ShareManager.shareAlbumToQQ(ShareToFamilyActivity.this, linkUrl, ShareManager.getCurrentBabyAlbum());
                } else {
                    ShareManager.shareAlbumToWechat(linkUrl, ShareManager.getCurrentBabyAlbum());
                }
            }
        }.execute();
    }

    private void requestInviteCode() {
        // Cancelling the earlier task keeps two code requests from racing to write invitationText.
        if (inviteCodeTask != null) {
            inviteCodeTask.cancel(true);
        }
        inviteCodeTask = new AsyncTask<Void, Void, String>() {

            @Override protected String doInBackground(Void... params) {
                BabyAlbumRecord currentBabyAlbum = ShareManager.getCurrentBabyAlbum();
                if(currentBabyAlbum == null) {
                    return null;
                }
                // The invite code request is keyed by the album's owner id together with its album
                // id.
                SecretToJoinAlbum secretToJoinAlbum =
                        new SecretToJoinAlbum(currentBabyAlbum.getOwnerId(), currentBabyAlbum.getAlbumId());
                RequestParams request = RequestParams.forGetInviteCode(ShareToFamilyActivity.this, secretToJoinAlbum);
                try {
                    SecretCodeInfo codeInfo = HttpUtil.requestFromXiaomi(request, new SecretCodeInfo.SecretCodeInfoParser());
                    Logger.e("ShareToFamily", "getting request from xiaomi");
                    return codeInfo.code;
                } catch (InterruptedException e) {
                    Logger.e("ShareToFamily", "InterruptedException", e);
                } catch (UnretriableException e) {
                    Logger.e("ShareToFamily", "UnretriableException", e);
                } catch (RetriableException e) {
                    Logger.e("ShareToFamily", "RetriableException", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String code) {
                // A null code means there was no current album or a caught exception;
                // onInviteCodeReady handles both the same way.
                onInviteCodeReady(code);
            }

            private void onInviteCodeReady(String code) {
                // no code yet: request it again
                if (code == null) {
                    // Each retry replaces inviteCodeTask, so the loop runs until a code arrives or
                    // onDestroy cancels the current task.
                    requestInviteCode();
                } else {
                    // Switches from the 16 sp hint size to 50 sp for the code itself.
                    invitationText.setTextSize(50);
                    invitationText.setText(code);
                }
            }
        }.execute();
    }

    @Override public int getLayoutId() {
        return R.layout.me_share_to_family;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops either task's onPostExecute from touching views or starting shares
        // after the activity is gone.
        if(inviteCodeTask != null) {
            inviteCodeTask.cancel(true);
        }
        if(shareLinkTask != null) {
            shareLinkTask.cancel(true);
        }
    }
}
