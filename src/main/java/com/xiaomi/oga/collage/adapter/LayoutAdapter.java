/*
 * Shows a list of LayoutModel entries in a RecyclerView, one LayoutIconHolder per row, and hands
 * selection work to a Selectable.SelectionHelper. The RecyclerView callbacks delegate to the typed
 * createHolder and bindHolder. bindHolder draws the row's layout outline, then passes the holder
 * and its position to the helper. The helper is attached and detached together with the
 * RecyclerView, and selectPosition and getSelectedCount go straight to it.
 */
package com.xiaomi.oga.collage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.xiaomi.oga.collage.resource.model.LayoutModel;
import com.xiaomi.oga.collage.widget.Selectable;
import com.xiaomi.oga.collage.widget.SimpleRecyclerView;

import java.util.List;

public class LayoutAdapter extends SimpleRecyclerView.SimpleAdapter
        implements Selectable {

    /**
     * Used only to inflate rows, so it must outlive the adapter's time on screen.
     */
    private Context context;
    
    /**
     * Held by reference; getItemCount and bindHolder read it directly, so a change to the list
     * shows up on the next count or bind.
     */
    private List<LayoutModel> layouts;

    private Selectable.SelectionHelper selectionHelper;

    public LayoutAdapter(Context context, List<LayoutModel> layouts,
            Selectable.OnSelectionListener listener) {
        this.context = context;
        selectionHelper = new Selectable.SelectionHelper(0, listener);
        this.layouts = layouts;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only while createHolder returns LayoutIconHolder instances; a subclass
        // that overrides createHolder with another type would fail here.
        bindHolder((LayoutIconHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    
    public LayoutIconHolder createHolder(ViewGroup parent, int viewType) {
        return new LayoutIconHolder(parent, context);
    }
    
    public void bindHolder(LayoutIconHolder holder, int position) {
        // The base SimpleAdapter binding runs before the row content and selection state are
        // applied.
        super.onBindViewHolder(holder, position);
        
        holder.bind(layouts.get(position));
        // Runs after the icon is set, so the helper sees a fully bound row.
        selectionHelper.bindItem(holder, position);
    }
    
    @Override
    public int getItemCount() {
        return layouts.size();
    }
    
    public void selectPosition(int position) {
        selectionHelper.select(position);
    }
    
    @Override
    public int getSelectedCount() {
        return selectionHelper.getSelectedCount();
    }
    
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Paired with detachFrom below, so the helper is tied to one RecyclerView only while this
        // adapter is attached.
        selectionHelper.attachTo(recyclerView);
    }
    
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        selectionHelper.detachFrom(recyclerView);
    }
}
