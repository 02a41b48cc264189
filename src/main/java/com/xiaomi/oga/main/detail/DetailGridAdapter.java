/*
 * Adapter for the detail activity's photo grid, holding its own sorted copy of the photos and a
 * PhotoSelection. In normal mode a tap opens ImageDetailDialog at the tapped position, and a long
 * press selects the photo and switches the activity to SELECT mode. In SELECT or COLLAGE mode taps
 * toggle selection, with collage capped at four photos. Each image view carries its grid position
 * under tagKey, which the listeners read to find the photo. Selection changes go back to the
 * activity through its options, all-selected and collage-count methods.
 */
package com.xiaomi.oga.main.detail;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.crossday.ImageDetailDialog;
import com.xiaomi.oga.main.detail.widget.ChooseFrameImageView;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.DateUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class DetailGridAdapter extends BaseAdapter {
	/**
	 * View tag key under which getView stores the item position for the click handlers.
	 */
	private final int tagKey = R.id.txt_position;
	private List<AlbumPhotoRecord> photos = new ArrayList<>();
	private TimelineDetailActivity activity;
	private ImageDetailDialog imageDetailDialog;
	private PhotoSelection selection;
	/**
	 * Attached only in SELECT or COLLAGE mode, so any mode other than SELECT here means collage.
	 */
	private View.OnClickListener selectClickListener = new View.OnClickListener() {
		@Override public void onClick(View v) {
			if (activity.getMode() == DetailMode.SELECT) {
				toggleSelection(v);
			} else {
				toggleCollageSelection(v);
			}
		}
	};
	/**
	 * Selects the pressed photo first, then switches the activity into SELECT mode.
	 */
	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			toggleSelection(v);
			activity.setMode(DetailMode.SELECT);
			Logger.debug(this, "class : %s", v.getClass());
			return true;
		}
	};

	private static Drawable placeholderDrawable = new ColorDrawable(ResourceUtils.getColor(R.color
			.background_gray_1));

	public List<AlbumPhotoRecord> getPhotos() {
		return photos;
	}

	DetailGridAdapter(TimelineDetailActivity activity) {
		this.activity = activity;
		this.imageDetailDialog = new ImageDetailDialog(activity);
		selection = new PhotoSelection();
	}

	public void setPhotos(List<AlbumPhotoRecord> photos, GroupRecord groupRecord) {
		// Ignores null and a list equal to the current one, so no redraw or dialog update happens;
		// otherwise the list is copied and sorted, and the dialog gets the same sorted list so
		// grid positions match dialog indices.
		if ((photos == null) || (this.photos.equals(photos))) {
			return;
		}
		this.photos.clear();
		this.photos.addAll(photos);
		Collections.sort(this.photos, new AlbumPhotoRecord.AlbumPhotoComparator());
		notifyDataSetChanged();
		imageDetailDialog.setPhotos(this.photos, groupRecord);
	}

	public List<AlbumPhotoRecord> getSelectedPhotos() {
		return selection.getSelectedList();
	}

	public void clearSelection() {
		this.selection.clear();
	}

	/**
	 * Clearing first makes the selection exactly the current photos.
	 */
	public void selectAll() {
		selection.clear();
		selection.selectAll(photos);
		notifyDataSetChanged();
		activity.enableOptions();
	}

	public void deselectAll() {
		selection.clear();
		notifyDataSetChanged();
		activity.disableOptions();
	}

	@Override
	public int getCount() {
		return CollectionUtils.size(photos);
	}

	@Override
	public Object getItem(int position) {
		return CollectionUtils.isInvalidIndex(position, photos) ? null : photos.get(position);
	}

	@Override
	public long getItemId(int i) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout rootView;
		ChooseFrameImageView iv;
		if (convertView != null && convertView instanceof ChooseFrameImageView) {
			rootView = (RelativeLayout) convertView;
			iv = (ChooseFrameImageView) rootView.getTag();
		} else {
			rootView = new RelativeLayout(activity);
			iv = new ChooseFrameImageView(activity);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			rootView.setTag(iv);
			rootView.addView(iv, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
					.LayoutParams.MATCH_PARENT));
		}
		iv.setDrawDurationText(false);

		AlbumPhotoRecord photo = photos.get(position);

		if ("video".equals(photo.getMediaType())) {
			iv.setDurationText(DateUtils.formatDuration(photo.getDuration()));
			iv.setShowVideo(true);
		} else {
			iv.setShowVideo(false);
		}

		DetailMode mode = activity.getMode();
		// Selection modes drop the long-press listener and mark already-selected photos; other
		// modes clear the frame state and use the detail click listener.
		if (mode == DetailMode.SELECT || mode == DetailMode.COLLAGE) {
			iv.showFrameOnly();
			iv.setOnClickListener(selectClickListener);
			iv.setOnLongClickListener(null);

			if (selection.isSelected(photos.get(position))) {
				iv.select();

			}
		} else {
			iv.clearState();
			iv.setOnClickListener(clickListener);
			iv.setOnLongClickListener(longClickListener);
		}


		iv.setTag(tagKey, position);
		// The gray placeholder is set and any earlier load cleared before loading, so the view
		// shows gray until this photo arrives.
		iv.setImageDrawable(placeholderDrawable);

		ImageLoader.getInstance().clearImage(iv.getContext(), iv);
		ImageLoader.getInstance().loadRecord(photo, iv, DisplayOptions.ofPlaceholder(R.color.background_gray_1));
		return rootView;
	}

	private void toggleSelection(View v) {
		if (v instanceof ChooseFrameImageView) {
			Object position = v.getTag(tagKey);
			if (!(position instanceof Integer)) {
				Logger.warn(TimelineDetailActivity.class, "Wrong tag type in DetailGridAdapter");
				return;
			}
			int index = Integer.parseInt(String.valueOf(position));
			AlbumPhotoRecord cur = photos.get(index);


			// Deselecting disables options once the selection is empty and always clears the
			// all-selected flag; selecting enables options and sets that flag when every photo is
			// chosen, e.g. tapping the 5th of 5 photos gives 5 == 5.
			if (selection.isSelected(cur)) {
				selection.deselect(cur);

				if (selection.size() == 0) {
					activity.disableOptions();
				}

				((ChooseFrameImageView) v).showFrame();
				activity.setAllSelected(false);
			} else {
				selection.select(cur);
				activity.enableOptions();
				((ChooseFrameImageView) v).select();
				if (CollectionUtils.size(photos) == selection.size()) {
					activity.setAllSelected(true);
				}
			}
		}
	}

	private void toggleCollageSelection(View v) {
		if (v instanceof ChooseFrameImageView) {
			Object position = v.getTag(tagKey);
			if (!(position instanceof Integer)) {
				Logger.warn(TimelineDetailActivity.class, "Wrong tag type in DetailGridAdapter");
				return;
			}
			int index = Integer.parseInt(String.valueOf(position));
			AlbumPhotoRecord cur = photos.get(index);


			if (selection.isSelected(cur)) {
				selection.deselect(cur);
				((ChooseFrameImageView) v).showFrame();
			} else {
				// At most four photos: with four already chosen, a fifth tap shows a toast and
				// returns before the count update.
				if (selection.size() >= 4) {
					ToastUtils.showToast(R.string.collage_too_many_photos);
					return;
				}
				selection.select(cur);
				((ChooseFrameImageView) v).select();
			}
			// Reports the new count after each accepted toggle.
			activity.updateCollageCount(selection.size());
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Logger.debug(this, "Show Detail listener clicked");
			if (v instanceof ImageView) {
				Object position = v.getTag(tagKey);
				if (position instanceof Integer) {
					int index = Integer.parseInt(String.valueOf(position));
					if (imageDetailDialog != null) {
						// Videos open the dialog with its options bar hidden.
						if ("video".equals(photos.get(index).getMediaType())) {
							imageDetailDialog.setOptionsBarVisible(false);
						} else {
							imageDetailDialog.setOptionsBarVisible(true);
						}
						imageDetailDialog.show(index);
					}
				} else {
					Logger.warn(TimelineDetailActivity.class, "Wrong tag type in DetailGridAdapter");
				}
			}
		}
	};

}
