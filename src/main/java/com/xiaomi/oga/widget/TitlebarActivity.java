/*
 * Activity base whose initViews finds the OgaBaseTitlebar with id actionbar and sets its status
 * bar height to the notch height.
 */
package com.xiaomi.oga.widget;

import com.xiaomi.oga.R;
import com.xiaomi.oga.util.NotchAdapterUtil;

public abstract class TitlebarActivity extends BaseActivity {
    @Override
    public void initViews() {
        OgaBaseTitlebar titlebar = (OgaBaseTitlebar) findViewById(R.id.actionbar);
        // initViews runs in onCreate after setContentView, so the layout must contain the title
        // bar, or creation fails here.
        if (titlebar == null) {
            throw new NullPointerException("titlebar must not be null!!");
        }
        int notchHeight = NotchAdapterUtil.getNotchHeight();
        titlebar.setmStatusBarHeight(notchHeight);
    }
}
