/*
 * Binds the login button of a LoginTipsViewHolder and sends its clicks to the holder, then undoes
 * both on unbind. The constructor looks up the required view, casts it to Button and stores it in
 * the holder. It also keeps its own reference so that unbind can clear the listener. unbind may
 * run only once.
 */
package com.xiaomi.oga.main.timeline.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class LoginTipsViewHolder_ViewBinding implements Unbinder {
    private LoginTipsViewHolder target;

    private View loginButtonView;

    @UiThread
    public LoginTipsViewHolder_ViewBinding(final LoginTipsViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onLoginButtonClick'");
        target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
        loginButtonView = view;
        // DebouncingOnClickListener passes only the first of several rapid clicks on to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLoginButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginTipsViewHolder target = this.target;
        // The target is nulled on the first unbind, so a second call ends up here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginButton = null;

        // Removing the listener drops the anonymous class, which holds a reference to the holder.
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
    }
}
