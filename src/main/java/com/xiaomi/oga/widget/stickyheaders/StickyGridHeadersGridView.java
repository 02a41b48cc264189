/*
 * Shows a grid inside a ListView by wrapping the given adapter in RowAdapter, which cuts the items
 * into header rows and rows of up to numColumns items. Each item row is a horizontal LinearLayout
 * of equal-width cells filled with the wrapped adapter's own views. Sections come from
 * StickyHeadersAdapter header ids; any other adapter gives one section with no header row. The row
 * list is rebuilt whenever the wrapped adapter reports a change.
 */
package com.xiaomi.oga.widget.stickyheaders;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A grid of numColumns cells per row under section headers, laid out as a list of rows: a
 * StickyHeadersAdapter's sections each start with their header row. Headers scroll with the rows.
 */
public class StickyGridHeadersGridView extends ListView {
    private int numColumns = 1;
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean headersSticky;

    public StickyGridHeadersGridView(Context context) {
        super(context);
        setDividerHeight(0);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDividerHeight(0);
        // obtainStyledAttributes expects attribute ids in ascending order, so the array is sorted
        // and each wanted id's index is found again by binary search.
        int[] wanted = {android.R.attr.numColumns, android.R.attr.horizontalSpacing, android.R.attr.verticalSpacing};
        int[] sorted = wanted.clone();
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        // Missing or below-one column counts are clamped to 1, so the row loop in build always
        // advances.
        numColumns = Math.max(1, a.getInt(Arrays.binarySearch(sorted, wanted[0]), 1));
        horizontalSpacing = a.getDimensionPixelSize(Arrays.binarySearch(sorted, wanted[1]), 0);
        verticalSpacing = a.getDimensionPixelSize(Arrays.binarySearch(sorted, wanted[2]), 0);
        a.recycle();
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setAreHeadersSticky(boolean sticky) {
        headersSticky = sticky;
    }

    public boolean areHeadersSticky() {
        return headersSticky;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
    }

    /** Rows over the grid adapter: {start, end} of a run of items, or {start, -1} for a header. */
    private class RowAdapter extends BaseAdapter {
        private final ListAdapter items;
        private final List<int[]> rows = new ArrayList<>();

        RowAdapter(ListAdapter items) {
            this.items = items;
            // Rows are rebuilt before notifying, so the ListView then asks for counts and views
            // against the new row list.
            items.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    build();
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    build();
                    notifyDataSetInvalidated();
                }
            });
            build();
        }

        /**
         * Sections are runs of equal header id. With header ids A, A, A, B, B and two columns this
         * yields {0,-1}, {0,2}, {2,3}, {3,-1}, {3,5}; without a StickyHeadersAdapter the same five
         * items give {0,2}, {2,4}, {4,5}, and zero items give no rows.
         */
        private void build() {
            rows.clear();
            StickyHeadersAdapter sections = items instanceof StickyHeadersAdapter ? (StickyHeadersAdapter) items : null;
            int count = items.getCount();
            int start = 0;
            while (start < count) {
                int end = start + 1;
                // Only consecutive positions are compared, so an id that reappears after a
                // different id starts a new section with its own header.
                while (sections != null && end < count && sections.getHeaderId(end) == sections.getHeaderId(start)) {
                    end++;
                }
                if (sections == null) {
                    end = count;
                } else {
                    rows.add(new int[]{start, -1});
                }
                for (int i = start; i < end; i += numColumns) {
                    rows.add(new int[]{i, Math.min(end, i + numColumns)});
                }
                start = end;
            }
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is a header holder and type 1 an item row, so the ListView only offers a
            // recycled view to a row of the same kind.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position)[1] < 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] row = rows.get(position);
            Context context = parent.getContext();
            if (row[1] < 0) {
                // The previous header is offered to getHeaderView for reuse, and the holder's
                // child is swapped only when a different view comes back; a null result leaves the
                // holder empty.
                FrameLayout holder = convertView instanceof FrameLayout ? (FrameLayout) convertView : new FrameLayout(context);
                View old = holder.getChildCount() > 0 ? holder.getChildAt(0) : null;
                View header = ((StickyHeadersAdapter) items).getHeaderView(row[0], old, holder);
                if (header != old) {
                    holder.removeAllViews();
                    if (header != null) {
                        holder.addView(header);
                    }
                }
                return holder;
            }
            LinearLayout line = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(context);
            // Bottom padding gives the gap between rows; new cells get weight 1 with zero base
            // width so columns share the width equally, and each column after the first gets a
            // left margin of horizontalSpacing.
            line.setPadding(0, 0, 0, verticalSpacing);
            for (int c = 0; c < numColumns; c++) {
                FrameLayout cell;
                if (c < line.getChildCount()) {
                    cell = (FrameLayout) line.getChildAt(c);
                } else {
                    cell = new FrameLayout(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                    lp.leftMargin = c == 0 ? 0 : horizontalSpacing;
                    line.addView(cell, lp);
                }
                int item = row[0] + c;
                View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
                // Columns past the row's end are emptied but kept, so a short last row still
                // splits its width into numColumns and its items line up with the rows above.
                if (item >= row[1]) {
                    cell.removeAllViews();
                    continue;
                }
                // The cell tag records the item view type its child was made for; on a mismatch no
                // old view is offered, so the wrapped adapter never gets a view of another type to
                // recycle.
                if (old != null && !Integer.valueOf(items.getItemViewType(item)).equals(cell.getTag())) {
                    old = null;
                }
                View view = items.getView(item, old, cell);
                cell.setTag(items.getItemViewType(item));
                // A recycled view returned unchanged stays in place; any other view replaces the
                // cell content at full cell width.
                if (view != old) {
                    cell.removeAllViews();
                    cell.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            }
            // A recycled row built for more columns drops its extra cells so the count matches
            // numColumns.
            while (line.getChildCount() > numColumns) {
                line.removeViewAt(line.getChildCount() - 1);
            }
            return line;
        }
    }
}
