/*
 * Turns a timeline grid type from 1 to 9, which is also the number of items it holds, into a block
 * height and a set of item rectangles, all scaled from one width called span. measureSpan and
 * layoutRects both switch on the type. computeItemSize gives an item's height and
 * computeSecondarySize gives its width, each for a type and a position. The per-type layout
 * methods then place the rectangles row by row from those two values. The gap between items is a
 * static spacing shared by every caller, so setSpacing must run before layoutRects for the gaps to
 * be non-zero.
 */
package com.xiaomi.oga.main.timeline.layout;

import android.graphics.Rect;

/**
 * Computes heights and item rectangles for the timeline grid layouts, which are numbered 1 to 9.
 */
public class GridLayoutHelper {
    /**
     * Gap in pixels between neighbouring rectangles, global to the class and 0 until setSpacing is
     * called; only layoutRects uses it, measureSpan ignores it.
     */
    private static int spacing;

    public static void setSpacing(int spacing) {
        GridLayoutHelper.spacing = spacing;
    }

    /**
     * Returns the block height as the sum of its row heights with no spacing added; the position
     * passed picks which row height is used. For span 1000, type 5 gives 600 for the top item plus
     * 2 x 500 for the two rows of its 2x2 grid, so 1600; type 6 gives 3 x 333 = 999 because its
     * large tile covers two small rows.
     */
    public static int measureSpan(int type, int span) {
        switch (type) {
            case 1:
                return computeItemSize(1, 0, span);
            case 2:
                return 2 * computeItemSize(2, 0, span);
            case 3:
                return computeItemSize(3, 0, span) + computeItemSize(3, 1, span);
            case 4:
                return computeItemSize(4, 0, span) + computeItemSize(4, 1, span);
            case 5:
                return computeItemSize(5, 0, span) + computeItemSize(5, 1, span) * 2;
            case 6:
                return computeItemSize(6, 1, span) * 3;
            case 7:
                return computeItemSize(7, 0, span) + computeItemSize(7, 1, span) * 2;
            case 8:
                return computeItemSize(8, 0, span) + computeItemSize(8, 2, span) * 2;
            case 9:
                return computeItemSize(9, 0, span) * 3;
        }
        // Types outside 1 to 9 measure as zero height.
        return 0;
    }

    /**
     * Height of an item of the given type at the given position, from span with integer division.
     * Position 0 is the leading large item and every other position gets the smaller row height;
     * for example, type 4 with span 1000 gives 600 for position 0 and 333 otherwise. The layout
     * methods pass position 2 to get the small size.
     */
    private static int computeItemSize(int type, int position, int span) {
        switch (type) {
            case 1: {
                return span * 4 / 5;
            }
            case 2: {
                return span * 3 / 5;
            }
            case 3: {
                return position == 0 ? span * 3 / 5 : span / 2;
            }
            case 4: {
                return position == 0 ? span * 3 / 5 : span / 3;
            }
            case 5: {
                return position == 0 ? span * 3 / 5 : span / 2;
            }
            case 6: {
                // The large tile of type 6 is two thirds of span and each small tile one third;
                // span 1000 gives 666 and 333.
                return (position == 0 ? span * 2 : span) / 3;
            }
            case 7: {
                return position == 0 ? span * 3 / 5 : span / 3;
            }
            case 8: {
                return position == 0 ? span * 3 / 5 : span / 3;
            }
            case 9: {
                return span / 3;
            }
        }
        return 0;
    }

    /**
     * Width counterpart of computeItemSize: the leading item mostly spans the full width, and the
     * rest share it in halves or thirds. Type 8 differs, giving positions 0 and 1 half the width
     * each for its two-item top row.
     */
    private static int computeSecondarySize(int type, int position, int span) {
        switch (type) {
            case 1: {
                return span;
            }
            case 2: {
                return span;
            }
            case 3: {
                return position == 0 ? span : span / 2;
            }
            case 4: {
                return position == 0 ? span : span / 3;
            }
            case 5: {
                return position == 0 ? span : span / 2;
            }
            case 6: {
                return (position == 0 ? span * 2 : span) / 3;
            }
            case 7: {
                return position == 0 ? span : span / 3;
            }
            case 8: {
                return position < 2 ? span / 2 : span / 3;
            }
            case 9: {
                return span / 3;
            }
        }
        return 0;
    }

    /**
     * Fills the caller's Rect objects in place, so the array must hold at least as many non-null
     * Rects as the type number, since type n writes indices 0 to n-1. Unknown types leave every
     * rectangle unchanged.
     */
    public static void layoutRects(int type, int span, Rect[] itemRects) {
        switch (type) {
            case 1: {
                layoutType1(span, itemRects);
                break;
            }
            case 2: {
                layoutType2(span, itemRects);
                break;
            }
            case 3: {
                layoutType3(span, itemRects);
                break;
            }
            case 4: {
                layoutType4(span, itemRects);
                break;
            }
            case 5: {
                layoutType5(span, itemRects);
                break;
            }
            case 6: {
                layoutType6(span, itemRects);
                break;
            }
            case 7: {
                layoutType7(span, itemRects);
                break;
            }
            case 8: {
                layoutType8(span, itemRects);
                break;
            }
            case 9: {
                layoutType9(span, itemRects);
                break;
            }
        }
    }

    /**
     * One item, full span wide and four fifths of span tall.
     */
    private static void layoutType1(int span, Rect[] itemRects) {
        itemRects[0].left = itemRects[0].top = 0;
        itemRects[0].right = computeSecondarySize(1, 0, span);
        itemRects[0].bottom = computeItemSize(1, 0, span);
    }

    /**
     * Two full-width items stacked with one gap; with span 1000 and spacing 10 the second runs
     * from 610 to 1210.
     */
    private static void layoutType2(int span, Rect[] itemRects) {
        int itemSize = computeItemSize(2, 0, span);
        int secondarySize = computeSecondarySize(2, 0, span);
        itemRects[0].left = itemRects[1].left = 0;
        itemRects[0].right = itemRects[1].right = secondarySize;
        itemRects[0].top = 0;
        itemRects[0].bottom = itemSize;
        itemRects[1].top = itemSize + spacing;
        itemRects[1].bottom = itemRects[1].top + itemSize;
    }

    /**
     * Full-width top item, then a row of two items. Index 2's left edge is set from index 1's
     * right edge, and its right edge is span, so it takes whatever width remains. With span 1000
     * and spacing 10, index 1 spans 0..500 and index 2 spans 510..1000, both from 610 to 1110.
     */
    private static void layoutType3(int span, Rect[] itemRects) {
        int firstSize = computeItemSize(3, 2, span);
        int firstSecondarySize = computeSecondarySize(3, 2, span);
        int secondSize = computeItemSize(3, 0, span);
        int secondSecondarySize = computeSecondarySize(3, 0, span);
        itemRects[0].left = itemRects[1].left = 0;
        itemRects[0].right = secondSecondarySize;
        itemRects[1].right = firstSecondarySize;
        itemRects[0].top = 0;
        itemRects[0].bottom = secondSize;
        itemRects[1].top = itemRects[2].top = secondSize + spacing;
        itemRects[1].bottom = itemRects[2].bottom = itemRects[1].top + firstSize;
        itemRects[2].right = secondSecondarySize;
        itemRects[2].left = itemRects[1].right + spacing;
    }

    /**
     * Full-width top item above a row of three items, each span/3 wide.
     */
    private static void layoutType4(int span, Rect[] itemRects) {
        int firstSize = computeItemSize(4, 2, span);
        int secondarySize = computeSecondarySize(4, 2, span);
        int secondSize = computeItemSize(4, 0, span);
        int secondSecondarySize = computeSecondarySize(4, 0, span);
        itemRects[0].left = itemRects[1].left = 0;
        itemRects[0].right = secondSecondarySize;
        itemRects[0].top = 0;
        itemRects[0].bottom = secondSize;
        itemRects[1].left = 0;
        itemRects[1].top = secondSize + spacing;
        itemRects[1].right = secondarySize;
        itemRects[1].bottom = itemRects[1].top + firstSize;
        // Indices 2 and 3 each start one gap right of the previous item and copy its top and
        // bottom, so index 1 must be placed before this loop.
        for (int i = 2; i < 4; ++i) {
            itemRects[i].left = itemRects[i - 1].right + spacing;
            itemRects[i].top = itemRects[i - 1].top;
            itemRects[i].right = itemRects[i].left + secondarySize;
            itemRects[i].bottom = itemRects[i - 1].bottom;
        }
    }

    /**
     * Full-width top item above a 2x2 grid of half-width, half-span-tall items at indices 1 to 4.
     */
    private static void layoutType5(int span, Rect[] itemRects) {
        int firstSize = computeItemSize(5, 2, span);
        int firstSecondarySize = computeSecondarySize(5, 2, span);
        int secondSize = computeItemSize(5, 0, span);
        int secondSecondarySize = computeSecondarySize(5, 0, span);
        itemRects[0].left = 0;
        itemRects[0].right = secondSecondarySize;
        itemRects[0].top = 0;
        itemRects[0].bottom = secondSize;
        for (int i = 1; i < 3; ++i) {
            for (int j = 1; j < 3; ++j) {
                // Row-major index: i=1 gives 1 and 2, i=2 gives 3 and 4.
                int index = (i - 1) * 2 + j;
                itemRects[index].left = (j - 1) * (firstSecondarySize + spacing);
                // Each row starts below the top item plus one gap per row; span 1000 and spacing
                // 10 give tops 610 and 1120.
                itemRects[index].top = secondSize + spacing * i + firstSize * (i - 1);
                itemRects[index].right = itemRects[index].left + firstSecondarySize;
                itemRects[index].bottom = itemRects[index].top + firstSize;
            }
        }
    }

    /**
     * A large tile two thirds wide and tall at the top left (index 0), two small tiles stacked to
     * its right (1 and 2), and three small tiles in a row below (3 to 5).
     */
    private static void layoutType6(int span, Rect[] itemRects) {

        int secondarySize = computeSecondarySize(6, 2, span);
        int firstSize = computeItemSize(6, 2, span);
        int sideSecondarySize = computeSecondarySize(6, 0, span);
        int sideSize = computeItemSize(6, 0, span);
        itemRects[0].left = 0;
        itemRects[1].left = itemRects[2].left = sideSecondarySize + spacing;
        itemRects[0].right = sideSecondarySize;
        itemRects[0].top = 0;
        itemRects[0].bottom = sideSize;
        itemRects[1].right = itemRects[2].right = itemRects[1].left + secondarySize;
        // The right column stacks from the top, each tile one small height plus a gap below the
        // previous one.
        for (int i = 1; i < 3; ++i) {
            itemRects[i].top = (firstSize + spacing) * (i - 1);
            itemRects[i].bottom = itemRects[i].top + firstSize;
        }
        itemRects[3].top = itemRects[4].top = itemRects[5].top = sideSize + spacing;
        for (int i = 3; i < 6; ++i) {
            itemRects[i].left = (secondarySize + spacing) * (i - 3);
            itemRects[i].right = itemRects[i].left + secondarySize;
            itemRects[i].bottom = itemRects[i].top + firstSize;
        }
        // These assignments pin edges to the large tile: index 2's bottom to its bottom, index 4's
        // right to its right edge, and index 5's left to one gap past it. This lines the bottom
        // row up with the column split above. They overwrite what the loops computed, so they must
        // come after them.
        itemRects[2].bottom = sideSize;
        itemRects[4].right = sideSecondarySize;
        itemRects[5].left = sideSecondarySize + spacing;
    }

    /**
     * Full-width top item over two rows of three third-width tiles at indices 1 to 6.
     */
    private static void layoutType7(int span, Rect[] itemRects) {

        int firstSize = computeItemSize(7, 2, span);
        int firstSecondarySize = computeSecondarySize(7, 2, span);
        int secondSize = computeItemSize(7, 0, span);
        int secondSecondarySize = computeSecondarySize(7, 0, span);
        itemRects[0].left = 0;
        itemRects[0].right = secondSecondarySize;
        itemRects[0].top = 0;
        itemRects[0].bottom = secondSize;
        for (int i = 1; i < 3; ++i) {
            for (int j = 1; j < 4; ++j) {
                int index = (i - 1) * 3 + j;
                itemRects[index].left = (j - 1) * (firstSecondarySize + spacing);
                itemRects[index].top = secondSize + spacing * i + firstSize * (i - 1);
                itemRects[index].right = itemRects[index].left + firstSecondarySize;
                itemRects[index].bottom = itemRects[index].top + firstSize;
            }
        }
    }

    /**
     * Two half-width items share the top row at indices 0 and 1, followed by two rows of three
     * tiles at indices 2 to 7.
     */
    private static void layoutType8(int span, Rect[] itemRects) {

        int firstSize = computeItemSize(8, 2, span);
        int firstSecondarySize = computeSecondarySize(8, 2, span);
        int secondSize = computeItemSize(8, 0, span);
        int secondSecondarySize = computeSecondarySize(8, 0, span);
        itemRects[0].left = itemRects[1].top = 0;
        itemRects[0].top = 0;
        itemRects[0].right = secondSecondarySize;
        itemRects[1].left = itemRects[0].right + spacing;
        itemRects[0].bottom = itemRects[1].bottom = secondSize;
        itemRects[1].right = itemRects[1].left + secondSecondarySize;
        for (int i = 1; i < 3; ++i) {
            for (int j = 1; j < 4; ++j) {
                // The +1 skips the two top items: i=1 gives 2 to 4, and i=2 gives 5 to 7.
                int index = (i - 1) * 3 + j + 1;
                itemRects[index].left = (j - 1) * (firstSecondarySize + spacing);
                itemRects[index].top = secondSize + spacing * i + firstSize * (i - 1);
                itemRects[index].right = itemRects[index].left + firstSecondarySize;
                itemRects[index].bottom = itemRects[index].top + firstSize;
            }
        }
    }

    /**
     * A 3x3 grid of tiles span/3 on each side, filled row by row into indices 0 to 8.
     */
    private static void layoutType9(int span, Rect[] itemRects) {
        int firstSize = computeItemSize(9, 2, span);
        int firstSecondarySize = computeSecondarySize(9, 2, span);
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                int index = i * 3 + j;
                itemRects[index].left = j * (firstSecondarySize + spacing);
                itemRects[index].top = i * (firstSize + spacing);
                itemRects[index].right = itemRects[index].left + firstSecondarySize;
                itemRects[index].bottom = itemRects[index].top + firstSize;
            }
        }
    }
}
