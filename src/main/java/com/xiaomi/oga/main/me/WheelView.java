/*
 * A ScrollView holding one vertical column of fixed-height TextView rows, with OFFSET blank rows
 * at the top and bottom so that the first and last items can also sit in the middle of the visible
 * rows. setItems rebuilds the column and reselects. select clamps an index, recolours the rows and
 * scrolls so that the chosen item lines up with the middle row. onScrollChanged debounces
 * scrolling into the snap runnable, which rounds the scroll position to the nearest row and
 * selects it with notification. onMeasure always forces the height to exactly ROWS rows.
 */
package com.xiaomi.oga.main.me;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the item in the middle row is the selection, which snaps to a row when a
 * scroll ends. Listeners get the index counted from 1 (as in the wheel's visible offset).
 */
public class WheelView extends ScrollView {
    /**
     * With OFFSET 1, ROWS is 2*1+1 = 3 visible rows, and the middle one holds the selection.
     */
    private static final int OFFSET = 1;
    private static final int ROWS = OFFSET * 2 + 1;

    public static class OnWheelViewListener {
        public void onChanged(int index, String item) {
        }
    }

    private final LinearLayout column;
    private final List<String> items = new ArrayList<>();
    /**
     * 40dp converted to pixels once, and used both for each row's height and for all the scroll
     * arithmetic.
     */
    private int itemHeight;
    /**
     * A 0-based index into items; only the listener call adds OFFSET to it.
     */
    private int selectedIndex;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
    }

    public void setItems(List<String> newItems) {
        List<String> copy = new ArrayList<>(newItems);
        items.clear();
        items.addAll(copy);
        column.removeAllViews();
        for (int i = 0; i < OFFSET; i++) {
            column.addView(row(""));
        }
        for (String item : items) {
            column.addView(row(item));
        }
        for (int i = 0; i < OFFSET; i++) {
            column.addView(row(""));
        }
        setMinimumHeight(itemHeight * ROWS);
        // Keeps the old selection when it is still in range, else takes the last item: a
        // selectedIndex of 5 with 3 new items becomes 2. Because notify is false, no listener call
        // is made here.
        select(Math.min(selectedIndex, Math.max(0, items.size() - 1)), false);
    }

    private TextView row(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    public void setSeletion(int position) {
        select(position, true);
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    public String getSeletedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing on an empty list. Child i of the column shows item i-OFFSET, so the highlighted
     * child is index+OFFSET. Scrolling to index*itemHeight puts that item in the middle row: with
     * 40px rows, index 2 scrolls to 80, which leaves the blank row and items 0 and 1 above the
     * window and item 2 in the middle.
     */
    private void select(int position, boolean notify) {
        if (items.isEmpty()) {
            return;
        }
        int index = Math.max(0, Math.min(position, items.size() - 1));
        boolean changed = index != selectedIndex;
        selectedIndex = index;
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TextView) column.getChildAt(i)).setTextColor(i == index + OFFSET ? Color.BLACK : Color.GRAY);
        }
        // Posted so the scroll runs after the new rows have been laid out; scrolling before layout
        // could be clamped to a shorter content height.
        post(() -> scrollTo(0, selectedIndex * itemHeight));
        // Fires only when the index really changed. This select's own scrollTo triggers
        // onScrollChanged and then snap again, but that second pass picks the same index and stays
        // silent.
        if (notify && changed && listener != null) {
            listener.onChanged(selectedIndex + OFFSET, items.get(selectedIndex));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored, so the wheel is always exactly three rows high.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * ROWS, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every scroll event reschedules the snap, so it runs only once scrolling has been quiet
        // for 100ms.
        removeCallbacks(snap);
        postDelayed(snap, 100);
    }

    /**
     * Rounds to the nearest row: a scrollY of 70 with 40px rows gives 1.75, which rounds to index
     * 2.
     */
    private final Runnable snap = () -> select(Math.round(getScrollY() / (float) itemHeight), true);
}
