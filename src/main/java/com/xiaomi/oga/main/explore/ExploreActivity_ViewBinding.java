/*
 * Wires ExploreActivity's views, click handlers and strings from a source view, and undoes the
 * view and listener wiring in unbind. The constructor sets the title and list fields and sends
 * list item clicks to onItemClick and back-button clicks to onViewClicked. It also reads two
 * strings from resources. It keeps the list and back-button views so unbind can detach their
 * listeners. unbind may run only once, and a second call throws.
 */
package com.xiaomi.oga.main.explore;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class ExploreActivity_ViewBinding implements Unbinder {
  private ExploreActivity target;

  private View viewBtnBack;

  private View viewList;

  @UiThread
  public ExploreActivity_ViewBinding(final ExploreActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The required lookup throws if the layout lacks the id, with the description text naming the
    // field and method it serves.
    view = Utils.findRequiredView(source, R.id.list, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.list, "field 'mListView'", ListView.class);
    viewList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    // The debouncing listener ignores a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.titleString = res.getString(R.string.explore_main_title);
    target.hintFail = res.getString(R.string.explore_network_fail);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mListView = null;

    ((AdapterView<?>) viewList).setOnItemClickListener(null);
    viewList = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
