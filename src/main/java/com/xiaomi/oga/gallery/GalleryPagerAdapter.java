/*
 * Shows each authorization page's view in a ViewPager, using the list that the activity owns. Each
 * view serves as its own key object, so the pager compares by identity.
 */
package com.xiaomi.oga.gallery;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.oga.util.CollectionUtils;

import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {
    private List<GalleryAuthPage> pages;

    public GalleryPagerAdapter(List<GalleryAuthPage> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(pages);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page's existing view is added; it is not inflated here, so a released page, whose
        // view is null, has nothing to show.
        GalleryAuthPage page = pages.get(position);
        View view = page.getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed by looking up the page at that position, not by using the object
        // passed in, which is the same view.
        container.removeView(pages.get(position).getView());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }
}
