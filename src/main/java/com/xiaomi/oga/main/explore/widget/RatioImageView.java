/*
 * Image view whose measured height is its measured width times a ratio. The ratio comes from the
 * widthToHeightRatio attribute or from setRatio; a negative ratio keeps the normal measurement.
 */
package com.xiaomi.oga.main.explore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.xiaomi.oga.R;

/**
 * Image view with dynamic second dimension.
 */
public class RatioImageView extends AppCompatImageView {

	protected float ratio;

	public RatioImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
		// The -1 default disables the ratio when the attribute is unset.
		float ratio = array.getFloat(R.styleable.RatioImageView_widthToHeightRatio, -1);
		array.recycle();

		this.ratio = ratio;
	}

	/**
	 * Takes effect on the next measure pass, because this method does not request a layout itself.
	 */
	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (ratio < 0) {
			return;
		}
		int width = getMeasuredWidth();
		// Height is width times ratio, truncated: width 301 with ratio 0.5 gives 150, and a ratio
		// of 0 gives zero height.
		setMeasuredDimension(width, (int) (width * ratio));
	}
}
