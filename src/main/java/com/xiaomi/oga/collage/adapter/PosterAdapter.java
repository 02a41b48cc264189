/*
 * Shows a list of PosterModel entries in a RecyclerView, one PosterIconHolder per row, and hands
 * selection work to a Selectable.SelectionHelper. bindHolder gives each row the app Resources, its
 * poster and the shared selectedPosition. The holder builds a preview asset name from these
 * values. Attachment to the RecyclerView is mirrored on the helper, and selectPosition and
 * getSelectedCount go straight to it.
 */
package com.xiaomi.oga.collage.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.xiaomi.oga.collage.resource.model.PosterModel;
import com.xiaomi.oga.collage.widget.Selectable;
import com.xiaomi.oga.collage.widget.SimpleRecyclerView;

import java.util.List;

public class PosterAdapter extends SimpleRecyclerView.SimpleAdapter implements Selectable {

    private Context context;
    
    private List<PosterModel> posters;
    
    /**
     * One value shared by every row, starting at 0. setSelectedPosition only stores it and
     * triggers no rebind, so rows already on screen keep their old preview until they are bound
     * again.
     */
    private int selectedPosition = 0;
    private Selectable.SelectionHelper selectionHelper;

    public PosterAdapter(Context context, List<PosterModel> posters,
            Selectable.OnSelectionListener listener) {
        this.context = context;
        selectionHelper = new Selectable.SelectionHelper(0, listener);
        this.posters = posters;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only while createHolder returns PosterIconHolder instances.
        bindHolder((PosterIconHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    
    public PosterIconHolder createHolder(ViewGroup parent, int viewType) {
        return new PosterIconHolder(parent, context);
    }
    
    public void bindHolder(PosterIconHolder holder, int position) {
        // The base SimpleAdapter binding runs before the preview and selection state are applied.
        super.onBindViewHolder(holder, position);
        
        Resources res = context.getResources();
        // selectedPosition becomes the number in the preview file name, so a value of 2 makes
        // every row load its poster's preview_2.png.
        holder.bind(res, posters.get(position), selectedPosition);
        selectionHelper.bindItem(holder, position);
    }
    
    @Override
    public int getItemCount() {
        return posters.size();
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
        // Paired with detachFrom below, so the helper is tied to the RecyclerView only while this
        // adapter is attached.
        selectionHelper.attachTo(recyclerView);
    }
    
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        selectionHelper.detachFrom(recyclerView);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
