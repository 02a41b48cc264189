/*
 * Spaces RecyclerView items by giving each one the full spacing below it, half the spacing on each
 * side and nothing above. With spacing 10, neighbours sit 5 + 5 = 10 apart; with spacing 11,
 * integer division gives 5 + 5 = 10.
 */
package com.xiaomi.oga.guide.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int edge;

    public SpacingDecoration(int spacing, int edge) {
        this.spacing = spacing;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = 0;
        outRect.bottom = spacing;
        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
    }
}
