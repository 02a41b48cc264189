/*
 * Supplies the message list's empty row: it inflates item_message_list_empty into a holder that
 * only wraps the view, reports view type 1, and its bind step does nothing, so the inflated layout
 * is shown unchanged.
 */
package com.xiaomi.oga.main.messagelist.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.oga.R;

public class EmptyItemAdapter extends BaseItemAdapter {

    public EmptyItemAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_message_list_empty, parent, false);
        return new EmptyViewHolder(view);
    }

    @Override
    public int getViewType() {
        // 1 sits between the message row's 0 and the end row's 2, so each of the three row kinds
        // has its own view type.
        return 1;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        return;
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View view) {
            super(view);
        }
    }
}
