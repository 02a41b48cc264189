/*
 * Butter Knife binder for the activity's ActionBar holder. It finds the back button and the title
 * inside the source view, which MyCollectAlbumListActivity passes as its title bar layout, and
 * unbind clears both fields once. Calling unbind again throws IllegalStateException.
 */
package com.xiaomi.oga.main.me.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class MyCollectAlbumListActivity$ActionBar_ViewBinding implements Unbinder {
    private MyCollectAlbumListActivity.ActionBar target;

    @UiThread
    public MyCollectAlbumListActivity$ActionBar_ViewBinding(MyCollectAlbumListActivity.ActionBar target, View source) {
        this.target = target;

        // Lookups are scoped to source, so both ids must exist inside the title bar view, not just
        // somewhere in the activity.
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCollectAlbumListActivity.ActionBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
        target.mTitle = null;
    }
}
