/*
 * Supplies cells for a RecyclerView over the photos in an ExploreDetailHolder, with an optional
 * header and footer view. getItemViewType gives -1 to the header, -2 to the footer, and each photo
 * a type from a repeating pattern. createDetailViewHolder either reuses the header or footer view
 * or inflates a photo cell. bindDetail loads the photo, sets its caption and derives the image
 * aspect ratio from the type. Positions passed to the source and to the click listener leave out
 * the header.
 */
package com.xiaomi.oga.main.explore.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.oga.R;
import com.xiaomi.oga.main.explore.entity.ItemsBean;
import com.xiaomi.oga.main.explore.holder.ExploreDetailHolder;
import com.xiaomi.oga.main.explore.util.ExplorePhotoUtils;
import com.xiaomi.oga.main.explore.widget.RatioImageView;

public class ExploreDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Holds only the values 1, 2 and 3, which spanRatio maps to aspect ratios; the pattern restarts
   * every 13 photos.
   */
  private static final int[] spanPattern = {
      1, 2, 1, 2, 1, 1, 1, 2, 2, 2, 1, 3, 1
  };

  private ExploreDetailHolder source;
  private Context context;

  private View headerView;
  private View footerView;
  private ItemClickListener listener;

  public ExploreDetailAdapter(Context context, ExploreDetailHolder source) {
    this.context = context;
    this.source = source;
  }

  @Override
  public int getItemCount() {
    // The header and the footer each add one position when set.
    return source.getCount() + (headerView == null ? 0 : 1) + (footerView == null ? 0 : 1);
  }

  @Override
  public int getItemViewType(int position) {
    if (headerView != null && position == 0) {
      return -1;
    }
    if (footerView != null && position == getItemCount() - 1) {
      return -2;
    }
    // Converts the adapter position to a photo index. With a header, position 12 is photo 11,
    // giving spanPattern[11] = 3, and position 14 is photo 13, which wraps to spanPattern[0] = 1.
    position = position - (headerView == null ? 0 : 1);
    return spanPattern[position % spanPattern.length];
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createDetailViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    bindDetail((ExploreDetailViewHolder) holder, position);
  }

  @Override public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
    applyFullSpan((ExploreDetailViewHolder) holder);
  }

  // region expose methods
  public ExploreDetailViewHolder createDetailViewHolder(@NonNull ViewGroup parent, int type) {
    View view;
    // The header and footer are the stored view instances themselves and are not inflated.
    if (headerView != null && type == -1) {
      view = headerView;
      return new ExploreDetailViewHolder(view);
    } else if (footerView != null && type == -2) {
      view = footerView;
      return new ExploreDetailViewHolder(view);
    }

    view = LayoutInflater.from(context).inflate(R.layout.explore_detail_item, parent, false);
    return new ExploreDetailViewHolder(view);
  }

  public void bindDetail(@NonNull ExploreDetailViewHolder holder, int position) {
    int type = getItemViewType(position);
    // Header and footer cells have no photo and are only stretched across all columns when the
    // layout manager is a staggered grid.
    if (type == -1 || type == -2) {// header和footer
      ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
      if (lp == null || !(lp instanceof StaggeredGridLayoutManager.LayoutParams)) {
        return;
      }
      ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
    } else {
      position = position - (headerView == null ? 0 : 1);

      ItemsBean item = source.getItem(position);
      holder.name.setText(item.getDesc());
      ExplorePhotoUtils.loadImage(context, item, holder.image);

      // In a staggered grid the ratio follows the type (1 gives 1.0, 2 gives 1.44, 3 gives 1.07);
      // any other layout manager gets 0.667.
      if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
        holder.image.setRatio(spanRatio(type));
      } else {
        holder.image.setRatio(0.667f);
      }

      if (listener != null) {
        // A click handler is attached only if a listener is set when the cell is bound, and it
        // reports the photo index without the header offset.
        final int finalPosition = position;
        holder.itemView.setOnClickListener(v -> listener.onItemClick(finalPosition));
      }
    }
  }

  /**
   * Runs on attach and marks the first and last layout positions as full span, clearing it for all
   * others. This covers the header and footer when they are present.
   */
  public void applyFullSpan(@NonNull ExploreDetailViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
    if (lp == null) {
      return;
    }
    if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
      StaggeredGridLayoutManager.LayoutParams params =
          (StaggeredGridLayoutManager.LayoutParams) lp;
      params.setFullSpan(holder.getLayoutPosition() == 0
          || holder.getLayoutPosition() == getItemCount() - 1);
    }
  }

  /**
   * Notifies an insert at position 0 so that existing cells shift down for the new header.
   */
  public void addHeader(View header) {
    this.headerView = header;
    notifyItemInserted(0);
  }

  public void addFooter(View footer) {
    this.footerView = footer;
    // The footer is stored before this call, so getItemCount() - 1 is already the footer's
    // position.
    notifyItemInserted(getItemCount() - 1);
  }

  // endregion

  public interface ItemClickListener {
    void onItemClick(int position);
  }

  // region internal util

  public void setListener(ItemClickListener listener) {
    this.listener = listener;
  }

  /**
   * The default -1 is never reached from bindDetail, because spanPattern holds only 1, 2 and 3.
   */
  private float spanRatio(int type) {
    switch (type) {
      case 1:
        return 1.f;
      case 2:
        return 1.44f;
      case 3:
        return 1.07f;
      default:
        return -1.f;
    }
  }

  // endregion

  class ExploreDetailViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image) RatioImageView image;
    @BindView(R.id.name) TextView name;

    ExploreDetailViewHolder(View view) {
      super(view);
      // Header and footer views are not bound, so image and name stay null in their holders;
      // bindDetail never reads them for types -1 and -2.
      if (view == headerView || view == footerView) {
        return;
      }

      ButterKnife.bind(this, view);
    }
  }
}
