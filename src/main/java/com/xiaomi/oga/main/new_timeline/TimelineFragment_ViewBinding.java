/*
 * Binds the timeline fragment's views and click handlers in the ButterKnife style. The constructor
 * looks up each required id under `source`, casts it to the expected widget type and stores it in
 * a field of the fragment. Five of those views also get a debouncing click listener that forwards
 * to a fragment handler. Those five views are kept in this object so `unbind` can detach their
 * listeners later. `unbind` clears everything once; a second call throws.
 */
package com.xiaomi.oga.main.new_timeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.tkrefreshlayout.TwinklingRefreshLayout;

public class TimelineFragment_ViewBinding implements Unbinder {
    private TimelineFragment target;
    /**
     * Only views that carry a click listener are kept here, because `unbind` has to reach them
     * again to remove the listener.
     */
    private View btnSettingView;
    private View calendarView;
    private View sidebarView;
    private View manualUploadView;
    private View uploadFailView;

    @UiThread
    public TimelineFragment_ViewBinding(final TimelineFragment target, View source) {
        this.target = target;
        View view;
        // Each lookup is required, so a layout without one of these ids makes binding fail at
        // once. The quoted description names the field, and for views with handlers also the
        // method, in that failure message.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_container, "field 'drawerLayout'", DrawerLayout.class);
        target.drawerContainer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawerContainer'", RelativeLayout.class);
        // Lookup and cast are split for clickable views because the same uncast `View` is needed
        // three times: for the fragment field, for this object's field, and as the listener's
        // host.
        view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onSettingClick'");
        target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", TextView.class);
        btnSettingView = view;
        // Clicks go through `DebouncingOnClickListener`, which suppresses rapid repeated clicks
        // before `doClick` forwards to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClick();
            }
        });
        target.sidebarBanner = Utils.findRequiredViewAsType(source, R.id.sidebar_banner, "field 'sidebarBanner'", ImageView.class);
        target.drawerList = Utils.findRequiredViewAsType(source, R.id.drawer_list, "field 'drawerList'", ListView.class);
        target.timeline = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'timeline'", RecyclerView.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.calendar, "field 'calendar' and method 'onCalendarClick'");
        target.calendar = Utils.castView(view, R.id.calendar, "field 'calendar'", ImageView.class);
        calendarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only the calendar handler receives the clicked view; the other handlers take no
                // arguments.
                target.onCalendarClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sidebar, "field 'sidebar' and method 'onSidebarClick'");
        target.sidebar = Utils.castView(view, R.id.sidebar, "field 'sidebar'", ImageButton.class);
        sidebarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSidebarClick();
            }
        });
        // These views are bound as fields only, with no listener, so `unbind` just nulls them.
        target.title = Utils.findRequiredViewAsType(source, R.id.oga_main_title, "field 'title'", TextView.class);
        target.progressUpload = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressUpload'", TextView.class);
        view = Utils.findRequiredView(source, R.id.manually_upload, "field 'manualUpload' and method 'onUploadClick'");
        target.manualUpload = Utils.castView(view, R.id.manually_upload, "field 'manualUpload'", ImageView.class);
        manualUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUploadClick();
            }
        });
        target.uploadProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'uploadProgressBar'", ProgressBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.timeline_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.upload_fail, "field 'uploadFail' and method 'onUploadFailClick'");
        target.uploadFail = Utils.castView(view, R.id.upload_fail, "field 'uploadFail'", TextView.class);
        uploadFailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUploadFailClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TimelineFragment target = this.target;
        // A null target means `unbind` already ran, so repeating it is treated as a misuse and
        // rejected.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else so that any later call hits the guard above.
        this.target = null;
        // Nulling the fragment's fields stops it from holding on to views after this binding is
        // released.
        target.drawerLayout = null;
        target.drawerContainer = null;
        target.btnSetting = null;
        target.sidebarBanner = null;
        target.drawerList = null;
        target.timeline = null;
        target.contentContainer = null;
        target.calendar = null;
        target.sidebar = null;
        target.title = null;
        target.progressUpload = null;
        target.manualUpload = null;
        target.uploadProgressBar = null;
        target.refreshLayout = null;
        target.uploadFail = null;
        // The anonymous listeners capture `target`, so each one is removed before the stored view
        // reference is dropped.
        this.btnSettingView.setOnClickListener(null);
        this.btnSettingView = null;
        this.calendarView.setOnClickListener(null);
        this.calendarView = null;
        this.sidebarView.setOnClickListener(null);
        this.sidebarView = null;
        this.manualUploadView.setOnClickListener(null);
        this.manualUploadView = null;
        this.uploadFailView.setOnClickListener(null);
        this.uploadFailView = null;
    }
}
