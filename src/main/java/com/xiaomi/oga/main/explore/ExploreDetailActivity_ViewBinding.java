/*
 * Copies views, click handlers and dimension values from the inflated layout into
 * ExploreDetailActivity's fields, and unbind undoes it. The constructor finds each view by id
 * through Utils.findRequiredView, which throws an error naming the field or method from its
 * description if the id is absent. The three clickable views are kept so unbind can detach their
 * listeners. The target field also records whether unbind has run yet.
 */
package com.xiaomi.oga.main.explore;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class ExploreDetailActivity_ViewBinding implements Unbinder {
    private ExploreDetailActivity target;
    private View backView;
    private View closeView;
    private View shareView;

    @UiThread
    public ExploreDetailActivity_ViewBinding(final ExploreDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view before it is stored in its own field.
        View view;
        target.mContainerView = Utils.findRequiredView(source, R.id.container, "field 'mContainerView'");
        target.actionBarContent = Utils.findRequiredView(source, R.id.actionbar, "field 'actionBarContent'");
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mShareHint = Utils.findRequiredView(source, R.id.share_hint, "field 'mShareHint'");
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
        // double tap triggers a single back, close or share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_close, "method 'closeShareHint'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeShareHint();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });

        // getDimensionPixelSize rounds to whole pixels, which suits the integer offsets the
        // decorations set.
        Resources res = source.getContext().getResources();
        target.detailItemMargin = res.getDimensionPixelSize(R.dimen.explore_detail_item_margin);
        target.detailItemMarginHalf = res.getDimensionPixelSize(R.dimen.explore_detail_item_margin_half);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExploreDetailActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainerView = null;
        target.actionBarContent = null;
        target.title = null;
        target.recyclerView = null;
        target.mShareHint = null;

        // Listeners are removed so the views no longer call into the activity after unbinding.
        backView.setOnClickListener(null);
        backView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
