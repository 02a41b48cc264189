package com.xiaomi.oga.gallery;

import android.view.View;

public abstract class GalleryAuthPage {
    protected View view;

    public View getView() {
        return view;
    }

    /**
     * Drops the view reference. The activity calls this from onDestroy.
     */
    protected void release() {
        this.view = null;
    }
}
