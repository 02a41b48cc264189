/*
 * Fills the view fields of a TimelineFragment from a view tree and routes the clicks of five views
 * to the fragment's handlers. Each field is looked up by id with findRequiredView or
 * findRequiredViewAsType, which fail when the id is missing or the view has another type. The five
 * clickable views are also kept here so unbind can remove their listeners. unbind then clears
 * every field on the fragment and may run only once.
 */
package com.xiaomi.oga.main.timeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.xiaomi.oga.widget.OgaBaseTitlebar;

public class TimelineFragment_ViewBinding implements Unbinder {
    private TimelineFragment target;

    /**
     * Clickable views are stored here, apart from the fragment fields, because unbind nulls those
     * fields before it detaches the listeners.
     */
    private View settingView;

    private View calendarView;

    private View sidebarView;

    private View manualUploadView;

    private View uploadFailView;

    @UiThread
    public TimelineFragment_ViewBinding(final TimelineFragment target, View source) {
        this.target = target;

        View view;
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_container, "field 'drawerLayout'", DrawerLayout.class);
        target.drawerContainer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawerContainer'", RelativeLayout.class);
        target.actionBarContent = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBarContent'", OgaBaseTitlebar.class);
        // Each clickable view is found once as a plain View and cast for the fragment field, and
        // the uncast reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onSettingClick'");
        target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", TextView.class);
        settingView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run the
        // handler twice.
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
                // Only the calendar handler receives the clicked view.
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
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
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
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.timeline_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        // progressLayout is looked up without a type check and assigned as a plain View.
        target.progressLayout = Utils.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
        target.progressAnim = Utils.findRequiredViewAsType(source, R.id.progress_animation_image, "field 'progressAnim'", ImageView.class);
        target.progressPercentText = Utils.findRequiredViewAsType(source, R.id.progress_percent_text, "field 'progressPercentText'", TextView.class);
        // A view holds one click listener, so if another binding is attached to this same
        // upload_fail view, whichever sets its listener last receives the clicks.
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
        // The target is copied to a local so the field can be cleared first while the fragment's
        // fields stay reachable for nulling.
        TimelineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawerLayout = null;
        target.drawerContainer = null;
        target.actionBarContent = null;
        target.btnSetting = null;
        target.sidebarBanner = null;
        target.drawerList = null;
        target.timeline = null;
        target.contentContainer = null;
        target.calendar = null;
        target.sidebar = null;
        target.title = null;
        target.manualUpload = null;
        target.uploadProgressBar = null;
        target.refreshLayout = null;
        target.progressLayout = null;
        target.progressAnim = null;
        target.progressPercentText = null;
        target.uploadFail = null;

        // Removing the listeners drops the anonymous listeners' references to the fragment.
        settingView.setOnClickListener(null);
        settingView = null;
        calendarView.setOnClickListener(null);
        calendarView = null;
        sidebarView.setOnClickListener(null);
        sidebarView = null;
        manualUploadView.setOnClickListener(null);
        manualUploadView = null;
        uploadFailView.setOnClickListener(null);
        uploadFailView = null;
    }
}
