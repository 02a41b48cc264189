/*
 * Fragment base that finds the OgaBaseTitlebar with id actionbar in the inflated root once the
 * view exists, and sets its status bar height to the notch height.
 */
package com.xiaomi.oga.widget;

import android.view.View;

import com.xiaomi.oga.R;
import com.xiaomi.oga.util.NotchAdapterUtil;

public abstract class TitlebarFragment extends BaseFragment {
    @Override
    public void initViews(View view) {
        OgaBaseTitlebar titlebar = (OgaBaseTitlebar) view.findViewById(R.id.actionbar);
        // The fragment's layout must include the title bar; otherwise onViewCreated throws here.
        if (titlebar == null) {
            throw new NullPointerException("titlebar is null");
        }
        int notchHeight = NotchAdapterUtil.getNotchHeight();
        titlebar.setmStatusBarHeight(notchHeight);
    }
}
