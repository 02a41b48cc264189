package com.xiaomi.oga.widget.stickyheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Items grouped in sections: consecutive positions with the same header id share one header.
 */
public interface StickyHeadersAdapter extends ListAdapter {
    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
