/*
 * Pager adapter over a fixed list of prebuilt page views. Each page is added to the container when
 * instantiated and removed when destroyed, but stays in the list so it can be shown again. The
 * page view itself is returned as the item key, which is why isViewFromObject compares by
 * identity.
 */
package com.xiaomi.oga.main.feedback;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.List;

/**
 * feedback pager adapter.
 */

public class FeedbackPagerAdapter extends PagerAdapter {

	private List<View> pages;

	public FeedbackPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return CollectionUtils.size(pages);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (!CollectionUtils.isInvalidIndex(position, pages)) {
			container.addView(pages.get(position));
			return pages.get(position);
		} else {
			Logger.warn(this, "Feedback Pager Adapter : wrong position to instantiate view! pos=%s, total=%s",
					position, CollectionUtils.size(pages));
			// An out-of-range position is logged and yields null instead of a page.
			return null;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (!CollectionUtils.isInvalidIndex(position, pages)) {
			container.removeView(pages.get(position));
		} else {
			Logger.warn(this, "Feedback Pager Adapter : wrong position to destroy view! pos=%s, total=%s",
					position, CollectionUtils.size(pages));
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
