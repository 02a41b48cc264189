/*
 * Supplies the list's end row: it inflates item_message_list_end into a holder that only wraps the
 * view, reports view type 2, and its bind step returns at once, leaving the inflated layout as it
 * is.
 */
package com.xiaomi.oga.main.messagelist.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.oga.R;

public class EndItemAdapter extends BaseItemAdapter {

    public EndItemAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_message_list_end, parent, false);
        return new EndViewHolder(view);
    }

    @Override
    public int getViewType() {
        // 2 keeps this row apart from message rows (0) and empty rows (1), so each row kind maps
        // to its own view type.
        return 2;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        return;
    }

    private class EndViewHolder extends RecyclerView.ViewHolder {

        public EndViewHolder(View view) {
            super(view);
        }
    }
}
