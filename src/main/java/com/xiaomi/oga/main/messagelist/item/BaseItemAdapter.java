/*
 * Base for message-list row adapters: subclasses give a view type, create and bind their own
 * holder, while the base keeps the Context used for inflation and a read flag that starts false.
 */
package com.xiaomi.oga.main.messagelist.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class BaseItemAdapter {
    protected Context context;
    protected boolean read = false;

    public BaseItemAdapter(Context context) {
        this.context = context;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isRead() {
        return read;
    }

    public abstract int getViewType();

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder);

}
