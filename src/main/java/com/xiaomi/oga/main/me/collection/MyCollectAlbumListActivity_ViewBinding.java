/*
 * Butter Knife binder for MyCollectAlbumListActivity. It assigns the title bar layout field and
 * wires the back button to onClickBack through a debouncing listener, keeping a reference to the
 * button so that unbind can detach the listener. unbind clears the field and the listener once; a
 * second call throws IllegalStateException.
 */
package com.xiaomi.oga.main.me.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.widget.OgaBaseTitlebar;

public class MyCollectAlbumListActivity_ViewBinding implements Unbinder {
    private MyCollectAlbumListActivity target;

    /**
     * Kept only so that unbind can remove the click listener.
     */
    private View backButton;

    @UiThread
    public MyCollectAlbumListActivity_ViewBinding(final MyCollectAlbumListActivity target, View source) {
        this.target = target;

        target.mActionBarLayout = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBarLayout'", OgaBaseTitlebar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
        backButton = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onClickBack,
        // and therefore finish, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCollectAlbumListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBarLayout = null;

        // The listener is removed before the reference is dropped, so the button no longer holds
        // on to the activity.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
