/*
 * Second page of the gallery access flow. requestTicket stores the phone number, shows it and asks
 * GalleryAuthHelper to send a code. The code field verifies automatically once it holds four
 * characters, whether typed, pasted or set through fillDigits. A successful check stores the
 * gallery grant in AppPrefs before calling the flow's callback; a failed check clears the field
 * and shows a toast. requestTicket must be called with a number before verification or resending
 * can use one.
 */
package com.xiaomi.oga.gallery;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.task.BooleanResultCallback;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.widget.CustomViewPager;

/**
 * Page 1: sends a code to the account's phone and verifies the four digits typed or pasted in.
 * A verified code grants the gallery and moves on.
 */
public class GalleryAuth2 extends GalleryAuthPage {
    private final Context context;
    private final GalleryAuthCallback callback;
    private final EditText codeInput;
    /**
     * Stays null until requestTicket receives a non-null number; the resend button and verify both
     * read it.
     */
    private String phoneNumber;

    public GalleryAuth2(Context context, CustomViewPager pager, GalleryAuthCallback callback) {
        this.context = context;
        this.callback = callback;
        view = inflatePage(context, R.string.gallery_auth_code_title, R.string.gallery_auth_code_message,
                R.string.gallery_auth_resend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resend reuses the last stored number, so it does nothing before the
                        // first requestTicket.
                        requestTicket(phoneNumber);
                    }
                });
        codeInput = (EditText) view.findViewById(R.id.auth_code);
        codeInput.setVisibility(View.VISIBLE);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Verification starts whenever the text reaches exactly four characters; longer or
                // shorter input waits.
                if (s.length() == 4) {
                    verify(s.toString());
                }
            }
        });
    }

    public void requestTicket(String phoneNumber) {
        // A null number is ignored and leaves any earlier number and display unchanged.
        if (phoneNumber == null) {
            return;
        }
        this.phoneNumber = phoneNumber;
        ((TextView) view.findViewById(R.id.auth_phone)).setText(phoneNumber);
        GalleryAuthHelper.sendPhoneCode(phoneNumber, new BooleanResultCallback() {
            @Override
            public void onResult(boolean success) {
                // Only failure to send is reported; a successful send shows nothing.
                if (!success) {
                    ToastUtils.showToast(R.string.gallery_auth_send_failed);
                }
            }
        });
    }

    public void fillDigits(String code) {
        // Setting the text fires the watcher, so four digits set here start verification just as
        // if they were typed.
        codeInput.setText(code);
    }

    private void verify(String code) {
        GalleryAuthHelper.verifyPhoneCode(phoneNumber, code, new BooleanResultCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // The grant is saved before the callback so the stored state is already set
                    // when the flow moves on.
                    AppPrefs.setGalleryGranted(context, true);
                    callback.onAction();
                } else {
                    // Clearing the field fires the watcher with length 0, so no further
                    // verification runs until four new characters are entered.
                    codeInput.setText("");
                    ToastUtils.showToast(R.string.gallery_auth_code_wrong);
                }
            }
        });
    }
}
