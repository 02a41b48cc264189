/*
 * Base class for one authorization page: it holds the page's view for the pager adapter and builds
 * the shared page layout. The base class never assigns view, so it stays null unless a subclass
 * sets it, and release clears it again.
 */
package com.xiaomi.oga.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.oga.R;

public abstract class GalleryAuthPage {
    protected View view;

    public View getView() {
        return view;
    }

    /** Inflates the shared page layout with its texts; the button runs the page's action. */
    protected View inflatePage(Context context, int title, int message, int button, View.OnClickListener onClick) {
        // The layout is inflated without a parent and without attaching, because the pager adapter
        // adds the view to its container itself.
        View page = LayoutInflater.from(context).inflate(R.layout.gallery_auth_page, null, false);
        ((TextView) page.findViewById(R.id.auth_title)).setText(title);
        ((TextView) page.findViewById(R.id.auth_message)).setText(message);
        TextView action = (TextView) page.findViewById(R.id.auth_action);
        action.setText(button);
        action.setOnClickListener(onClick);
        return page;
    }

    protected void release() {
        this.view = null;
    }
}
