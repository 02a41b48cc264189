/*
 * Lets a RecyclerView adapter keep one selected position. The adapter calls bindItem from its bind
 * step, attaches the helper to the list so selection changes can refresh rows, and gets a callback
 * on each selection. A negative selected value means nothing is selected.
 */
package com.xiaomi.oga.collage.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list with one selected item. SelectionHelper keeps the position, marks the bound item views
 * selected, handles their taps and reports each new selection.
 */
public interface Selectable {
    int getSelectedCount();

    interface OnSelectionListener {
        void onSelected(int position);
    }

    /**
     * Only the latest selected position is stored; the helper holds no list of its own and reaches
     * the adapter only through the attached RecyclerView.
     */
    class SelectionHelper {
        private int selected;
        private final OnSelectionListener listener;
        private RecyclerView recyclerView;

        public SelectionHelper(int selected, OnSelectionListener listener) {
            this.selected = selected;
            this.listener = listener;
        }

        public void bindItem(final RecyclerView.ViewHolder holder, final int position) {
            // The selected flag is set on every bind, so recycled views never keep a stale
            // selection state.
            holder.itemView.setSelected(position == selected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not at bind time, so it stays
                    // right after items move; a view with no current adapter position gives a
                    // negative value, which select ignores.
                    select(holder.getAdapterPosition());
                }
            });
        }

        public void select(int position) {
            // Negative positions, including the adapter's no-position value, are ignored, so a
            // negative selection can only come from the constructor.
            if (position < 0) {
                return;
            }
            int old = selected;
            selected = position;
            // The old and the new rows are both rebound so their selected flags update;
            // reselecting the same row notifies it twice, and with no attached list or adapter
            // only the stored position changes.
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyItemChanged(old);
                recyclerView.getAdapter().notifyItemChanged(position);
            }
            if (listener != null) {
                // The listener is called even when the position is unchanged.
                listener.onSelected(position);
            }
        }

        public int getSelectedCount() {
            // Gives 1 when a position is held and 0 when the stored value is negative.
            return selected >= 0 ? 1 : 0;
        }

        public void attachTo(RecyclerView view) {
            recyclerView = view;
        }

        public void detachFrom(RecyclerView view) {
            // Detaching a list that is not the attached one leaves the current attachment in
            // place.
            if (recyclerView == view) {
                recyclerView = null;
            }
        }
    }
}
