/*
 * Grid view group that shows up to nine photo cells and sizes and positions them itself instead of
 * in onLayout. setImageCount must come first: it adds the cell views and places them using
 * GridLayoutHelper. setPhotos then binds each cell to a photo, setting the video overlay, click
 * and long-click handlers and, when there are more than nine photos, a "check all" text on the
 * ninth cell. loadImages then requests the bitmaps through ImageLoader. The cell tags, set to
 * photo remote ids, let repeat loads of the same photo be skipped. Photo taps are posted as
 * PhotoClickEvent on the event bus, while the overflow cell starts TimelineDetailActivity
 * directly.
 */
package com.xiaomi.oga.main.timeline.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.detail.TimelineDetailActivity;
import com.xiaomi.oga.main.timeline.event.PhotoClickEvent;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.util.AppUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.DateUtils;
import com.xiaomi.oga.util.DisplayUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.widget.CenteredTextImageView;

import java.util.List;

public class NineGridLayout extends ViewGroup {

    /**
     * Stays -1 until setImageCount; until then no children are added, bound or loaded.
     */
    private int imageCount = -1;
    /**
     * The grid's full width is the screen width minus 25dp; it is also the base for the grid
     * height and the cell rects.
     */
    private int itemWidth;
    /**
     * One dp, handed to GridLayoutHelper before each layout.
     */
    private int spacing;
    /**
     * Only replaced by a non-empty list that isSamePhotos judges different; it must hold at least
     * imageCount entries for binding to work.
     */
    private List<AlbumPhotoRecord> photos;
    private GroupRecord group;

    /**
     * Caps the number of laid-out cells at nine; for example, 12 gives 9, while counts of nine or
     * less pass through unchanged.
     */
    public static int clampCount(int count) {
        return Math.min(9, count);
    }

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }

    /**
     * Left empty because layoutChildren positions each child with explicit layout calls at the
     * time the count is set.
     */
    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    private void initSizes() {
        itemWidth = DisplayUtils.getScreenWidth() - (int) DisplayUtils.dpToPx(25);
        spacing = (int) DisplayUtils.dpToPx(1);
    }

    /**
     * Must run before setPhotos and loadImages, since both read children 0 to imageCount-1 by
     * index.
     */
    public void setImageCount(int count) {
        this.imageCount = count;
        addChildViews();
    }

    /**
     * Adds imageCount children, not the clamped count, all sharing one default params object. For
     * example, a count of 12 adds 12 cells, and only the first 9 get rects in layoutChildren.
     */
    private void addChildViews() {
        LayoutParams layoutParams = generateDefaultLayoutParams();
        for (int i = 0; i < imageCount; i++) {
            CenteredTextImageView imageView = new CenteredTextImageView(getContext());
            imageView.setBackgroundColor(ResourceUtils.getColor(R.color.background_gray_1));
            addView(imageView, layoutParams);
        }
        layoutChildren();
    }

    private void layoutChildren() {
        int clampCount = clampCount(imageCount);
        // Modifies this view's existing params in place, so the view must already have layout
        // params when the count is set.
        LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = GridLayoutHelper.measureSpan(clampCount, itemWidth);
        setLayoutParams(layoutParams);
        Rect[] rects = new Rect[clampCount];
        for (int i = 0; i < clampCount; i++) {
            rects[i] = new Rect();
        }
        // The helper's spacing is static, so it is set right before layoutRects to use this view's
        // spacing.
        GridLayoutHelper.setSpacing(spacing);
        GridLayoutHelper.layoutRects(clampCount, itemWidth, rects);
        for (int i = 0; i < clampCount; i++) {
            CenteredTextImageView imageView = (CenteredTextImageView) getChildAt(i);
            Rect rect = rects[i];
            // Each cell gets params matching its rect, then is placed immediately with layout(),
            // bypassing the normal layout pass.
            LayoutParams imageLayoutParams = new LayoutParams(rect.right - rect.left, rect.bottom - rect.top);
            imageView.setLayoutParams(imageLayoutParams);
            imageView.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /**
     * Reads photos.get(i) for each i below imageCount, so the list needs at least that many
     * entries or it throws IndexOutOfBoundsException.
     */
    private void bindPhotos() {
        final int photoNum = CollectionUtils.size(photos);
        for (int i = 0; i < imageCount; i++) {
            final CenteredTextImageView child = (CenteredTextImageView) getChildAt(i);
            final AlbumPhotoRecord photo = photos.get(i);
            // Clearing the drawable also makes the next loadImage reload this cell even if its tag
            // still matches.
            child.setImageDrawable(null);
            if ("video".equals(photo.getMediaType())) {
                child.setDurationText(DateUtils.formatDuration(photo.getDuration()));
                child.setShowVideo(true);
            } else {
                child.setShowVideo(false);
            }

            // A long click shows the local path as a toast and logs the photo; it reloads the
            // image only when AppUtils.isDailyV2() is true.
            child.setOnLongClickListener(new OnLongClickListener() {
                @Override public boolean onLongClick(View v) {
                    ToastUtils.showToast("" + photo.getLocalPath());
                    Logger.debug(this, "LongClick %s", photo);
                    if (AppUtils.isDailyV2()) {
                        loadImage(child, photo);
                    }
                    return true;
                }
            });
            // the ninth cell links to the full list when there are more than nine photos
            if (photoNum > 9 && i == 8) {
                // For example, with 15 photos the ninth cell shows the check-all string, then 15,
                // then the picture string.
                child.setText(ResourceUtils.getString(R.string.timeline_check_all) + photoNum + ResourceUtils.getString(R.string.timeline_pic));
                child.setShowText(true);
                child.setOnClickListener(view -> {
                    Context context = getContext();
                    Intent intent = new Intent(context, TimelineDetailActivity.class);
                    // The detail screen receives the group's local id and album id, and is started
                    // with TimelineDetailActivity.REQUEST_CODE.
                    intent.putExtra("group_id", group.getLocalId());
                    intent.putExtra("album_id", group.getAlbumId());
                    CommonUtils.startActivity(getContext(), intent, false, TimelineDetailActivity.REQUEST_CODE);
                });
            } else {
                child.setShowText(false);
                // Copied into a final local so the lambda captures this cell's position rather
                // than the loop variable.
                final int index = i;
                child.setOnClickListener(view -> {
                    PhotoClickEvent clickEvent;
                    // The last PhotoClickEvent argument is false for videos and true for every
                    // other media type.
                    if ("video".equals(photo.getMediaType())) {
                        clickEvent = new PhotoClickEvent(group.getLocalId(), index, false);
                    } else {
                        clickEvent = new PhotoClickEvent(group.getLocalId(), index, true);
                    }
                    EventBusProvider.getEventBus().post(clickEvent);
                });
            }
        }
    }

    /**
     * Does nothing until setPhotos has stored a non-empty list; otherwise it loads one photo per
     * cell up to imageCount.
     */
    public void loadImages() {
        if (CollectionUtils.isEmpty(photos)) {
            return;
        }
        for (int i = 0; i < imageCount; i++) {
            CenteredTextImageView child = (CenteredTextImageView) getChildAt(i);
            loadImage(child, photos.get(i));
        }
    }

    /**
     * Skips the load when the cell's tag equals the photo's remote id and a drawable is present.
     * Otherwise it clears the old image, sets center crop clipped to the selected face rect, and
     * starts the load.
     */
    private void loadImage(CenteredTextImageView child, final AlbumPhotoRecord photo) {
        Object tag = child.getTag();
        String photoId = String.valueOf(photo.getRemoteId());
        if (tag != null && TextUtils.equals(tag.toString(), photoId) && child.getDrawable() != null) {
            return;
        }
        child.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().clearImage(getContext(), child);
        DisplayOptions options = new DisplayOptions.Builder()
                .setClipRect(photo.getSelectedFaceRect())
                .build();
        ImageLoader.getInstance().loadRecord(photo, child, options);
        // The tag is set after the load request, so the next call with the same remote id and a
        // drawable returns early.
        child.setTag(photoId);
    }

    /**
     * Empty lists and lists judged the same are ignored, and in those cases the stored group is
     * not replaced either.
     */
    public void setPhotos(List<AlbumPhotoRecord> photos, GroupRecord group) {
        if ((CollectionUtils.isEmpty(photos)) || isSamePhotos(photos)) {
            return;
        }
        this.photos = photos;
        this.group = group;
        bindPhotos();
    }

    /**
     * Equal when the sizes match and every new photo is contained in the current list, compared by
     * equals. Duplicates are not counted, so [a, a] against [a, b] counts as the same.
     */
    private boolean isSamePhotos(List<AlbumPhotoRecord> newPhotos) {
        if (CollectionUtils.size(newPhotos) != CollectionUtils.size(photos)) {
            return false;
        }

        for (AlbumPhotoRecord newPhoto : newPhotos) {
            if (!photos.contains(newPhoto)) {
                return false;
            }
        }

        return true;
    }
}
