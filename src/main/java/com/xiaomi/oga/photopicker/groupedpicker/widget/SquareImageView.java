/*
 * Image view whose height is measured from the width constraint, for square grid cells.
 */
package com.xiaomi.oga.photopicker.groupedpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.xiaomi.oga.widget.BaseImageView;

public class SquareImageView extends BaseImageView {
  public SquareImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareImageView(Context context) {
    super(context);
  }

  /**
   * The width spec is passed for both dimensions, so the height follows the width.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
