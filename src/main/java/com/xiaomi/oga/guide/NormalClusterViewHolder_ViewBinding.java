/*
 * Assigns the three views of a NormalClusterViewHolder from its item view by id and type, and
 * unbind clears them. There are no click handlers, so no views need to be kept for detaching
 * listeners.
 */
package com.xiaomi.oga.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class NormalClusterViewHolder_ViewBinding implements Unbinder {
    private NormalClusterViewHolder target;

    @UiThread
    public NormalClusterViewHolder_ViewBinding(NormalClusterViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, so a
        // mismatched layout fails when the holder is created.
        target.picNum = Utils.findRequiredViewAsType(source, R.id.cluster_pic_nums, "field 'picNum'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.cluster_image, "field 'image'", ImageView.class);
        target.chooseView = Utils.findRequiredViewAsType(source, R.id.cluster_choose_view, "field 'chooseView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NormalClusterViewHolder target = this.target;
        // unbind may run once. A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picNum = null;
        target.image = null;
        target.chooseView = null;
    }
}
