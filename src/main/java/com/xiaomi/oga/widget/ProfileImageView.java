/*
 * A RoundedImageView with no behaviour of its own; both constructors only hand their arguments to
 * the superclass.
 */
package com.xiaomi.oga.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ProfileImageView extends RoundedImageView {

    public ProfileImageView(Context context) {
        super(context);
    }

    public ProfileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
