/*
 * Binds RecommendBabyPhotoActivity's title, image, icon, two buttons and their labels from a root
 * view, and reverses the binding. The constructor resolves each view by id into the activity's
 * fields and attaches debouncing click listeners that call onBtnLeftClick and onBtnRightClick.
 * unbind nulls every field and detaches both listeners, and may run only once per binding.
 */
package com.xiaomi.oga.main.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class RecommendBabyPhotoActivity_ViewBinding implements Unbinder {
    private RecommendBabyPhotoActivity target;

    /**
     * The button views are held here as well as in the activity, so their listeners can still be
     * removed after the activity's fields are cleared.
     */
    private View btnLeftView;
    private View btnRightView;

    @UiThread
    public RecommendBabyPhotoActivity_ViewBinding(final RecommendBabyPhotoActivity target, View source) {
        this.target = target;

        View view;
        // The title field maps to the view id titles, not title.
        target.title = Utils.findRequiredViewAsType(source, R.id.titles, "field 'title'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onBtnLeftClick'");
        target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", RelativeLayout.class);
        btnLeftView = view;
        // Debouncing drops rapid repeat taps, so a quick double tap reaches onBtnLeftClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnLeftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onBtnRightClick'");
        target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", RelativeLayout.class);
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnRightClick();
            }
        });
        target.txtLeft = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'txtLeft'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendBabyPhotoActivity target = this.target;
        // Calling unbind again throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.image = null;
        target.icon = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.txtLeft = null;
        target.txtRight = null;

        // Listeners are removed last, through the stored views, because the activity's fields are
        // already null at this point.
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
    }
}
