/*
 * A list row that shows an area name and its code, with an optional section header above it.
 */
package com.xiaomi.passport.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.passport.R;
import com.xiaomi.passport.utils.AreaCodes;

public class AreaCodePickerListItem extends LinearLayout {
    private TextView areaName;
    private TextView areaCode;
    private View sectionHeaderLayout;
    private TextView sectionHeader;

    public AreaCodePickerListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Child views are looked up once inflation is complete, so bind must not be called before
        // that.
        super.onFinishInflate();
        areaName = (TextView) findViewById(R.id.area);
        areaCode = (TextView) findViewById(R.id.area_code);
        sectionHeader = (TextView) findViewById(R.id.section_header);
        sectionHeaderLayout = findViewById(R.id.section_header_layout);
    }

    public void bind(AreaCodes.AreaCodeItem item, String header) {
        areaName.setText(item.name);
        areaCode.setText(item.code);
        // A null or empty header hides the header layout entirely with GONE. A non-empty one shows
        // it with that text.
        if (!TextUtils.isEmpty(header)) {
            sectionHeader.setText(header);
            sectionHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            sectionHeaderLayout.setVisibility(View.GONE);
        }
    }
}
