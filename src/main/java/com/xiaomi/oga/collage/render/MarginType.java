/*
 * Lists the margin choices, each pairing a drawable resource with a spacing ratio. NONE has ratio
 * 0, SMALL 1, MEDIUM 1.66 and LARGE 2.33.
 */
package com.xiaomi.oga.collage.render;

import com.xiaomi.oga.R;

public enum MarginType {
    /**
     * No padding.
     */
    NONE(R.drawable.collage_margin_default, 0),

    /**
     * small padding.
     */
    SMALL(R.drawable.collage_margin_s, 1),

    /**
     * medium padding.
     */
    MEDIUM(R.drawable.collage_margin_m, 1.66f),

    /**
     * large padding.
     */
    LARGE(R.drawable.collage_margin_l, 2.33f);

    public final int drawableRes;
    public final float spacingRatio;

    MarginType(int drawableRes, float spacingRatio) {
        this.drawableRes = drawableRes;
        this.spacingRatio = spacingRatio;
    }
}
