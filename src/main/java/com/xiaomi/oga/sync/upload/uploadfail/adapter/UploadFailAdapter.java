/*
 * Shows failed upload items as a sticky-header grid, sorted by time and grouped by section. Each
 * header carries a delete button that removes every item in its section and then reports the
 * remaining count to an optional listener. Tapping a thumbnail opens one detail dialog at that
 * position. The dialog is created lazily, kept for later taps, and given the current list on each
 * tap. The adapter keeps the caller's list by reference, so sorting and header deletes change that
 * same list object.
 */
package com.xiaomi.oga.sync.upload.uploadfail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.sync.upload.uploadphoto.widget.SquareImageView;
import com.xiaomi.oga.sync.upload.uploadfail.UploadItem;
import com.xiaomi.oga.sync.upload.uploadfail.dialog.UploadFailDetailDialog;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.widget.stickyheaders.StickyHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UploadFailAdapter extends BaseAdapter implements StickyHeadersAdapter {

    private final String TAG = "UploadFailAdapter";
    private Context context;
    private List<UploadItem> items;
    private OnCountChangedListener countListener;
    private UploadFailDetailDialog detailDialog;

    public UploadFailAdapter(Context context){
        this.context = context;
    }

    /**
     * Collections.sort reorders the passed list in place before it is stored, so the caller sees
     * the new order too. A null list throws here.
     */
    public void setItems(List<UploadItem> items) {
        Collections.sort(items ,new UploadItem.TimeComparator());
        this.items = items;
        notifyDataSetChanged();
    }

    public void setCountListener(OnCountChangedListener listener) {
        this.countListener = listener;
    }

    public List<UploadItem> getItems() {
        return items;
    }

    /**
     * The section value is the header id. The same value is put on the header's delete button as
     * its tag, which ties the button to its group.
     */
    @Override
    public long getHeaderId(int position) {
        return items.get(position).getSection();
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup viewGroup) {
        // With no items there is nothing to label, so no header view is returned.
        if(CollectionUtils.isEmpty(items)){
            return null;
        }
        HeaderViewHolder holder;
        // A new header view is inflated only when none is recycled. Its two TextViews are cached
        // in a holder stored as the view's tag, so rebinding needs no lookups.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.upload_header_item_with_button, viewGroup, false);
            holder = new HeaderViewHolder();
            view.setTag(holder);
            holder.timeText = (TextView) view.findViewById(R.id.time);
            holder.selectAllButton = (TextView) view.findViewById(R.id.select_all);
        }else {
            holder = (HeaderViewHolder) view.getTag();
        }
        // The button text is set again on every bind.
        holder.selectAllButton.setText(R.string.delete);
        UploadItem item = items.get(position);
        holder.timeText.setText(item.getTakenTime());
        // deleteClickListener reads this tag back and acts only when it is a Long.
        holder.selectAllButton.setTag(item.getSection());
        holder.selectAllButton.setOnClickListener(deleteClickListener);
        return view;
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(items);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SquareImageView imageView;
        // A recycled view is reused only when it is already a SquareImageView. Otherwise a new one
        // is made that fills its grid cell.
        if(view != null && view instanceof SquareImageView){
            imageView = (SquareImageView) view;
        }else {
            imageView = new SquareImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The position tag is what itemClickListener reads to choose the page to open in the
        // detail dialog.
        imageView.setTag(position);
        imageView.setOnClickListener(itemClickListener);
        imageView.setDrawDurationText(false);
        UploadItem item = items.get(position);
        if(item.getType() == UploadItem.MediaType.VIDEO) {
            imageView.setShowVideo(true);
        }else {
            imageView.setShowVideo(false);
        }
        // The image is cleared before the new load, so a recycled cell does not keep the previous
        // item's picture while it waits.
        ImageLoader.getInstance().clearImage(context, imageView);
        ImageLoader.getInstance().loadUrl(context, item.getPath(), imageView);
        return imageView;
    }

    /**
     * Does nothing if no thumbnail was ever tapped, because the dialog is only created on the
     * first tap.
     */
    public void dismissDetail(){
        if(detailDialog != null){
            detailDialog.dismiss();
        }
    }

    private class HeaderViewHolder {
        TextView timeText;
        TextView selectAllButton;
    }

    /**
     * Looks up the tapped position and opens the detail dialog there. The current list is passed
     * on every tap; the dialog copies it only when its contents differ, so items deleted by a
     * header since the last tap reach the pager.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if(tag != null && tag instanceof Integer){
                int position = Integer.parseInt(String.valueOf(tag));
                if (detailDialog == null) {
                    detailDialog = new UploadFailDetailDialog(context);
                    detailDialog.setItems(items);
                } else {
                    detailDialog.setItems(items);
                }
                detailDialog.showAt(position);
            }else {
                Logger.info(TAG, "Invalid position %s", tag);
            }
        }
    };

    /**
     * Collects every item whose section equals the tapped header's tag, then removes them in one
     * removeAll. For sections [5, 5, 7], tapping header 5 leaves [7] and the listener gets 1.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if(tag != null && tag instanceof Long) {
                long id = Long.parseLong(String.valueOf(tag));
                List<UploadItem> deleteList = new ArrayList<>();
                for(UploadItem item : items){
                    if(item.getSection() == id){
                        deleteList.add(item);
                    }
                }
                // The grid is redrawn only if something was actually removed.
                if(items.removeAll(deleteList)){
                    notifyDataSetChanged();
                }
                // The count is reported even when nothing was removed.
                if(countListener != null) {
                    countListener.onCountChanged(CollectionUtils.size(items));
                }
            }else {
                Logger.info(TAG, "Invalid section id %s", tag);
            }
        }
    };

    /**
     * Receives the number of items left after a header delete.
     */
    public interface OnCountChangedListener{
        void onCountChanged(int count);
    }
}
