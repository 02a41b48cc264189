/*
 * Lets a user type an invite code and join the album it refers to. Submit checks that the field is
 * not empty and that the user is logged in; if not logged in it opens the login screen, and
 * onActivityResult retries the check once login is done. VerifyInviteCodeTask sends the code to
 * the server on a thread-pool executor and reads the response on the main thread. A good response
 * starts album and media sync and sets joinSucceeded. After that, the next AlbumUploadTask event
 * closes the screen with RESULT_OK.
 */
package com.xiaomi.oga.main.me;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.R;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.scan.FileObserverService;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.upload.task.AlbumUploadTask;
import com.xiaomi.oga.task.ThreadPoolManager;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.widget.TitlebarActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TypeInvitationActivity extends TitlebarActivity {

    /**
     * The sign-extending shift keeps the top 16 bits of the string's hash, so the value always
     * lies between -32768 and 32767.
     */
    public static final int BABY_INVITATION_KEY = "baby_inviation".hashCode() >> 16;

    @BindView(R.id.ed_name) EditText mEditInvitationCode;
    @BindView(R.id.title) TextView titleView;

    /**
     * This flag gates onSyncAlbumFinish. Only joinAlbumFromResponse and onJoinSucceeded set it.
     */
    private boolean joinSucceeded = false;
    /**
     * Stays 0 unless joinAlbumFromResponse stores an id; org.json optLong also yields 0 when
     * albumId is absent.
     */
    private long joinedAlbumId;

    @Override public int getLayoutId() {
        return R.layout.me_invitation_code;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText(ResourceUtils.getString(R.string.btn_invitation));
    }

    @OnClick(R.id.btn_ok) void submit() {
       String code = mEditInvitationCode.getText().toString();
       if (CollectionUtils.isEmpty(code)) {
           ToastUtils.showToast(R.string.type_invite_code_empty);
       } else if (!AppPrefs.isLoggedIn(this)) {
           Intent intent = new Intent(this, OgaLoginActivity.class);
           intent.putExtra("next_activity", 1);
           CommonUtils.startActivity(this, intent, false, 0);
       } else {
           // Runs on ThreadPoolManager's default executor, not the serial AsyncTask executor, so
           // it does not queue behind other AsyncTasks.
           new VerifyInviteCodeTask().executeOnExecutor(ThreadPoolManager.getDefaultExecutor(), code);
       }
    }

    @OnClick(R.id.btn_back) void back() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(this, "Get back from Login result : %s", resultCode);
        mEditInvitationCode.clearFocus();
        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(mEditInvitationCode.getWindowToken(), 0);
        if (AppPrefs.isLoggedIn(this)) {
            String code = mEditInvitationCode.getText().toString();
            Logger.i(this, "Start verify code");
            new VerifyInviteCodeTask().executeOnExecutor(ThreadPoolManager.getDefaultExecutor(), code);
        }
    }

    /**
     * doInBackground runs the network call off the main thread and onPostExecute handles the
     * result on it; any failure comes through as null.
     */
    private class VerifyInviteCodeTask extends AsyncTask<String, Void, JSONObject> {
        @Override protected JSONObject doInBackground(String... params) {
            return verifyInviteCode(params);
        }

        @Override protected void onPostExecute(JSONObject jsonObject) {
            handleVerifyResult(jsonObject);
        }

        protected JSONObject verifyInviteCode( String... params) {
            String secretCode = params[0];
            // Stops FileObserverService on each attempt, before the request is sent and whether or
            // not it later succeeds.
            FileObserverService.stop(TypeInvitationActivity.this);

            RequestParams request = RequestParams.forVerifyInviteCode(TypeInvitationActivity.this, secretCode);
            try {
                // With a null parser, requestFromXiaomi returns the raw response string, which is
                // then parsed here.
                String jsonResponse = HttpUtil.requestFromXiaomi(request, null);
                // Throws JSONException if the body is not JSON or has no "data" object; that is
                // caught below and ends as null.
                return new JSONObject(jsonResponse).getJSONObject("data");
            } catch (InterruptedException e) {
                Logger.e("TypeInvitation", "InterruptedException", e);
            } catch (UnretriableException e) {
                Logger.e("TypeInvitation", "UnretriableException", e);
            } catch (RetriableException e) {
                Logger.e("TypeInvitation", "RetriableException", e);
            } catch (JSONException e) {
                Logger.e("TypeInvitation", "JSONException", e);
            }
            return null;
        }

        protected void handleVerifyResult(JSONObject jsonDataObject) {
            if (jsonDataObject != null){
                Logger.d("TypeInvitation", "do for invitation result %s", jsonDataObject);
                // optBoolean gives false when "success" is missing, so such a reply takes the
                // error-code branch.
                if (jsonDataObject.optBoolean("success")) {
                    joinAlbumFromResponse(jsonDataObject);
                } else {
                    String errorCode = jsonDataObject.optString("errorCode");
                    Logger.w(this, "invitation error: %s",errorCode);
                    // contains matches any error string that includes 86011, not only an exact
                    // match.
                    if (errorCode != null && errorCode.contains("86011")) { // code for already join the album
                        // This path syncs all albums and leaves joinedAlbumId unchanged, so
                        // onSyncAlbumFinish skips the single-album media sync.
                        onJoinSucceeded();
                        ToastUtils.showToast(R.string.type_invite_code_baby_invited);
                    } else {
                        ToastUtils.showToast(R.string.type_invite_code_wrong);
                    }
                }
            } else {
                // Network failures and unparseable replies both reach this toast, because
                // verifyInviteCode returns null for each.
                ToastUtils.showToast(R.string.network_error);
            }
        }
    }


    /**
     * Reads the album id at data.secretInfo.joinAlbumExtra.albumId; if either nested object is
     * missing it shows the wrong-code toast and leaves joinSucceeded false.
     */
    private void joinAlbumFromResponse(JSONObject jsonDataObject) {
        JSONObject secretInfo = jsonDataObject.optJSONObject("secretInfo");
        if (secretInfo == null) {
            ToastUtils.showToast(R.string.type_invite_code_wrong);
            Logger.e("TypeInvitation", "invitation return message has none secret info");
            return;
        }

        JSONObject joinAlbumExtra = secretInfo.optJSONObject("joinAlbumExtra");
        if (joinAlbumExtra == null) {
            ToastUtils.showToast(R.string.type_invite_code_wrong);
            Logger.e("TypeInvitation", "invitation return message has none extra info");
            return;
        }

        joinedAlbumId = joinAlbumExtra.optLong("albumId");
        Logger.i("TypeInvitation", "type invitation joining album %s", joinedAlbumId);

        // Starts the invite for the album, then a media sync for the same album id.
        OgaSyncService.inviteAlbum(this, joinedAlbumId);
        OgaSyncService.syncMedias(this, joinedAlbumId);

        EventBusProvider.getEventBus().post(new CoverPathHolder("success"));

        // Set only after both sync calls and the event post, so the next AlbumUploadTask event can
        // finish the activity.
        joinSucceeded =  true;
    }

    private void onJoinSucceeded() {
        OgaSyncService.syncAlbums(this);

        EventBusProvider.getEventBus().post(new CoverPathHolder("success"));

        joinSucceeded =  true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncAlbumFinish(AlbumUploadTask uploadTask) {
        if (joinSucceeded) {
            if (joinedAlbumId != 0) {
                OgaSyncService.syncMedias(this, joinedAlbumId);
            }
            setResult(RESULT_OK);
            finish();
        }
    }
}
