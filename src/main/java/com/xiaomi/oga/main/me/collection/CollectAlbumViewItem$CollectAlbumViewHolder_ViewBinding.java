/*
 * Butter Knife binder for CollectAlbumViewHolder. The constructor finds the cover image and the
 * name and count text views in the row layout and assigns them to the holder's fields, and unbind
 * sets those fields back to null. unbind works once per binder; a second call throws
 * IllegalStateException because the target reference has already been cleared.
 */
package com.xiaomi.oga.main.me.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class CollectAlbumViewItem$CollectAlbumViewHolder_ViewBinding implements Unbinder {
    private CollectAlbumViewItem.CollectAlbumViewHolder target;

    @UiThread
    public CollectAlbumViewItem$CollectAlbumViewHolder_ViewBinding(CollectAlbumViewItem.CollectAlbumViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or belongs to a view
        // of another type, so layout changes fail here when the row is bound.
        target.mCover = Utils.findRequiredViewAsType(source, R.id.item_cover, "field 'mCover'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectAlbumViewItem.CollectAlbumViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCover = null;
        target.mName = null;
        target.mCount = null;
    }
}
